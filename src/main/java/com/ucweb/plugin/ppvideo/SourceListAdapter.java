/*
 * Adapter for one VideoSource: its rows list the urls first and then the altUrls, each bound into
 * a ResultItemView with the source id. A shared tag object marks rows that already carry the
 * current look; resetViewTags swaps it so every recycled row reapplies its theme and reloads its
 * size text on its next getView.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.ui.view.SafeBaseAdapter;

final class SourceListAdapter extends SafeBaseAdapter {
    private final Context context;
    private VideoSource source;
    /**
     * Identity token only; a row whose tag differs from it is stale.
     */
    private Object viewTag = new Object();

    public SourceListAdapter(Context context) {
        this.context = context;
    }

    public final void setSource(VideoSource source) {
        this.source = source;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null source gives no rows; otherwise, for example, 2 urls and 3 altUrls give 5 rows.
        return this.source == null ? 0 : this.source.urls.length
                + this.source.altUrls.length;
    }

    @Override
    public final Object getItem(int position) {
        // Rows are built straight from source, so no item object is exposed.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ResultItemView resultItem = (ResultItemView) convertView;
        if (resultItem == null) {
            resultItem = new ResultItemView(this.context);
            resultItem.setLayoutParams(ResultContentView.ITEM_PARAMS);
            // New rows are tagged at once, so the refresh below runs only for recycled rows that
            // carry an older tag.
            resultItem.setTag(this.viewTag);
        }

        if (resultItem.getTag() != this.viewTag) {
            resultItem.applyTheme();
            resultItem.reloadSizeText();
            resultItem.setTag(this.viewTag);
        }

        VideoSource source = this.source;
        // With 2 urls, position 1 binds urls[1] and position 3 binds altUrls[1].
        if (position < source.urls.length) {
            resultItem.bind(this.source.id, this.source.urls[position]);
        } else {
            resultItem.bind(this.source.id, this.source.altUrls[position
                    - this.source.urls.length]);
        }

        return resultItem;
    }

    public final void resetViewTags() {
        this.viewTag = new Object();
        this.notifyDataSetChanged();
    }
}
