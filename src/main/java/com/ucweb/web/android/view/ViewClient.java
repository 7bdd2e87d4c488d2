/*
 * Forwards WebViewClient callbacks to a WebViewEventDispatcher, some through the instance and some
 * through static methods. Page start and finish also drive CookieSyncManager: a start resets the
 * pending sync and a finish syncs at once. Two public methods that are not overrides let the
 * owning code pass touch and scroll events in.
 */
package com.ucweb.web.android.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ViewClient extends WebViewClient {

    public ViewClient(WebViewEventDispatcher dispatcher) {
        mHandler = dispatcher;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view_ignored, String url, boolean isReload) {
        WebViewEventDispatcher.doUpdateVisitedHistory();
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend_ignored) {
        // Only dontResend is handed on; the resend message is never used here.
        WebViewEventDispatcher.sendToTarget(dontResend);
    }

    @Override
    public void onLoadResource(WebView view_ignored, String url_ignored) {
        mHandler.onLoadResource(url_ignored);
    }

    @Override
    public void onPageFinished(WebView view_ignored, String url_ignored) {
        mHandler.onPageFinished(url_ignored);

        // Synchronize cookies.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onPageStarted(WebView view_ignored, String url, Bitmap favicon_ignored) {
        // dispatchStateDefault runs before onPageStarted for every page start, while
        // onReceivedError dispatches the alternate state instead.
        mHandler.dispatchStateDefault();
        mHandler.onPageStarted(url, false);

        // Reset the pending cookie sync.
        CookieSyncManager.getInstance().resetSync();
    }

    @Override
    public void onReceivedError(
            WebView view_ignored, int errorCode, String description_ignored, String failingUrl) {
        // Error code, description and failing URL are not passed on; only the state change is
        // dispatched.
        mHandler.dispatchStateAlternate();
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view_ignored,
                                          HttpAuthHandler handler, String host, String realm) {
        WebViewEventDispatcher.onReceivedHttpAuthRequest(handler);
    }

    @Override
    public void onReceivedSslError(
            WebView view_ignored, SslErrorHandler handler, SslError error) {
        mHandler.onReceivedSslError(handler);
    }

    @Override
    public void onScaleChanged(WebView view_ignored, float oldScale, float newScale) {
        mHandler.onScaleChanged(oldScale, newScale);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view_ignored, KeyEvent event_ignored) {
        mHandler.onUnhandledKeyEvent();
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view_ignored, KeyEvent event_ignored) {
        return mHandler.shouldOverrideKeyEvent();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view_ignored, String url) {
        // The dispatcher's answer is returned unchanged: true stops the WebView from loading the
        // URL itself.
        return mHandler.shouldOverrideUrlLoading(url);
    }

    final public void dispatchTouchEvent(MotionEvent event) {
        // This is not a WebViewClient callback, so the view must call it itself with each touch
        // event.
        mHandler.recordTouchDown(event);
    }

    final public void onScrollChanged(int left, int top) {
        mHandler.onScrollChanged(left, top);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A null response from the dispatcher lets the WebView load the URL normally.
        return mHandler.shouldInterceptRequest(url);
    }

    private WebViewEventDispatcher mHandler;
}
