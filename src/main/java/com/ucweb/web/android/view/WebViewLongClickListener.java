/*
 * Handles long presses on the WebView by classifying the hit-test result and dispatching a
 * long-click event. Email, image and link hits are tagged with a type code at key 24 and the hit's
 * extra at key 6, then dispatched at once. Image links first ask the WebView for the link target
 * and finish in LongClickHandler. Blank areas dispatch a separate event only when config switch 58
 * is on. Every other case returns false, so default handling proceeds.
 */
package com.ucweb.web.android.view;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    static String TAG = WebViewLongClickListener.class.getName();

    private final WebViewImpl webView;
    private final LongClickHandler handler;
    /**
     * Package-visible so LongClickHandler can dispatch the message once the asynchronous href
     * lookup completes.
     */
    final WebViewEventDispatcher bridge;

    public WebViewLongClickListener(WebViewImpl webView, WebViewEventDispatcher WebViewEventDispatcher) {
        this.webView = webView;
        this.bridge = WebViewEventDispatcher;
        this.handler = new LongClickHandler(this);
    }

    @Override
    public final boolean onLongClick(View view) {
        // Views that are not AndroidWebView are ignored, and false is returned so the platform's
        // default long-press handling runs.
        if (view instanceof AndroidWebView) {
            AndroidWebView webView = (AndroidWebView) view;
            WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult == null) {
                String str = TAG;
                return false;
            }
            if (hitTestResult != null) {
                String str2 = TAG;
                new StringBuilder("onLongClick on webView, result type: ").append(hitTestResult.getType()).append(", result extra: ").append(hitTestResult.getExtra());
            }

            Message2 messageLongClick = Message2.obtain();
            messageLongClick.put(6, hitTestResult.getExtra());
            // Type codes sent at key 24: anchor 1, image anchor 2, image 3, email 4.
            switch (hitTestResult.getType()) {
                case WebView.HitTestResult.EMAIL_TYPE:
                    messageLongClick.put(24, 4);
                    break;
                case WebView.HitTestResult.IMAGE_TYPE:
                    messageLongClick.put(24, 3);
                    break;
                case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                    messageLongClick.put(24, 1);
                    break;
                case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                    String str3 = TAG;
                    new StringBuilder("anchor image").append(hitTestResult.getExtra());
                    messageLongClick.put(24, 2);
                    // The link target arrives asynchronously in LongClickHandler.
                    Message message = this.handler.obtainMessage(8, messageLongClick);
                    this.webView.getWebView().requestFocusNodeHref(message);
                    return true;
                // The message is recycled before the switch is checked, because a blank long click
                // uses its own fresh message.
                case WebView.HitTestResult.UNKNOWN_TYPE:
                    messageLongClick.recycle();
                    if (ConfigCenter.getInstance().getSwitches().isEnabled(58)) {
                        bridge.dispatchBlankLongClick();
                        return true;
                    } else {
                        return false;
                    }
                // Other hit types, such as phone, geo or edit text, are not handled and return
                // false.
                default:
                    messageLongClick.recycle();
                    return false;
            }
            // The message is dispatched synchronously and recycled afterwards, so handlers must
            // not keep it. The handler's verdict becomes the long-click result.
            boolean b = bridge.dispatchLongClick(messageLongClick);
            messageLongClick.recycle();
            return b;
        }
        return false;
    }
}
