/*
 * Couples the page content's vertical translation with the top bar. In STATUS_ATTACHED, drags move
 * the content between translation 0 and the bar height. STATUS_FOLLOW zeroes that translation, and
 * STATUS_DEFAULT ignores touches and scroll updates. Touches arrive as command 175 and pass
 * through DragTracker and then handleTouch, which can rewrite an event into a shifted DOWN when
 * control changes mode. Releases fling through FlingController, which answers with message 1.
 * Scroll updates in command 122 feed FlingVelocityHelper, so a fast scroll that reaches the top
 * turns into a content fling.
 */
package com.ucweb.plugin.scroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.gesture.ViewPositions;
import com.ucweb.util.DimensionUtil;

public class OverScrollPlugin extends PluginBase implements MessageHandler {
	private static final String TAG = OverScrollPlugin.class.getName();

	/**
	 * 拖动/fling 状态
	 */
	static final int STATUS_DEFAULT = 1;
	static final int STATUS_ATTACHED = 2;
	static final int STATUS_FOLLOW = 3;

	/**
	 * One and a half times the system touch slop. It is used to shift fake DOWNs and to judge
	 * whether a pending swipe really moved.
	 */
	private static final int touchSlop = (int) (ViewConfiguration.get(
			AppContext.getContext()).getScaledTouchSlop() * 1.5F);

	/* package */DragTracker dragTracker;
	private FlingVelocityHelper velocityHelper;
	/* package */View contentView;
	/* package */ViewUtils contentAnimator;

	/* package */FlingController flingController;

	/**
	 * Set once by init. While false, handleCommand accepts only command 27.
	 */
	private boolean active = false;

	/* package */boolean contentAtTop = true;

	/**
	 * Saved by query 244 and restored by query 245.
	 */
	private int stateBeforePause;
	private boolean listEnabledBeforePause;

	/**
	 * Set when an upward drag past translation 0 was rewritten into a DOWN. Leaving FOLLOW, or the
	 * next release, clears it.
	 */
	private boolean pendingSwipe = false;
	private float touchDownY = 0;
	private boolean dragTriggered = false;

	/**
	 * fling 速度阈值 (1000dp)
	 */
	private static final int flingVelocityThreshold = DimensionUtil
			.dpToPxInt(1000F);
	/**
	 * In FOLLOW, a release with Y velocity above this sends enabled true. A release below
	 * -flingVelocityThreshold sends false instead.
	 */
	private static final int flingVelocityLimit = DimensionUtil
			.dpToPxInt(3000F);
	private int state = STATUS_DEFAULT;
	/* package */int currentPage = -1;
	/**
	 * Caches the last value sent with message 265, so notifyListEnabled only dispatches changes.
	 */
	private boolean listEnabled = true;
	/* package */int scrollPosition;

	private boolean paused = false;
	private Releasable modelListener = new PageModelListener(this);

	@Override
	public final void onEnable() {
		if (active) {
			state = STATUS_ATTACHED;
			currentPage = -1;
			listEnabled = true;
			TabManager.getInstance().addListener(
					modelListener);
			modelListener.release();
		} else {
			Message2 msgdata = Message2.obtain();
			dispatch(153, null, msgdata);
			boolean flag = (Boolean) msgdata
					.get(223);
			msgdata.recycle();
			if (flag) {
				init();
			}
		}
	}

	@Override
	public final void onDisable() {
		// For every index below the count property, fetches that tab's view through message 87 and
		// restores its translation to the bar height, with top inset -1.
		if (active) {
			TabManager tm = TabManager.getInstance();
			Message2 args = Message2.obtain();
			Message2 result = Message2.obtain();
			int count = tm.getCurrentIntProperty(12);
			for (int i = 0; i < count; i++) {
				args.put(78,
						Integer.valueOf(tm.getIntProperty(26, i)));
				dispatch(87, args, result);
				ViewUtils animator = ViewUtils.of(
						(View) result.get(44,
										true));
				animator.setTranslation(
						BrowserLayoutManager.getInstance().getTopBarHeight());
				animator.setTopInset(-1F);
			}
			args.recycle();
			result.recycle();
			notifyListEnabled(true, true);

			TabManager.getInstance().removeListener(
					modelListener);
		}
	}

