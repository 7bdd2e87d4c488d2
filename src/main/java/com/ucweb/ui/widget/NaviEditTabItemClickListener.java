/*
 * Item click handler that fetches the clicked row's Source from the tab adapter and forwards it to
 * websiteClickListener; the click does nothing when no listener is set or the adapter returns
 * null.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.item.Source;

final class NaviEditTabItemClickListener implements AdapterView.OnItemClickListener {
    final MyNaviEditTabView tabView;

    NaviEditTabItemClickListener(MyNaviEditTabView view) {
        tabView = view;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (tabView.websiteClickListener != null) {
            Source source = (Source) tabView.adapter.getItem(position);
            if (source != null) {
                tabView.websiteClickListener.onModelChanged(source);
            }
        }
    }
}
