/*
 * Adapts the image gallery store's video items into a list of rows, each showing a thumbnail, a
 * name and a formatted size. The store is the only data source: counts and items are read from it
 * on each call, and it is reloaded before every data-set change. A check mode decides whether rows
 * show check boxes, and the adapter's list of selected positions is shared with every row view,
 * which both reads it to restore its box and changes it when toggled. Thumbnails come from a cache
 * that calls the row back once an image has loaded.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ImageGalleryStore;
import com.ucweb.model.LocalVideoInfo;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.Callback;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ThumbnailCache;

import java.util.ArrayList;
import java.util.List;

public final class LocalVideoListAdapter extends SafeBaseAdapter implements UiCommandTarget
{
    /**
     * Starts at 1; getView shows check boxes only when this is 2, and any other value hides them.
     */
    int checkMode;
    /**
     * Row positions (not item ids) currently checked; every ItemView reads and edits this list
     * directly.
     */
    List<Integer> selectedPositions;
    private Context context;
    /**
     * Receives the select-all state message built in notifySelectAllState.
     */
    MessageHandler eventHandler;
    /**
     * These sizes are converted once from dp to pixels in the static block, so they are pixel
     * values when passed to setTextSize with unit 0 (pixels).
     */
    public static final int titleTextSize;
    public static final int subtitleTextSize;
    public static final int titleTopMargin;
    public static final int subtitleTopMargin;
    public static final int dividerHeight;
    public static final int leftMargin;
    public static final int checkSize;
    static final int thumbnailSize;
    
    // Tells the handler whether every item is now selected.
    static void notifySelectAllState(final LocalVideoListAdapter adapter) {
        final Message2 params = Message2.obtain();
        // Only the counts are compared, so with 5 rows and selected positions [0, 1, 2, 3, 4] the
        // value is true, and with [0, 2] it is false.
        params.put(49, Boolean.valueOf(adapter.getCount() == adapter.selectedPositions.size()));
        adapter.eventHandler.handleMessage(1053, params, null);
        // The message is recycled only after handleMessage returns.
        params.recycle();
    }
    
    public LocalVideoListAdapter(final Context context, final MessageHandler eventHandler) {
        this.context = null;
        this.eventHandler = null;
        this.checkMode = 1;
        this.selectedPositions = new ArrayList<Integer>();
        this.context = context;
        this.eventHandler = eventHandler;
    }
    
    public final void setCheckMode(final int checkMode) {
        // Switching modes always drops the current selection, even when the mode is unchanged.
        this.selectedPositions.clear();
        this.checkMode = checkMode;
    }
    
    public final int getCheckMode() {
        return this.checkMode;
    }
    
    @Override
    public final void notifyDataSetChanged() {
        // The store is reloaded before the list redraws, so getCount and getItem see fresh data on
        // the next layout pass.
        ImageGalleryStore.getInstance().reload();
        super.notifyDataSetChanged();
    }
    
    public final void selectAll(final boolean b) {
        this.selectedPositions.clear();
        if (b) {
            // With 3 rows this fills the list with [0, 1, 2]; with false it stays empty,
            // deselecting everything.
            for (int count = this.getCount(), i = 0; i < count; ++i) {
                this.selectedPositions.add(i);
            }
        }
        this.notifyDataSetChanged();
    }
    
    public final List<String> getSelectedPaths() {
        // Stays null, not an empty list, when nothing is selected, so callers must check for null.
        List<String> list = null;
        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            list = new ArrayList<String>();
            final int count = ImageGalleryStore.getInstance().count();
            for (final int intValue : this.selectedPositions) {
                // Positions outside the store's current count are skipped, as are positions whose
                // item is null, so the result can be shorter than the selection.
                if (intValue >= 0 && intValue < count) {
                    final LocalVideoInfo item = ImageGalleryStore.getInstance().getItem(intValue);
                    if (item == null) {
                        continue;
                    }
                    list.add(item.path);
                }
            }
        }
        return list;
    }
    
    @Override
    public final void refresh() {
        this.notifyDataSetChanged();
    }
    
    @Override
    public final void onThemeChanged() {
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return ImageGalleryStore.getInstance().count();
    }
    
    @Override
    public final Object getItem(final int n) {
        return ImageGalleryStore.getInstance().getItem(n);
    }
    
    @Override
    public final long getItemId(final int n) {
        // Every row reports id 0.
        return 0L;
    }
    
    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        // A recycled view is cast to ItemView, so this adapter expects only its own rows back as
        // convert views.
        ItemView itemView = (ItemView)view;
        if (itemView == null) {
            itemView = new ItemView(this.context);
        }
        // Position is set before setData because setData looks up this position in
        // selectedPositions to restore the check box of a recycled view.
        itemView.setPosition(position);
        itemView.setData((LocalVideoInfo)this.getItem(position));
        itemView.setCheckVisibility(this.checkMode == 2);
        // Theme is reapplied only when the resource holder reports this view as out of date,
        // avoiding repainting every row on each bind.
        if (ResourceHolder.getSharedInstance().needsRefresh(itemView)) {
            itemView.onThemeChanged();
        }
        return itemView;
    }
    
    static {
        // Sizes in pixels, computed once at class load.
        titleTextSize = DimensionUtil.dpToPxInt(16.0f);
        subtitleTextSize = DimensionUtil.dpToPxInt(13.0f);
        titleTopMargin = DimensionUtil.dpToPxInt(11.0f);
        subtitleTopMargin = DimensionUtil.dpToPxInt(2.0f);
        dividerHeight = DimensionUtil.dpToPxInt(1.0f);
        leftMargin = DimensionUtil.dpToPxInt(11.0f);
        checkSize = DimensionUtil.dpToPxInt(11.0f);
        thumbnailSize = DimensionUtil.dpToPxInt(25.0f);
    }
    
    public class ItemView extends LinearLayout implements ThemeChangeListener, Callback
    {
        private Context context;
        /**
         * Back reference to the enclosing adapter.
         */
        final LocalVideoListAdapter owner = LocalVideoListAdapter.this;
        LocalVideoInfo item;
        private int position;
        /**
         * Clicks on the whole row go to this listener, which is given the row itself.
         */
        private View.OnClickListener clickListener;
        private FrameLayout imageContainer;
        private LinearLayout textContainer;
        private FrameLayout checkContainer;
        private ProImageView checkBox;
        private ImageView thumbnail;
        private TextView titleView;
        private TextView subtitleView;
        
        public ItemView(final Context context) {
            super(context);
            this.context = null;
            this.item = null;
            this.position = -1;
            this.clickListener = new DownloadActionClickListener(this);
            this.context = context;
            // Vertical (1) and centred horizontally (1): thumbnail area above, text area below,
            // both thumbWidth wide with wrapped height (-2).
            this.setOrientation(1);
            this.setGravity(1);
            this.imageContainer = new FrameLayout(this.context);
            this.textContainer = new LinearLayout(this.context);
            this.textContainer.setOrientation(1);
            this.addView(this.imageContainer, ImageGalleryStore.thumbWidth, -2);
            this.addView(this.textContainer, ImageGalleryStore.thumbWidth, -2);
            this.checkContainer = new FrameLayout(this.context);
            this.checkBox = new ProImageView(this.context);
            this.checkBox.setSelected(false);
            // The check box is a thumbnailSize square centred (gravity 17) in its container.
            this.checkContainer.addView(this.checkBox, new FrameLayout.LayoutParams(LocalVideoListAdapter.thumbnailSize, LocalVideoListAdapter.thumbnailSize, 17));
            this.thumbnail = new ImageView(this.context);
            this.imageContainer.addView(this.thumbnail, ImageGalleryStore.thumbWidth, ImageGalleryStore.thumbHeight);
            // Added after the thumbnail and at the same size, the check container overlays the
            // image inside the FrameLayout.
            this.imageContainer.addView(this.checkContainer, ImageGalleryStore.thumbWidth, ImageGalleryStore.thumbHeight);
            this.titleView = new TextView(this.context);
            this.subtitleView = new TextView(this.context);
            this.titleView.setSingleLine();
            this.subtitleView.setSingleLine();
            // Long names and sizes keep their start and end and lose the middle.
            this.titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            this.subtitleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            this.titleView.setTextSize(0, LocalVideoListAdapter.titleTextSize);
            this.subtitleView.setTextSize(0, LocalVideoListAdapter.subtitleTextSize);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = LocalVideoListAdapter.titleTopMargin;
            layoutParams.leftMargin = LocalVideoListAdapter.leftMargin;
            this.textContainer.addView(this.titleView, layoutParams);
            final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
            layoutParams2.topMargin = LocalVideoListAdapter.subtitleTopMargin;
            layoutParams2.leftMargin = LocalVideoListAdapter.leftMargin;
            this.textContainer.addView(this.subtitleView, layoutParams2);
            // Colours and the check drawable are set before the first bind, so a fresh row is
            // already themed.
            this.applyTheme();
            this.setOnClickListener(this.clickListener);
        }
        
        public void setPosition(final int position) {
            this.position = position;
        }
        
        public void setData(final LocalVideoInfo item) {
            // A null item is ignored, and the view keeps whatever it showed before.
            if (item != null) {
                this.item = item;
                this.titleView.setText(this.item.name);
                this.subtitleView.setText(StringUtils.format(this.item.size));
                // Passing this row as the callback lets the cache report back through accept once
                // a missing thumbnail has loaded.
                final Bitmap thumbnail = ThumbnailCache.getInstance().getThumbnail(this.item.path, this);
                if (thumbnail != null) {
                    this.showThumbnail(thumbnail);
                }
                else {
                    // Until a loaded thumbnail arrives, a placeholder drawable sized to the
                    // thumbnail slot is shown.
                    this.thumbnail.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(593424006, ImageGalleryStore.thumbWidth, ImageGalleryStore.thumbHeight));
                }
                // Recycled views may carry another row's check state, so it is always re-read from
                // the adapter's list.
                this.checkBox.setSelected(LocalVideoListAdapter.this.selectedPositions.contains(this.position));
                this.updateCheckDrawable();
            }
        }
        
        public void setCheckVisibility(final boolean b) {
            // 0 is VISIBLE and 8 is GONE, so a hidden check container takes no space.
            this.checkContainer.setVisibility(b ? 0 : 8);
            if (b) {
                this.updateCheckDrawable();
            }
        }
        
        public final void clearSelection() {
            // Only the box's own flag changes here; selectedPositions and the drawable are left as
            // they are.
            this.checkBox.setSelected(false);
        }

        /** Shows the check box as the adapter's selection has it. */
        public final void refreshCheckState() {
            this.checkBox.setSelected(LocalVideoListAdapter.this.selectedPositions.contains(this.position));
            this.updateCheckDrawable();
        }
        
        public final void toggleSelected() {
            // The new state is the opposite of what the box shows now, and the shared list follows
            // it.
            final boolean b = !this.checkBox.isSelected();
            this.checkBox.setSelected(b);
            this.updateCheckDrawable();
            if (b) {
                LocalVideoListAdapter.this.selectedPositions.add(this.position);
            }
            else {
                // Boxing the position makes remove delete the matching value, not the element at
                // that index; for selected positions [0, 4], unchecking row 4 leaves [0].
                LocalVideoListAdapter.this.selectedPositions.remove(Integer.valueOf(this.position));
            }
        }
        
        @Override
        public final void onThemeChanged() {
            this.applyTheme();
        }
        
        private void applyTheme() {
            // The check drawable depends on the current theme, so it is rebuilt along with the
            // colours.
            this.updateCheckDrawable();
            final Theme sharedInstance = ResourceHolder.getSharedInstance();
            this.imageContainer.setBackgroundDrawable(sharedInstance.getDrawable(138901414));
            this.textContainer.setBackgroundDrawable(sharedInstance.getDrawable(138901414));
            this.titleView.setTextColor(sharedInstance.getColor(1484770003));
            this.subtitleView.setTextColor(sharedInstance.getColor(-21902084));
            this.checkContainer.setBackgroundColor(sharedInstance.getColor(-88776153));
        }
        
        private void updateCheckDrawable() {
            final boolean selected = this.checkBox.isSelected();
            final Theme sharedInstance = ResourceHolder.getSharedInstance();
            Drawable drawable;
            if (selected) {
                // A selected box uses a layered drawable whose layers 0 and 1 are each tinted with
                // a theme colour.
                drawable = ((ResourceTheme)sharedInstance.getDrawable(1420435668)).tintLayer(0, sharedInstance.getColor(ThemeManager.getInstance().resolveColorId(-497033943))).tintLayer(1, sharedInstance.getColor(-80091559));
            }
            else {
                // An unselected box uses a plain drawable sized to thumbnailSize.
                drawable = sharedInstance.getDrawable(563646873, LocalVideoListAdapter.thumbnailSize, LocalVideoListAdapter.thumbnailSize);
            }
            this.checkBox.setStateDrawable(drawable);
        }
        
        // Called when a requested thumbnail has finished loading.
        @Override
        public final void accept(final Object o) {
            final String s = (String)o;
            // The row may have been rebound to another item since the load was requested, so only
            // a path matching the current item updates the image.
            if (this.item.path.equals(s)) {
                // The cache is read again without a callback because the image is now expected to
                // be present; a null result leaves the placeholder.
                final Bitmap thumbnail = ThumbnailCache.getInstance().getThumbnail(this.item.path);
                if (thumbnail != null) {
                    this.showThumbnail(thumbnail);
                }
            }
        }

        /** The cropped thumbnail, dimmed in night mode. */
        private void showThumbnail(final Bitmap thumbnail) {
            ImageGalleryStore.getInstance();
            final Bitmap cropThumbnail = ImageGalleryStore.cropThumbnail(thumbnail);
            // When cropping yields null, the placeholder or previous image stays in place.
            if (cropThumbnail != null) {
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(cropThumbnail);
                // The night_mode config flag picks between a dim filter and no filter on the new
                // drawable.
                if (ConfigManager.getInstance().getBoolean("night_mode")) {
                    DrawableTintUtil.applyDimFilter(bitmapDrawable);
                }
                else {
                    DrawableTintUtil.clearColorFilter(bitmapDrawable);
                }
                this.thumbnail.setImageDrawable(bitmapDrawable);
            }
        }
    }
}
