/*
 * Finishes the action icon's scale animation in two stages. When a shrink run ends, it commits the
 * target state to the content view's hasText, swaps the icon and grows it back from 0 to 1 with
 * the same animator. When that grow run ends, the state already matches, so it changes nothing
 * more.
 */
package com.ucweb.ui.searchbox;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

/**
 * 提交按钮图标缩放动画的回调
 */
final class ExpandAnimListener extends AnimatorListener {
    final SearchContentView contentView;

    private boolean targetState;    // 动画后的目标状态

    ExpandAnimListener(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean reverse) {
        if (contentView.hasText != targetState) {
            contentView.hasText = targetState;
            contentView.updateActionIcon();
            if (!reverse) {
                // 换图标后再从 0 放大回原尺寸
                contentView.buttonAnimator.setFrom(Float.valueOf(0.0f)).setTo(Float.valueOf(1.0f));
                contentView.buttonAnimator.start();
            } else {
                contentView.actionIcon.setScaleY(1.0f);
            }
        } else if (reverse) {
            // A reversed run with no state change still leaves the icon at full height rather than
            // shrunk.
            contentView.actionIcon.setScaleY(1.0f);
        }
    }

    public final void setTargetState(boolean targetState) {
        this.targetState = targetState;
    }

    public final boolean getTargetState() {
        return targetState;
    }
}