	/**
	 * Runs only once. The fling target starts at the bar height, and release() syncs with the
	 * current tab right away.
	 */
	private void init() {
		if (!active) {
			active = true;
			dragTracker = new DragTracker();
			velocityHelper = new FlingVelocityHelper();
			flingController = new FlingController(this);
			flingController.setTargetOffset(BrowserLayoutManager.getInstance()
					.getTopBarHeight());
			TabManager.getInstance().addListener(
					modelListener);
			modelListener.release();
		}
	}

	/* package */void setState(int newState) {
		// Does nothing if the state is unchanged. Entering DEFAULT or ATTACHED sends enabled true,
		// while entering FOLLOW zeroes the content's translation and offset.
		if (state != newState) {
			switch (state) {
			case STATUS_FOLLOW:
				this.pendingSwipe = false;
				break;
			default:
				break;
			}

			switch (newState) {
			case STATUS_DEFAULT:
			case STATUS_ATTACHED:
				notifyListEnabled(true, true);
				break;

			case STATUS_FOLLOW: {
				ViewUtils animator = contentAnimator;
				if (animator != null) {
					animator.setTranslation(0);
					animator.setOffset(0);
				}
				break;
			}

			default:
				break;
			}
			state = newState;
		}
	}

	/* package */void attachCurrentView() {
		Message2 args = Message2.obtain();
		Message2 result = Message2.obtain();
		dispatch(87, args, result);
		View currentView = (View) result.get(44, true);
		args.recycle();
		result.recycle();
		contentView = currentView;
		contentAnimator = ViewUtils.of(currentView);
		flingController.attachView(currentView);
		dragTracker.setView(currentView);
		contentAnimator.setTopInset(getTopInset());
	}

	/* package */int queryScrollPosition() {
		Message2 msgdata = Message2.obtain();
		dispatch(107, null, msgdata);
		int position = (Integer) msgdata.get(35, true);
		msgdata.recycle();
		return position;
	}

