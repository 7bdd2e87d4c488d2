/*
 * When a UI element is dismissed, it reads the current offset from BrowserLayoutManager and moves
 * the quick tools bar, the overlay, the top bars, the progress bar and the tab host to it, then
 * sends message 609 to the owner's parent handler.
 */
package com.ucweb.ui;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;

final class ToolBarLayoutListener implements UiDismissListener {
    final BrowserWidgetManager owner;

    ToolBarLayoutListener(BrowserWidgetManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        BrowserLayoutManager layoutManager = BrowserLayoutManager.getInstance();
        int value = layoutManager.getOffset();
        ViewUtils.of(this.owner.quickToolsBar).moveTo(value);
        ViewUtils.of(this.owner.overlayLayout).moveTo(value);
        layoutManager.applyLayout(this.owner.widgetSet.getTopBars());
        // Shifts the bar up by half of 22 dp; at a density of 2, 22 dp is 44 px, so an offset of
        // 100 puts it at 78.
        ViewUtils.of(this.owner.widgetSet.getProgressBar()).moveTo(value - (DimensionUtil.dpToPxInt(22.0f) / 2));
        this.owner.widgetSet.getTabHost().setTopMargin(value);
        ConfigManager prefsManager = ConfigManager.getInstance();
        // The quick tools bar also applies the offset as its location, but only when the
        // quick_menu preference is enabled.
        if (prefsManager.isEnabled("quick_menu")) {
            this.owner.quickToolsBar.applyLocation(value);
        }
        this.owner.parentHandler.handleMessage(609, null, null);
    }
}
