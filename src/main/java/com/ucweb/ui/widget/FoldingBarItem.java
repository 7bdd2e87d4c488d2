/*
 * Expand and collapse state, plus divider color, for the header and footer views of a folding bar.
 */
package com.ucweb.ui.widget;

public interface FoldingBarItem {
    void expand();

    boolean isExpanded();

    void collapse();

    void setDividerColor(int i);
}
