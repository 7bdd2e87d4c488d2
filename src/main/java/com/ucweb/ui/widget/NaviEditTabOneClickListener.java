/*
 * Click handler that asks MyNaviEditTabView to select tab 1 by passing that number to selectTab.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviEditTabOneClickListener implements View.OnClickListener {
    final MyNaviEditTabView tabView;

    NaviEditTabOneClickListener(MyNaviEditTabView view) {
        tabView = view;
    }

    public final void onClick(View view) {
        tabView.selectTab(1);
    }
}
