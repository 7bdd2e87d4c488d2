/*
 * Swallows move events without passing them to ListView, so touches can still press and select
 * items but never scroll the list.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

public class ImmovableListView
        extends ListView {

    public ImmovableListView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_MOVE || super.onTouchEvent(ev);
    }
}
