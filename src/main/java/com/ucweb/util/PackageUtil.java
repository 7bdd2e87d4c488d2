/*
 * Checks by package name whether an app is installed on the device.
 */
package com.ucweb.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ucweb.base.AppContext;

public final class PackageUtil {

    public static boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager pm = AppContext.getPackageManager();
                // The lookup throws NameNotFoundException for an unknown package, and any other
                // outcome counts as installed. Null or empty names return false without a lookup.
                pm.getApplicationInfo(packageName, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }
}
