/*
 * Click handler that asks MyNaviEditTabView to select tab 2 by passing that number to selectTab.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviEditTabTwoClickListener implements View.OnClickListener {
    final MyNaviEditTabView tabView;

    NaviEditTabTwoClickListener(MyNaviEditTabView view) {
        tabView = view;
    }

    public final void onClick(View view) {
        tabView.selectTab(2);
    }
}
