/*
 * Shows a district list with a centered, indeterminate progress bar that stands in for the list
 * until the adapter reports items. setAdapter installs the adapter, sets the initial empty state,
 * and registers a DistrictDataObserver on it. List clicks go to a DistrictItemClickListener.
 * processCommand handles ids 228 (which reapplies the theme) and 218 (no action), and returns
 * false for all others.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.DialogHost;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.ViewLayoutUtil;

public class DistrictSelectListView extends FrameLayout implements DialogHost {
    public static final int LIST_WIDTH = DensityUtil.dpToPx(900);
    MessageHandler controller;
    private ListView listView;
    private ProgressBar progressBar;

    public DistrictSelectListView(Context context, MessageHandler controller2) {
        super(context);
        this.controller = controller2;
        this.listView = new ListView(getContext());
        this.listView.setVerticalFadingEdgeEnabled(false);
        this.listView.setHorizontalFadingEdgeEnabled(false);
        // A cache color hint of 0 and no divider let the list draw over whatever background lies
        // behind it.
        this.listView.setCacheColorHint(0);
        this.listView.setDivider(null);
        this.progressBar = new ProgressBar(getContext());
        this.progressBar.setIndeterminate(true);
        addView(this.listView, ViewLayoutUtil.fillParams);
        // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the spinner sits in the middle, over the
        // full-size list.
        addView(this.progressBar, new FrameLayout.LayoutParams(-2, -2, 17));
        this.listView.setOnItemClickListener(new DistrictItemClickListener(this));
        onThemeChanged();
        refresh();
    }

    public void setAdapter(ListAdapter adapter) {
        this.listView.setAdapter(adapter);
        updateEmptyState();
        // A null adapter leaves the progress bar showing and registers no observer.
        if (adapter != null) {
            adapter.registerDataSetObserver(new DistrictDataObserver(this));
        }
    }

    // Shows the progress bar until the adapter has items.
    final void updateEmptyState() {
        ListAdapter adapter = this.listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            this.progressBar.setVisibility(0);
            this.listView.setVisibility(4);
            return;
        }
        this.progressBar.setVisibility(4);
        this.listView.setVisibility(0);
    }

    @Override
    public boolean processCommand(int id, Message2 msg, Message2 response) {
        switch (id) {
            case 228:
                onThemeChanged();
                break;
            case 218:
                // Id 218 is consumed and reported as handled, since refresh has nothing to do.
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void onThemeChanged() {
        // A transparent selector means pressed rows show no highlight.
        this.listView.setSelector(new ColorDrawable(0));
    }
}
