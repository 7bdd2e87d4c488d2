/*
 * One-method callback type; onThemeChanged takes no arguments and returns nothing.
 */
package com.ucweb.theme;

public interface ThemeChangeListener {
    void onThemeChanged();
}
