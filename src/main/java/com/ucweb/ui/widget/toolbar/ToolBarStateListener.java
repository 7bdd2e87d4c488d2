/*
 * ToolBarLayer registers this listener with TabManager. On release, unless flag 36 is set, it
 * posts 1171 when flag 8 is set and 1172 otherwise. It shows the cancel button only when
 * auto-fullscreen is on, flag 8 is clear and flag 4 is set, and hides it otherwise.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

final class ToolBarStateListener implements Releasable {
    final ToolBarLayer layer;

    ToolBarStateListener(ToolBarLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void release() {
        if (!TabManager.getInstance().isFlagSet(36)) {
            layer.messageHandler.handleMessage(
            		TabManager.getInstance().isFlagSet(8) ?
                                       1171 :
            		1172, null, null);
        }
        if (AutoFullscreenHelper.isAutoFullscreen()
        		&& !TabManager.getInstance().isFlagSet(8)
        		&& TabManager.getInstance().isFlagSet(4)) {
            layer.dragView.getCancelButton().setVisibility(View.VISIBLE);
        } else {
            layer.dragView.getCancelButton().setVisibility(View.INVISIBLE);
        }
    }
}