	/**
	 * Returns true when the event should be swallowed. A false result lets it pass on, possibly
	 * with a rewritten action or location.
	 */
	private boolean handleTouch(MotionEvent event) {
		boolean consumed = false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// new touch sequence
			flingController.stopFling();
			velocityHelper.stopTracking();
			dragTriggered = false;
		}
		final ViewUtils animator = this.contentAnimator;
		final int topBarHeight = BrowserLayoutManager.getInstance().getTopBarHeight();
		switch (state) {
		case STATUS_ATTACHED:
			switch (action) {
			case MotionEvent.ACTION_MOVE: {
				if (dragTracker.isDirectionLocked()) {
					// The would-be position: committed translation plus pending offset plus this
					// move's delta. Example: bar 150, translation 100, offset 20 and delta -30
					// give 90, which is inside the range.
					final int translation = Math.round(animator.getTranslation()
							+ animator.getOffset()
							+ dragTracker.getDeltaY());

					if (translation < 0) {
						// mock a down
						if (dragTriggered) {
							dragTriggered = false;
							// Only an earlier in-range move that passed a shifted event down leads
							// to the fake DOWN. Its visual Y is kept to judge the release.
							pendingSwipe = true;

							touchDownY = ViewPositions.getVisualTop(
									contentView, event.getY());
							event.setLocation(event.getX(),
									event.getY() + touchSlop);
							event.setAction(MotionEvent.ACTION_DOWN);
						}
						this.setState(STATUS_FOLLOW);
						this.notifyListEnabled(false, true);
						consumed = false;
					} else if (translation >= topBarHeight) {
						// At or past the bar height the event always passes through. It becomes a
						// DOWN shifted up by touchSlop only after a triggered drag that is swiping
						// down.
						if (dragTriggered && dragTracker.isSwipeDown()) {
							dragTriggered = false;
							// mock down
							event.setLocation(event.getX(),
									event.getY() - touchSlop);
							event.setAction(MotionEvent.ACTION_DOWN);
							consumed = false;
						} else {
							consumed = false;
						}
					} else if (!dragTriggered) {
						// The first in-range move passes through shifted 20px in its own
						// direction. Later ones are consumed.
						dragTriggered = true;
						if (dragTracker.getDeltaY() > 0) {
							event.setLocation(event.getX(),
									event.getY() + 20);
							consumed = false;
						} else {
							event.setLocation(event.getX(),
									event.getY() - 20);
							consumed = false;
						}
					} else {
						consumed = true;
					}
					// Clamps to the range 0 to bar height and stores the result relative to the
					// committed translation. Example: translation 100 with computed 170 and bar
					// 150 gives offset 50.
					animator.setOffset(Math.max(
							0,
							Math.min(topBarHeight, translation))
							- (int) animator.getTranslation());
				}
			}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (dragTracker.isDirectionLocked()) {
					// Commits the offset first, so the fling reads its start from the translation.
					// The tracker velocity is negated, and the upper bound comes from query 111
					// key 47 plus the bar height minus the inset.
					animator.setTranslation(animator.getTranslation()
							+ animator.getOffset());
					animator.setOffset(0);
					int velocityY = -(int) dragTracker.getVelocityY();
					Message2 types = Message2.obtain();
					dispatch(111, null, types);
					int listbottom = (Integer) types.get(
							47, true);
					types.recycle();
					flingController.fling(velocityY,
							listbottom + topBarHeight - getTopInset());
				}

			}
				break;
			}
			break;
		case STATUS_FOLLOW:
			switch (action) {
			case MotionEvent.ACTION_MOVE: {
				// A swipe down while the position is at 0 switches to ATTACHED and reprocesses
				// this same event there, which decides the result.
				if (dragTracker.isSwipeUp(topBarHeight)) {
					notifyListEnabled(false, true);
				}
				if (scrollPosition == 0 && dragTracker.isSwipeDown()) {
					setState(STATUS_ATTACHED);
					consumed = handleTouch(event);
				}
			}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				if (pendingSwipe) {
					pendingSwipe = false;
					float curTouchY = ViewPositions.getVisualTop(contentView,
							event.getY());
					// A finger that ended within touchSlop of the fake DOWN's visual Y turns the
					// release into a CANCEL.
					if (Math.abs(curTouchY - touchDownY) <= touchSlop) {
						event.setAction(MotionEvent.ACTION_CANCEL);
					}
				}
				float vy = dragTracker.getVelocityY();
				if (dragTracker.isDirectionLocked()) {
					if (vy < -flingVelocityThreshold) {
						notifyListEnabled(false, true);
					} else if (vy > flingVelocityLimit) {
						notifyListEnabled(true, true);
					}

				}
				// A positive velocity starts tracking scroll positions. Command 122 then feeds
				// points until the position reaches 0.
				if (vy > 0) {
					velocityHelper.startTracking(this.scrollPosition);
				}
			}
				break;
			}
			break;
		default:
			break;
		}
		return consumed;
	}

	static int getTopInset() {
		return PlatformInfoProvider.getInstance().getInt(
				9, 0);
	}

	/**
	 * Dispatches only when the value changes. force is passed along under key 67 but does not
	 * bypass that check.
	 */
	private void notifyListEnabled(boolean enabled, boolean force) {
		if (this.listEnabled != enabled) {
			this.listEnabled = enabled;
			Message2 msgdata = Message2.obtain();
			msgdata.put(57, Boolean.valueOf(enabled));
			msgdata.put(67, Boolean.valueOf(force));
			dispatch(265, msgdata, null);
			msgdata.recycle();
		}
	}

	@Override
	public boolean handleMessage(int msg, Message2 args, Message2 result) {
		switch (msg) {
		// message from FlingController
		case 1: {
			// A fling past its target hands over to FOLLOW and publishes the distance beyond the
			// target as the scroll position with message 242.
			setState(STATUS_FOLLOW);
			notifyListEnabled(false, true);

			int remaining;
			if ((remaining = flingController.getRemainingDistance()) != scrollPosition) {
				scrollPosition = remaining;
				Message2 msgdata = Message2.obtain().put(
						35, Integer.valueOf(scrollPosition));
				dispatch(242, msgdata, null);
				msgdata.recycle();
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	public final boolean handleCommand(int msg, Message2 args, Message2 result) {
		boolean consumed = false;

		// When active, handled commands return true. Command 175 also returns true even when
		// unconsumed, but sets key 43 only when consumed.
		if (active || msg == 27) {
			switch (msg) {
			case 27:
				init();
				return true;
			case 59: {
				// The inset refresh is posted to the UI handler, but only when a view is attached
				// and the state is not DEFAULT.
				if (this.state != STATUS_DEFAULT && contentView != null) {
					flingController.stopFling();
					UiHandler.post(new Runnable() {
						@Override
						public void run() {
							contentAnimator.setTopInset(getTopInset());
						} 
					});
				 
				}
				return true;
			}
			case 101: {
				int mode = (Integer) args.get(80, true);
				// Mode 1 in ATTACHED stops any fling and snaps the content to the full bar height.
				if (mode == 1 && state==STATUS_ATTACHED) {
					flingController.stopFling();
					contentAnimator.setTranslation( BrowserLayoutManager.getInstance().getTopBarHeight());
				}
				return true;
			}
			// scroll position update
			case 122: {
				if (state != STATUS_DEFAULT) {
					int y = (Integer) args.get(35, true);
					if (!this.paused) {
						// Only the stored position is clamped. The raw y still goes to the
						// velocity helper.
						int position = Math.max(0, y);
						if (scrollPosition != position) {
							scrollPosition = position;
							switch (state) {
							case STATUS_FOLLOW: {
								if (velocityHelper.isTracking()) {
									this.velocityHelper.addPoint(y);
									// On reaching the top, a negative tracked velocity re-attaches
									// and flings the content with no upper bound. Tracking stops
									// either way.
									if (y <= 0) {
										int velocityY = this.velocityHelper
												.computeVelocity();
										if (velocityY >= 0) {
											String tag = TAG;
											String message = "error tracked velocity:"
													+ velocityY;
										} else {
											this.setState(STATUS_ATTACHED);
											flingController.fling(velocityY,
													Integer.MAX_VALUE);
										}
										this.velocityHelper.stopTracking();
									}
								}
							}
							}
						}
					}
				}
				return true;
			}
			case 609: {
				// Also resets the snap threshold, which is 20 times the bar height.
				flingController.setTargetOffset(BrowserLayoutManager.getInstance().getTopBarHeight());
				return true;
			}
			// touch event
			case 175: {
				if (state != STATUS_DEFAULT) {
					MotionEvent event = (MotionEvent) args.get(
							42, true);
					// While paused, even DragTracker is skipped. Multi-touch makes it return
					// false, so handleTouch is bypassed.
					if (!this.paused&& this.dragTracker.onTouchEvent(event)) {
						consumed = this.handleTouch(event);
					}
					if (consumed) {
						// swallow
						result.put(43, Boolean.valueOf(true));
						return true;
					}
				}
				break;
			}
			default:
				return false;
			}
			consumed = true;
		}
		return consumed;
	}

	@Override
	public final boolean handleQuery(int msg, Message2 args, Message2 result) {
		// Query 244 saves the state and enabled flag, sends false without force and enters FOLLOW.
		// Query 245 restores both. Nested pause or resume calls are ignored, and every query
		// returns false.
		switch (msg) {
		case 244: {
			if (!this.paused) {
				paused = true;

				this.stateBeforePause = this.state;
				this.listEnabledBeforePause = this.listEnabled;

				this.notifyListEnabled(false, false);
				this.setState(STATUS_FOLLOW);
			}
			break;
		}
		case 245: {
			if (this.paused) {
				this.paused = false;

				// restore state
				notifyListEnabled(listEnabledBeforePause, false);
				setState(this.stateBeforePause);
			}
			break;
		}
		case 1264: {
			notifyListEnabled(true, true);
			break;
		}
		case 1265: {
			notifyListEnabled(false, true);
			break;

		}
		}
		return false;
	}
}
