package com.ucweb.ui;

/**
 * A view that re-reads its theme resources on applyTheme and rebuilds its tabs on refreshTabs.
 */
public interface ThemeAware {
    void applyTheme();

    void refreshTabs();
}
