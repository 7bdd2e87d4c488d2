/*
 * Root container that UcPopupWindow wraps around its content. It takes key and touch events first,
 * so Back can be sent to the popup's dismiss listener instead of being left to default handling.
 * Touches go first to the popup's touch listener, and accessibility events are passed on to the
 * popup's content.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class PopupContentLayout
    extends RelativeLayout {

    public PopupContentLayout(UcPopupWindow popupWindow, Context context)
    {
        super(context);
        popup = popupWindow;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        // Only Back (4) and Menu (82) get special handling; every other key is dispatched as
        // usual.
        if (keyEvent.getKeyCode() == 4 || keyEvent.getKeyCode() == 82) {
            // A view that is not attached has no dispatcher state, so the key cannot be tracked
            // and gets normal dispatch.
            if (getKeyDispatcherState() == null) {
                return super.dispatchKeyEvent(keyEvent);
            }
            // A first ACTION_DOWN (0) with no repeat starts tracking the key, so the matching
            // ACTION_UP can be told apart from a press that began elsewhere.
            if (keyEvent.getAction() == 0 && keyEvent.getRepeatCount() == 0) {
                android.view.KeyEvent.DispatcherState dispatcherstate = getKeyDispatcherState();
                if (dispatcherstate != null) {
                    dispatcherstate.startTracking(keyEvent, this);
                }
                return true;
            } else {
                if (keyEvent.getAction() == 1) {
                    android.view.KeyEvent.DispatcherState dispatcherstate1 = getKeyDispatcherState();
                    // Only an ACTION_UP (1) for a key that was tracked here and not canceled
                    // counts as a full press; all others go to normal dispatch.
                    if (dispatcherstate1 != null && dispatcherstate1.isTracking(keyEvent) && !keyEvent.isCanceled()) {
                        if (popup.dismissListener != null) {
                            // A full Back press is reported to the dismiss listener, which decides
                            // whether to close the popup.
                            if (keyEvent.getKeyCode() == 4) {
                                PopupDismissListener PopupDismissListener1 = popup.dismissListener;
                                UcPopupWindow uCPopupWindow1 = popup;
                                PopupDismissListener1.onDismiss();
                                return true;
                            }
                            if (keyEvent.getKeyCode() == 82) {
                                PopupDismissListener PopupDismissListener2 = popup.dismissListener;
                                UcPopupWindow uCPopupWindow2 = popup;
                                return true;
                            }
                        }
                        // A full press of either key is consumed here even when no dismiss
                        // listener is set.
                        return true;
                    }
                }
                return super.dispatchKeyEvent(keyEvent);
            }
        } else {
            return super.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent)
    {
        // The popup's touch listener gets the first look, and a true result stops dispatch to the
        // children.
        if (popup.touchListener != null && popup.touchListener.onTouch(this, motionEvent)) {
            return true;
        }
        boolean result = true;
        // If child dispatch throws, the exception is swallowed and result stays true, so the event
        // counts as consumed.
        try {
            result = super.dispatchTouchEvent(motionEvent);
        } catch (Exception exception) {
        }
        return result;
    }

    @Override
    public final void sendAccessibilityEvent(int i)
    {
        // With content present, its view raises the accessibility event instead of this wrapper.
        if (popup.content != null) {
            View view = (View) popup.content;
            view.sendAccessibilityEvent(i);
        } else {
            super.sendAccessibilityEvent(i);
        }
    }

    /**
     * The popup this layout belongs to; its listener fields are read on each event, so changes to
     * them take effect at once.
     */
    final UcPopupWindow popup;
}
