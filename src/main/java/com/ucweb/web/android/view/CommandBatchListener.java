/*
 * Applies each SettingKey from an event list to the wrapped WebViewImpl's webSettings through the
 * WebSettingsManager singleton.
 */
package com.ucweb.web.android.view;

import com.ucweb.web.EventListener;
import com.ucweb.web.android.settings.WebSettingsManager;
import com.ucweb.web.settings.SettingKey;

import java.util.ArrayList;

final class CommandBatchListener implements EventListener {

    CommandBatchListener(WebViewImpl webView) {
        this.webView = webView;
    }

    @Override
    public final void onEvent(ArrayList<Object> list) {
        // The loop walks from last to first, so keys are applied in reverse list order.
        for (int i = list.size() - 1; i >= 0 ; --i) {
            WebSettingsManager.getInstance().applySetting(webView.webSettings, (SettingKey) list.get(i));
        }
    }

    final WebViewImpl webView;
}
