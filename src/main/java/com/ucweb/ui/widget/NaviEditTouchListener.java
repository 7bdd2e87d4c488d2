/*
 * Touch handler that clears the edit widget's focus when a press starts outside the touched view's
 * bounds while the title or url field is focused; it never consumes the event.
 */
package com.ucweb.ui.widget;

import android.view.MotionEvent;
import android.view.View;

final class NaviEditTouchListener implements View.OnTouchListener {
    final MyNaviEditWidget widget;

    NaviEditTouchListener(MyNaviEditWidget widget) {
        this.widget = widget;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if (!this.widget.titleEdit.isFocused() && !this.widget.urlEdit.isFocused()) {
            return false;
        }
        // Action 0 is MotionEvent.ACTION_DOWN, so only the start of a gesture is checked.
        if (event.getAction() != 0) {
            return false;
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        float x = event.getX();
        float y = event.getY();
        if (x < 0.0f || x > ((float) viewWidth) || y < 0.0f || y > ((float) viewHeight)) {
            this.widget.clearFocus();
        }
        return false;
    }
}
