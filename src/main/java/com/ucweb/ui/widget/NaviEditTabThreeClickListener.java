/*
 * Click handler that asks MyNaviEditTabView to select tab 3 by passing that number to selectTab.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class NaviEditTabThreeClickListener implements View.OnClickListener {
    final MyNaviEditTabView tabView;

    NaviEditTabThreeClickListener(MyNaviEditTabView view) {
        tabView = view;
    }

    public final void onClick(View view) {
        tabView.selectTab(3);
    }
}
