/*
 * Client side of a Messenger link to RemoteDownloadService, reached through bindService. The
 * constructor wires one ServiceMessageHandler, a Messenger over it for replies, and a
 * BoundServiceConnection sharing both. bind starts the connection, and each command method builds
 * a Message with its own what code and sends it through the connection's service Messenger. Until
 * onServiceConnected has run, and after a disconnect or shutdown, that Messenger is null and
 * commands are dropped without notice, as are RemoteExceptions. unbind sends a 1007 message and
 * unbinds; shutdown empties the handler's queue and releases the connection.
 */
package com.ucweb.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;

public final class DownloadServiceClient {
    /**
     * Replies from the service run on the thread that built this client; the no-argument Handler
     * constructor requires that thread to have a Looper.
     */
    private final ServiceMessageHandler handler;
    /**
     * Local Messenger over the handler, attached as replyTo on the 1006 and 1007 messages.
     */
    private final Messenger messenger;
    private final BoundServiceConnection connection;
    /**
     * Set once bindService has been called and cleared only when unbindService runs; while false,
     * unbind returns at once, so a second unbind does nothing.
     */
    private boolean bound = false;

    public DownloadServiceClient(DownloadManagerBridge listener) {
        handler = new ServiceMessageHandler(listener);
        messenger = new Messenger(handler);
        connection = new BoundServiceConnection(handler, messenger, listener);
    }

