/*
 * Starts syncs through service 18, follows their results, and releases registered listeners after
 * each result. trySync sends RemoteConfig's current value with a force flag and an interval as an
 * asynchronous action, then records the check time in ConfigManager. handleSyncResult stores the
 * sync id, may schedule the next sync, then releases every listener. The shared instance is
 * created lazily and registers a SyncResetTask that nulls it.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabStore;
import com.ucweb.prefs.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class SyncManager {
    static SyncManager instance;
    /**
     * Listeners whose release() runs after every sync result; nothing here removes them.
     */
    private final ArrayList<Releasable> listeners;
    private int syncId;

    public static SyncManager getInstance() {
        if(instance == null) {
            instance = new SyncManager();
            TaskRunner.register(new SyncResetTask());
        }

        return instance;
    }

    private SyncManager() {
        this.listeners = new ArrayList();
    }

    public final void addListener(Releasable listener) {
        this.listeners.add(listener);
    }

    private void notifyListeners() {
        Iterator iterator = this.listeners.iterator();

        while(iterator.hasNext()) {
            ((Releasable)iterator.next()).release();
        }

    }

    public static boolean trySync(boolean force, int interval) {
        boolean started = false;
        RemoteConfig.getInstance();
        String value = RemoteConfig.getCurrentValue();
        // Nothing is sent, and false is returned, when RemoteConfig has no current value or the
        // service cannot be prepared.
        if(!TextUtils.isEmpty(value) && ServiceActions.prepareAction(18)) {
            ServiceActions.setIntAttribute(18, 184, 5001);
            ServiceActions.setStringAttribute(18, 185, value);
            int forceFlag = 0;
            if(force) {
                forceFlag = 1;
            }

            ServiceActions.setIntAttribute(18, 186, forceFlag);
            ServiceActions.handleAsyncActionWithArg(18, 123, interval);
            String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(new Date());
            ConfigManager.getInstance().setString("last_sync_check_time", now);
            started = true;
        }

        return started;
    }

    public final void handleSyncResult(boolean reschedule, int resultId, int syncId) {
        this.syncId = syncId;
        switch(ServiceActions.getServiceIntValue(18, 187, -1, resultId)) {
        case 5001:
            if(reschedule) {
                // never schedule the next sync sooner than one hour
                int interval = ConfigManager.getInstance().getInt("sync_interval");
                // For example, a configured interval of 600000 ms is raised to 3600000, while
                // 7200000 is kept.
                if(interval < 3600000) {
                    interval = 3600000;
                }

                trySync(false, interval);
                String now = (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)).format(new Date());
                ConfigManager.getInstance().setString("last_sync_success_time", now);
                TabStore.invalidateAll();
            }
        // Result 5001 falls through to here like any other value, so listeners are released after
        // every result.
        default:
            this.notifyListeners();
        }
    }

    public static int getRetryCount() {
        // Defaults to 1 when the service cannot be prepared or returns no record.
        int count = 1;
        if(ServiceActions.prepareAction(18)) {
            ServiceActions.setIntAttribute(18, 184, 5001);
            BinaryRecord record = ServiceActions.handleSyncAction(18, 124);
            if(record != null) {
                count = ((Integer)record.getValue(189)).intValue();
            }
        }

        return count;
    }

    public static void cancelSync() {
        if(ServiceActions.prepareAction(22)) {
            ServiceActions.handleSyncAction(22, 150);
        }

    }

    public final int getSyncId() {
        return this.syncId;
    }
}
