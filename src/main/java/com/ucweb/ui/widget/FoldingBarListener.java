/*
 * Called when a group's header or footer is clicked, with the group index.
 */
package com.ucweb.ui.widget;

public interface FoldingBarListener {
    boolean onGroupToggle(int i);
}
