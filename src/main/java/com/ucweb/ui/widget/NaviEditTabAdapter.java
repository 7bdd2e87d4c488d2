/*
 * Adapter for the edit page's site tabs that reads from one of two sources: the shared
 * TopSiteStore when the tab view's selectedMode is 1, otherwise the list given to setItems. Rows
 * are WebsiteItemView instances stamped with viewTag; invalidateTag swaps in a fresh tag object so
 * each row reapplies its theme once on its next bind.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.model.TopSiteStore;
import com.ucweb.model.item.Source;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.ui.view.WebsiteItemView;

import java.util.List;

final class NaviEditTabAdapter extends SafeBaseAdapter {
    final MyNaviEditTabView tabView;
    private Object viewTag;
    private List<Source> items;

    NaviEditTabAdapter(MyNaviEditTabView view) {
        tabView = view;
    }

    public final void setItems(List<Source> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final int getCount() {
        int count = 0;
        // Outside mode 1, a null list before setItems counts as zero rows.
        if (tabView.selectedMode != 1) {
            if (this.items != null) {
                count = this.items.size();
            }
        } else {
            TopSiteStore.getInstance();
            count = TopSiteStore.count();
        }
        return count;
    }

    public final Object getItem(int position) {
        return tabView.selectedMode == 1 ? TopSiteStore.getInstance().getItem(position) : this.items != null ? (Source) this.items.get(position) : null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        WebsiteItemView w = (WebsiteItemView) view;
        if (w == null) {
            w = new WebsiteItemView(tabView.context);
            // A new view gets the current tag, so it skips the theme pass below.
            w.setTag(this.viewTag);
        }
        if (tabView.selectedMode == 1) {
        	TopSiteStore store = TopSiteStore.getInstance();
            w.setTitle(store.getTitle(position));
            w.setUrl(store.getUrl(position));
            w.setIcon(TopSiteStore.createThumbnail());
        } else {
            w.setData((Source) this.items.get(position));
        }
        // a changed tag means the view was bound before the last theme change
        if (w.getTag() != this.viewTag) {
            w.applyTheme();
            w.setTag(this.viewTag);
        }
        return w;
    }

    public final void invalidateTag() {
        // Only identity matters: a new Object differs from every tag already set, forcing one
        // applyTheme per view; before the first call every tag is null.
        this.viewTag = new Object();
        notifyDataSetChanged();
    }
}
