/*
 * Keeps one Theme created when the class initializes; getSharedInstance, getTheme and getInstance
 * all return that same object.
 */
package com.ucweb.theme;

import com.ucweb.ui.theme.Theme;

public final class ResourceHolder {
    private static final Theme sharedInstance = new Theme();

    public static Theme getSharedInstance() {
        return sharedInstance;
    }

    public static Theme getTheme() { return getSharedInstance(); }

    public static Theme getInstance() { return getSharedInstance(); }
}
