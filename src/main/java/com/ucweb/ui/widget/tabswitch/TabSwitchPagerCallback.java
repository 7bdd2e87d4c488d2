/*
 * Flip callback for the panel's pager: it ignores drag starts and progress, and when a flip ends
 * it snaps the pager to the nearest whole page.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.view.pager.flip.FlipCallback;

final class TabSwitchPagerCallback implements FlipCallback {

    final TabSwitchPanel panel;

    TabSwitchPagerCallback(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onDragStart() {
        return false;
    }

    @Override
    public final void onProgress(float progress) {
    }

    @Override
    public final void onFlipEnd() {
        final float index = this.panel.viewPager.getProgress();
        // Example: progress 2.4 rounds to 2 and 2.5 rounds to 3. A value that is already whole is
        // left unchanged.
        final float target = Math.round(index);

        if (index != target) {
            this.panel.viewPager.setCurrentProgress(target);
        }
    }

}
