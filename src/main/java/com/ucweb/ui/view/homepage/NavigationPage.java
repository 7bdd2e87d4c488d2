package com.ucweb.ui.view.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.widget.FlingerPageBase;

/**
 * Holds either the HD or the phone content. The choice is made by a platform setting each time the
 * page activates.
 */
@SuppressLint("ViewConstructor")
public class NavigationPage extends FlingerPageBase {

    private MessageHandler handler;
    private View content;
    private int pageType = 0;

    public NavigationPage(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;
        // Takes the focus it requests when attached, in touch mode too, so that keys reach the browser.
        setFocusableInTouchMode(true);
    }

    @Override
    public final void onActivate() {
        // content and pageType stay unset until the first activation. Commands arriving while
        // inactive never reach content. A content view from an earlier activation is replaced.
        removeView(content);
        if (PlatformInfoProvider.getInstance().isEnabled(69)) {
            content = new NavigationPageHD(getContext(), this);
            pageType = 1;
        } else {
            content = new NavigationPagePhone(getContext(), this);
            pageType = 2;
        }

        // The handler is told the chosen type before the content view is added.
        Message2 params = Message2.obtain().put(463, pageType);
        handler.handleMessage(1110, params, null);
        params.recycle();
        addView(content, new FrameLayout.LayoutParams(-1, -1));
    }

    public final int getPageType() {
        return pageType;
    }

    @Override
    public boolean handleMessage(int what, Message2 params, Message2 regChild) {
        return handler.handleMessage(what, params, regChild);
    }

    @Override
    public boolean processCommand(int cmd, Message2 params, Message2 regChild) {
        // Inactive pages return false. Both content types implement CommandProcessor, so the cast
        // holds.
        return (!isActive()) ? false : ((CommandProcessor)content).processCommand(cmd, params, regChild);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestFocus();
    }
}
