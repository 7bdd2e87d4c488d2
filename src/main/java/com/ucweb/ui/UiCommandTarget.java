/*
 * Joins the theme-change and refresh callbacks into one type, which DialogStackManager implements.
 */
package com.ucweb.ui;

import com.ucweb.locale.Refreshable;
import com.ucweb.theme.ThemeChangeListener;

public interface UiCommandTarget extends ThemeChangeListener, Refreshable {
}
