/*
 * Carries a swipe through its phases by reading and writing SwipeController's fields. At
 * interception it picks the direction from the dominant drag axis. It fetches the current tab
 * view, the container and an adjacent view through numbered dispatches, and may replace views with
 * bitmap snapshots. It then adds views to the container and loads the animator targets and
 * transition values. The views added and bitmaps collected here are undone by SwipeSettleListener
 * when the animation ends.
 */
package com.ucweb.plugin.swipe;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.gesture.GestureHost;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.PinchDetector;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

/**
 * Drives a swipe. onIntercept sets it up, onUpdate tracks the finger, and onEnd starts the
 * settle or rollback animation.
 */
final class SwipeGestureListener extends GestureListener {
	final SwipeController swipeController;

	SwipeGestureListener(SwipeController swipeController) {
		this.swipeController = swipeController;
	}

	@Override
	public final void onEnd(GestureHost gestureHost) {
		PinchDetector touchTracker = (PinchDetector) gestureHost;
		// A release is judged only when an adjacent view was found. With no peek view the swipe
		// always rolls back.
		boolean completing = swipeController.peekView != null;

		if (completing) {
			final float displacement, slope;
			// Signs are flipped per direction so that movement in the swipe's own direction is
			// positive. For example, forward (3) uses -deltaX, so a drag of deltaX = -80 px gives
			// displacement 80. If peekView is set but the direction is not 2 to 5, the method
			// returns without starting any animation.
			final float deltaX = touchTracker.getFocusX() - touchTracker.getTranslateX();
			final float velocityX = touchTracker.getVelocityX();
			final float deltaY = touchTracker.getFocusY() - touchTracker.getTranslateY();
			final float velocityY = touchTracker.getVelocityY();

			switch (swipeController.swipeDirection) {
				case 2: // 后退
					displacement = deltaX;
					slope = velocityX;
					break;

				case 3: // 前进
					displacement = -deltaX;
					slope = -velocityX;
					break;

				case 4: // 激活抬头显示
					displacement = -deltaY;
					slope = -velocityY;
					break;

				case 5: // 取消抬头显示
					displacement = deltaY;
					slope = velocityY;
					break;

				default:
					return;
			}

			// The short threshold needs positive velocity, while the long one also accepts a
			// slight backward drift. Example with both in pixels: a drag between 10 and 20 mm
			// completes only while still moving forward. A drag beyond 20 mm completes as long as
			// slope stays above -swipeSlopeTolerance.
			completing = (displacement > SwipeController.minSwipeDistance && slope > 0f)
					|| (displacement > SwipeController.longSwipeDistance && slope > -SwipeController.swipeSlopeTolerance);

			// The decision is reported under key 351 through 1150 before either animation starts.
			final Message2 swipingMsg = Message2.obtain();
			swipingMsg.put(351, completing);
			swipeController.dispatch(1150, swipingMsg, null);
			swipingMsg.recycle();

			// 响应抬头显示
			if (completing && swipeController.swipeDirection == 5) {
				// Direction 5 only: completion is checked again against key 205 of query 40. If
				// that is false, 49 is dispatched and the swipe rolls back instead.
				final Message2 statusDataMsg = Message2.obtain();
				swipeController.dispatch(40, null, statusDataMsg);
				completing = (Boolean) statusDataMsg.get(205, true);
				
				if (!completing) {
					swipeController.dispatch(49, null, null);
				}
			}
		}

		// Completion runs the animator forward from the tracked progress. Rollback reverses it and
		// sets state 6, so SwipeSettleListener only cleans up.
		if (completing) {
			swipeController.swipeAnimator.setInterpolator(Interpolators.completion(1f)).start();
		} else {
			swipeController.swipeAnimator.setInterpolator(Interpolators.rollback(1f)).setReversed(true).start();

			swipeController.swipeDirection = 6;
		}

		// 179 is dispatched whether the swipe completes or rolls back.
		swipeController.dispatch(179, null, null);
	}

