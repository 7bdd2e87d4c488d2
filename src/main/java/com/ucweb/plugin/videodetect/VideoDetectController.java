/*
 * Host-side coordinator for video detection. It registers as handler for VideoDetectWebPlugin and
 * hears tab changes through VideoDetectStateListener. Detection results arrive as message 1. For
 * the active tab while not suspended, dispatchUrl sends 221 with the URL, or 222 when there is
 * nothing to offer. requestStates remembers per tab whether the found video was consumed by
 * command 731, so a consumed tab gets 222. fetchUrl pulls a tab's latest result from its web
 * plugin through the registry.
 */
package com.ucweb.plugin.videodetect;

import android.text.TextUtils;
import android.util.SparseBooleanArray;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.web.bridge.PluginRegistry;

public class VideoDetectController extends PluginBase implements MessageHandler {
    /**
     * Value returned by register; fetchUrl uses it to address the web plugin in a given tab.
     */
    final int registrationId;
    /**
     * -1 until the listener first sees an active tab.
     */
    int activeId;
    /**
     * Mirrors TabManager flag 8 for the active tab; while true, results are recorded but not
     * dispatched.
     */
    boolean suspended;

    // Tabs whose detected video has already been consumed (true) or is still pending (false).
    final SparseBooleanArray requestStates = new SparseBooleanArray();
    private final Releasable stateListener;

    public VideoDetectController() {
        this.activeId = -1;
        this.stateListener = new VideoDetectStateListener(this);
        this.registrationId = PluginRegistry.getInstance().register(VideoDetectWebPlugin.class, this);

        TabManager.getInstance().addListener(this.stateListener);
    }

    String fetchUrl(int tabId) {
        Message2 response = Message2.obtain();
        // VideoDetectWebPlugin answers command 1 by writing its pendingUrl under key 6.
        PluginRegistry.getInstance().dispatchCommand(tabId, this.registrationId, 1, null, response);
        String url = (String) response.get(6);
        response.recycle();
        return url;
    }

    @Override
    public boolean handleMessage(int what, Message2 request, Message2 response) {
        boolean handled = true;

        switch (what) {
            case 1:
                String pendingUrl = (String) request.get(302);
                int sourceTab = (Integer) request.get(102, true);

                if (!TextUtils.isEmpty(pendingUrl)) {
                    // An empty URL leaves the state alone; a non-empty one resets the tab to not
                    // consumed so the new video is offered.
                    this.requestStates.put(sourceTab, false);
                }

                // Results from background tabs are only recorded here.
                if (sourceTab == this.activeId) {
                    if (!this.suspended) {
                        dispatchUrl(pendingUrl);
                    }
                }
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final boolean handleCommand(int what, Message2 request, Message2 response) {
        boolean handled = true;

        switch (what) {
            case 89:
                dispatch(222, null, null);
                break;
            case 731:
                // Marks the active tab consumed; dispatchUrl sends 222 for it until a new
                // non-empty result arrives.
                this.requestStates.put(this.activeId, true);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public final boolean handleQuery(int what, Message2 request, Message2 response) {
        boolean handled = false;

        switch (what) {
            // Queries 218 and 228 are claimed without writing a response.
            case 218:
            case 228:
                handled = true;
                break;
        }

        return handled;
    }

    void dispatchUrl(String url) {
        // get defaults to false, so a tab never seen counts as not consumed.
        if (TextUtils.isEmpty(url) || this.requestStates.get(this.activeId)) {
            dispatch(222, null, null);
        } else {
            Message2 payload = Message2.obtain();
            payload.put(6, url);
            dispatch(221, payload, null);
            payload.recycle();
        }
    }
}
