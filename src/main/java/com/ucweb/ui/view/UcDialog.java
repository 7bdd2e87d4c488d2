/*
 * Dialog with no title whose whole window is a UcDialogView of title, content and bottom buttons.
 * Button clicks, Back presses and touches outside the content become messages 560, 561 and 562.
 * These go through handleMessage: an observer first, then a filter, then the delegate given at
 * construction. Commands come in through processCommand; each command goes to the observer
 * afterwards and always goes on to the dialog view. The pending message set by command 683 is
 * copied into every outgoing button, Back and outside-touch message.
 */
package com.ucweb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.KeyboardUtil;

public final class UcDialog extends Dialog
    implements CommandProcessor, MessageHandler {

    /**
     * Int values stored by setIntValue under key 1.
     */
    private SparseIntArray intValues = new SparseIntArray();
 
    /**
     * Base for each outgoing button, Back and outside-touch message; it is set by
     * setPendingMessage or command 683 and recycled and cleared by command 679.
     */
    Message2 pendingMessage = null;
    private boolean clearFocusEnabled = true;
    /**
     * Bottom-button clicks become message 560 sent to this dialog's handleMessage.
     */
    OnButtonClickListener buttonListener = new ButtonClickForwarder(this);

    /**
     * Gets every message that the observer, the filter and the 562 focus handling leave unhandled;
     * it is never null-checked, so it must be non-null.
     */
    private final MessageHandler delegate;
    private UcDialogView contentView;
    private DialogCommandObserver observer;
    private DialogMessageFilter messageFilter;

    public UcDialog(Context context, MessageHandler delegate, DialogButtonType dialogButtonType) {
        super(context);
        this.delegate = delegate;
        // The title feature has to be requested before any content is set on the window.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // Back and outside touches do not close the dialog directly; they are sent as messages,
        // and closing is done by command 679.
        setCancelable(false);

        contentView = new UcDialogView(context, dialogButtonType);
        contentView.setBottomButtonListener(buttonListener);
        // Calls the superclass directly because this class's own setContentView overrides ignore
        // their argument.
        super.setContentView(contentView); // 同一时刻，Dialog中有且仅有一个可见子对象
        contentView.setLayoutParams(new FrameLayout.LayoutParams(UcDialogView.DEFAULT_WIDTH, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.FILL));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionevent) // 拦截down/up/move等事件
    {
        boolean dispatch_ret = false;
        // Only touches that no child consumed are checked against the content bounds.
        if (super.dispatchTouchEvent(motionevent))
        {
            dispatch_ret = true;
        } 
        else
        {
            float x = motionevent.getX(), y = motionevent.getY();
            // Coordinates are compared with the dialog view's size, so a touch at x = -1 or past
            // its right edge sends 562; the method still returns false.
            if (x < 0 || x > contentView.getWidth() || y < 0 || y > contentView.getHeight()) // 点击空白区
            {
                Message2 msg = Message2.obtainFrom(pendingMessage);
                handleMessage(562, msg, null);
                msg.recycle();
            }
        }

        return dispatch_ret;
    }

    @Override
    public final void onBackPressed()
    {
        // Back does not call the superclass; it is sent as message 561 carrying the pending
        // message's contents.
        Message2 msg = Message2.obtainFrom(pendingMessage);
        handleMessage(561, msg, null);
        msg.recycle();
    }

    @Override
    public final void setTitle(CharSequence title)
    {
        contentView.setTitle(title);
    }

    @Override
    public final void setTitle(int titleId)
    {
    }

    public final void setTitleText(String title)
    {
        contentView.setTitle(title);
    }

    public final UcDialog hideTitle()
    {
        contentView.setTitleVisibility(View.GONE);
        return this;
    }

    /**
     * The index follows DialogButtonType.applyButtons, where 0 is the first button.
     */
    public final void setButtonText(int buttonId, String text)
    {
         contentView.setButtonText(buttonId, text);
    }

    public final void setSecondButtonEnabled(boolean enabled)
    {
        contentView.setButtonEnabled(1, enabled);
    }

    public final void setFirstButtonVisible(boolean visible)
    {
        contentView.setButtonVisibility(0, visible);
    }

    public final void setContent(CommandProcessor content)
    {
        contentView.setContentView(content);
    }

    public final void setContent(CommandProcessor content, FrameLayout.LayoutParams params)
    {
        contentView.setContentView(content,params);
    }

    public final void clearContent()
    {
        contentView.clearContent();
    }

    /**
     * Ignored, so the UcDialogView set in the constructor stays the window's only content; callers
     * must use setContent.
     */
    @Override
    public final void setContentView(View view) // 不允许直接set content view
    {
    }

    @Override
    public final void setContentView(int layoutResID) // 不允许直接set content view
    {
    }

    /**
     * The window attributes and the dialog view are both resized so the window and the view keep
     * the same width.
     */
    public final void setDialogWidth(int width)
    {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = width;
        dialogWindow.setAttributes(layoutParams);
        contentView.setWidth(width);
    }

    public final void setDialogHeight(int height)
    {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.height = height;
        dialogWindow.setAttributes(layoutParams);
        contentView.setHeight(height);
    }

    public final void setMessageFilter(DialogMessageFilter messagefilter)
    {
        messageFilter = messagefilter;
    }

    /**
     * This overload only sets the message filter; it leaves the command observer unchanged.
     */
    public final void setObserver(DialogMessageFilter messagefilter)
    {
        setMessageFilter(messagefilter);
    }

    /**
     * Setting the same observer again does nothing. A new non-null observer first gets result
     * calls for commands 228 and 218 with null messages, and only then is stored. The observer it
     * replaces is not told.
     */
    public final void setObserver(DialogCommandObserver observer)
    {
        if (this.observer != observer) {
            if (observer != null) {
                observer.handleCommandResult(this, 228, null, null);
                observer.handleCommandResult(this, 218, null, null);
            }
            this.observer = observer;
        }
    }

    public final DialogButtonType getButtonType()
    {
        return contentView.getSettings();
    }

    public final Message2 getPendingMessage()
    {
        return pendingMessage;
    }

    public final void setPendingMessage(Message2 msg)
    {
        // Stores the result of Message2.obtainFrom rather than msg itself; any earlier pending
        // message is not recycled here.
        pendingMessage = Message2.obtainFrom(msg);
    }

    /**
     * Stored under key 1; getIntValue returns 0 until a value is set.
     */
    public final void setIntValue(int val)
    {
        intValues.put(1, val);
    }

    public final CommandProcessor getContentView()
    {
        return contentView.getContentView();
    }

    public final int getIntValue()
    {
        return intValues.get(1, 0);
    }

    @Override
    public final boolean handleMessage(int cmdId, Message2 msg, Message2 msg2)
    {
        // The observer is asked first and the filter second; if either returns true, the message
        // stops here and true is returned.
        if ((observer == null || !observer.handleCommand(this, cmdId, msg)) &&
                (messageFilter == null || !messageFilter.filterMessage(this, cmdId, msg))) {
            // Message 562, sent for outside touches, hides the soft keyboard and clears focus, and
            // is never passed to the delegate.
            if (cmdId == 562 && clearFocusEnabled) {
                View currentFocus = getWindow().getCurrentFocus();
                if (currentFocus != null) {
                    KeyboardUtil.hideKeyboard(currentFocus.getWindowToken());
                    currentFocus.clearFocus();
                }
                return true;
            }
            // The second message is not passed on; the delegate always gets null in its place.
            return delegate.handleMessage(cmdId, msg, null);
        }
        return true;
    }

    @Override
    public final boolean processCommand(int cmdId, Message2 msg, Message2 msg2)
    {
        // Only 679 and 683 count as handled by the dialog itself; other commands depend on the
        // dialog view's result.
        boolean process_ret = true;
        switch (cmdId) {
            default:
                process_ret = false;
                break;

            case 679:
                // Command 679 closes the dialog if it is showing and releases the pending message.
                if (isShowing()) {
                    dismiss();
                }
                if (pendingMessage != null) {
                    pendingMessage.recycle();
                    pendingMessage = null;
                }
                break;

            case 683:
                setPendingMessage(msg);
                break;
        }
        // The observer sees every command after the dialog acts on it, including commands the
        // dialog does not handle.
        if (observer != null) {
            observer.handleCommandResult(this, cmdId, msg, msg2);
        }
        // The non-short-circuit | makes sure the dialog view receives every command, even ones the
        // dialog already handled.
        return process_ret | contentView.processCommand(cmdId, msg, null);
    }
}
