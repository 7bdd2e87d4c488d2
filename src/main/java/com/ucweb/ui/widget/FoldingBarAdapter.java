/*
 * Supplies the group count and, for each group index, its header, content and footer views.
 */
package com.ucweb.ui.widget;

import android.view.View;

public interface FoldingBarAdapter {
    int getGroupCount();

    View getHeader(int i);

    View getContent(int i);

    View getFooter(int i);
}
