/*
 * Injects the video-play script into pages and relays play events. On command 162 for a tab whose
 * property 22 holds, it looks up the tab URL in CoreConfig's "ResAdVideoList". An empty value or
 * "no_access_info" skips injection, "unknown" injects the script unchanged, and any other value
 * replaces the stub checkAdvertisement function before evaluation. Play events from the page post
 * message 1 with the URL under key 302, which onMessage forwards with invokeCommand.
 */
package com.ucweb.plugin.videoplay;

import android.text.TextUtils;

import com.ucweb.base.Message2;
import com.ucweb.model.QueryHelper;
import com.ucweb.model.TabManager;
import com.ucweb.service.CoreConfig;
import com.ucweb.util.StringUtils;
import com.ucweb.web.bridge.JsBinding;
import com.ucweb.web.bridge.WebPlugin;

public class VideoPlayWebPlugin extends WebPlugin {
    private static String playScript;

    @Override
    public final void onStart() {
        // Loaded once per process with no enabled check, unlike the other web plugins.
        if (playScript == null) {
            playScript = translate(QueryHelper.queryString("video_play"));
        }
    }

    @Override
    public final void onCommand(int what, Message2 payload) {
        switch (what) {
            case 162:
                TabManager tabManager = TabManager.getInstance();
                int tabId = (Integer) payload.get(90);

                if (tabManager.getBoolProperty(22, tabId)) {
                    String url = tabManager.getStringProperty(1, tabId);
                    boolean rejected = StringUtils.isEmpty(url);

                    if (url != null && !rejected) {
                        String configValue = CoreConfig.getInstance().getValue("ResAdVideoList", url);

                        if (!TextUtils.isEmpty(configValue) && !configValue.equals("no_access_info")) {
                            // Inject the configured ad check into the script unless it is unknown.
                            String script;
                            if (configValue.equals("unknown")) {
                                script = playScript;
                            } else {
                                // replace needs the exact stub text; if the script lacks it, the
                                // script runs unchanged.
                                script = playScript.replace("function checkAdvertisement(){return false;}", configValue);
                            }
                            evaluate(script);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected final void onMessage(int what, Message2 msg) {
        switch (what) {
            case 1:
                invokeCommand(what, msg);
                break;
        }
    }

    @JsBinding(plugin = "WebVideoPlayWebPlugin", event = "onVideoPlay")
    public void onVideoPlay(String url) {
        // Empty URLs are ignored, so only real play events reach the handler.
        if (!url.isEmpty()) {
            Message2 msg = Message2.obtain().put(302, url);
            sendToHandler(1, msg);
            msg.recycle();
        }
    }
}
