/*
 * Accordion-style bar that adds one header view per adapter group to a given linear layout. It
 * expands or collapses a group through that group's header and footer, which must implement
 * FoldingBarItem. It keeps track of every view it adds, so that setting a new adapter can remove
 * them all together. A click on a header or footer passes the group index to the listener's
 * onGroupToggle, and the listener decides what changes. Methods that take a group index throw a
 * RuntimeException for indexes outside the adapter's range, and always when no adapter is set.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.theme.ResourceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FoldingBar {
    /**
     * Views this bar added to the container, in the order added. Only these are removed by
     * removeAllChildViews.
     */
    private final List<View> childViews;
    private final LinearLayout container;
    private FoldingBarAdapter adapter;
    /**
     * Stored so that setAdapter can bind click handlers to the new adapter's headers and footers.
     */
    FoldingBarListener listener;
    /**
     * Extra theme-colored view, added and removed by showHeader and hideHeader.
     */
    public View headerView;

    public FoldingBar(Context context, LinearLayout linearlayout) {
        childViews = new ArrayList<View>();
        headerView = new View(context);
        headerView.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(852420958));
        headerView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-1, 100000));
        container = linearlayout;
    }

    public final Context getContext() {
        return container.getContext();
    }

    private void removeAllChildViews() {
        // Removes each tracked view from the container and then clears the list. Views that other
        // code added to the container stay.
        for (Iterator iterator = childViews.iterator(); iterator.hasNext(); container.removeView((View) iterator.next())) {
        }
        childViews.clear();
    }

    /**
     * Returns the first expanded group, or -1 when no group is expanded or there is no adapter
     * (group count 0).
     */
    public final int findExpandedIndex() {
        int i = 0;
        int j;
        int k;
        for (k = getGroupCount(); i < k; i++) {
            if (isGroupExpanded(i)) {
                return i;
            }
        }

        j = -1;
        return j;
    }

    public final void showHeader() {
        // Added after any views already in the container and tracked, so the next setAdapter
        // removes it as well.
        addChildView(headerView);
    }

    public final void hideHeader() {
        container.removeView(headerView);
        // Also removed from tracking, so removeAllChildViews does not remove it a second time.
        childViews.remove(headerView);
    }

    public final View getHeaderView() {
        return headerView;
    }

    public final void setAdapter(FoldingBarAdapter foldingbaradapter) {
        // A null adapter is rejected before any state changes, so the existing views stay in
        // place.
        if (foldingbaradapter == null) {
            throw new NullPointerException("The IFoldingBarAdapter is null");
        }
        adapter = foldingbaradapter;
        // Removes the old headers, including the header view if it is shown, and then adds the new
        // adapter's headers in group order.
        removeAllChildViews();
        int i = adapter.getGroupCount();
        for (int j = 0; j < i; j++) {
            addChildView(adapter.getHeader(j));
        }

        // Binds the stored listener to the new headers and footers. If no listener is set yet,
        // binding waits for setListener.
        setListener(listener);
    }

    private void addChildView(View view) {
        container.addView(view);
        childViews.add(view);
    }

    public final boolean isValidGroup(int i) {
        // Valid indexes run from 0 to groupCount - 1; with no adapter, every index is invalid.
        return adapter != null && i < adapter.getGroupCount() && i >= 0;
    }

    public final void setListener(FoldingBarListener foldingbarlistener) {
        listener = foldingbarlistener;
        // Handlers are bound only when both a listener and an adapter exist. A null listener
        // leaves any handlers already on the views in place.
        if (foldingbarlistener != null && adapter != null) {
            int i = adapter.getGroupCount();
            for (int j = 0; j < i; j++) {
                View view = adapter.getHeader(j);
                View view1 = adapter.getFooter(j);
                // The header and footer of group j both report j, read from the listener field at
                // click time.
                view.setOnClickListener(new FoldingBarHeaderClickListener(this, j));
                view1.setOnClickListener(new FoldingBarFooterClickListener(this, j));
            }

        }
    }

    public final View getGroupContent(int i) {
        return adapter == null ? null : adapter.getContent(i);
    }

    public final View getGroupHeader(int i) {
        return adapter == null ? null : adapter.getHeader(i);
    }

    public final View getGroupFooter(int i) {
        return adapter == null ? null : adapter.getFooter(i);
    }

    public final int getGroupCount() {
        return adapter == null ? 0 : adapter.getGroupCount();
    }

    public final boolean isGroupExpanded(int i) {
        if (!isValidGroup(i)) {
            throw new RuntimeException("the group position is out bround!");
        } else {
            // The expanded state is read from the header only; the footer's state is not checked.
            return ((FoldingBarItem) getGroupHeader(i)).isExpanded();
        }
    }

    public final void collapseOthers(int i) {
        if (!isValidGroup(i)) {
            throw new RuntimeException("the group position is out bround!");
        }
        // Example: with 3 groups and i = 1, groups 0 and 2 are collapsed and group 1 is not
        // touched.
        int j = adapter.getGroupCount();
        for (int k = 0; k < j; k++) {
            if (k != i) {
                collapseGroup(k);
            }
        }

    }

    public final void collapseGroup(int i) {
        if (!isValidGroup(i)) {
            throw new RuntimeException("the group position is out bround!");
        }
        // Only acts when the header reports expanded, so collapsing an already collapsed group
        // does nothing.
        if (isGroupExpanded(i)) {
            View view = adapter.getHeader(i);
            View view1 = adapter.getFooter(i);
            ((FoldingBarItem) view).collapse();
            ((FoldingBarItem) view1).collapse();
        }
    }

    public void expandGroup(int i) {
        if (!isValidGroup(i)) {
            throw new RuntimeException("the group position is out bround!");
        }
        // Other groups are not collapsed here; collapseOthers does that.
        if (!isGroupExpanded(i)) {
            View view = adapter.getHeader(i);
            View view1 = adapter.getFooter(i);
            ((FoldingBarItem) view).expand();
            ((FoldingBarItem) view1).expand();
        }
    }

    public final void applyDividerColor() {
        for (Iterator iterator = childViews.iterator(); iterator.hasNext(); ) {
            View view = (View) iterator.next();
            // Only tracked views that implement FoldingBarItem get the fixed divider color, so the
            // plain header view is skipped.
            if (view instanceof FoldingBarItem) {
                ((FoldingBarItem) view).setDividerColor(-1162322103);
            }
        }

    }
}
