/*
 * Panel content that lists detected video links: a title and a divider above a ScrollTabWidget
 * whose tabs are ListViews backed by SourceListAdapter. setData shows two tabs when the first two
 * sources both have links, and otherwise a single list with the tabs hidden under the visible
 * title, choosing the starting tab from which player packages are installed. Clicks go through
 * TabClickListener to host, and commands 2 and 3 refresh the title or the theme and make every
 * list row refresh its look on its next bind.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ScrollTabWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.PackageUtil;

public class ResultContentView extends LinearLayout implements CommandProcessor {
    /**
     * Pixel sizes are computed once, at class load, from dp values.
     */
    private static final int PADDING = DimensionUtil.dpToPxInt(16.0F);
    private static final int THIN_HEIGHT = DimensionUtil.dpToPxInt(3.0F);
    private static final float TEXT_SIZE = DimensionUtil.dpToPx(17.0F);
    /**
     * Shared row layout params, full width and wrap-content height; SourceListAdapter applies them
     * to each new row.
     */
    static final AbsListView.LayoutParams ITEM_PARAMS = new AbsListView.LayoutParams(-1, -2);

    private final AdapterView.OnItemClickListener itemClickListener = new TabClickListener(this);
    final MessageHandler host;
    /**
     * Last array passed to setData, compared by reference so the same array is not applied twice.
     */
    private VideoSource[] tabData;
    private TextView titleView;
    private View dividerView;
    private ScrollTabWidget tabWidget;

    public ResultContentView(Context context, MessageHandler messageHandler) {
        super(context);
        host = messageHandler;
        final Context _ctx = getContext();
        this.setOrientation(1);
        this.setPadding(PADDING, 0, PADDING, 0);

        // The text size is given in pixels (unit 0) because TEXT_SIZE is already converted from
        // dp.
        this.titleView = new TextView(_ctx);
        this.titleView.setTextSize(0, TEXT_SIZE);
        this.titleView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(-1, -2);
        params.topMargin = PADDING;
        params.bottomMargin = PADDING / 2;
        this.titleView.setLayoutParams(params);
        
        this.dividerView = new View(_ctx);
        this.dividerView.setLayoutParams(new LayoutParams(-1, THIN_HEIGHT));
        
        this.tabWidget = new ScrollTabWidget(_ctx);
        this.tabWidget.setTabItemTextSize(TEXT_SIZE);
        this.tabWidget.setCursorHeight(THIN_HEIGHT);
        // Zero height with weight 1 lets the tab widget take all the height left after the title
        // and divider.
        this.tabWidget.setLayoutParams(new LayoutParams(-1, 0, 1.0F));
        this.tabWidget.setTabItemTextColor(0, 107767244);
        this.tabWidget.setTabItemTextColor(1, -1429801169);
        this.tabWidget.setCursorColor(-1263342960);
        this.tabWidget.setCursorBackgroundColor(1066844338);
        this.addView(this.titleView);
        this.addView(this.dividerView);
        this.addView(this.tabWidget);
        // Runs before any tab exists, so at this point it only colors the title and divider.
        this.applyTheme();
        this.refreshTitle();
    }

    public void setData(VideoSource[] data) {
        // Null, fewer than two sources, or the identical array leave the view unchanged.
        if (data != null && data.length >= 2 && this.tabData != data) {
            this.tabData = data;
            // When both of the first two sources have links, the title is hidden, the tabs are
            // shown with setAllowMove enabled, and source 0 goes to tab 0 and source 1 to tab 1.
            if (!data[0].isEmpty() && !data[1].isEmpty()) {
                this.titleView.setVisibility(8);
                this.dividerView.setVisibility(8);
                this.tabWidget.showTabs();
                this.tabWidget.setAllowMove(true);
                
                ((SourceListAdapter)this.getListView(0).getAdapter()).setSource(data[0]);
                ((SourceListAdapter)this.getListView(1).getAdapter()).setSource(data[1]);

                boolean _has_bdp = PackageUtil.isPackageInstalled("com.baidu.video");
                // The bitwise | evaluates both package checks; either package counts for tab 0.
                boolean _has_qvod = PackageUtil.isPackageInstalled("com.qvod.plugin.for_uc") 
                        | PackageUtil.isPackageInstalled("com.qvod.player");

                // If exactly one side's package is installed, its tab opens first; for example,
                // only tab 1's package present gives tab 1. With both or neither installed, tab 1
                // is chosen when source 1 has direct urls, else tab 0.
                if(_has_bdp != _has_qvod) {
                    this.tabWidget.selectTab(_has_qvod ? 0x0 : 0x1, false);
                } else {
                    this.tabWidget.selectTab(data[1].urls.length > 0 ? 0x1 : 0x0, false);
                }
            } else {
                // At most one source has links: the title is shown, the tabs are hidden, and list
                // 0 gets source 1 unless it is empty, in which case source 0 is shown even if it
                // is empty too.
                titleView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                tabWidget.hideTabs();
                tabWidget.setAllowMove(false);
                ((SourceListAdapter)getListView(0).getAdapter()).setSource(
                        data[1].isEmpty() ? data[0] : data[1] );
                tabWidget.selectTab(0, false);
            }
        }
    }

    private ListView getListView(int index) {
        // Lists are created on first request and added with a title key chosen by index.
        ListView listView = (ListView)this.tabWidget.getTabView(index);
        if (listView == null) {
            Context context = this.getContext();
            listView = new ListView(this.getContext());
            listView.setAdapter(new SourceListAdapter(context));
            // A transparent selector and cache color hint let the background show through, while
            // the divider follows the current theme.
            listView.setSelector(new ColorDrawable(0));
            listView.setCacheColorHint(0);
            listView.setVerticalFadingEdgeEnabled(false);
            listView.setOnItemClickListener(this.itemClickListener);
            listView.setDivider(ResourceHolder.getSharedInstance().getDrawable(-1579487238));
            listView.setDividerHeight(Math.max(1, DimensionUtil.dpToPxInt(1.0F)));
            this.tabWidget.addTab(listView, index == 0 ? "qvod_list_title" : "bdhd_list_title");
            this.refreshTitle();
        }

        return listView;
    }

    private void refreshTitle() {
        ResourceStore.getInstance();
        this.titleView.setText(ResourceStore.getInstance().getString("qvod_bdhd_list_title", "List Title"));
    }

    /**
     * Reapplies the theme colors to the title and divider and resets the divider of every existing
     * list, so it has to run again after a theme change, as command 3 does.
     */
    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        this.titleView.setTextColor(theme.getColor(305218958));
        this.dividerView.setBackgroundColor(theme.getColor(-1263342960));

        for(int i = 0, count = this.tabWidget.getTabCount(); i < count; ++i) {
            ListView listView = (ListView)this.tabWidget.getTabView(i);
            listView.setDivider(ResourceHolder.getSharedInstance().getDrawable(-1579487238));
            listView.setDividerHeight(Math.max(1, DimensionUtil.dpToPxInt(1.0F)));
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 ret) {
        switch (commandId) {
            case 2:
            case 3:
                // Command 2 reloads the title text, and command 3 passes 228 to the tab widget and
                // recolors; both then swap each adapter's view tag so existing rows refresh their
                // look on their next bind.
                if (commandId == 2) {
                    this.refreshTitle();
                } else {
                    this.tabWidget.processCommand(228, args, ret);
                    this.applyTheme();
                }

                for(int i = 0, count = this.tabWidget.getTabCount(); i < count; ++i) {
                    ((SourceListAdapter)((ListView)this.tabWidget.getTabView(i)).getAdapter()).resetViewTags();
                }
            default:
                return false;
        }
    }
}
