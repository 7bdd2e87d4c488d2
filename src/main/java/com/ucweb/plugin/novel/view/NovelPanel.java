/*
 * Shows the content widget in a right-aligned, forced-fullscreen slide panel, inside a view
 * switcher with a fade transition. Commands 0, 1, 5 and 301 go to the content widget and then also
 * to the base panel, whose result is returned. Messages from the content widget pass up to the
 * handler unchanged, except 699, which is sent on as 117. On a back-key release the handler is
 * first asked with message 12.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.panel.SlidePanelController;
import com.ucweb.ui.panel.UcFullscreenPanel;
import com.ucweb.ui.view.FadeTransition;
import com.ucweb.ui.view.UcViewSwitcher;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
public class NovelPanel extends UcFullscreenPanel {

    private NovelContentWidget contentWidget;
    private UcViewSwitcher viewSwitcher;
    /**
     * Height used only when showFullscreen(true) returns false in the constructor.
     */
    private final int titleHeight = DimensionUtil.dpToPxInt(500.0f);

    private MessageHandler listener;

    public NovelPanel(Context context, MessageHandler handler) {
        super(context, handler);
        this.listener = handler;

        setContentGravity(Gravity.RIGHT);
        setForceFullscreen(true);

        contentWidget = new NovelContentWidget(context, this);

        viewSwitcher = new UcViewSwitcher(context).setTransition(new FadeTransition());

        setController(new SlidePanelController());
        setContent(viewSwitcher);

        if (!showFullscreen(true)) {
            resize(titleHeight, true);
        }
        viewSwitcher.switchTo(contentWidget);

        setFocusableInTouchMode(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The switcher is set as content again on every attach to a window.
        setContent(viewSwitcher);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Consumes back only when the handler returns true; otherwise normal dispatch
            // continues.
            if (listener.handleMessage(12, null, null)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean processCommand(int id, Message2 arg1, Message2 arg2) {
        switch (id) {
            case 0:
            case 1:
            case 5:
            case 301:
                contentWidget.processCommand(id, arg1, arg2);
                break;
        }
        // The base panel still sees every command, including those already sent to the content
        // widget.
        return super.processCommand(id, arg1, arg2);
    }

    @Override
    public boolean handleMessage(int id, Message2 arg1, Message2 arg2) {
        switch (id) {
            case 699:
                // The content widget's 699 reaches the handler as 117.
                return listener.handleMessage(117, arg1, arg2);

            default:
                return listener.handleMessage(id, arg1, arg2);
        }
    }
}
