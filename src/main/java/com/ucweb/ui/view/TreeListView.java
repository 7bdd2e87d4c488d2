/*
 * ListView that shows a tree through a TreeListAdapter wrapped around a TreeDataAdapter, and that
 * rejects plain ListAdapters. A TreeItemClickForwarder stays installed as the real item-click
 * listener, while listeners set by callers are only stored in a field. In animation modes 1 and 2
 * it draws a snapshot instead of its children. Key events go to the adapter's handleBack before
 * ListView handles them.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TreeListView extends ListView {

    public TreeListAdapter treeAdapter = null;

    AdapterView.OnItemClickListener onItemClickListener = null;
    TreeAnimHandler overlayDrawer = new TreeAnimHandler(this, (byte) 0);

    public TreeListView(Context context) {
        super(context);
        initListeners();
    }

    public TreeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public TreeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        TreeItemClickForwarder forwarder = new TreeItemClickForwarder(this);
        super.setOnItemClickListener(forwarder);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (overlayDrawer.animMode == 1
                || overlayDrawer.animMode == 2) {
            overlayDrawer.drawSnapshot(canvas);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    final void drawChildren(Canvas canvas) {
        // Lets package code draw the children the normal way even while dispatchDraw is showing
        // the snapshot instead.
        super.dispatchDraw(canvas);
    }

    // 处理按键事件
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When handleBack returns true, the event counts as consumed and ListView's own key
        // handling is skipped.
        return treeAdapter.handleBack(event) ? true : super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        //不设置到super中
        this.onItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        throw new RuntimeException("For TreeListView, use setAdapter(ExpandableListAdapter) instead of setAdapter(ListAdapter)");
    }

    public final int getChildItemViewType(int index) {
        final int listIndex = getFirstVisiblePosition() + index;
        // index counts from the first visible row. With row 10 first visible, index 2 asks for
        // adapter item 12. A position outside the adapter's range gives type 4.
        return (listIndex >= 0 && listIndex < treeAdapter.getCount()) ? treeAdapter.getItemViewType(listIndex) : 4;
    }

    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }


    public void setAdapter(TreeDataAdapter adapter) {
        if (adapter != null) {
            treeAdapter = new TreeListAdapter(this, adapter);
        } else {
            // A null argument releases the current wrapper before dropping it, and super then
            // receives null.
            treeAdapter.release();
            treeAdapter = null;
        }
        super.setAdapter(treeAdapter);
    }


    // 得到所有数据对象。
    public final Object getData() {
        return (treeAdapter != null) ? treeAdapter.parentItem : null;
    }

    // 重新整理列表并通知数据变化，供设置数据后调用
    public final void refreshTree() {
        // Order matters here: filterList updates the adapter before notifyDataSetChanged makes the
        // list query it again.
        treeAdapter.filterList();
        treeAdapter.notifyDataSetChanged();
    }

}
