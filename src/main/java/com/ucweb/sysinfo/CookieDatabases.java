/*
 * Resolves the absolute path of one of two cookie database files in the app's database directory,
 * picking the private variant when the caller asks for the https-only store.
 */
package com.ucweb.sysinfo;

import com.ucweb.base.AppContext;

/**
 * Cookie数据库路径信息类.
 */
final class CookieDatabases {

    /**
     * 获取宿主Cookies数据库路径地址.
     *
     * @return Cookie数据库路径地址.
     */
    public static String getCookieDbPath(final boolean httpsOnly) {
        final String httpsOnlyCookie = AppContext.getContext().getDatabasePath("webviewCookiesChromiumPrivate.db")
                .getAbsolutePath();
        final String cookie = AppContext.getContext().getDatabasePath("webviewCookiesChromium.db").getAbsolutePath();
        // Both paths are resolved before choosing, so each call queries the database directory
        // twice.
        return true == httpsOnly ? httpsOnlyCookie : cookie;
    }
}
