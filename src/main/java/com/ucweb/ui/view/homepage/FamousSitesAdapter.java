/*
 * Supplies FamousSiteItemView tiles for the owning FamousSitesView, reading owner.sites on every
 * call so the adapter always reflects the owner's current list. An orientation code of 2 yields
 * horizontal tiles with the owner's wide layout params; any other code yields vertical tiles with
 * the tall params.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ucweb.theme.ResourceHolder;

final class FamousSitesAdapter extends BaseAdapter {
    final FamousSitesView owner;
    /**
     * The orientation code is 2 for horizontal; every other value means vertical. The constructor
     * always overwrites this default.
     */
    private int orientation = 1;

    public FamousSitesAdapter(final FamousSitesView owner, final int orientation) {
        super();
        this.owner = owner;
        this.orientation = orientation;
    }

    @Override
    public final int getCount() {
        // A null site list counts as zero items.
        return owner.sites == null ? 0 : owner.sites.size();
    }

    @Override
    public final Object getItem(final int position) {
        return owner.sites == null ? null : owner.sites.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The id is just the position, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // Orientation and layout params are only set when a view is first created. A recycled view
        // keeps what it was built with, which stays consistent because this adapter's orientation
        // never changes.
        FamousSiteItemView item = (FamousSiteItemView) convertView;
        if (item == null) {
            item = new FamousSiteItemView(owner.getContext());
            item.setOrientation(orientation == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            item.setLayoutParams(orientation == 2 ? owner.wideLayoutParams : owner.tallLayoutParams);
        }
        // A recycled view may have shown a different site, so it is rebound on every call.
        item.bindSite(owner.sites.get(position));
        // The theme is only reapplied when ResourceHolder reports that this view is out of date.
        if (ResourceHolder.getSharedInstance().needsThemeUpdate(item)) {
            item.applyTheme();
        }

        return item;
    }
}
