/*
 * Key handler that finishes the edit on key code 66, KeyEvent.KEYCODE_ENTER, consuming it, and
 * passes every other key on by returning false.
 */
package com.ucweb.ui.widget;

import android.view.KeyEvent;
import android.view.View;

final class NaviEditKeyListener implements View.OnKeyListener {
    final MyNaviEditWidget widget;

    NaviEditKeyListener(MyNaviEditWidget widget) {
        this.widget = widget;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode != 66) {
            return false;
        }
        MyNaviEditWidget.handleEditorDone(this.widget);
        return true;
    }
}
