/*
 * Grid of famous-site tiles. Its column count, spacing and adapter mode are chosen once, in the
 * constructor, from the physical screen size. Clicks go to a FamousSitesItemClickListener built on
 * this view, and the adapter is built on this view too; the sites list and the listener handler
 * sit beside them as package-visible fields. setData swaps the site list and refresh resets the
 * selector, and both ask the adapter to redraw.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ucweb.message.MessageHandler;
import com.ucweb.service.ColumnItem;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DisplayUtil;

import java.util.List;

public class FamousSitesView extends UcGridView {

    private static final int tileSpacing;
    private static final int verticalSpacing;
    private static final int wideTileWidth = DensityUtil.dpToPx(145);
    private static final int wideTileHeight = DensityUtil.dpToPx(80);
    private static final int tallTileWidth  = DensityUtil.dpToPx(80);
    private static final int tallTileHeight = DensityUtil.dpToPx(124);

    AbsListView.LayoutParams wideLayoutParams = new AbsListView.LayoutParams(wideTileWidth, wideTileHeight);

    AbsListView.LayoutParams tallLayoutParams = new AbsListView.LayoutParams(tallTileWidth, tallTileHeight);

    private final AdapterView.OnItemClickListener itemClickListener;
    List<ColumnItem> sites;
    final MessageHandler listener;
    private BaseAdapter adapter;

    static {
        tileSpacing = DensityUtil.dpToPx(16);
        // Screens below large size use tighter vertical spacing: 4 dp instead of 12 dp.
        verticalSpacing = DensityUtil.dpToPx(DisplayUtil.isBelowLargeSize() ? 4 : 12);
    }

    public FamousSitesView(Context context, MessageHandler listener) {
        super(context);
        itemClickListener = new FamousSitesItemClickListener(this);
        this.listener = listener;
        setGravity(Gravity.CENTER);
        setOnItemClickListener(itemClickListener);
        // len is the shorter side of the real screen in pixels. A 5-inch 1080x1920 screen takes
        // the first branch, with 6 columns and adapter mode 1. A 4.3-inch 720x1280 screen gives
        // len 720, which is not above 720, so it reaches the second branch (4.3 > 4 and 720 > 540)
        // and gets 4 columns. A 4-inch 480x800 screen fails both tests and gets 3 columns.
        int len = Math.min(DisplayUtil.getRealScreenSize().x, DisplayUtil.getRealScreenSize().y);
        if (DisplayUtil.getScreenInches() > 4.5D || len > 720) {
            setColumnCount(6);
            // Only the six-column layout sets vertical spacing. The four- and three-column layouts
            // set 16 dp horizontal spacing instead and share adapter mode 2.
            setVerticalSpacing(verticalSpacing);
            adapter = new FamousSitesAdapter(this, 1);

        } else if (DisplayUtil.getScreenInches() > 4F && len > 540) {
            setColumnCount(4);
            setHorizontalSpacing(tileSpacing);
            adapter = new FamousSitesAdapter(this, 2);
        } else {
            setColumnCount(3);
            setHorizontalSpacing(tileSpacing);
            adapter = new FamousSitesAdapter(this, 2);
        }
        setAdapter(adapter);
        // refresh runs once here, so the transparent selector is in place before the grid is first
        // shown.
        refresh();
    }

    public void setData(List<ColumnItem> sites) {
        this.sites = sites;
        adapter.notifyDataSetChanged();
    }

    public final void refresh() {
        // ColorDrawable(0) is fully transparent, so pressed or selected items show no highlight.
        setSelector(new ColorDrawable(0));
        adapter.notifyDataSetChanged();
    }

}
