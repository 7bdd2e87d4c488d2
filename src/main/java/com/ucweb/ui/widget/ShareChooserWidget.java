/*
 * Shows a vertical share panel: a header with a clickable icon and a centred title, then a
 * three-column grid of share targets filled through ShareChooserAdapter. Command 1243 reads a
 * title and a text from its params and asks the package manager for activities that accept a
 * plain-text SEND intent. It then orders them by two comma-separated lists from ConfigManager and
 * hands the result to the adapter. Commands 218 and 228 re-read the title text and the theme, and
 * the click listeners on the icon and the grid receive this widget.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ShareUtil;

import java.util.List;

public class ShareChooserWidget extends LinearLayout
        implements CommandProcessor
{
    MessageHandler messageHandler;
    private ImageView icon;
    private TextView titleView;
    private FrameLayout headerContainer;
    private FrameLayout gridContainer;
    private GridView gridView;
    private ShareChooserAdapter shareAdapter;
    /**
     * Set by command 1243 and kept in package-visible fields; both start as empty strings.
     */
    String shareTitle;
    String shareText;

    private static final int iconWidth = DimensionUtil.dpToPxInt(75F);
    private static final int iconHeight = DimensionUtil.dpToPxInt(75F);
    private static final int titleTextSize = DimensionUtil.dpToPxInt(28F);

    static final int itemWidth = DimensionUtil.dpToPxInt(50F);
    static final int itemHeight = DimensionUtil.dpToPxInt(50F);
    static final int itemPadding = DimensionUtil.dpToPxInt(20F);
    private static final int horizontalSpacing = DimensionUtil.dpToPxInt(20F);
    private static final int verticalSpacing = DimensionUtil.dpToPxInt(45F);
    private static final int columnWidth = DimensionUtil.dpToPxInt(50F);
    private static final int gridTopMargin = DimensionUtil.dpToPxInt(57F);
    private static final int gridLeftMargin = DimensionUtil.dpToPxInt(57F);
    private static final int gridRightMargin = DimensionUtil.dpToPxInt(57F);
    static final int itemMargin = DimensionUtil.dpToPxInt(15F);

    public ShareChooserWidget(Context context, MessageHandler messageHandler)
    {
        super(context);
        shareTitle = "";
        shareText = "";
        this.messageHandler = messageHandler;
        Context ctx = getContext();
        setOrientation(com.ucweb.ui.widget.ShareChooserWidget.VERTICAL);
        // Gravity 1 is CENTER_HORIZONTAL, so the header and the grid are centred across the width.
        setGravity(1);
        headerContainer = new FrameLayout(ctx);
        headerContainer.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -2));
        icon = new ImageView(ctx);
        // Gravity 19 is CENTER_VERTICAL | LEFT, placing the icon at the header's left edge at
        // mid-height; the title uses 17, CENTER.
        icon.setLayoutParams(new android.widget.FrameLayout.LayoutParams(iconWidth, iconHeight, 19));
        titleView = new TextView(ctx);
        titleView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-2, -2, 17));
        titleView.setTextSize(0, titleTextSize);
        gridContainer = new FrameLayout(ctx);
        // Weight 1.0 gives the grid container the height left under the header.
        gridContainer.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2, 1.0F));
        gridView = new GridView(ctx);
        // Gravity 49 is TOP | CENTER_HORIZONTAL; the 57 dp top, left and right margins keep the
        // grid away from the edges.
        android.widget.FrameLayout.LayoutParams gridParams = new android.widget.FrameLayout.LayoutParams(-2, -2, 49);
        gridParams.topMargin = gridTopMargin;
        gridParams.leftMargin = gridLeftMargin;
        gridParams.rightMargin = gridRightMargin;
        gridView.setLayoutParams(gridParams);
        gridView.setColumnWidth(columnWidth);
        gridView.setHorizontalSpacing(horizontalSpacing);
        gridView.setVerticalSpacing(verticalSpacing);
        // Three fixed 50 dp columns with 20 dp between them. Example: 3 × 50 + 2 × 20 = 190 dp of
        // grid, plus 114 dp of side margins, needs 304 dp of width.
        gridView.setNumColumns(3);
        shareAdapter = new ShareChooserAdapter(this, (byte) 0);
        gridView.setAdapter(shareAdapter);
        headerContainer.addView(icon);
        headerContainer.addView(titleView);
        gridContainer.addView(gridView);
        addView(headerContainer);
        addView(gridContainer);
        gridView.setOnItemClickListener(new ShareChooserItemClickListener(this));
        icon.setOnClickListener(new ShareChooserClickListener(this));
        applyTheme();
        refreshTitle();
    }

    private void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        headerContainer.setBackgroundDrawable(theme.getDrawable(443000922));
        headerContainer.setPadding(0, 0, 0, 0);
        setBackgroundDrawable(theme.getDrawable(472938388));
        setPadding(0, 0, 0, 0);
        titleView.setTextColor(theme.getColor(636612165));
        icon.setBackgroundDrawable(theme.getScaledDrawable(21073706, iconWidth, iconHeight));
        // Notifying the adapter makes the grid redraw its items after the theme change.
        shareAdapter.notifyDataSetChanged();
    }

    private void refreshTitle()
    {
        titleView.setText(ResourceStore.getInstance().getString("share", "Share"));
    }

    @Override
    public boolean processCommand(int commandId, Message2 params, Message2 result)
    {
        switch (commandId)
        {
        case 218:
            refreshTitle();
            break;

        case 228:
            applyTheme();
            break;

        case 1243:
            // This command needs non-null params; the two keys give the share title and the share
            // text.
            shareTitle = (String)params.getObject(32);
            shareText = (String)params.getObject(334);
            Context ctx = getContext();
            Intent shareIntent = new Intent("android.intent.action.SEND", null);
            shareIntent.addCategory("android.intent.category.DEFAULT");
            shareIntent.setType("text/plain");
            // Flag 0 puts no extra match restriction on the query.
            List<ResolveInfo> resolveInfos = ctx.getPackageManager().queryIntentActivities(shareIntent, 0);
            // Each config value is split on commas into the label order passed to filterByLabels.
            List frontList = ShareUtil.filterByLabels(resolveInfos, ctx, ConfigManager.getInstance().getString("share_chooser_front_order").split(","));
            List<ResolveInfo> behindList = ShareUtil.filterByLabels(resolveInfos, ctx, ConfigManager.getInstance().getString("share_chooser_behind_order").split(","));
            // The final order is the front-list matches, then the whole query result, then the
            // behind-list matches, all appended into frontList.
            frontList.addAll(resolveInfos);
            frontList.addAll(behindList);
            shareAdapter.setItems(frontList);
            break;

        default:
            return false;
        }
        // Returns true only for 218, 228 and 1243; other ids return false from the default branch.
        return true;
    }








}
