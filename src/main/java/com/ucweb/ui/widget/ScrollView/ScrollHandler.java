package com.ucweb.ui.widget.ScrollView;

/**
 * Offered each drag step of a ScrollViewEx before the view scrolls itself; returns true when it
 * took the step.
 */
public interface ScrollHandler {
    boolean handleScroll(int dy);
}
