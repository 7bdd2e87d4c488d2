/*
 * Undoes a swipe's view setup when the animator stops, then carries out the navigation the
 * direction stands for. It removes the shadow strip, drops the peek view if it is a snapshot or
 * the swipe rolled back, and puts the live current view back in place of a snapshot. It then
 * clears the container background and recycles every collected bitmap. Finally the direction picks
 * one navigation dispatch and one reported action, and the state returns to idle (1) so a new
 * swipe can be intercepted.
 */
package com.ucweb.plugin.swipe;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.base.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.service.EventReporter;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

final class SwipeSettleListener extends AnimatorListener {
	final SwipeController swipeController;

	SwipeSettleListener(SwipeController swipeController) {
		this.swipeController = swipeController;
	}

	@Override
	public final void onAnimationEnd(Animator animator, boolean aborted) {
		FrameLayout containerView;
		do {
			final Message2 getContainerViewMsg = Message2.obtain();
			swipeController.dispatch(95, null, getContainerViewMsg);
			containerView = (FrameLayout) getContainerViewMsg.get(44, true);
			
			getContainerViewMsg.recycle();
		} while (false);

		ViewUtils.wrap(swipeController.slideContainer).reset();
		ViewUtils.removeFromParent(swipeController.slideContainer);

		if (swipeController.peekView != null) {
			ViewUtils.wrap(swipeController.peekView).reset();

			// A live adjacent view stays in the container after a completed swipe. Snapshot
			// ImageViews, and any peek view after a rollback, are removed.
			if ((swipeController.swipeDirection == 6) || (swipeController.peekView instanceof ImageView)) {
				ViewUtils.removeFromParent(swipeController.peekView);
			}

			swipeController.peekView = null;
		}

		ViewUtils.wrap(swipeController.swipeTargetView).reset();

		// Only a snapshot target differs from originalView. Both references are cleared once the
		// original is back, while a live target keeps its references.
		if (swipeController.originalView != swipeController.swipeTargetView) {
			// 移除快照, 放回原始视图
			ViewUtils.removeFromParent(swipeController.swipeTargetView);

			containerView.addView(swipeController.originalView);

			swipeController.swipeTargetView = null;
			swipeController.originalView = null;
		}

		if (containerView.getBackground() != null) {
			containerView.setBackgroundDrawable(null);
		}

		// 回收snapshot bitmap
		for (int index = swipeController.snapshotBitmaps.size() - 1; index >= 0; --index) {
			(swipeController.snapshotBitmaps.get(index)).recycle();
		}
		// Clearing after recycling keeps the next swipe from recycling the same bitmaps again.
		swipeController.snapshotBitmaps.clear();

		switch (swipeController.swipeDirection) {
			// Key 470 is true only when flag 8 is set and either current property 12 is 1 or the
			// tab named by current property 37 has property 8. Forward uses 38 and direction 4
			// uses 39 in the same role.
			case 2: {
				// 回退
					final Message2 backwardMsg = Message2.obtain().put(
							470,
							TabManager.getInstance().isFlagSet(8)
									&& (TabManager.getInstance().getCurrentIntProperty(12) == 1
											|| TabManager.getInstance().getBoolProperty(8,
													TabManager.getInstance().getCurrentIntProperty(37))));
					swipeController.dispatch(67, backwardMsg, null);
					backwardMsg.recycle();

					EventReporter.getInstance().reportAction(126);
			}
				break;

			case 3: {
				// 前进
				final Message2 forwardMsg = Message2.obtain().put(470,
						TabManager.getInstance().isFlagSet(8) &&
						(TabManager.getInstance().getCurrentIntProperty(12) == 1 ||
								TabManager.getInstance().getBoolProperty(8, 
										TabManager.getInstance().getCurrentIntProperty(38))));
				swipeController.dispatch(66, forwardMsg, null);
				forwardMsg.recycle();

				EventReporter.getInstance().reportAction(126);
			}
				break;

			case 4: { // 激活抬头显示

				final Message2 desktopMsg = Message2.obtain().put(
						470,
						TabManager.getInstance().isFlagSet(8)
								&& (TabManager.getInstance().getCurrentIntProperty(12) == 1
										|| TabManager.getInstance().getBoolProperty(8, TabManager.getInstance().getCurrentIntProperty(39))));

				swipeController.dispatch(54, desktopMsg, null);
				desktopMsg.recycle();

				EventReporter.getInstance().reportAction(125);
			}
				break;
			// Unlike the other directions, key 470 here depends on flag 8 alone.
			case 5: { // 取消抬头显示
				final Message2 interestTabMsg = Message2.obtain().put(
						470,
						TabManager.getInstance().isFlagSet(8));

				swipeController.dispatch(49, interestTabMsg, null);
				interestTabMsg.recycle();

				EventReporter.getInstance().reportAction(124);
			}
				break;
			case 6:
				// 回弹, 不做处理
				break;
			// Setup only produces 2 to 5 and rollback produces 6, so any other value here is an
			// error.
			default:
				// 不会进入此流程的状态
				throw new RuntimeException("invalid state");
		}

		swipeController.dispatch(175, null, null);

		// Returning to idle last is what lets onIntercept accept the next swipe. 175 goes out just
		// before it.
		swipeController.swipeDirection = 1;
	}
}
