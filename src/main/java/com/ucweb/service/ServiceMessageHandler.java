/*
 * Dispatches reply messages from the download service to a DownloadManagerBridge by their what
 * code, on the Looper of the thread that built it. The bridge is held weakly, so once it is
 * collected every message is dropped. BoundServiceConnection stores the service Messenger here,
 * also weakly, and clears it on disconnect.
 */
package com.ucweb.service;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.ucweb.model.DownloadManagerBridge;

import java.lang.ref.WeakReference;

final class ServiceMessageHandler extends Handler {
    private WeakReference<Messenger> messengerRef;
    private final WeakReference<DownloadManagerBridge> targetRef;

    public ServiceMessageHandler(DownloadManagerBridge listener) {
        targetRef = new WeakReference<DownloadManagerBridge>(listener);
    }

    public final void setMessenger(Messenger messenger) {
        messengerRef = new WeakReference<Messenger>(messenger);
    }

    public final void clearMessenger() {
        messengerRef = null;
    }

    @Override public final void handleMessage(Message msg) {
        DownloadManagerBridge target = targetRef.get();
        // With a collected target, messages are dropped rather than passed to the default Handler.
        if (null == target) {
            return;
        }
        switch (msg.what) {
            case 1009:
                target.addVideoTask(new TaskMessage(msg.getData()));
                break;
            case 1011:
                target.startTasks(msg.getData().getIntegerArrayList("download_taskid_array"));
                break;
            case 1012:
                target.addAndStart(new TaskMessage(msg.getData()));
                break;
            // Four codes share the plain addTask path.
            case 1014:
            case 1016:
            case 1017:
            case 1018:
                target.addTask(new TaskMessage(msg.getData()));
                break;
            case 1019:
                target.removeTaskById(msg.arg1);
                break;
            case 1020: {
                // Besides informing the bridge, this code reports the task through VdcReporter;
                // getInstance is called first, its result unused, then the static report.
                TaskMessage task = new TaskMessage(msg.getData());
                target.postTaskAdded(task);
                VdcReporter.getInstance();
                VdcReporter.reportStatus(task);
                break;
            }
            case 1022:
                target.enableDownloads();
                break;
            case 10000:
                target.clearAll();
                break;
            default: {
                // Handler's default handleMessage does nothing, so unknown codes are ignored.
                super.handleMessage(msg);
                break;
            }
        }
    }
}
