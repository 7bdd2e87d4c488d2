/*
 * Relays a search box widget's expand or collapse animation to its optional end listener. After a
 * forward run, it settles the widget in the state named by its expand target.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

final class SearchBoxAnimListener extends AnimatorListener {
    final SearchBoxWidget widget;

    SearchBoxAnimListener(SearchBoxWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (widget.endListener != null) {
            widget.endListener.onAnimationStart(animator);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean reverse) {
        // A reversed run skips this settling and leaves the widget's expanded state unchanged.
        if (!reverse) {
            // 定位到后状态
            if (widget.expandTarget) {
                // Expanding primes the content field animation to run from 0 to minus the content
                // view's height; for a 48 px tall view that is 0 to -48.
                widget.contentFieldAnimation.setFrom(Float.valueOf(0.0f))
                        .setTo(Integer.valueOf(-widget.contentView.getHeight()));
            } else {
                widget.tabList.setVisibility(View.GONE);
                widget.contentView.getIconContainer().setVisibility(View.GONE);
                ViewUtils.wrap(widget).setTranslationY(0.0f);
            }
            ViewUtils.wrap(widget.contentView.getInputView()).setTranslationY(0.0f);
            ViewUtils.wrap(widget.contentView.getInputView()).setTranslationX(0.0f);

            widget.setExpanded(widget.expandTarget);
        }
        if (widget.endListener != null) {
            widget.endListener.onAnimationEnd(animator, reverse);
        }

        // Runs after both branches, and also for reversed runs, whenever the target is collapsed.
        if (!widget.expandTarget) {
            widget.listener.handleMessage(207, null, null);
        }
    }
}
