/*
 * Popup window whose content is always wrapped in a PopupContentLayout, which routes Back, Menu,
 * touch and accessibility events through the popup's listener fields. The background is kept in a
 * field and drawn on that container rather than on the PopupWindow. Commands, refresh and theme
 * changes go to the content when it is a DialogHost, and messages go to the delegate. dismiss
 * turns a Back-driven close into a dismiss-listener call, so closing stays with the program.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.UiCommandTarget;

public final class UcPopupWindow extends PopupWindow
    implements CommandProcessor, MessageHandler, UiCommandTarget {

    /**
     * Gets every message sent to handleMessage; while it is null, messages return false.
     */
    MessageHandler delegate = null;
    private Drawable backgroundDrawable = null;
    /**
     * Current content; it must be a DialogHost, since setContentView casts to that type.
     */
    DialogHost content = null;
    private PopupContentLayout container = null;
    Context context = null;
    private PopupPositionListener positionListener = null;
    private SparseIntArray intValues = new SparseIntArray();

    /**
     * Used both as the window's touch interceptor and by the container before its children see a
     * touch.
     */
    View.OnTouchListener touchListener = new PopupTouchListener(this);
    PopupDismissListener dismissListener = null;
    PopupOutsideTouchListener outsideTouchListener = null;
    PopupListener popupListener = null;

    public UcPopupWindow(Context context0) {
        super(context0);
        // Clears the PopupWindow's own background by calling the superclass; drawables set later
        // go through the override to the container.
        super.setBackgroundDrawable(null);
        setTouchInterceptor(touchListener);
        // The container is created after the superclass constructor, so earlier calls to the
        // overrides see it as null.
        container = new PopupContentLayout(this, context0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
    }

    /**
     * From API 23 PopupWindow wraps the content in a decor of its own, which takes Back and
     * dismisses the window before PopupContentLayout sees the key. That close is told to the
     * program instead, once, as PopupContentLayout tells it; the program then closes the popup.
     */
    @Override
    public final void dismiss()
    {
        KeyEvent.DispatcherState keys = container.getKeyDispatcherState();
        // The test only passes while the container is still tracking a Back key, that is, when the
        // close began with a Back press.
        if (dismissListener != null && keys != null
                && keys.isTracking(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
            // Clearing the tracking state keeps the same Back press from being reported again when
            // the key comes up in the container.
            keys.reset();
            dismissListener.onDismiss();
            return;
        }
        super.dismiss();
    }

    public final void setDelegate(MessageHandler handler)
    {
        delegate = handler;
    }

    @Override
    public final Drawable getBackground()
    {
        return backgroundDrawable;
    }

    @Override
    public final void setBackgroundDrawable(Drawable drawable)
    {
        backgroundDrawable = drawable;
        // PopupWindow's own constructor calls this before the container exists.
        if (container != null) {
            container.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public final View getContentView()
    {
        return (View) content;
    }

    @Override
    public final void setContentView(View view)
    {
        // A view that is not a DialogHost makes this cast throw; null is allowed and leaves the
        // container empty.
        content = (DialogHost) view;
        // When content is replaced, the soft keyboard opened for the old content is hidden; errors
        // from the input manager are ignored.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
            InputMethodManager imm = (InputMethodManager)container.getContext().getSystemService("input_method");
            try {
                imm.hideSoftInputFromWindow(container.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch(Exception e) {
			}
           
        }
        if (content != null) {
            container.addView((View) content);
        }
        // The container, never the bare content, is handed to the PopupWindow, so its key and
        // touch handling always applies.
        super.setContentView(container);
    }

    public final void centerContent()
    {
        // Centers the content inside the full-size container.
        container.setGravity(Gravity.CENTER);
    }

    public final void setOutsideTouchListener(PopupOutsideTouchListener listener)
    {
        outsideTouchListener = listener;
    }

    public final void setDismissListener(PopupDismissListener listener)
    {
        dismissListener = listener;
    }

    @Override
    public final boolean processCommand(int command, Message2 msg, Message2 msg2)
    {
    	// The instanceof test is also false for null, so commands to an empty popup return false.
    	if(content != null && content instanceof DialogHost){
    		return content.processCommand(command, msg, msg2);
    	}
    	return false;
    }

    @Override
    public final boolean handleMessage(int messageId, Message2 msg, Message2 msg2)
    {
        if (delegate != null) {
            // The second message is not passed on; the delegate always gets null in its place.
            return ((MessageHandler) delegate).handleMessage(messageId, msg, null);
        } else {
            return false;
        }
    }

    public final void setPositionListener(PopupPositionListener positionListener)
    {
        this.positionListener = positionListener;
    }

    public final void notifyPositionChanged(View view, int x, int y, int limitLevel)
    {
        if (positionListener != null) {
            PopupPositionListener popuppositionlistener = positionListener;
            // Passes this popup along with the view, coordinates and limit level to the listener,
            // if one is set.
            popuppositionlistener.onPositionChanged(this, view, x, y, limitLevel);
        }
    }

    public final void setIntValue(int val)
    {
        // Stored under key 1; getIntValue returns 0 until a value is set.
        intValues.put(1, val);
    }

    public final int getIntValue()
    {
        return intValues.get(1, 0);
    }

    @Override
    public final void refresh()
    {
        if (positionListener != null) {
            PopupPositionListener popuppositionlistener = positionListener;
        }
        // Refresh reaches the content only when it is a DialogHost.
        if (content instanceof DialogHost) {
            content.refresh();
        }
    }

    @Override
    public final void onThemeChanged()
    {
        if (positionListener != null) 
        {
            PopupPositionListener popuppositionlistener1 = positionListener;
        }
        // Theme changes reach the content only when it is a DialogHost.
        if (content instanceof DialogHost) {
        	content.onThemeChanged();
        }
    }
}
