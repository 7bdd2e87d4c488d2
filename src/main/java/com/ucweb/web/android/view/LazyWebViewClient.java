/*
 * WebViewClient that builds a debug string for each URL it is asked to navigate to and otherwise
 * keeps the platform's default decision.
 */
package com.ucweb.web.android.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LazyWebViewClient extends WebViewClient {
    LazyWebViewClient() {
    }

    @Override // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        new StringBuilder("Lazy WebViewClient: ").append(url);
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
