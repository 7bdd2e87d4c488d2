/*
 * Decides on the dispatcher's Handler thread whether a partly downloaded video can be previewed.
 * It asks PreviewStateDispatcher for a temporary copy of the file's head, reads the duration with
 * MediaMetadataRetriever, deletes the copy, and reports true or false to the dispatcher's
 * callbacks.
 */
package com.ucweb.model.adapter;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.ucweb.service.TaskMessage;

import java.io.File;

final class PreviewCheckTask implements Runnable {
    final PreviewStateDispatcher owner;
    final TaskMessage item;

    PreviewCheckTask(PreviewStateDispatcher dispatcher, TaskMessage task) {
        owner = dispatcher;
        item = task;
    }

    @Override
    public final void run() {
        boolean z = true;
        int taskId = item.getTaskId();
        try {
            String tmpPath = PreviewStateDispatcher.resolvePreviewFile(item);
            // An empty path, meaning the file was missing or unreadable or the copy failed, ends
            // the task without any callback.
            if (!TextUtils.isEmpty(tmpPath)) {
                String TAG = PreviewStateDispatcher.TAG;
                String str = "create tmp file to get duration,file:" + tmpPath;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String duration;
                try {
                    retriever.setDataSource(tmpPath);
                    // Key 9 is the retriever's duration key; the value comes back as a string in
                    // milliseconds, or null when it is unknown.
                    duration = retriever.extractMetadata(9);
                } finally {
                    File tmpFile = new File(tmpPath);
                    if (tmpFile.exists()) {
                        // The temp copy is removed once the duration is read or reading fails.
                        tmpFile.delete();
                    }
                    retriever.release();
                }
                TAG = PreviewStateDispatcher.TAG;
                str = "duration" + duration;
                // a duration of at least three minutes can be previewed
                if (TextUtils.isDigitsOnly(duration)) {
                    // For example, "240000" is at or above 180000 and reports true, while "90000"
                    // reports false. A value that is not all digits also reports false.
                    if (Integer.valueOf(duration).intValue() < 180000) {
                        z = false;
                    }
                    if (z) {
                        owner.notifyPreviewState(taskId, true);
                        TAG = PreviewStateDispatcher.TAG;
                        str = "can preview,taskID" + taskId;
                        return;
                    }
                }
                owner.notifyPreviewState(taskId, false);
            }
        } catch (Exception e) {
            // Any exception, including a data source the retriever cannot open, reports false for
            // the task.
            owner.notifyPreviewState(taskId, false);
        }
    }
}