	@Override
	public final void onUpdate(GestureHost gestureHost) {
		PinchDetector touchTracker = (PinchDetector) gestureHost;
		float distance;
		final float containerSize;

		// Distance is signed so that movement along the swipe direction is positive. It is
		// measured against the container width for 2 and 3 and the container height for 4 and 5.
		switch (swipeController.swipeDirection) {
			case 2:
				distance = touchTracker.getFocusX() - touchTracker.getTranslateX();
				containerSize = swipeController.containerWidth;
				break;

			case 3:
				distance = touchTracker.getTranslateX() - touchTracker.getFocusX();
				containerSize = swipeController.containerWidth;
				break;

			case 4:
				distance = touchTracker.getTranslateY() - touchTracker.getFocusY();
				containerSize = swipeController.containerHeight;
				break;

			case 5:
				distance = touchTracker.getFocusY() - touchTracker.getTranslateY();
				containerSize = swipeController.containerHeight;
				break;

			default:
				return;
		}

		// With no adjacent view the drag counts half. Example: a back swipe (2) of 270 px in a
		// 1080 px wide container gives proportion 0.25 with a peek view and 0.125 without one.
		if (swipeController.peekView == null) {
			distance *= 0.5f;
		}

		// The proportion is sent under key 350 through 1149 and sets the animator progress. It is
		// not clamped here, so a drag backwards gives a negative value.
		float proportion = distance / containerSize;
		final Message2 settleTimeMsg = Message2.obtain();
		settleTimeMsg.put(350, proportion);
		swipeController.dispatch(1149, settleTimeMsg, null);
		settleTimeMsg.recycle();

		swipeController.swipeAnimator.setProgress(proportion);
	}

