/*
 * Feeds TabSwitchTabWidget cards from TabManager. The count is current property 12, and each
 * position maps to a tab id through resolveTabIndex. getView reuses or creates a widget, gets the
 * tab's renderer through message 968, requests its snapshot from SnapshotCache and shows it in an
 * image view. It sets the title from the tab's title, its URL, or the homepage string. releaseView
 * undoes this by dropping the cached snapshot and drawable and clearing the widget's status.
 * getItem and getItemId throw for every position.
 */
package com.ucweb.ui.widget.tabswitch.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.drawable.RecyclableBitmapDrawable;
import com.ucweb.ui.flux.util.compat.ImageViewCompat;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.widget.tabswitch.TabSwitchTabWidget;
import com.ucweb.util.StringUtils;

public final class TabSwitchTabAdapter extends TabSwitchBaseAdapter {

    private final MessageHandler messageHandler;

    public TabSwitchTabAdapter(final MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    @Override
    public final Object getItem(final int position) {
        // Items are reached only through TabManager by tab id, never through this adapter.
        throw new UnsupportedOperationException();
    }

    @Override
    public final long getItemId(final int position) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getCount() {
        return TabManager.getInstance().getCurrentIntProperty(12);
    }

    @Override
    public final View getView(final int position, final View contentView, final ViewGroup parent) {
        /*
         * initialize-tab-widget
         */
        TabSwitchTabWidget widget = (TabSwitchTabWidget)contentView;
        // A new widget gets status 3 through setSelectedState, while a recycled widget keeps its
        // current status.
        if (widget == null) {
            widget = new TabSwitchTabWidget(AppContext.getContext(), this.messageHandler);
            setSelectedState(widget, true);
        }

        /*
         * update-data-to-tab-widget
         */
        final int tabId = resolveTabIndex(position);
        // A position at or past the tab count yields -1, so the image and title are skipped but
        // the position and layout are still updated below.
        if (tabId != -1) {
            /**
             * load-image-from-render-view
             */
            Bitmap bitmap = null;
            final View renderer = getTabView(tabId);
            // Without a renderer, bitmap stays null and the widget falls into the missing-snapshot
            // branch. loadSnapshotAsync also receives the widget, and a null return is handled the
            // same way.
            if (renderer != null) {
                bitmap = SnapshotCache.getInstance().loadSnapshotAsync(tabId, renderer, widget);
            }

            /**
             * draw-the-bitmap
             */
            final View content = widget.getView();
            // The widget's content is reused only when it is an ImageView, and the cast requires
            // it to be an ImageViewCompat. Any other content is replaced by a new FIT_XY
            // ImageViewCompat.
            ImageViewCompat imageView = content instanceof ImageView
                            ? (ImageViewCompat)content : null;

            if (imageView == null) {
                imageView = new ImageViewCompat(AppContext.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                widget.setView(imageView);
            }

            // A null or recycled bitmap clears the drawable and calls onSnapshotMissing, so a
            // reused widget never keeps an earlier tab's image.
            if (bitmap == null || bitmap.isRecycled()) {
                imageView.setImageDrawable(null);
                widget.onSnapshotMissing();
            } else {
                final RecyclableBitmapDrawable drawable = new RecyclableBitmapDrawable(bitmap);
                String.format("recycle bitmap for position: %d", position);
                drawable.self();
                imageView.setImageDrawable(drawable);
                widget.onSnapshotLoaded();
            }

            /**
             * draw-the-title-text
             */
            String title = null;
            final TabManager service = TabManager.getInstance();
            // When property 8 is true, the tab gets the localized homepage string with "Homepage"
            // as fallback. Otherwise it gets the stored title, or the URL turned into display text
            // if the title is null or empty.
            if (!service.getBoolProperty(8, tabId)) {
                title = service.getStringProperty(2, tabId);
                if (TextUtils.isEmpty(title)) {
                    title = StringUtils.urlToDisplayText(service.getStringProperty(1, tabId));
                }
            } else {
                title = ResourceStore.getInstance().getString("homepage", "Homepage");
            }
            widget.setTitleText(title);
        }
        // Runs for every position, including ones out of range.
        widget.setPosition(position);
        widget.updateLayout();
        return widget;
    }

    @Override
    public final boolean releaseView(View view) {
        // Returns false only for a null view. Any non-null widget is released and reported as a
        // success.
        boolean success = false;
        final TabSwitchTabWidget widget = (TabSwitchTabWidget)view;
        if (widget != null) {
            final int tabId = resolveTabIndex(widget.getPosition());
            if (tabId != -1) {
                // The snapshot is dropped only when property 8 is false, the same flag that picks
                // the homepage title in getView.
                if (!TabManager.getInstance().getBoolProperty(8, tabId)) {
                    final View renderer = this.getTabView(tabId);
                    SnapshotCache.getInstance().removeSnapshot(tabId, renderer, false);
                }
                // Unlike getView, there is no instanceof check, so the widget's content must
                // already be an ImageViewCompat.
                final ImageViewCompat imageView = (ImageViewCompat)widget.getView();
                imageView.setImageDrawable(null);
            }
            // Status returns to 0, pairing with the status 3 that getView sets on newly created
            // widgets.
            setSelectedState(widget, false);
            success = true;
        }
        return success;
    }

    private static void setSelectedState(View view, final boolean selected) {
        if (selected) {
            ViewUtils.of(view).setStatus(3);
        } else {
            ViewUtils.of(view).setStatus(0);
        }
    }

    /**
     * Returns -1 when position is at or past current property 12, the same count getCount reports,
     * and otherwise property 26 at that position. Example: with 3 tabs, positions 0 to 2 map
     * through property 26 and position 3 gives -1.
     */
    private static int resolveTabIndex(final int position) {
        int tabId = -1;
        final TabManager service = TabManager.getInstance();
        final int tabCount = service.getCurrentIntProperty(12);
        if (position >= tabCount) {
            final int tabId1 = service.getCurrentIntProperty(17);
            final int tabId2 = service.getCurrentIntProperty(18);
            final Object[] logArgs = {position, tabCount, tabId1, tabId2};
        } else {
            tabId = service.getIntProperty(26, position);
        }
        return tabId;
    }

    /**
     * Sends message 968 with the tab id under key 78 and reads the view from key 44 of the reply,
     * defaulting to null. The view is read before the reply is recycled.
     */
    private View getTabView(final int tabId) {
        final Message2 msg = Message2.obtain();
        final Message2 ret = Message2.obtain();
        final String log = "tab should be valid: " + tabId;
        msg.put(78, Integer.valueOf(tabId));
        this.messageHandler.handleMessage(968, msg, ret);
        final View view = (View) Message2.getValue(ret, 44, null);
        msg.recycle();
        ret.recycle();
        return view;
    }

}
