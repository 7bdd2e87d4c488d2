/*
 * Per-tab side of video detection, gated on host value 1 equal to 0. On command 162 for a tab
 * whose property 22 holds, it normalizes the tab URL, keeps it as lastUrl, clears pendingUrl and
 * evaluates the detect script with $url$ replaced. The page answers through
 * onVideoDetectionChanged, which parses a comma-separated string and posts message 1. onMessage
 * accepts the answer only if it is confirmed or its URL equals lastUrl, then stores pendingUrl and
 * forwards the message. processCommand 1 returns pendingUrl to the controller.
 */
package com.ucweb.plugin.videodetect;

import com.ucweb.base.Message2;
import com.ucweb.model.QueryHelper;
import com.ucweb.model.TabManager;
import com.ucweb.service.CoreConfig;
import com.ucweb.util.StringUtils;
import com.ucweb.web.bridge.JsBinding;
import com.ucweb.web.bridge.WebPlugin;

public class VideoDetectWebPlugin extends WebPlugin {
    /**
     * Static, so it is loaded once per process and shared by all instances; loaded at start when
     * enabled, otherwise on the first scanned page load.
     */
    private static String detectScript;
    private String lastUrl;
    /**
     * Holds key 302 of the last accepted report, the second field of the page string. It is reset
     * to null on each new scan, so the controller reads null until the page answers.
     */
    private String pendingUrl;

    public VideoDetectWebPlugin() {
        this.pendingUrl = null;
    }

    @Override
    public final void onStart() {
        // Loaded here only when enabled; onCommand loads it lazily otherwise.
        if (isEnabled() && detectScript == null) {
            detectScript = translate(QueryHelper.queryString("video_detect"));
        }
    }

    @Override
    public boolean processCommand(int what, Message2 request, Message2 response) {
        boolean handled = true;

        // When disabled, nothing is written but the command still reports handled.
        if (isEnabled()) {
            switch (what) {
                case 1:
                    if (response != null) {
                        response.put(6, this.pendingUrl);
                    }
                    break;
                default:
                    handled = false;
                    break;
            }
        }

        return handled;
    }

    @Override
    protected final void onMessage(int what, Message2 msg) {
        switch (what) {
            case 1:
                String url = (String) msg.get(6);
                String pageUrl = (String) msg.get(302);
                // Unboxing requires key 303 to be present.
                boolean confirmed = (Boolean) msg.get(303);

                // Only accept results for the page that was scanned last, unless confirmed.
                if (confirmed || (this.lastUrl != null && this.lastUrl.compareTo(url) == 0)) {
                    this.pendingUrl = pageUrl;
                    invokeCommand(what, msg);
                }
                break;
        }
    }

    @Override
    public final void onCommand(int what, Message2 payload) {
        if (isEnabled()) {
            switch (what) {
                case 162:
                    TabManager tabManager = TabManager.getInstance();
                    int tabId = (Integer) payload.get(90);
                    if (tabManager.getBoolProperty(22, tabId)) {
                        String rawUrl = tabManager.getStringProperty(1, tabId);

                        // The URL must be non-empty and the CoreConfig "notWatchOffLine"
                        // comparison must be nonzero before a scan starts.
                        if (rawUrl != null && !StringUtils.isEmpty(rawUrl) && CoreConfig.getInstance().compare("notWatchOffLine", rawUrl) != 0) {
                            String normalizedUrl = StringUtils.normalizeUrl(rawUrl);
                            this.lastUrl = normalizedUrl;
                            // Cleared so a result from the previous page is not handed to the
                            // controller.
                            this.pendingUrl = null;

                            if (normalizedUrl != null) {
                                if (detectScript == null) {
                                    detectScript = translate(QueryHelper.queryString("video_detect"));
                                }
                                evaluate(detectScript.replace("$url$", normalizedUrl));
                            }
                        }
                    }
                    break;
            }
        }
    }

    @JsBinding(plugin = "WebVideoDetectorWebPlugin", event = "onVideoDetectionChanged")
    public void onVideoDetectionChanged(String data) {
        if (isEnabled()) {
            // For example, "u,,false" gives url "u", a null key 302 and hasVideo false. split
            // drops trailing empty fields, so input with fewer than three fields makes the
            // indexing throw.
            String[] fields = data.split(",");
            String url = fields[0];
            String bitrate = fields[1];
            boolean hasVideo = Boolean.parseBoolean(fields[2]);

            String nullableBitrate = bitrate.isEmpty() ? null : bitrate;

            Message2 msg = Message2.obtain()
                    .put(6, url)
                    .put(302, nullableBitrate)
                    .put(303, hasVideo);

            sendToHandler(1, msg);
            msg.recycle();
        }
    }

    private boolean isEnabled() {
        return ((Integer) getHostValue(1)).intValue() == 0;
    }
}
