/*
 * Drives a vertical fling of the attached view's translation toward targetOffset. The fling runs
 * on an OverScroller in a reversed coordinate, currentOffset = targetOffset - translation, and
 * each frame of a ColorTween writes the result back as a view offset. A velocity below
 * -flingThreshold skips animation and sets the translation straight to targetOffset. When the
 * scroller runs past targetOffset, the owner receives message 1. stopFling folds any pending
 * offset into the translation.
 */
package com.ucweb.plugin.scroll;

import android.view.View;
import android.widget.OverScroller;

import com.ucweb.base.AppContext;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.ColorTween;

/***
 * 控制对content 的纵向fling, 适用于overscroll 拉动topbar 期间以及列表滚动期间。
 * 
 */
public final class FlingController {
	OverScroller scroller;
	// fling 开始时 content 的位移
	int lastScrollY;
	// fling 期间当前的 scroll 总位移.
	int currentOffset;
	// fling 过程的目标位移
	int targetOffset;
	/**
	 * fling 的速度阈值, 向上的速度超过此值时直接移到目标位移。
	 */
	private int flingThreshold;

	/**
	 * Created together with scroller on the first animated fling. flinging is only ever true after
	 * both exist, which is what lets stopFling use them.
	 */
	private ColorTween flingAnimation;
	/**
	 * 标识现在是否是在fling的过程
	 */
	private boolean flinging = false;

	/* package */MessageHandler owner;

	public FlingController(MessageHandler owner) {
		this.owner = owner;
	}

	/* package */View targetView;

	/**
	 * Stopping first folds a pending offset into the old view before the new one is bound.
	 */
	public final void attachView(View view) {
		stopFling();
		targetView = view;
	}

	public final void setTargetOffset(int offset) {
		targetOffset = offset;
		// Example: a target of 150 gives a threshold of 3000.
		flingThreshold = offset * 20;
	}

	/**
	 * Example: currentOffset 160 with target 150 gives 10. Any value at or below the target gives
	 * 0.
	 */
	public final int getRemainingDistance() {
		return Math.max(0, currentOffset - targetOffset);
	}

	public final void fling(int velocityY, int bottomLimit) {
		if (velocityY != 0) {
			if (velocityY < -flingThreshold) {
				// 速度足够大, 直接移到目标位移
				ViewUtils.of(targetView)
						.setTranslation(targetOffset);
			} else {
				if (scroller == null) {
					scroller = new OverScroller(AppContext.getContext());
					flingAnimation = ColorTween.create().addListener(
							new AnimatorListener() {

								@Override
								public final void onFrame(Animator sender) {
									if (!scroller.computeScrollOffset()) {
										stopFling();
									} else {
										// Example: target 150 and a start translation of 60 give
										// lastScrollY 60. A frame with currentY 120 sets offset
										// min(150,30)-60 = -30, so translation plus offset is 30.
										// A frame with currentY above 150 messages the owner
										// instead.
										int currentY = Math.max(
												scroller.getCurrY(), 0);
										if (currentOffset != currentY) {
											currentOffset = currentY;
											if (currentY > targetOffset) {
												// 位移超过目标位移, 通知 owner fling 停止
												owner.handleMessage(
														1,
														null, null);
											} else {
												int topIn = Math.min(
														targetOffset,
														targetOffset
																- currentY)
														- lastScrollY;
												ViewUtils
														.of(targetView)
														.setOffset(topIn);
											}
										}
										// At 0 the view has been fully moved to targetOffset, so
										// the fling ends there.
										if (currentY == 0) {
											stopFling();
										}
									}
								}
							});
				}
				// Clears any running fling before its offset base is reread below.
				stopFling();
				// 因为这里采用OverScroller , 所以需要对输入做位移转换
				lastScrollY = (int) ViewUtils.of(targetView).getTranslation();
				currentOffset = targetOffset - lastScrollY;
				// Only the Y axis moves. Its range runs from Integer.MIN_VALUE up to bottomLimit.
				scroller.fling(0, currentOffset, 0, velocityY, 0, 0,
						Integer.MIN_VALUE, bottomLimit);
				flingAnimation.start();
				flinging = true;
			}
		}
	}

	/**
	 * Does nothing unless a fling is running, so repeated calls are harmless.
	 */
	public final void stopFling() {
		if (flinging) {
			// 如果还有balance 的行为没finish, 直接finish
			ViewUtils animator = ViewUtils
					.of(targetView);
			if (animator.getOffset() != 0F) {
				animator.setTranslation(animator.getTranslation() + animator.getOffset());
				animator.setOffset(0F);
			}
			scroller.abortAnimation();
			flingAnimation.cancel();
			flinging = false;
		}
	}
}
