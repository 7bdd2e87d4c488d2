/*
 * Watches the bookmark adapter's data. On any change or invalidation it may rebuild the tree list,
 * then always tells the panel's adapter that its data changed. Both callbacks share the same
 * logic.
 */
package com.ucweb.ui.widget;

import android.database.DataSetObserver;

final class BookmarkPanelDataObserver extends DataSetObserver {
    final BookmarkPanel panel;

    BookmarkPanelDataObserver(BookmarkPanel bookmarkpanel) {
        this.panel = bookmarkpanel;
    }

    @Override
    public final void onChanged() {
        // The tree is rebuilt only when shouldRefresh returns false. That happens only when a
        // shown folder other than the current one is not stale in the model.
        if (!shouldRefresh()) {
            this.panel.treeListView.refreshTree();
        }
        // The adapter is notified whether or not the tree was rebuilt.
        this.panel.adapter.notifyDataChanged();
    }

    @Override
    public final void onInvalidated() {
        if (!shouldRefresh()) {
            this.panel.treeListView.refreshTree();
        }
        this.panel.adapter.notifyDataChanged();
    }

    // Only a shown folder other than the current one, with a model present, is checked against the model.
    private boolean shouldRefresh() {
        boolean result = true;
        if (!(this.panel.treeListView == null || this.panel.treeListView.getData() == null)) {
            // The tree view's data must be an Integer folder id, or this cast throws.
            int intValue = ((Integer) this.panel.treeListView.getData()).intValue();
            if (this.panel.getCurrentFolderId() != intValue && this.panel.bookmarkModel != null) {
                result = this.panel.bookmarkModel.isStale(intValue);
            }
        }
        return result;
    }
}
