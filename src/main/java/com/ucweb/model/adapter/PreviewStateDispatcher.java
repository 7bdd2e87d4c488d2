/*
 * Filters remote download tasks for a preview check and fans the result out to registered
 * callbacks. schedulePreviewCheck posts a PreviewCheckTask to a Handler. That task calls
 * resolvePreviewFile to copy the head of the downloaded file into a sibling temp file, then
 * reports through notifyPreviewState, which calls each callback in the order it was added.
 */
package com.ucweb.model.adapter;

import android.os.Handler;

import com.ucweb.service.ControllerFileReader;
import com.ucweb.service.TaskMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PreviewStateDispatcher {
    static final String TAG = PreviewStateDispatcher.class.getSimpleName();
    private List<PreviewCallback> callbacks;
    private Handler handler;

    public PreviewStateDispatcher() {
        // new Handler() binds to the constructing thread's Looper, so the constructor must run on
        // a thread that has one, and every check then runs on that thread.
        handler = new Handler();
        callbacks = new ArrayList<PreviewCallback>();
    }

    public final void schedulePreviewCheck(TaskMessage task) {
        if (task.isRemoteFile()) {
            long totalSize = task.getLong(15);
            // only large tasks with at least 3% downloaded are checked
            if (totalSize != 0 && totalSize >= 5120000L && (((float) totalSize) * 0.03f) <= ((float) task.getLong(16))) {
                handler.post(new PreviewCheckTask(this, task));
            }
        }
    }

    static String resolvePreviewFile(TaskMessage item) {
        // The directory comes from field 18 and the name from field 17; a missing field becomes an
        // empty string.
        String dir = item.getStringOr(18, "");
        String name = item.getStringOr(17, "");
        String filePath = "";
        File videoFile = new File(dir + "/" + name);
        if (videoFile.exists() && videoFile.isFile() && videoFile.canRead()) {
            String token = item.getStringOr(28, "");
            byte[] header;
            try {
                // The file is read through ControllerFileReader with the field 28 token. Any
                // Throwable returns the empty path, so the caller sends no callback.
                header = ControllerFileReader.getInstance().readFile(videoFile.getAbsolutePath(), 0, 1536000, token);
            } catch (Throwable e) {
                return filePath;
            }
            if (header != null && header.length != 0) {
                // The temp copy is the video path plus "_". Any existing copy is deleted first so
                // the new header is written into an empty file.
                File tmpFile = new File(videoFile.getAbsolutePath() + "_");
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                try {
                    tmpFile.createNewFile();
                    FileOutputStream fos = new FileOutputStream(tmpFile);
                    fos.write(header);
                    fos.flush();
                    fos.close();
                    // The path is returned only after the whole header is written and the stream
                    // closed. On an IOException it stays empty.
                    filePath = tmpFile.getAbsolutePath();
                } catch (IOException e) {
                }
            }
        }
        return filePath;
    }

    public final void addCallback(PreviewCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Runs on the Handler thread that PreviewCheckTask is posted to.
     */
    final void notifyPreviewState(int taskId, boolean canPreview) {
        for (PreviewCallback cb : callbacks) {
            cb.onPreviewResult(taskId, canPreview);
        }
    }
}
