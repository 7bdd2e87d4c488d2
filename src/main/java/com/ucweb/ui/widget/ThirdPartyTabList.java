/*
 * Lays out tab views in a horizontal row, one TabBackgroundView per catalog entry, all sharing one
 * click listener built with this list. Spacing is a right margin on every tab except the last:
 * addTab gives the previous last child the margin before appending, and setInterval rewrites it on
 * all children but the last. Theme command 228 asks every tab to update its background and reports
 * the command handled.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.CatalogEntry;
import com.ucweb.util.DimensionUtil;

/**
 * container of tabs
 */
public class ThirdPartyTabList extends LinearLayout implements CommandProcessor {

    static final int tabWidth = DimensionUtil.dpToPxInt(45.0f);
    static final int tabHeight = DimensionUtil.dpToPxInt(45.0f);

    /**
     * Gap in pixels between neighbouring tabs, 30dp unless setInterval changes it.
     */
    private int interval;

    MessageHandler callback;

    private OnClickListener tabClickListener = new ThirdPartyTabClickListener(this);

    public ThirdPartyTabList(Context context, MessageHandler handler) {
        super(context);

        this.interval = DimensionUtil.dpToPxInt(30.0f);
        this.callback = handler;
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void addTab(CatalogEntry tab) {
        // A null entry is ignored and adds no tab.
        if (tab == null) {
            return;
        }

        // idx is the current last child, or -1 when the list is empty, so the first tab adds no
        // margin; adding a third tab puts the margin on index 1.
        int idx = getChildCount() - 1;
        if (idx >= 0) {
            // The cast holds while addTab is the only way children are added.
            TabBackgroundView view = (TabBackgroundView) getChildAt(idx);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, 0, this.interval, 0);
        }

        TabBackgroundView tabBar = new TabBackgroundView(this, getContext(), tab);
        // The new tab starts with no margin because it is now the last one.
        tabBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tabBar.setOnClickListener(this.tabClickListener);
        addView(tabBar);
    }

    public final void clear() {
        removeAllViews();
    }

    public void setInterval(int newInterval) {
        this.interval = newInterval;
        int lastId = getChildCount() - 1;
        // Stopping before lastId leaves the last tab without margin; with zero or one child the
        // loop does nothing.
        for (int id = 0; id < lastId; id++) {
            TabBackgroundView tabView = (TabBackgroundView) getChildAt(id);
            LayoutParams params = (LayoutParams) tabView.getLayoutParams();
            params.setMargins(0, 0, interval, 0);
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean handled = false;
        switch (commandId) {
            case 228:
                int childCount = getChildCount();
                for (int id = 0; id < childCount; id++) {
                    TabBackgroundView tabView = (TabBackgroundView) getChildAt(id);
                    tabView.updateBackground();
                }
                handled = true;
                break;
        }

        return handled;
    }
}