    public final void bind() {
        Context context = AppContext.getContext();
        // Without an application context there is nothing to bind with, so the call returns and
        // bound stays false.
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, RemoteDownloadService.class);
        intent.setAction(RemoteDownloadService.class.getName());
        // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected arrives
        // later and asynchronously on the main thread, so commands sent before then are dropped.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    public final void unbind() {
        if (!bound) {
            return;
        }
        // The 1007 message, with the same replyTo, goes out before unbindService while the link is
        // still up; if the service Messenger is already null it is skipped.
        Messenger outMessenger = connection.getServiceMessenger();        
        if (null != connection.getServiceMessenger()) {
            try {
                Message msg = Message.obtain(null, 1007);
                msg.replyTo = messenger;
                if (null != outMessenger) {
                    outMessenger.send(msg);
                }
            } catch (RemoteException ex) {}
        }
        Context context = AppContext.getContext();
        // bound is cleared only when a context was available to unbind with; otherwise a later
        // unbind tries again.
        if (null != context) {
            context.unbindService(connection);
            bound = false;
        }
    }

    public final void sendTask(TaskMessage taskMessage) {
        try {
            Message msg = Message.obtain(null, 1001);
            // The task's bundle is sent as it is, so its keys are the decimal-string field ids
            // TaskMessage writes.
            msg.setData(taskMessage.getBundle());
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void pauseTask(int taskid) {
        try {
            // The task id rides in arg1 and arg2 is left 0, so no bundle is needed.
            Message msg = Message.obtain(null, 1002, taskid, 0);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void resumeTask(int taskid) {
        try {
            Message msg = Message.obtain(null, 1003, taskid, 0);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void setTaskFlag(int taskid, boolean flag) {
        try {
            // arg2 encodes the flag as 1 or 0, e.g. setTaskFlag(7, true) sends what 1004, arg1 7,
            // arg2 1.
            Message msg = Message.obtain(null, 1004, taskid,
                    flag == true ? 1 : 0);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void shutdown() {
        // Clearing queued messages first keeps replies still waiting in the queue from reaching
        // the listener. shutdown itself never calls unbindService.
        handler.removeCallbacksAndMessages(null);
        connection.release();
    }

    public final void setPriority(int priority) {
        try {
            Message msg = Message.obtain(null, 1029);
            msg.arg1 = priority;
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void sendTaskStatus(int taskid, int status) {
        try {
            // Both ints travel in the message args: arg1 is the task id, arg2 the status.
            Message msg = Message.obtain(null, 1028, taskid, status);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void sendTaskExtra(int taskid, String extra) {
        try {
            Message msg = Message.obtain(null, 1013, taskid, 0);
            Bundle data = new Bundle();
            // The extra string is keyed "47", following the decimal field-id keys TaskMessage
            // uses.
            data.putString(Integer.toString(47), extra);
            msg.setData(data);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void removeTask(int taskid) {
        try {
            Message msg = Message.obtain(null, 1015, taskid, 0);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }
    
    public final void deleteTask(int taskid) {
        try {
            Message msg = Message.obtain(null, 1008, taskid, 0);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void requestTaskList() {
        try {
            Message msg = Message.obtain(null, 1010);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException ex) {}
    }

    public final void requestStatus() {
        try {
            Message msg = Message.obtain(null, 1023);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException e) {}
    }

    public final void sendSettings() {
        try {
            // Copies download settings from ConfigManager and display strings from ResourceStore
            // into one bundle. Named keys and numeric-string keys ("44", "45", "46", "53", "56")
            // are mixed, so the receiver must read each value under exactly the key used here.
            Message msg = Message.obtain(null, 1000);
            Bundle data = new Bundle();
            ConfigManager config = ConfigManager.getInstance();
            data.putString("version", config.getString("version"));
            data.putString("offlinevideo_download_path",
                            config.getString("offlinevideo_download_path"));
            data.putString("bseq", config.getString("bseq"));
            data.putBoolean("crash_backup_flag", config.getBool("crash_backup_flag"));
            data.putInt("crash_backup_type", config.getInt("crash_backup_type"));
            data.putInt(Integer.toString(44),
                            config.getInt("ConcurrentSockets"));
            data.putInt(Integer.toString(45),
                            config.getInt("ConcurrentSocketsPerHost"));
            data.putInt(Integer.toString(46),
                            config.getInt("max_simultaneous_tasks"));
            data.putInt(Integer.toString(53),
                            config.getInt("retry_if_download_fail"));
            data.putInt(Integer.toString(56),
                            config.getInt("video_download_free_space_size"));
            ResourceStore resource = ResourceStore.getInstance();
            // Each resource lookup passes the resource name together with an English default text.
            data.putString("download_successfully",
                            resource.getString("download_successfully", "download successfully"));
            data.putString("download_failed",
                            resource.getString("download_failed", "download failed"));
            data.putString("install", resource.getString("install", "Install"));
            data.putString("preview", resource.getString("preview", "Preview"));
            data.putString("pause", resource.getString("pause", "Pause"));
            data.putString("stop", resource.getString("stop", "Stop"));
            data.putString("retry", resource.getString("retry", "Retry"));
            data.putString("continue", resource.getString("continue", "Continue"));
            data.putString("play", resource.getString("play", "Play"));
            data.putString("open", resource.getString("open", "Open"));
            data.putString("download_finished_tips",
                            resource.getString("download_finished_tips", "download finish"));
            data.putString("download_waiting_tips",
                            resource.getString("download_waiting_tips", "wait to download"));
            data.putString("try_to_connect",
                            resource.getString("try_to_connect", "try to connect.."));
            msg.setData(data);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException e) {}
    }

    public final void sendUserAgent() {
        try {
            Message msg = Message.obtain(null, 1021);
            Bundle data = new Bundle();
            // Key "52" is always set and tells whether key "51" holds a mapped value; when the
            // mapping returns null, only the false flag is sent.
            String value = ConfigCenter.getInstance().getLocaleMapper().mapLanguage("XUCBrowserUA");
            if (null != value) {
                data.putString(Integer.toString(51), value);
                data.putBoolean(Integer.toString(52), true);
            } else {
                data.putBoolean(Integer.toString(52), false);
            }
            msg.setData(data);
            Messenger outMessenger = connection.getServiceMessenger();
            if (null != outMessenger) {
                outMessenger.send(msg);
            }
        } catch (RemoteException e) {}
    }
}
