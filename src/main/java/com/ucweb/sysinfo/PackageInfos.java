/*
 * Reads the host app's version code, version name and package name from the package manager. Each
 * lookup queries the app's own package info separately and swallows any failure, returning -1 or
 * null instead.
 */
package com.ucweb.sysinfo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ucweb.base.AppContext;

/**
 * 包信息管理类.
 */
final class PackageInfos {

    /**
     * 获取宿主应用包版本.
     *
     * @return 宿主应用包版本.
     */
    public static int getVersionCode() {
        // -1 survives only when the lookup throws; PlatformInfoImpl.getInt treats any negative
        // result as missing and returns the caller's default instead.
        int result = -1;
        try {
            result = AppContext.getPackageManager()
                    .getPackageInfo(AppContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * 获取宿主应用包版本号.
     *
     * @return 宿主应用包版本号.
     */
    public static String getVersionName() {
        // Stays null on failure, which PlatformInfoImpl.getString replaces with the caller's
        // default.
        String result = null;
        try {
            result =  AppContext.getPackageManager()
                    .getPackageInfo(AppContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    /**
     * Returns the package name reported in the package info looked up under the context's own
     * package name.
     */
    public static String getPackageName() {
        String result = null;
        try {
            PackageManager pm = AppContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(AppContext.getPackageName(), 0);
            result = packageInfo.packageName;
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

}
