/*
 * Adapts the platform WebChromeClient callbacks to the WebViewEventDispatcher given at
 * construction, mostly by forwarding each one to a dispatcher method, some of them static. A few
 * callbacks instead pack their arguments into a Message2 under numeric keys, dispatch it and
 * recycle it afterwards. File choosing from the older openFileChooser hooks and from
 * onShowFileChooser all ends in the three-argument openFileChooser. That method builds one accept
 * string and hands the dispatcher a wrapped callback.
 */
package com.ucweb.web.android.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ucweb.annotation.DoNotObfuscate;
import com.ucweb.base.Message2;

public final class ChromeClient extends WebChromeClient {

    public ChromeClient(WebViewEventDispatcher dispatcher) {
        mHandler = dispatcher;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return mHandler.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return mHandler.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        mHandler.getVisitedHistory();
    }

    @Override
    public void onCloseWindow(WebView window) {
        mHandler.onCloseWindow();
    }

    @Override
    public boolean onCreateWindow(
            WebView view, boolean isDialog, boolean isUserGesture, Message msg) {
        // Two messages are used: msg2 carries the request and result is filled by
        // dispatchBeforeEvent.
        Message2 msg2 = Message2.obtain();
        msg2.put(93, msg);
        msg2.put(121, isDialog);
        msg2.put(5, isUserGesture);
        msg2.put(27, 0);
        Message2 result = Message2.obtain();
        mHandler.dispatchBeforeEvent(msg2, result);
        // The handled flag is read from key 205 before result is recycled below. If the dispatcher
        // set nothing there, false is returned to the WebView.
        boolean handled = (Boolean) Message2.get(result, 205, false);
        msg2.recycle();
        result.recycle();
        return handled;
    }

    @Override
    public void onExceededDatabaseQuota(String url_ignored, String databaseIdentifier, long quota,
            long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        WebViewEventDispatcher.onExceededDatabaseQuota(
                quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        mHandler.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(
            String origin, GeolocationPermissions.Callback callback) {
        mHandler.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        mHandler.onHideCustomView();
    }

    @Override
    public boolean onJsAlert(
            WebView view, String url, String message, JsResult result) {
        return mHandler.onJsAlert(url, message, result);
    }

    @Override
    public boolean onJsBeforeUnload(
            WebView view, String url_ignored, String message, JsResult result) {
        return mHandler.onJsBeforeUnload();
    }

    @Override
    public boolean onJsConfirm(
            WebView view, String url, String message, JsResult result) {
        return mHandler.onJsConfirm(url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
            String defaultValue, JsPromptResult result) {
        return mHandler.onJsPrompt(url, message, defaultValue, result);
    }

    @Override
    public boolean onJsTimeout() {
        return mHandler.onJsTimeout();
    }

    @Override
    public void onProgressChanged(WebView view_ignored, int progress) {
        mHandler.onProgressChanged(progress);
    }

    @Override
    public void onReachedMaxAppCacheSize(
            long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        WebViewEventDispatcher.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        Message2 msg = Message2.obtain();
        // The icon goes under key 151 and is sent with dispatchWithPageUrl; the message is
        // recycled only after dispatch returns.
        msg.put(151, icon);
        mHandler.dispatchWithPageUrl(msg);
        msg.recycle();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        WebViewEventDispatcher.onReceivedTitle();
    }

    @Override
    public void onRequestFocus(WebView view_ignored) {
        mHandler.onRequestFocus();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // This overload has no orientation, so -1 is passed to the shared dispatcher method.
        mHandler.onShowCustomView(view, -1, callback);
    }

    @Override
    public void onShowCustomView(
            View view, int requestedOrientation, CustomViewCallback callback) {
        mHandler.onShowCustomView(view, requestedOrientation, callback);
    }


    @DoNotObfuscate
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, "");
    }

    @DoNotObfuscate
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        openFileChooser(uploadFile, acceptType, "");
    }

    /**
     * A null callback ends the request with nothing sent. A null accept type becomes "". A
     * capture source is passed on as ";capture=" after the accept type.
     */
    @DoNotObfuscate
    public void openFileChooser(
            ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        if (valueCallback == null) {
            return;
        }
        mHandler.openFileChooser(new ValueCallbackAdapter<Uri>(valueCallback),
                                 (acceptType == null ? "" : acceptType) + (TextUtils.isEmpty(capture) ? "" : ";capture=" + capture));
    }

    /** The WebView's file chooser call from Android 5.0 on, handed to the one above with one file. */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        String acceptType = TextUtils.join(",", params.getAcceptTypes());
        // A picked Uri is wrapped in a one-element array, and null stays null. The capture source
        // is empty when capture is off. Otherwise it is chosen from the joined string's prefix:
        // "video/" gives camcorder, "audio/" gives microphone, and anything else gives camera.
        openFileChooser(uri -> filePathCallback.onReceiveValue(uri == null ? null : new Uri[] {uri}), acceptType,
                !params.isCaptureEnabled() ? "" : acceptType.startsWith("video/") ? "camcorder" : acceptType.startsWith("audio/") ? "microphone" : "camera");
        // Returning true tells the WebView that this client takes the request and answers through
        // filePathCallback.
        return true;
    }

    /**
     * Assigned once in the constructor and used by every forwarding call.
     */
    private WebViewEventDispatcher mHandler;

}
