/*
 * Editor action handler that treats action id 6, EditorInfo.IME_ACTION_DONE, as finishing the
 * edit; it consumes that action and returns false for every other so default handling runs.
 */
package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.widget.TextView;

final class NaviEditEditorActionListener implements TextView.OnEditorActionListener {
    final MyNaviEditWidget widget;

    NaviEditEditorActionListener(MyNaviEditWidget widget) {
        this.widget = widget;
    }

    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != 6) {
            return false;
        }
        MyNaviEditWidget.handleEditorDone(this.widget);
        return true;
    }
}
