/*
 * Receives preview results for the bridge. Every result is sent to the service as status 1
 * (available) or 0, and only an available result is also passed to the controller as message 1000,
 * carrying the task id and the task from the bridge's map.
 */
package com.ucweb.model;

import com.ucweb.base.Message2;
import com.ucweb.model.adapter.PreviewCallback;
import com.ucweb.service.DownloadServiceClient;

final class DownloadStateListener implements PreviewCallback {
    final DownloadManagerBridge owner;

    DownloadStateListener(DownloadManagerBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void onPreviewResult(int taskId, boolean available) {
        DownloadServiceClient client = this.owner.service;
        int status;
        if (available) {
            status = 1;
        } else {
            status = 0;
        }

        client.sendTaskStatus(taskId, status);
        if (available) {
            Message2 message = Message2.obtain().put(252, taskId).put(160, this.owner.tasks.get(taskId));
            this.owner.controller.handleMessage(1000, message, null);
            message.recycle();
        }

    }
}
