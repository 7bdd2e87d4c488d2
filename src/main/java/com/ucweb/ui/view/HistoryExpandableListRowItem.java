/*
 * Builds a history row from an inflated layout holding a thumbnail, a title and a URL, and fills
 * it from a HistorySource. setData records in thumbnailState whether the source had an icon.
 * updateThumbnail reads that state from both setData and applyTheme, so a theme change can re-tint
 * or replace the thumbnail without the source being passed in again.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.model.HistoryStoreImpl;
import com.ucweb.model.item.HistorySource;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DrawableTintUtil;

public class HistoryExpandableListRowItem extends FrameLayout implements ThemeChangeListener {
	/**
	 * Both dimensions come from the same store icon size, truncated to int, so the placeholder
	 * drawable is square.
	 */
	private static final int iconWidth = (int) HistoryStoreImpl.iconSize;
    private static final int iconHeight = (int) HistoryStoreImpl.iconSize;

    private ImageView thumbnailView = null;
    private TextView titleView = null;
    private TextView urlView = null;
    private ViewGroup container = null;

    /**
     * Stays 0 until setData runs, so updateThumbnail leaves the image alone when called from the
     * constructor. 1 means the source had no icon and the themed placeholder is shown. 2 means the
     * source's own bitmap is shown and tinted.
     */
    private int thumbnailState = 0;

    public HistoryExpandableListRowItem(Context context) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.history_row, this);

        container = (ViewGroup) view.findViewById(R.id.history_row_container);
        thumbnailView = (ImageView) view.findViewById(R.id.history_row_thumbnail);
        titleView = (TextView) view.findViewById(R.id.history_row_title);
        urlView = (TextView) view.findViewById(R.id.history_row_url);

        // Runs after the child lookups because applyTheme dereferences container and both text
        // views.
        applyTheme();
    }

    public void setData(HistorySource historySource) {
        Bitmap img = historySource.getIcon();

        if (img != null) {
            // The state is set before updateThumbnail runs, so the new bitmap is tinted for the
            // current night mode setting at once.
            thumbnailState = 2;
            thumbnailView.setImageDrawable(new BitmapDrawable(img));
        } else {
            thumbnailState = 1;
        }

        updateThumbnail();

        titleView.setText(historySource.getTitle());
        urlView.setText(historySource.getUrl());
    }

    private void updateThumbnail() {
        switch (thumbnailState) {
            case 1:
                // The placeholder is fetched from the theme on each call, so a theme change picks
                // up the current one.
                thumbnailView.setImageDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(69443240, iconWidth, iconHeight));
                break;
            case 2:
                // Tints the drawable already in the view, in place: dimmed when night_mode is on,
                // with its colour filter cleared otherwise.
                Drawable drawable = thumbnailView.getDrawable();

                if (ConfigManager.getInstance().getBoolean("night_mode")) {
                    DrawableTintUtil.applyDimFilter(drawable);
                } else {
                    DrawableTintUtil.clearColorFilter(drawable);
                }

                thumbnailView.setImageDrawable(drawable);
                break;
        }
    }

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();

        container.setBackgroundDrawable(theme.getDrawable(62271476));
        titleView.setTextColor(theme.getColor(1484770003));
        urlView.setTextColor(theme.getColor(-547666838));

        updateThumbnail();
    }

    /**
     * Re-runs the same theming the constructor applies, including the thumbnail tint.
     */
    @Override
    public final void onThemeChanged() {
        applyTheme();
    }
}
