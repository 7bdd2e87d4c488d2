/*
 * Reads the device and subscriber identifiers from TelephonyManager. Both a null result and any
 * exception, such as a SecurityException when the phone-state permission is not granted, become an
 * empty string.
 */
package com.ucweb.sysinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.ucweb.base.AppContext;

/**
 * 设备关键信息类.
 */
final class TelephonyIds {

    /**
     * 获取设备IMEI.
     *
     * @return 设备IMEI, 获取失败返回空字符串,而不返回null.
     */
    public static String getDeviceId2() {
        String result = null;
        try {
            TelephonyManager m = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
            result = m.getDeviceId();
        } catch (Exception e) {
            e.getMessage();
        }

        // The empty string lets PlatformInfoImpl.getString substitute the caller's default for key
        // 11.
        return result == null ? "" : result;
    }

    /**
     * 获取设备IMSI.
     *
     * @return 设备IMSI, 获取失败返回空字符串,而不返回null.
     */
    public static String getSubscriberId2() {
        String result = null;
        try {
            TelephonyManager m = (TelephonyManager) AppContext.getSystemService(Context.TELEPHONY_SERVICE);
            result = m.getSubscriberId();
        } catch (Exception e) {
            e.getMessage();
        }

        // Same conversion for key 12: null or failure gives "", which becomes the caller's
        // default.
        return result == null ? "" : result;
    }
}
