/*
 * Shows terms of use in a WebView above a divider, a remember checkbox and an OK button, and
 * reports the user's actions as messages to the listener. The WebView takes all the height the
 * divider and button block leave, and loads an asset file named by the custom string
 * "term_of_use_page". Three events go out: the OK click with the checkbox state, the first layout
 * pass, and release of the back key. Texts come from ResourceStore in refresh and colors and
 * drawables in onThemeChanged, and the constructor runs both once.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.UcCheckBox;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.HardwareAccelUtil;
import com.ucweb.util.ViewLayoutUtil;

public class TermOfUsePage extends LinearLayout implements View.OnClickListener,
        UiCommandTarget {
    private static final int horizontalPadding = DensityUtil.dpToPx(55);
    private static final int topPadding = DensityUtil.dpToPx(30);
    private static final int bottomPadding = DensityUtil.dpToPx(20);
    private static final int textSpacing = DensityUtil.dpToPx(12);
    private static final int textSize = DensityUtil.dpToPx(40);
    private static final int buttonHeight = DensityUtil.dpToPx(80);
    private static final int buttonTopMargin = DensityUtil.dpToPx(40);
    private static final int dividerHeight = DensityUtil.dpToPx(3);
    private static final int dividerTopMargin = DensityUtil.dpToPx(5);
    private static final int dividerBottomMargin = DensityUtil.dpToPx(10);
    private WebView webView;
    private UcCheckBox rememberCheckBox;
    private Button okButton;
    private LinearLayout buttonContainer;
    private View divider;
    private MessageHandler listener;
    private boolean firstLayout = true;

    public TermOfUsePage(Context context, MessageHandler msgHandler) {
        super(context);
        listener = msgHandler;
        webView = new WebView(context);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new TermOfUseWebViewClient(this, (byte) 0x0));
        divider = new View(context);
        rememberCheckBox = new UcCheckBox(context);
        rememberCheckBox.setTextSpacing(textSpacing);
        // The checkbox starts checked, so pressing OK without touching it reports true.
        rememberCheckBox.setChecked(true);
        rememberCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        okButton = new Button(context);
        okButton.setOnClickListener(this);
        // The horizontal padding is twice the button's text size as read before setTextSize below,
        // so it follows the default size, not textSize.
        okButton.setPadding((int) (okButton.getTextSize() * 2.0F), 0,
                (int) (okButton.getTextSize() * 2.0F), 0);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        buttonContainer = new LinearLayout(context);
        buttonContainer.setOrientation(VERTICAL);
        buttonContainer.addView(rememberCheckBox, ViewLayoutUtil.wrapParams);
        LayoutParams okButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, buttonHeight);
        okButtonParams.topMargin = buttonTopMargin;
        buttonContainer.addView(okButton, okButtonParams);
        // Height 0 with weight 1 makes the WebView fill whatever space the divider and button
        // block leave; -1 is MATCH_PARENT.
        addView(webView, new LayoutParams(-1, 0, 1.0F));
        LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, dividerHeight);
        dividerParams.topMargin = dividerTopMargin;
        dividerParams.bottomMargin = dividerBottomMargin;
        addView(divider, dividerParams);
        addView(buttonContainer, ViewLayoutUtil.wrapParams);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(horizontalPadding, topPadding, horizontalPadding,
                bottomPadding);
        onThemeChanged();
        refresh();
        // Being focusable in touch mode lets the page hold focus and so receive key events in
        // dispatchKeyEvent.
        setFocusableInTouchMode(true);
        // Any exception from these WebView calls is caught and ignored, so the constructor still
        // returns with the controls built.
        try {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/"
                    + ResourceStore.getInstance().getCustomString(
                    "term_of_use_page", ""));
            HardwareAccelUtil.disableHardwareAcceleration(webView);
        } catch (Exception e) {
        }

    }

    @Override
    public void onClick(View arg0) {
        Message2 message2 = Message2.obtain();
        // Sends 538 with the checkbox state under 155; the pooled message is recycled as soon as
        // handleMessage returns.
        message2.put(155, rememberCheckBox.isChecked());
        listener.handleMessage(538, message2, null);
        message2.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The WebView is destroyed and cleared on detach, so the page is single-use: after this,
        // webView is null.
        webView.destroy();
        webView = null;
    }

    @Override
    public final void refresh() {
        rememberCheckBox.setText(ResourceStore.getInstance().getString(
                "remember_my_choose", ""));
        okButton.setText(ResourceStore.getInstance().getString("ok_use", ""));
    }

    @Override
    public final void onThemeChanged() {
        // The page, WebView and control colors are fixed values; only the button drawable and the
        // divider color come from the theme.
        setBackgroundColor(-855310);
        webView.setBackgroundColor(-855310);
        rememberCheckBox.setTextColor(-16777216);
        rememberCheckBox.updateIcon();
        okButton.setTextColor(-1);
        okButton.setBackgroundDrawable(ResourceHolder.getSharedInstance()
                .getDrawable(50520772));
        divider.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(
                -1162322103));
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 568 goes out only after the first layout pass, so the listener hears once that the page
        // has been laid out.
        if (firstLayout) {
            listener.handleMessage(568, null, null);
            firstLayout = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = true;
        // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP, so only the back key's release
        // sends 543 and is consumed; its press and every other key event return false.
        if (event.getKeyCode() == 4 && event.getAction() == 1)
            listener.handleMessage(543, null, null);
        else
            handled = false;
        return handled;
    }
}
