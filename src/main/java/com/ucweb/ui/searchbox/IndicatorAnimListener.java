package com.ucweb.ui.searchbox;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

/**
 * When the indicator's slide ends, the line is set to the selected label's real width with no
 * scale left over.
 */
final class IndicatorAnimListener extends AnimatorListener {
    final SearchTabList tabList;

    IndicatorAnimListener(SearchTabList tabList) {
        this.tabList = tabList;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean canceled) {
        if (!canceled) {
            this.tabList.updateIndicator();
        }
    }
}
