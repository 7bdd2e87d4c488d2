/*
 * List adapter for the share chooser. setItems replaces the ResolveInfo list and triggers a
 * refresh, and getView binds each entry to a reused or new ShareChooserItemView, reapplying its
 * theme on every call.
 */
package com.ucweb.ui.widget;

import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

final class ShareChooserAdapter extends BaseAdapter {
    private List<ResolveInfo> items;
    final ShareChooserWidget shareWidget;

    /**
     * The byte argument is ignored; this only forwards to the private constructor.
     */
    ShareChooserAdapter(ShareChooserWidget shareChooserWidget, byte b) {
        this(shareChooserWidget);
    }

    private ShareChooserAdapter(ShareChooserWidget shareChooserWidget) {
        this.shareWidget = shareChooserWidget;
    }

    public final void setItems(List<ResolveInfo> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows nothing until setItems runs.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items == null ? null : (ResolveInfo) this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ShareChooserItemView shareChooserItemView = (ShareChooserItemView) view;
        if (shareChooserItemView == null) {
            shareChooserItemView = new ShareChooserItemView(this.shareWidget, this.shareWidget.getContext());
        }
        // Reached only for positions below getCount, so the list is non-null here.
        shareChooserItemView.bind(this.items.get(i));
        shareChooserItemView.refreshTheme();
        return shareChooserItemView;
    }
}
