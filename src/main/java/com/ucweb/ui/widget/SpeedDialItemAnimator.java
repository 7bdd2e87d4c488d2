/*
 * Selection animation for a speed dial tile, built as a three-part AnimatorSet. prepareAnimation
 * binds the parts to the tile's content frame, a pooled icon child and the tile itself, and runs
 * the set backward on deselection. finishAnimation returns the child to the pool once the tile is
 * deselected.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.util.anim.ViewAnimation;
import com.ucweb.ui.flux.view.ViewUtils;

final class SpeedDialItemAnimator extends ViewAnimation {
    SpeedDialItemAnimator() {
    }

    @Override
    public final Animator createAnimation() {
        // Order matters, because prepareAnimation targets the parts by index 0, 1 and 2. Part 1
        // starts after part 0's 230 ms, so a forward run lasts 430 ms, against 300 ms for part 2.
        return AnimatorSet.of(new Animator[]{Animator.create(10, new Object[0]).setFrom(Integer.valueOf(0)).setTo(Integer.valueOf(90)).setInterpolator(Interpolators.decelerate()).setDuration(230), Animator.create(10, new Object[0]).setFrom(Integer.valueOf(-90)).setTo(Integer.valueOf(0)).setStartDelay(230).setInterpolator(Interpolators.overshoot(2.0f)).setDuration(200), Animator.create(6, new Object[0]).setFrom(Float.valueOf(1.0f)).setTo(Float.valueOf(1.0f)).setInterpolator(Interpolators.linear()).setDuration(300)});
    }

    @Override
    public final boolean prepareAnimation(Animator animator, View view) {
        SpeedDialWidget$SpeedDialItemView speedDialItemView = (SpeedDialWidget$SpeedDialItemView) view;
        // Only selection creates a child; on deselection, the boundChild from the earlier
        // selection is animated again.
        if (speedDialItemView.selected) {
            SpeedDialItemContentView contentView = ((SpeedDialItemContentView) SpeedDialWidget$SpeedDialItemView.childPool.acquire()).showIconState();
            ((FrameLayout.LayoutParams) contentView.getLayoutParams()).bottomMargin = SpeedDialWidget$SpeedDialItemView.ICON_SIZE;
            speedDialItemView.boundChild = contentView;
            speedDialItemView.addView(contentView);
            ViewUtils.properties(contentView).setScale(0.8f);
        }
        AnimatorSet animatorSet = (AnimatorSet) animator;
        animatorSet.get(0).setTarget(speedDialItemView.contentFrame);
        animatorSet.get(1).setTarget(speedDialItemView.boundChild);
        animatorSet.get(2).setTarget(view);
        // Reversed when deselecting, so the same set plays back to the unselected look.
        animatorSet.setReversed(!speedDialItemView.selected);
        return true;
    }

    @Override
    public final boolean startAnimation(Animator animator) {
        animator.start();
        return true;
    }

    @Override
    public final void finishAnimation(View view) {
        SpeedDialWidget$SpeedDialItemView speedDialItemView = (SpeedDialWidget$SpeedDialItemView) view;
        // Released only after a backward run, so a selected tile keeps its icon child.
        if (!speedDialItemView.selected) {
            SpeedDialWidget$SpeedDialItemView.childPool.release(speedDialItemView.boundChild);
            speedDialItemView.boundChild = null;
        }
    }
}