	@Override
	public final boolean onIntercept(GestureHost gestureHost) {
		PinchDetector touchTracker = (PinchDetector) gestureHost;
		boolean intercepted = true;
		// A swipe is set up only from idle state 1. During a running settle or rollback the
		// gesture is refused.
		if (swipeController.swipeDirection != 1) {
			intercepted = false;
		} else {
			
			// Property 11 is taken as the current tab index. A negative index leaves no target
			// view, and the gesture is refused.
			final int currentIndex = TabManager.getInstance().getCurrentIntProperty(11);
			do {
				final Message2 getTabViewMsg = Message2.obtain();
				final Message2 tabViewResultMsg = Message2.obtain();
				if (currentIndex >= 0) {
					getTabViewMsg.put(78, currentIndex);

					swipeController.dispatch(79, getTabViewMsg, tabViewResultMsg);
					swipeController.swipeTargetView = (View) tabViewResultMsg.get(44, true);

					getTabViewMsg.recycle();
					tabViewResultMsg.recycle();
				} else {
					swipeController.swipeTargetView = null;
				}
			} while (false);
			
			if (swipeController.swipeTargetView == null) {
				intercepted = false;
			} else {
				float dx = touchTracker.getFocusX() - touchTracker.getTranslateX();
				float dy = touchTracker.getFocusY() - touchTracker.getTranslateY();

				// The dominant axis picks the direction, and ties go to the horizontal axis.
				// Mostly up gives 4, down gives 5, left gives 3 and right gives 2. For example dx
				// = -40, dy = 10 gives 3.
				if (Math.abs(dy) > Math.abs(dx)) {
					swipeController.swipeDirection = dy < 0f ? 4 : 5; // 激活抬头
				} else {
					swipeController.swipeDirection = dx < 0f ? 3 : 2;
				}

				FrameLayout containerView;
				do {
					final Message2 getContainerViewMsg = Message2.obtain();
					
					// 95 returns the container under key 44. It supplies the sizes and becomes the
					// parent of every view added below.
					swipeController.dispatch(95, null, getContainerViewMsg);
					containerView = (FrameLayout) getContainerViewMsg.get(44, true);

					getContainerViewMsg.recycle();
				} while (false);
				
				// The container size is taken once per swipe. onUpdate divides by it, and the
				// transition values below are built from it.
				swipeController.containerWidth = containerView.getWidth();
				swipeController.containerHeight = containerView.getHeight();

				ViewUtils slideProxy = ViewUtils.wrap(swipeController.slideContainer);
				// -1 means no adjacent tab index. For direction 5 it stays -1, and the view is
				// requested with key 82 instead.
				int adjacentIndex = -1;
				swipeController.peekView = null;

				switch (swipeController.swipeDirection) {
					case 2:
					case 3: {
						swipeController.swipeAnimator.setAxis(1);
						swipeController.slideContainer.setOrientation(LinearLayout.HORIZONTAL);
						// 容器增加阴影
						slideProxy.setWidth(SwipeController.sideShadowWidth);
						slideProxy.setHeight(-1f);

						// Forward asks 71 for the adjacent index. Back asks 75 with key 52 false,
						// while direction 4 below asks 75 with key 52 true.
						if (swipeController.swipeDirection == 3) {
							do {
								final Message2 nextTabIndexMsg = Message2.obtain();
								
								swipeController.dispatch(71, null, nextTabIndexMsg);
								adjacentIndex = (Integer) nextTabIndexMsg.get(78, true);

								nextTabIndexMsg.recycle();
							} while (false);
							swipeController.slideContainer.setBackgroundDrawable(ResourceStore.getInstance().getDrawable(
									"swipe_shadow_right", DimensionUtil.dpToPxInt(9.0F), DimensionUtil.dpToPxInt(2.0F)));
						} else {
							do {
								final Message2 prevTabIndexMsg = Message2.obtain();
								prevTabIndexMsg.put(52, false);
								
								final Message2 prevTabIndexResultMsg = Message2.obtain();
								swipeController.dispatch(75, prevTabIndexMsg, prevTabIndexResultMsg);
								adjacentIndex = (Integer) prevTabIndexResultMsg.get(78, true);
								
								prevTabIndexResultMsg.recycle();
								prevTabIndexMsg.recycle();
							} while (false);
							swipeController.slideContainer.setBackgroundDrawable(ResourceStore.getInstance().getDrawable(
									"swipe_shadow_left", DimensionUtil.dpToPxInt(9.0F), DimensionUtil.dpToPxInt(2.0F)));
						}

						do {
							final Message2 getTabViewMsg = Message2.obtain();
							final Message2 tabViewResultMsg = Message2.obtain();
							if (adjacentIndex >= 0) {
								getTabViewMsg.put(78, adjacentIndex);
	
								swipeController.dispatch(79, getTabViewMsg, tabViewResultMsg);
								swipeController.peekView = (View) tabViewResultMsg.get(44, true);
								
								getTabViewMsg.recycle();
								tabViewResultMsg.recycle();
							} else {
								swipeController.peekView = null;
							}
						} while (false);

						// With no adjacent tab the container background takes a theme color.
						// SwipeSettleListener clears any container background at the end.
						if (swipeController.peekView == null) {
							// 左右滑无窗口时显示当前主题色
							containerView.setBackgroundColor(ResourceHolder.getSharedInstance()
									.getColor(26910698));
						}
					}
						break;

					case 4: // 激活抬头显示
					case 5: // 取消抬头显示
						swipeController.swipeAnimator.setAxis(2);
						swipeController.slideContainer.setOrientation(LinearLayout.VERTICAL);
						swipeController.slideContainer.setBackgroundDrawable(ResourceStore.getInstance().getDrawable(
								"swipe_shadow_bottom", DimensionUtil.dpToPxInt(2.0F), DimensionUtil.dpToPxInt(9.0F)));

						slideProxy.setWidth(-1f);
						slideProxy.setHeight(SwipeController.bottomShadowWidth);

						// Only direction 4 looks up an index. Direction 5 requests its view with
						// key 82 set, so peekView can be non-null even though adjacentIndex is -1.
						if (swipeController.swipeDirection == 4) {
							do {
								final Message2 getNextTabIndexMsg = Message2.obtain().put(52, true);
								final Message2 getNextTabIndexResultMsg = Message2.obtain();
								
								swipeController.dispatch(75, getNextTabIndexMsg, getNextTabIndexResultMsg);
								
								adjacentIndex = (Integer) getNextTabIndexResultMsg.get(78, true);
								
								getNextTabIndexResultMsg.recycle();
								getNextTabIndexMsg.recycle();
							} while (false);
						}
						
						do {
							final Message2 getTabViewMsg = Message2.obtain();
							final Message2 getTabViewResultMsg = Message2.obtain();
							
							if (adjacentIndex >= 0) {
								getTabViewMsg.put(78, adjacentIndex);
							} else {
								getTabViewMsg.put(82, true);
							}
	
							swipeController.dispatch(79, getTabViewMsg, getTabViewResultMsg);
							swipeController.peekView = (View) getTabViewResultMsg.get(44, true);
							
							getTabViewMsg.recycle();
							getTabViewResultMsg.recycle();
						} while (false);
						break;
				} // switch

				final TabManager tm = TabManager.getInstance();
				// Tab property 8 decides which views are kept live and which become snapshots. A
				// missing adjacent tab counts as true, so only the current tab's flag matters
				// then.
				boolean targetFlag = tm.getBoolProperty(8, currentIndex);
				boolean peekFlag = adjacentIndex < 0 ? true : tm.getBoolProperty(8, adjacentIndex);

				// originalView keeps the live view. If a snapshot later replaces swipeTargetView
				// the two differ, which tells this method to add the snapshot and
				// SwipeSettleListener to restore the original.
				swipeController.originalView = swipeController.swipeTargetView;

				if (SwipeController.isPreIcs) { // ics之前系列
					// Before ICS the peek view becomes a snapshot in every case except current
					// flag false with adjacent flag true. The current view becomes a snapshot only
					// when its own flag is false.
					if (targetFlag && peekFlag) {
						if (swipeController.peekView != null) {
							final FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) swipeController.peekView
									.getLayoutParams();
							// The bitmap size is the container size minus the view's margins. For
							// example, a 1080 px wide container with 20 px left and right margins
							// asks 83 for a 1040 px wide bitmap. The ImageView reuses the view's
							// layout params, and a null bitmap falls back to a plain color.
							Message2 snapshotMsg = Message2.obtain()
									.put(78, adjacentIndex)
									.put(46, swipeController.containerWidth - params.leftMargin - params.rightMargin)
									.put(47, swipeController.containerHeight - params.topMargin - params.bottomMargin);
							
							final Message2 snapshotResultMsg = Message2.obtain();
							swipeController.dispatch(83, snapshotMsg, snapshotResultMsg);
							Bitmap snapshotBitmap = (Bitmap) snapshotResultMsg.get(45);
							
							snapshotMsg.recycle();
							snapshotResultMsg.recycle();

							final ImageView shotView = new ImageView(AppContext.getContext());
							shotView.setLayoutParams(params);

							if (snapshotBitmap != null) {
								shotView.setImageBitmap(snapshotBitmap);
								// Each bitmap is kept in snapshotBitmaps so the settle can recycle
								// it.
								swipeController.snapshotBitmaps.add(snapshotBitmap);
							} else {
								shotView.setBackgroundColor(ResourceHolder.getSharedInstance()
										.getColor(171663543));
							}

							swipeController.peekView = shotView;
						} else {
							swipeController.peekView = null;
						}
					} else {
						if (!targetFlag) {
							// 移除当前视图, 以快照代替
							ViewUtils.removeFromParent(swipeController.swipeTargetView);
							if (swipeController.swipeTargetView != null) {
								final FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) swipeController.swipeTargetView
										.getLayoutParams();
								Message2 snapshotMsg = Message2.obtain()
										.put(78, currentIndex)
										.put(46, swipeController.containerWidth - params.leftMargin - params.rightMargin)
										.put(47, swipeController.containerHeight - params.topMargin - params.bottomMargin);
								
								final Message2 snapshotResultMsg = Message2.obtain();
								swipeController.dispatch(83, snapshotMsg, snapshotResultMsg);
								Bitmap snapshotBitmap = (Bitmap) snapshotResultMsg.get(45);
								
								snapshotMsg.recycle();
								snapshotResultMsg.recycle();
								

								final ImageView shotView = new ImageView(AppContext.getContext());
								shotView.setLayoutParams(params);

								if (snapshotBitmap != null) {
									shotView.setImageBitmap(snapshotBitmap);
									swipeController.snapshotBitmaps.add(snapshotBitmap);
								} else {
									shotView.setBackgroundColor(ResourceHolder.getSharedInstance()
											.getColor(171663543));
								}

								swipeController.swipeTargetView = shotView;
							} else {
								swipeController.swipeTargetView = null;
							}
						}

						if (!peekFlag) {
							if (swipeController.peekView != null) {
								final FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) swipeController.peekView
										.getLayoutParams();
								Message2 snapshotMsg = Message2.obtain()
										.put(78, adjacentIndex)
										.put(46, swipeController.containerWidth - params.leftMargin - params.rightMargin)
										.put(47, swipeController.containerHeight - params.topMargin - params.bottomMargin);
								
								final Message2 snapshotResultMsg = Message2.obtain();
								swipeController.dispatch(83, snapshotMsg, snapshotResultMsg);
								Bitmap snapshotBitmap = (Bitmap) snapshotResultMsg.get(45);
								
								snapshotMsg.recycle();
								snapshotResultMsg.recycle();

								final ImageView shotView = new ImageView(AppContext.getContext());
								shotView.setLayoutParams(params);

								if (snapshotBitmap != null) {
									shotView.setImageBitmap(snapshotBitmap);
									swipeController.snapshotBitmaps.add(snapshotBitmap);
								} else {
									shotView.setBackgroundColor(ResourceHolder.getSharedInstance()
											.getColor(171663543));
								}

								swipeController.peekView = shotView;
							} else {
								swipeController.peekView = null;
							}
						}
					}
				} else { // ics系列
					// From ICS on, the current view is never snapshotted. The adjacent view is
					// snapshotted when both tabs have property 8, or when neither does and both
					// have property 14 equal to 1.
					if (targetFlag && peekFlag) {
						if (swipeController.peekView != null) {
							final FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) swipeController.peekView
									.getLayoutParams();
							Message2 snapshotMsg = Message2.obtain()
									.put(78, adjacentIndex)
									.put(46, swipeController.containerWidth - params.leftMargin - params.rightMargin)
									.put(47, swipeController.containerHeight - params.topMargin - params.bottomMargin);
							
							final Message2 snapshotResultMsg = Message2.obtain();
							swipeController.dispatch(83, snapshotMsg, snapshotResultMsg);
							Bitmap snapshotBitmap = (Bitmap) snapshotResultMsg.get(45);
							
							snapshotMsg.recycle();
							snapshotResultMsg.recycle();

							final ImageView shotView = new ImageView(AppContext.getContext());
							shotView.setLayoutParams(params);

							if (snapshotBitmap != null) {
								shotView.setImageBitmap(snapshotBitmap);
								swipeController.snapshotBitmaps.add(snapshotBitmap);
							} else {
								shotView.setBackgroundColor(ResourceHolder.getSharedInstance()
										.getColor(171663543));
							}

							swipeController.peekView = shotView;
						} else {
							swipeController.peekView = null;
						}
					} else if (!targetFlag && !peekFlag) {
						final int currentTabFlag = tm.getIntProperty(14, currentIndex);
						// adjacentIndex is a real tab here, because a negative index would have
						// made peekFlag true.
						final int adjacentFlag = tm.getIntProperty(14, adjacentIndex);
						if (currentTabFlag == 1 && adjacentFlag == 1) {
							if (swipeController.peekView != null) {
								final FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) swipeController.peekView
										.getLayoutParams();
								Message2 snapshotMsg = Message2.obtain()
										.put(78, adjacentIndex)
										.put(46, swipeController.containerWidth - params.leftMargin - params.rightMargin)
										.put(47, swipeController.containerHeight - params.topMargin - params.bottomMargin);
								
								final Message2 snapshotResultMsg = Message2.obtain();
								swipeController.dispatch(83, snapshotMsg, snapshotResultMsg);
								Bitmap snapshotBitmap = (Bitmap) snapshotResultMsg.get(45);
								
								snapshotMsg.recycle();
								snapshotResultMsg.recycle();

								final ImageView shotView = new ImageView(
										AppContext.getContext());
								shotView.setLayoutParams(params);

								if (snapshotBitmap != null) {
									shotView.setImageBitmap(snapshotBitmap);
									swipeController.snapshotBitmaps.add(snapshotBitmap);
								} else {
									shotView.setBackgroundColor(ResourceHolder
											.getSharedInstance()
											.getColor(171663543));
								}

								swipeController.peekView = shotView;
							} else {
								swipeController.peekView = null;
							}
						}
					}
				}

				// A replaced target means its snapshot is not yet in the container, so it is added
				// at index -1.
				if (swipeController.swipeTargetView != swipeController.originalView) {
					// 当前视图已被快照替换时, 把快照加入容器
					ViewStyle.addView(containerView, swipeController.swipeTargetView, -1);
				}

				if (swipeController.peekView != null) {
					// Direction 4 inserts the peek view at index 0, ahead of the other children,
					// while the other directions add it at -1.
					if (swipeController.swipeDirection == 4) {
						ViewStyle.addView(containerView, swipeController.peekView, 0);
					} else {
						ViewStyle.addView(containerView, swipeController.peekView, -1);
					}
				}

				// The shadow strip is added after the views it moves with.
				ViewStyle.addView(containerView, swipeController.slideContainer, -1);

				// 根据swipe的方向填充数据
				switch (swipeController.swipeDirection) {
					// Each case sets the animator targets, then one initial value followed by one
					// keyframe per target. For a 1080 px wide back swipe that is 1080, then 0,
					// -sideShadowWidth and -1080 for the current view, strip and peek view.
					case 2: {
						swipeController.swipeAnimator.setTargets(swipeController.swipeTargetView, swipeController.slideContainer, swipeController.peekView);
						swipeController.transitionData.setValues(swipeController.containerWidth, 0.0f, -SwipeController.sideShadowWidth,
								-swipeController.containerWidth);
					}
						break;

					case 3: {
						swipeController.swipeAnimator.setTargets(swipeController.swipeTargetView, swipeController.slideContainer, swipeController.peekView);
						swipeController.transitionData.setValues(-swipeController.containerWidth, 0.0f, swipeController.containerWidth,
								swipeController.containerWidth);
					}
						break;

					case 4: {
						swipeController.swipeAnimator.setTargets(swipeController.swipeTargetView, swipeController.slideContainer);
						swipeController.transitionData.setValues(-(swipeController.containerHeight + SwipeController.bottomShadowWidth), 0f,
								swipeController.containerHeight);

						// Directions 4 and 5 also dispatch 1148 and 1147 respectively once their
						// values are set.
						swipeController.dispatch(1148, null, null);
					}
						break;

					case 5: {
						swipeController.swipeAnimator.setTargets(swipeController.peekView, swipeController.slideContainer);

						float displacement = swipeController.containerHeight + SwipeController.bottomShadowWidth;
						swipeController.transitionData.setValues(displacement, -displacement, -SwipeController.bottomShadowWidth);

						swipeController.dispatch(1147, null, null);
					}
						break;
				} // switch

				// The tracking interpolator at progress 0 leaves the views in place until onUpdate
				// moves them. onEnd later swaps in the completion or rollback interpolator.
				swipeController.swipeAnimator.setInterpolator(Interpolators.TRACKING).setReversed(false).setProgress(0f);
			}
		}

		return intercepted;
	}

}
