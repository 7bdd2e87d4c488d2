/*
 * Callback that receives the toolbar item view that was selected.
 */
package com.ucweb.ui.widget.toolbar;

public interface ToolBarItemListener {

    public abstract void onItemSelected(ToolBarItemView toolBar);
}
