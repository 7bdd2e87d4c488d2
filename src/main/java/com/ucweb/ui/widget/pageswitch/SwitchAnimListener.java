/*
 * Listener for PageSwitcher's animator. On each frame it forwards the animated value to the host;
 * at the end it tears down what show added. The end handler resets view transforms and removes the
 * snapshot overlay and the shadow container. It also puts back the live previous page when a
 * snapshot stood in for it, recycles snapshot bitmaps and returns the switcher to
 * SWITCH_MODE_NONE.
 */
package com.ucweb.ui.widget.pageswitch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.base.Message2;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

final class SwitchAnimListener extends AnimatorListener {

    final PageSwitcher pageSwitcher;

    SwitchAnimListener(final PageSwitcher pageSwitcher) {
        super();
        this.pageSwitcher = pageSwitcher;
    }

    @Override
    public final void onAnimationUpdate(final Animator source) {
        final float value = source.getAnimatedValue();
        // Each frame's value is sent to the host as message 134 under key 350.
        final Message2 message2 = Message2.obtain().put(350, value);
        pageSwitcher.host.handleMessage(134, message2, null);
        message2.recycle();
    }

    @Override
    public final void onAnimationEnd(final Animator animator, final boolean cancelled) {
        final PageSwitcher switcher = this.pageSwitcher;
        // Cleanup runs the same way whether or not the animation was cancelled.
        final FrameLayout host = this.pageSwitcher.host;
        if (switcher.overlayPage != null) {
            final ViewUtils viewUtils = ViewUtils.wrap(switcher.overlayPage);
            viewUtils.reset();
            // The overlay is removed from the host only when it is a snapshot ImageView or mode is
            // 3; a live overlay page stays attached with its transforms reset.
            if (switcher.mode == 3
                    || switcher.overlayPage instanceof ImageView) {
                ViewUtils.removeFromParent(switcher.overlayPage);
            }
            switcher.overlayPage = null;
        }
        ViewUtils.wrap(switcher.currentPage).reset();
        ViewUtils.wrap((View) switcher.container).reset();
        ViewUtils.removeFromParent(switcher.container);
        // When a snapshot replaced the current page, the snapshot is removed, the live
        // previousPage is added back and both fields are cleared; otherwise both still point to
        // the same view.
        if (switcher.previousPage != switcher.currentPage) {
            ViewUtils.removeFromParent(switcher.currentPage);
            host.addView(switcher.previousPage);
            switcher.previousPage = (switcher.currentPage = null);
        }
        if (host.getBackground() != null) host.setBackgroundDrawable(null);
        // Bitmaps are recycled only after the snapshot views using them have been detached above.
        for (int i = 0, size = switcher.snapshots.size(); i < size; i++) {
            switcher.snapshots.get(i).recycle();
        }
        switcher.snapshots.clear();

        // In swipe-left mode the host gets message 136, the same message show sends when a swipe
        // is not available.
        switch (switcher.mode) {
            case 2:
                final Message2 message2 = Message2.obtain();
                switcher.host.handleMessage(136, message2,
                        null);
                message2.recycle();
                break;
        }
        // Reset last so the mode checks above still see the mode of the switch that just ran.
        switcher.mode = PageSwitcher.SWITCH_MODE_NONE;
    }
}
