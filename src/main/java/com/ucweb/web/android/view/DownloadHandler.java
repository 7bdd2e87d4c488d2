/*
 * Turns a WebView download start into one Message2 and sends it through dispatchRawPointEvent. The
 * message holds the URL, user agent, content disposition, MIME type, cookies, current page URL and
 * content length. It is recycled after dispatch.
 */
package com.ucweb.web.android.view;

import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import com.ucweb.base.Message2;

public final class DownloadHandler implements DownloadListener {

    public DownloadHandler(WebViewImpl webView, WebViewEventDispatcher dispatcher) {
        mWebView = webView;
        mHandler = dispatcher;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimeType, long contentLength) {
        Message2 msg = Message2.obtain();
        msg.put(6, url);
        msg.put(10, userAgent);
        msg.put(12, contentDisposition);
        msg.put(11, mimeType);
        // Cookies for the download URL.
        msg.put(13, CookieManager.getInstance().getCookie(url));
        // The page URL is read from the WebView when the download starts, separately from the
        // download URL itself.
        msg.put(8, mWebView.getUrl());
        msg.put(14, contentLength);
        mHandler.dispatchRawPointEvent(msg);
        msg.recycle();
    }

    private final WebViewImpl mWebView;
    private final WebViewEventDispatcher mHandler;
}
