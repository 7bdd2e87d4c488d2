/*
 * Web plugin that runs a detection script in a page and turns the script's callback into
 * VideoSource arrays. onCommand 162 with flag 1 clears old results and, when the host allows it,
 * evaluates the script. The page answers through onVideoDetected, whose parsed result is sent to
 * the handler as message 2, then stored and forwarded by onMessage. processCommand 1 lets others
 * read the latest results, and onDestroy sends command 3.
 */
package com.ucweb.plugin.ppvideo;

import com.ucweb.base.Message2;
import com.ucweb.model.QueryHelper;
import com.ucweb.model.TabManager;
import com.ucweb.service.CoreConfig;
import com.ucweb.util.StringUtils;
import com.ucweb.web.bridge.JsBinding;
import com.ucweb.web.bridge.WebPlugin;

import java.util.ArrayList;

public class VideoDetectPlugin extends WebPlugin {
    private VideoSource[] videoSources;
    /**
     * Static, so the script is loaded and translated once and shared by every instance.
     */
    private static String detectScript;

    @Override
    public final void onStart() {
        if (detectScript == null) {
            detectScript = translate(QueryHelper.queryString("ppvideo_detect"));
        }
    }

    @Override
    public final void onDestroy() {
        this.invokeCommand(3, null);
    }

    @Override
    public final void onCommand(int commandId, Message2 msg) {
        switch (commandId) {
            case 162:
                final int _check_flag = (Integer) msg.get(80, true);
                switch (_check_flag) {
                    case 1:
                        // A new page check discards the previous results and sends command 3 only
                        // if there were any.
                        if (this.videoSources != null) {
                            this.videoSources = null;
                            this.invokeCommand(3, null);
                        }

                        final TabManager tabManager = TabManager.getInstance();
                        // The script runs only if the host's property 22 is true and comparing the
                        // host's property 1 string against the configured blacklist gives a
                        // non-zero result.
                        if (tabManager.getBoolProperty(22, this.getHostId())) {

                            String _local_ban = tabManager.getStringProperty(1, this.getHostId());
                            if (CoreConfig.getInstance().compare("qvod_blacklist", _local_ban) != 0) {
                                this.evaluate(detectScript);
                            }
                        }

                }
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 msg, Message2 ret) {
        switch (commandId) {
            case 1:
                // A null ret gets no answer; results go under key 17 and may be null.
                if (ret != null) {
                    ret.put(17, this.videoSources);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected final void onMessage(int msgId, Message2 msg) {
        switch (msgId) {
            case 2: // 得到的结果
                // Keeps the results for later command 1 queries before passing the same message
                // on.
                this.videoSources = (VideoSource[]) msg.get(17, true);
                this.invokeCommand(msgId, msg);
        }
    }

    @JsBinding(plugin = "PPVideoWebPlugin", event = "onVideoDetected")
    public void onVideoDetected(String data) {
        // The input is a flat ^-separated list read in triples: an id, a backtick-separated url
        // list and a backtick-separated alt url list.
        String[] inputVideos = StringUtils.split(data, "^", true, true);

        ArrayList<VideoSource> videos = new ArrayList<>(2);
        boolean succeed = false;

        try {
            int[] outputInt = new int[1];
            int index = 0;
            // Stops at the first token that is not a valid id; a triple missing its last parts
            // reads past the array end, throws, and the whole callback is dropped.
            while (index < inputVideos.length
                    && StringUtils.parseId(inputVideos[index], outputInt)) {
                VideoSource video = new VideoSource(outputInt[0],
                        StringUtils.split(inputVideos[index + 1], "`",
                                false, true), StringUtils.split(inputVideos[index
                                        + 2], "`", false, true));
                videos.add(video);
                // At least one non-empty source is needed; otherwise nothing is sent.
                succeed |= !video.isEmpty();
                index += 3;
            }
            if (!succeed)
                return;
        } catch (Exception e) {
            return;
        }

        final VideoSource[] VideoSources = new VideoSource[videos.size()];
        videos.toArray(VideoSources);
        Message2 msg = Message2.obtain().put(17, VideoSources);
        // Sent as message 2 with the array under key 17, the shape onMessage reads.
        this.sendToHandler(2, msg);
        msg.recycle();
    }
}
