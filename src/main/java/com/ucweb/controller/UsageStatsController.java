package com.ucweb.controller;

import android.util.SparseIntArray;

import com.ucweb.base.Message2;
import com.ucweb.service.EventReporter;

/**
 * Counts how often the controller sees each message, command and state event, and reports the
 * counters that the video player hands back.
 */
final class UsageStatsController {
    private final SparseIntArray messageCounts = new SparseIntArray();
    private final SparseIntArray commandCounts = new SparseIntArray();
    private final SparseIntArray eventCounts = new SparseIntArray();

    private static void count(SparseIntArray counts, int id) {
        counts.put(id, counts.get(id) + 1);
    }

    final void handleEvent(int id, Message2 msg) {
        count(messageCounts, id);
    }

    final void notifyCommand(int command, Message2 msg) {
        count(commandCounts, command);
    }

    final void handleStateEvent(int id, Message2 msg) {
        count(eventCounts, id);
    }

    final void dispatch(int id, Message2 msg) {
        count(eventCounts, id);
    }

    /**
     * The player's array keeps each counter at a fixed slot; every slot that counted something is
     * reported under its slot number.
     */
    static void reportVideoStatistics(int[] statistics) {
        if (statistics == null) {
            return;
        }
        for (int slot = 0; slot < statistics.length; slot++) {
            if (statistics[slot] != 0) {
                EventReporter.reportActionWithValue(slot, statistics[slot]);
            }
        }
    }
}
