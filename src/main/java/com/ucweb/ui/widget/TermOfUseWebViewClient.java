/*
 * WebViewClient bound to a terms-of-use page; its page-finished hook only defers to the default
 * WebViewClient behavior.
 */
package com.ucweb.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TermOfUseWebViewClient extends WebViewClient {
    private TermOfUseWebViewClient(TermOfUsePage page) {
        this.page = page;
    }

    /**
     * The byte argument is ignored. It only gives a package-visible constructor that delegates to
     * the private one.
     */
    TermOfUseWebViewClient(TermOfUsePage page, byte b) {
        this(page);
    }

    final TermOfUsePage page;

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
