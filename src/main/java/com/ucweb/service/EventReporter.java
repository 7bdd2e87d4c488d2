/*
 * Sends usage events to service 7 through ServiceActions. Each report calls prepareAction(7), sets
 * integer or string attributes, then runs one synchronous action that identifies the event. Every
 * report method sends nothing and returns false when preparation fails. reportAction and its two
 * variants all go through sendEvent, which uses a value of 1 and no text unless one is given.
 */
package com.ucweb.service;

import android.text.TextUtils;

public final class EventReporter {
    private static EventReporter instance;

    public static EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    private EventReporter() {
    }

    public static boolean reportOpenEvent() {
        if (ServiceActions.prepareAction(7)) {
            ServiceActions.handleSyncAction(7, 43);
            return true;
        }
        return false;
    }

    public static boolean reportCloseEvent() {
        if (ServiceActions.prepareAction(7)) {
            ServiceActions.handleSyncAction(7, 44);
            return true;
        }
        return false;
    }

    /**
     * The three values go to attributes 97, 98 and 99 in argument order before action 45 runs.
     */
    public static boolean reportTriple(int first, int second, int third) {
        if (ServiceActions.prepareAction(7)) {
            ServiceActions.setIntAttribute(7, 97, first);
            ServiceActions.setIntAttribute(7, 98, second);
            ServiceActions.setIntAttribute(7, 99, third);
            ServiceActions.handleSyncAction(7, 45);
            return true;
        }
        return false;
    }

    /**
     * Each report is handed to service 7 when it is made (sendEvent), so none is held here for a
     * flush to pass on.
     */
    public static void flush() {
    }

    public static boolean reportAction(int action) {
        return sendEvent(action, null, 1);
    }

    public static boolean reportActionWithValue(int action, int value) {
        return sendEvent(action, null, value);
    }

    public static boolean reportActionWithText(int action, String text) {
        return sendEvent(action, text, 1);
    }

    private static boolean sendEvent(int action, String text, int value) {
        if (ServiceActions.prepareAction(7)) {
            ServiceActions.setIntAttribute(7, 94, action);
            ServiceActions.setIntAttribute(7, 96, value);
            // Null or empty text is left out rather than sent as an empty attribute.
            if (!TextUtils.isEmpty(text)) {
                ServiceActions.setStringAttribute(7, 95, text);
            }
            ServiceActions.handleSyncAction(7, 46);
            return true;
        }
        return false;
    }
}
