/*
 * Reads stored timestamps from service 30. Each getter runs one synchronous action and parses that
 * action's string field in the reply as a long, and clearTimes runs a further action on the same
 * service.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.controller.BinaryRecord;

public final class TimeStore {
    static TimeStore instance;

    public static TimeStore getInstance() {
        if(instance == null) {
            instance = new TimeStore();
            TaskRunner.register(new TimeResetTask());
        }

        return instance;
    }

    public static long getOpenTime() {
        return readTime(250, 215);
    }

    public static long getSyncTime() {
        return readTime(248, 217);
    }

    public static long getUpdateTime() {
        return readTime(249, 216);
    }

    public static long getCleanTime() {
        return readTime(251, 218);
    }

    private static long readTime(int action, int key) {
        long time = 0L;
        if(ServiceActions.prepareAction(30)) {
            BinaryRecord record = ServiceActions.handleSyncAction(30, action);
            // Returns 0 when the service cannot be prepared, no record comes back, or the field is
            // empty.
            if(record != null && !TextUtils.isEmpty(record.getString(key))) {
                time = Long.parseLong(record.getString(key));
            }
        }

        return time;
    }

    public static void clearTimes() {
        if(ServiceActions.prepareAction(30)) {
            ServiceActions.handleSyncAction(30, 252);
        }

    }
}
