/*
 * Shows a grid of local videos backed by LocalVideoListAdapter. When the adapter has no items, a
 * centered image-and-text placeholder takes the grid's place, and a VideoUsageWidget stays pinned
 * along the bottom. Commands arriving through processCommand reapply theme colors, reload the
 * placeholder text, switch the adapter's check mode between 1 and 2, and forward the selected
 * paths to the MessageHandler given at construction. refreshViews is the shared step: it notifies
 * the adapter, decides which of the grid and the placeholder is visible, and refreshes the usage
 * widget. It runs at construction, on regaining window focus and on release.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ImageGalleryStore;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.adapter.LocalVideoListAdapter;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class LocalVideoList extends FrameLayout implements CommandProcessor, Releasable
{
    private static final int emptyTextSize = DimensionUtil.dpToPxInt(19.0f);
    private final int spacing;
    /**
     * Used twice, as the placeholder's bottom margin and as the usage widget's height, which keeps
     * the two sized together.
     */
    private final int bottomMargin;
    private final Theme theme;
    private final int imageWidth;
    private final int imageHeight;
    private Context context;
    private LinearLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private MessageHandler messageHandler;
    private GridView gridView;
    private LocalVideoListAdapter adapter;
    private VideoUsageWidget usageWidget;

    public LocalVideoList(final Context context, final MessageHandler messageHandler) {
        super(context);
        this.context = null;
        this.gridView = null;
        this.adapter = null;
        this.spacing = DimensionUtil.dpToPxInt(12.0f);
        this.bottomMargin = DimensionUtil.dpToPxInt(28.0f);
        this.imageWidth = DimensionUtil.dpToPxInt(255.0f);
        this.imageHeight = DimensionUtil.dpToPxInt(187.0f);
        this.context = context;
        this.messageHandler = messageHandler;
        this.theme = ResourceHolder.getSharedInstance();
        this.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        (this.emptyLayout = new LinearLayout(this.context)).setGravity(17);
        // Orientation 1 is vertical and the gravity 17 set above is Gravity.CENTER, so the image
        // sits centered above the text.
        this.emptyLayout.setOrientation(1);
        this.emptyImage = new ImageView(this.context);
        this.emptyText = new TextView(this.context);
        // Unit 0 is pixels, matching emptyTextSize, which was already converted from dp.
        this.emptyText.setTextSize(0, (float)LocalVideoList.emptyTextSize);
        this.emptyLayout.addView((View)this.emptyImage, new LinearLayout.LayoutParams(-2, -2));
        this.emptyLayout.addView((View)this.emptyText, new LinearLayout.LayoutParams(-2, -2));
        // -2 is WRAP_CONTENT and 17 centers the placeholder in the frame; it is added first, so
        // the grid and the usage widget added later draw above it.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        layoutParams.bottomMargin = bottomMargin;
        this.addView((View)this.emptyLayout, (ViewGroup.LayoutParams)layoutParams);
        this.adapter = new LocalVideoListAdapter(this.context, this.messageHandler);
        (this.gridView = new GridView(this.context)).setPadding(this.spacing, this.spacing, this.spacing, this.spacing);
        // A cache color hint of 0 is transparent.
        this.gridView.setCacheColorHint(0);
        this.gridView.setHorizontalSpacing(this.spacing);
        this.gridView.setVerticalSpacing(this.spacing);
        this.gridView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.gridView.setVerticalScrollBarEnabled(true);
        this.addView((View)this.gridView);
        this.gridView.setAdapter(this.adapter);
        // updateColumns sets the column count on gridView, so it can only run after the grid
        // exists.
        this.updateColumns();
        this.usageWidget = new VideoUsageWidget(this.context);
        final FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, bottomMargin);
        // Gravity 80 is Gravity.BOTTOM, so the full-width widget sits along the frame's lower
        // edge.
        layoutParams2.gravity = 80;
        this.addView((View)this.usageWidget, (ViewGroup.LayoutParams)layoutParams2);
        // refreshViews touches the adapter, the grid, the placeholder and the usage widget, so it
        // has to follow the creation of all four.
        this.refreshViews();
        this.applyTheme();
        this.updateEmptyText();
        // Registration comes last, after every view this object updates has been built.
        ImageGalleryStore.getInstance().addListener(this);
    }

    @Override
    public final void release() {
        // Only acts once the adapter exists: it refreshes the views one last time, then sends
        // message 1052 with no payload.
        if (this.adapter != null) {
            this.refreshViews();
            this.messageHandler.handleMessage(1052, null, null);
        }
    }

    public final void setEditMode(final boolean b) {
        this.adapter.selectAll(b);
    }

    /**
     * Counts the adapter's selected paths, not all of its rows; a null selection list counts as 0.
     */
    public final int getItemCount() {
        final List<String> selectedPaths = this.adapter.getSelectedPaths();
        int size;
        if (selectedPaths == null) {
            size = 0;
        }
        else {
            size = selectedPaths.size();
        }
        return size;
    }

    /**
     * True when there is no adapter or it reports no rows; unlike getItemCount, this ignores
     * selection and drives the grid/placeholder swap.
     */
    public final boolean isEmpty() {
        return this.adapter == null || this.adapter.getCount() <= 0;
    }

    private void refreshViews() {
        this.adapter.notifyDataSetChanged();
        // 8 is View.GONE and 0 is VISIBLE, so the grid and the placeholder always end in opposite
        // states.
        this.gridView.setVisibility(this.isEmpty() ? 8 : 0);
        this.emptyLayout.setVisibility(this.isEmpty() ? 0 : 8);
        this.usageWidget.refresh();
    }

    private void applyTheme() {
        // Setting the adapter again rebinds the grid so its item views are rebuilt; the empty
        // image is requested at imageWidth by imageHeight pixels.
        this.gridView.setSelector(new ColorDrawable(this.theme.getColor(-1487148750)));
        this.gridView.setAdapter(this.adapter);
        this.emptyImage.setImageDrawable(this.theme.getDrawable(554427524, this.imageWidth, this.imageHeight));
        this.emptyText.setTextColor(this.theme.getColor(-409204272));
        this.usageWidget.onThemeChanged();
    }

    public final void notifyAdapterChanged() {
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onConfigurationChanged(final Configuration configuration) {
        this.updateColumns();
    }

    private void updateColumns() {
        int n;
        // Below tablet size the column count follows the available width; otherwise three columns.
        if (DisplayUtil.isBelowTabletSize()) {
            // For example, with 720 from the provider, spacing 36 and thumbWidth 200, n = (720 -
            // 36) / (36 + 200) = 2 columns.
            n = (PlatformInfoProvider.getInstance().getInt(5, 0) - this.spacing) / (this.spacing + ImageGalleryStore.thumbWidth);
        }
        else {
            n = 3;
        }
        int numColumns;
        // Falls back to 3 when the computed count is 0 or negative, as with a provider value of 0,
        // which gives (0 - spacing) / ... < 0.
        if (n > 0) {
            numColumns = n;
        }
        else {
            numColumns = 3;
        }
        this.gridView.setNumColumns(numColumns);
    }

    @Override
    public void onWindowFocusChanged(final boolean b) {
        // Views refresh before super runs, and only when focus is gained; losing focus changes
        // nothing here.
        if (b) {
            this.refreshViews();
        }
        super.onWindowFocusChanged(b);
    }

    private void updateEmptyText() {
        // Runs at construction and on command 218, reloading the placeholder string and refreshing
        // the usage widget.
        this.emptyText.setText((CharSequence)ResourceStore.getInstance().getString("no_local_video", "no local video"));
        this.usageWidget.refresh();
    }

    private void switchMode(final int checkMode) {
        // Mode 2 first sends message 1055, then switches the adapter and shows the check marks;
        // mode 1 hides them without sending anything. Any other value does nothing.
        switch (checkMode) {
            case 2: {
                this.messageHandler.handleMessage(1055, null, null);
                this.adapter.setCheckMode(2);
                this.setItemsCheckVisibility(true);
                break;
            }
            case 1: {
                this.adapter.setCheckMode(1);
                this.setItemsCheckVisibility(false);
                break;
            }
        }
    }

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        // Returns true for each command it handles, so only the default case reports the command
        // as unprocessed.
        switch (n) {
            default: {
                return false;
            }
            case 228: {
                this.applyTheme();
                return true;
            }
            case 1442: {
                if (this.adapter != null) {
                    // The pooled message holds the selected paths under key 223 and is recycled as
                    // soon as handleMessage returns.
                    final List<String> selectedPaths = this.adapter.getSelectedPaths();
                    final Message2 message = Message2.obtain().put(223, selectedPaths);
                    this.messageHandler.handleMessage(1013, message, null);
                    message.recycle();
                }
                return true;
            }
            case 958: {
                // Relays 958 as 947 with both messages passed through unchanged.
                this.messageHandler.handleMessage(947, message2, message3);
                return true;
            }
            case 218: {
                this.updateEmptyText();
                return true;
            }
            case 1440: {
                // 1440 and 1441 switch only from the opposite mode, so repeating either command
                // does nothing.
                if (this.adapter.getCheckMode() == 1) {
                    this.switchMode(2);
                }
                return true;
            }
            case 1441: {
                if (this.adapter.getCheckMode() == 2) {
                    this.switchMode(1);
                }
                return true;
            }
        }
    }

    private void setItemsCheckVisibility(final boolean b) {
        // Only visits item views currently attached to the grid; each ItemView child gets its
        // check visibility set and then re-reads its check state.
        if (this.gridView != null) {
            for (int i = 0; i < this.gridView.getChildCount(); ++i) {
                final View child = this.gridView.getChildAt(i);
                if (child instanceof LocalVideoListAdapter.ItemView) {
                    ((LocalVideoListAdapter.ItemView)child).setCheckVisibility(b);
                    ((LocalVideoListAdapter.ItemView)child).refreshCheckState();
                }
            }
        }
    }

    public final boolean hasItems() {
        // Like getItemCount, this reports selection: true only when at least one path is selected.
        final List<String> selectedPaths = this.adapter.getSelectedPaths();
        return selectedPaths != null && selectedPaths.size() > 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach resets to mode 1, hiding the check marks even if the view was detached
        // while in mode 2.
        this.switchMode(1);
    }
}
