/*
 * Posted by RootLayout after a layout change; when run, it reports the stored orientation to the
 * owner window's controller as an Orientation UI event.
 */
package com.ucweb.ui;

import com.ucweb.controller.UiEventType;

final class OrientationTask implements Runnable {
    final int orientation;
    final RootLayout layout;

    OrientationTask(RootLayout layout, int orientation) {
        this.layout = layout;
        this.orientation = orientation;
    }

    @Override
    public final void run() {
        this.layout.owner.controller.onUiEvent(UiEventType.Orientation, this.orientation, null);
    }
}
