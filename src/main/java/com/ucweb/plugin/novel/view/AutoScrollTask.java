/*
 * Scrolls the drag layer's scroll view by autoScrollDirection lines, then reposts itself after 650
 * ms until TileDragLayer removes it.
 */
package com.ucweb.plugin.novel.view;

import com.ucweb.ui.handler.UiHandler;

final class AutoScrollTask implements Runnable
{
    final TileDragLayer dragLayer;

    AutoScrollTask(final TileDragLayer layer)
    {
        this.dragLayer = layer;
    }

    @Override public final void run()
    {
        dragLayer.scrollView.scrollByLines(dragLayer.autoScrollDirection);
        UiHandler.postDelayed(this, 650);
    }
}
