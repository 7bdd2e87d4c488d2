/*
 * Touch filter for UcPopupWindow. It is set as the window's touch interceptor and is also called
 * first by the content layout. It reports touches outside the content to the outside-touch
 * listener and consumes them.
 */
package com.ucweb.ui.view;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener
    implements android.view.View.OnTouchListener {

    final UcPopupWindow popup;

    PopupTouchListener(UcPopupWindow popupWindow)
    {
        popup = popupWindow;
    }

    @Override
    public final boolean onTouch(View view,  MotionEvent motionevent)
    {
        boolean ret = false;
        int x = (int) motionevent.getX();
        int y = (int) motionevent.getY();
        // Actions here are ACTION_DOWN (0), ACTION_UP (1) and ACTION_OUTSIDE (4); UP and every
        // other action return false and keep dispatching.
        switch (motionevent.getAction()) {
            default:
                break;

            case 4: // '\004'
                // ACTION_OUTSIDE is always consumed, whether or not a listener is set.
                if (popup.outsideTouchListener != null) {
                    popup.outsideTouchListener.onOutsideTouch(motionevent);
                }
                ret = true;
                break;

            case 1: // '\001'
                break;

            case 0: // '\0'
                // A down touch counts as outside when it is beyond the view's bounds in view
                // coordinates, for example x = -3, or y = 501 on a 500-pixel-high view; the edges
                // themselves count as inside.
                if (x < 0 || x > view.getWidth() || y < 0 || y > view.getHeight()) {
                    if (popup.outsideTouchListener != null) {
                        popup.outsideTouchListener.onOutsideTouch(motionevent);
                    }
                    ret = true;
                } else if (popup.popupListener != null) {
                    PopupListener PopupListener1 = popup.popupListener;
                    UcPopupWindow uCPopupWindow1 = popup;
                    ret = false;
                }
                break;
        }
        return ret;
        
    }
}
