/*
 * Exposes JsBridge's notify, get and log calls to page JavaScript. Each method is a final override
 * that only forwards to the superclass. Java does not inherit method annotations, so these
 * overrides are what carry @JavascriptInterface and make the calls reachable from script. The
 * constructor hands the new bridge to the plugin host once the superclass has been set up.
 */
package com.ucweb.web.android.view;

import android.webkit.JavascriptInterface;

import com.ucweb.web.bridge.JsBridge;
import com.ucweb.web.bridge.PluginHost;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsNotifyBridge extends JsBridge {
    public JsNotifyBridge(PluginHost pluginHost) {
        super(pluginHost);
        // The host receives this bridge only after the JsBridge constructor has run with the same
        // host.
        pluginHost.printToConsole(this);
    }

    @Override
    @JavascriptInterface
    public final void notify(int i) {
        super.notify(i);
    }

    @Override
    @JavascriptInterface
    public final void notifyBool(int i, boolean z) {
        super.notifyBool(i, z);
    }

    @Override
    @JavascriptInterface
    public final void notifyBools(int i, boolean[] zArr) {
        super.notifyBools(i, zArr);
    }

    @Override
    @JavascriptInterface
    public final void notifyInt(int i, int i2) {
        super.notifyInt(i, i2);
    }

    @Override
    @JavascriptInterface
    public final void notifyInts(int i, int[] iArr) {
        super.notifyInts(i, iArr);
    }

    @Override
    @JavascriptInterface
    public final void notifyFloat(int i, float f) {
        super.notifyFloat(i, f);
    }

    @Override
    @JavascriptInterface
    public final void notifyFloats(int i, float[] fArr) {
        super.notifyFloats(i, fArr);
    }

    @Override
    @JavascriptInterface
    public final void notifyString(int i, String str) {
        super.notifyString(i, str);
    }

    @Override
    @JavascriptInterface
    public final void notifyJson(int i, JSONObject jSONObject) {
        super.notifyJson(i, jSONObject);
    }

    @Override
    @JavascriptInterface
    public final void notifyJsonArray(int i, JSONArray jSONArray) {
        super.notifyJsonArray(i, jSONArray);
    }

    /**
     * The getters return the superclass value unchanged; the WebView converts it to a JavaScript
     * value for the calling script.
     */
    @Override
    @JavascriptInterface
    public final boolean getBool(int i) {
        return super.getBool(i);
    }

    @Override
    @JavascriptInterface
    public final boolean[] getBools(int i) {
        return super.getBools(i);
    }

    @Override
    @JavascriptInterface
    public final int getInt(int i) {
        return super.getInt(i);
    }

    @Override
    @JavascriptInterface
    public final int[] getInts(int i) {
        return super.getInts(i);
    }

    @Override
    @JavascriptInterface
    public final float getFloat(int i) {
        return super.getFloat(i);
    }

    @Override
    @JavascriptInterface
    public final float[] getFloats(int i) {
        return super.getFloats(i);
    }

    @Override
    @JavascriptInterface
    public final String getString(int i) {
        return super.getString(i);
    }

    @Override
    @JavascriptInterface
    public final JSONObject getJSON(int i) {
        return super.getJSON(i);
    }

    @Override
    @JavascriptInterface
    public final JSONArray getJSONArray(int i) {
        return super.getJSONArray(i);
    }

    /**
     * The log methods take a tag and message from script and forward them as they are.
     */
    @Override
    @JavascriptInterface
    public final void logi(String tag, String message) {
        super.logi(tag, message);
    }

    @Override
    @JavascriptInterface
    public final void logw(String tag, String message) {
        super.logw(tag, message);
    }

    @Override
    @JavascriptInterface
    public final void loge(String tag, String message) {
        super.loge(tag, message);
    }
}
