/*
 * Lets one video-play report through per cycle. It is registered as handler for
 * VideoPlayWebPlugin, forwards the first message 1 as 273, then ignores later ones until command 9
 * re-arms it.
 */
package com.ucweb.plugin.videoplay;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.web.bridge.PluginRegistry;

public class VideoPlayStartupPlugin extends PluginBase implements MessageHandler {
    private boolean pendingApply;

    public VideoPlayStartupPlugin() {
        this.pendingApply = true;
        PluginRegistry.getInstance().register(VideoPlayWebPlugin.class, this);
    }

    @Override
    public boolean handleMessage(int what, Message2 request, Message2 response) {
        boolean handled = true;

        switch (what) {
            case 1:
                if (this.pendingApply) {
                    // While armed, a current-tab property 14 equal to 2 disarms without
                    // dispatching. Any other value dispatches once and then disarms.
                    this.pendingApply = TabManager.getInstance().getCurrentIntProperty(14) != 2;
                }
                if (this.pendingApply) {
                    dispatch(273, request, null);
                    this.pendingApply = false;
                }
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final boolean handleQuery(int what, Message2 request, Message2 response) {
        return false;
    }

    @Override
    public final boolean handleCommand(int what, Message2 request, Message2 response) {
        boolean handled = true;

        switch (what) {
            case 9:
                // Re-arms so the next message 1 may be forwarded.
                this.pendingApply = true;
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }
}
