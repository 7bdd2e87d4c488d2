/*
 * Wraps service actions 20 and 21 around a remote configuration state. setConfig remembers a key
 * and value and posts them asynchronously through action 20, with any token and secret obtained
 * earlier. fetchConfig sends the remembered key and value plus a byte stream synchronously through
 * action 21, stores the token and secret from the reply and releases every registered listener.
 * The static helpers read the action 21 record from sub-action 198 to tell whether it is activated
 * and to extract its value or download details.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.base.TaskRunner;
import com.ucweb.model.Releasable;

import java.util.ArrayList;

public final class RemoteConfig {
    static RemoteConfig instance = null;
    
    /**
     * Released, not removed, each time fetchConfig gets a record back.
     */
    private final ArrayList<Releasable> listeners = new ArrayList<Releasable>();
    private String key = null;
    private String value = null;
    /**
     * token and secret come only from a fetchConfig reply. setConfig sends them back only while
     * both are non-empty and the key is unchanged.
     */
    private String token = null;
    private String secret = null;
    
    public static RemoteConfig getInstance() {
        if (null == instance) {
            instance = new RemoteConfig();
            TaskRunner.submit(new RemoteConfigResetTask());
        }
        return instance;
    }
    
    private RemoteConfig() {}
    
    public final void addListener(Releasable listener) {
        listeners.add(listener);
    }

    public static void setActive(boolean active) {
        if (ServiceActions.prepareAction(21)) {
            // Sends 1 or 0 in attribute 181; the returned record is ignored.
            ServiceActions.setIntAttribute(21, 181, active ? 1 : 0);
            ServiceActions.handleSyncAction(21, 197);
        }
    }
    
    public static Object getConfigValue(BinaryRecord record, int field, Object defaultVal) {
        if (null == record) {
            return defaultVal;
        }
        // A record lacking the field gives defaultVal, the same as a null record.
        Object result = record.getInt2(field);
        if (null == result) {
            return defaultVal;
        }
        switch (field) {
            // field 145 is stored as an int flag and returned as a Boolean
            case 145: {
                result = 1 == ((Integer) result).intValue();
                break;
            }
            default: break;
        }
        return result;
    }
    
    public final void setConfig(String key, String value, boolean enabled) {
        // Having no key yet, or switching to a different key, discards the token and secret of the
        // old one, so they are never sent with another key.
        if (TextUtils.isEmpty(this.key) || !this.key.equals(key)) {
            token = null;
            secret = null;
        }
        this.key = key;
        // When disabled, the remembered value is null, so a later fetchConfig sends no value.
        this.value = enabled ? value : null;
        // The current value is read before the post so it can travel in attribute 171 with the new
        // key and value.
        String val = getCurrentValue();
        if (ServiceActions.prepareAction(20)) {
            // setConfig puts 1 in attribute 168; reportCurrentValue puts 2.
            ServiceActions.setIntAttribute(20, 168, 1);
            ServiceActions.setStringAttribute(20, 169, key);
            ServiceActions.setStringAttribute(20, 170, value);
            if (!TextUtils.isEmpty(val)) {
                ServiceActions.setStringAttribute(20, 171, val);
            }
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(secret)) {
                ServiceActions.setStringAttribute(20, 172, token);
                ServiceActions.setStringAttribute(20, 173, secret);
            }
            ServiceActions.handleAsyncAction(20, 191);
        }
    }

    public static String getCurrentValue() {
        if (!ServiceActions.prepareAction(21)) {
            return null;
        }
        BinaryRecord record = ServiceActions.handleSyncAction(21, 198);
        if (null == record) {
            return null;
        }
        Integer activated = (Integer) record.getInt2(136);
        // Only an activated flag of exactly 1 exposes field 140; a missing or different flag gives
        // null.
        if (null == activated || 1 != activated) {
            return null;
        }
        return record.getString(140);
    }

    public static void triggerStart() {
        if (ServiceActions.prepareAction(21)) {
            ServiceActions.handleSyncAction(21, 200);
        }
    }

    public static void reportCurrentValue() {
        String val = getCurrentValue();
        // Nothing is posted when there is no current value.
        if (!TextUtils.isEmpty(val) && ServiceActions.prepareAction(20)) {
            ServiceActions.setIntAttribute(20, 168, 2);
            ServiceActions.setStringAttribute(20, 171, val);
            ServiceActions.handleAsyncAction(20, 191);
        }
    }
    
    public final BinaryRecord getValueByKey(int type) {
        // The action code is read from the service with -1 as fallback and passed on to
        // fetchConfig with the type's data stream.
        int action = ServiceActions.getServiceIntValue(20, 129, -1, type);
        byte[] stream = ServiceActions.getServiceDataValue(type);
        return fetchConfig(action, stream);
    }
    
    public final BinaryRecord fetchConfig(int action, byte[] stream) {
        if (!ServiceActions.prepareAction(21)) {
            return null;
        }
        // Only action 1 keeps the key and value remembered from setConfig; any other code, e.g.
        // the -1 fallback, clears both before they could be sent.
        if (1 != action) {
            key = value = null;
        }
        ServiceActions.setIntAttribute(21, 176, action);
        ServiceActions.setBytesAttribute(21, 180, stream);
        if (!TextUtils.isEmpty(key)) {
            ServiceActions.setStringAttribute(21, 177, key);
        }
        if (!TextUtils.isEmpty(value)) {
            ServiceActions.setStringAttribute(21, 178, value);
        }
        BinaryRecord record = ServiceActions.handleSyncAction(21, 196);
        // A null reply leaves the token, the secret and the listeners untouched.
        if (null != record) {
            token = record.getString(143);
            secret = record.getString(144);
            for (Releasable listener : listeners) {
                listener.release();
            }
        }
        return record;
    }
    
    public static boolean isEnabled() {
        if (!ServiceActions.prepareAction(21)) {
            return false;
        }
        BinaryRecord record = ServiceActions.handleSyncAction(21, 198);
        if (null == record) {
            return false;
        }
        Integer trigger = (Integer) record.getInt2(136);
        if (null == trigger) {
            return false;
        }
        // The same activation test getCurrentValue makes, without reading the value.
        boolean trigdown = (1 == trigger);
        return trigdown;
    }

    public static DownloadInfo getDetails() {
        if (!ServiceActions.prepareAction(21)) {
            return null;
        }
        BinaryRecord record = ServiceActions.handleSyncAction(21, 198);
        if (null == record) {
            return null;
        }
        Integer taskId = (Integer) record.getInt2(139);
        if (null == taskId) {
            return null;
        }
        // A task id of zero or below counts as no details. fileName below comes from field 140,
        // the same field getCurrentValue returns.
        if (taskId <= 0) {
            return null;
        }
        DownloadInfo info = new DownloadInfo();
        info.taskName = record.getString(137);
        info.savePath = record.getString(138);
        info.fileName = record.getString(140);
        info.mimeType = record.getString(141);
        info.referer = record.getString(142);
        info.taskId = taskId;
        return info;
    }
}
