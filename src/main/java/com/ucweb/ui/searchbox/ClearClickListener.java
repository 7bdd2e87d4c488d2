/*
 * Empties the search input when the clear button is clicked and hides the button; the emptied text
 * also passes through the input's text watcher.
 */
package com.ucweb.ui.searchbox;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final SearchContentView contentView;

    ClearClickListener(SearchContentView contentView) {
        this.contentView = contentView;
    }

    @Override
    public final void onClick(View view) {
        contentView.searchInput.setText("");
        // 清除完后隐藏清除按钮
        contentView.clearButton.setVisibility(View.GONE);
    }
}
