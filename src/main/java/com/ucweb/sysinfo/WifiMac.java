/*
 * Reads the Wi-Fi MAC address from WifiManager's connection info, returning an empty string when
 * the lookup yields null or throws.
 */
package com.ucweb.sysinfo;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ucweb.base.AppContext;

/**
 * Wifi的MAC信息类.
 */
final class WifiMac {

    /**
     * 获取Wifi的MAC地址.
     *
     * @return Wifi的MAC地址，获取失败则返回""， 不返回null.
     */
    public static String getMacAddress2() {
        String result = null;
        try {
            WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            result = wifiInfo.getMacAddress();
        } catch (Exception e) {
            e.getMessage();
        }
        // An empty result rather than null lets PlatformInfoImpl.getString substitute the caller's
        // default for key 13.
        return result == null ? "" : result;
    }
}
