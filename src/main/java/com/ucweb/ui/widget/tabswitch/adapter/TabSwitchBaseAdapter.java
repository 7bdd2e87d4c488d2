/*
 * Adds releaseView, so subclasses can free a view's resources and report success.
 */
package com.ucweb.ui.widget.tabswitch.adapter;

import android.view.View;

import com.ucweb.ui.view.SafeBaseAdapter;

public abstract class TabSwitchBaseAdapter extends SafeBaseAdapter {

    public abstract boolean releaseView(View view);

}
