/*
 * Translates WebView and WebChromeClient callbacks from WebViewImpl into numbered Message2 events
 * sent to one MessageHandler. Most methods obtain a message, fill keyed fields, call handleMessage
 * with an event code and recycle the message. Several also pass a reply message and read a Boolean
 * from it to decide the callback's return value. The last touch-down points and the last finished
 * page URL are kept as state, so later long-click and resource-interception events can carry them.
 * Storage-quota requests go to WebSettingsManager rather than the handler.
 */
package com.ucweb.web.android.view;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.web.UploadRequest;
import com.ucweb.web.android.settings.WebSettingsManager;
import com.ucweb.web.callback.Callback;

public class WebViewEventDispatcher {
    private static final String TAG = WebViewEventDispatcher.class.getName();

    private final WebViewImpl webView;
    private final MessageHandler handler;
    /**
     * Updated in place by recordTouchDown on ACTION_DOWN and put into messages by reference. A
     * handler holding them sees later touches overwrite the values. rawDownPoint holds screen
     * coordinates and downPoint holds view coordinates.
     */
    private final Point rawDownPoint = new Point(0, 0);
    private final Point downPoint = new Point(0, 0);
    /**
     * Set only by onPageFinished; it stays null until the first page finishes.
     * shouldInterceptRequest sends it as the page URL.
     */
    private String currentUrl;

    public WebViewEventDispatcher(WebViewImpl webView, MessageHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    /**
     * The caller owns messageLongClick and must recycle it; this method only adds the raw down
     * point at key 145 and dispatches event 595.
     */
    public final void dispatchRawPointEvent(Message2 messageLongClick) {
        messageLongClick.put(145, rawDownPoint);
        handler.handleMessage(595, messageLongClick, null);
    }

    /**
     * Key 25 falls back to the last view-coordinate down point when the caller left it empty. Key
     * 8 gets the current page URL and key 28 the WebViewImpl. The handler's boolean result is
     * returned, and the caller keeps ownership of the message.
     */
    public final boolean dispatchLongClick(Message2 messageLongClick) {
        Point point = (Point) messageLongClick.get(25);
        if (point == null) {
            messageLongClick.put(25, downPoint);
            String str = TAG;
        }
        messageLongClick.put(8, webView.getUrl());
        messageLongClick.put(28, webView);
        return handler.handleMessage(168, messageLongClick, null);
    }

    public final void dispatchBlankLongClick() {
        Message2 messageMultiThreadPolicy = Message2.obtain();
        handler.handleMessage(170, messageMultiThreadPolicy, null);
        messageMultiThreadPolicy.recycle();
    }

    /**
     * Returns the handler's own result; the reply is neither read nor recycled here.
     */
    public final boolean dispatchBeforeEvent(Message2 beforeEvent, Message2 reply) {
        return handler.handleMessage(167, beforeEvent, reply);
    }

    public final boolean shouldOverrideUrlLoading(String url) {
        Message2 event = Message2.obtain().put(6, url);
        Message2 cancelReply = Message2.obtain();

        handler.handleMessage(169, event, cancelReply);

        // Returns true only if the handler put true at key 43 of the reply; an absent key yields
        // false, so the WebView loads the URL.
        boolean canceled = ((Boolean) Message2.getOrDefault(cancelReply, 43, false)).booleanValue();

        event.recycle();
        cancelReply.recycle();
        return canceled;
    }

    /**
     * Both methods send event 162 and differ only in key 80, which is 0 here and 3 in
     * dispatchStateAlternate.
     */
    public final void dispatchStateDefault() {
        Message2 messageSafeBrowsing = Message2.obtain().put(80, 0);
        handler.handleMessage(162, messageSafeBrowsing, null);
        messageSafeBrowsing.recycle();
    }

    public final void dispatchStateAlternate() {
        Message2 messageSafeBrowsing = Message2.obtain().put(80, 3);
        handler.handleMessage(162, messageSafeBrowsing, null);
        messageSafeBrowsing.recycle();
    }

    /**
     * Static hooks with empty bodies: these callbacks produce no event.
     */
    public static void doUpdateVisitedHistory() {
    }

    public static void onReceivedLoginRequest() {
    }

    public static void getVisitedHistory() {
    }

    public static void onCloseWindow() {
    }

    public final void onPageFinished(String url) {
        // The URL is cached before dispatch, so later shouldInterceptRequest calls report this
        // page. Keys 127 and 128 carry the back/forward availability at this moment.
        this.currentUrl = url;
        Message2 messagePageLoadFinish = Message2.obtain();
        messagePageLoadFinish.put(6, url);
        messagePageLoadFinish.put(127, Boolean.valueOf(webView.canGoBack()));
        messagePageLoadFinish.put(128, Boolean.valueOf(webView.canGoForward()));
        handler.handleMessage(139, messagePageLoadFinish, null);
        messagePageLoadFinish.recycle();
    }

    /**
     * Returning null from these two hooks leaves the choice of poster and loading view to the
     * WebView.
     */
    public static Bitmap getDefaultVideoPoster() {
        return null;
    }

    public static View getVideoLoadingProgressView() {
        return null;
    }

    public final void onProgressChanged(int i) {
        Message2 messageProgress = Message2.obtain();
        messageProgress.put(29, Integer.valueOf(i));
        handler.handleMessage(141, messageProgress, null);
        messageProgress.recycle();
    }

    public static void onReceivedIcon() {
    }

    public final void onReceivedSslError(SslErrorHandler sslErrorHandler) {
        Message2 messageSslError = Message2.obtain();
        messageSslError.put(234, sslErrorHandler);
        handler.handleMessage(652, messageSslError, null);
        messageSslError.recycle();
    }

    /**
     * Fixed answers: onJsBeforeUnload reports false and onJsTimeout reports true, whatever the
     * page does.
     */
    public static boolean onJsBeforeUnload() {
        return false;
    }

    public static boolean onJsTimeout() {
        return true;
    }

    public static void onRequestFocus() {
    }

    /**
     * Returns a WebResourceResponse with null MIME type, encoding and data when the handler sets
     * key 205 to true. Otherwise it returns null, which lets the WebView load the resource itself.
     * currentUrl is sent at key 365 as the page URL.
     */
    public final WebResourceResponse shouldInterceptRequest(String url) {
        Message2 event = Message2.obtain();
        Message2 response = Message2.obtain();

        event.put(365, currentUrl);
        event.put(6, url);

        handler.handleMessage(776, event, response);

        // A missing key 205 counts as false. A non-Boolean value there would throw
        // ClassCastException.
        boolean canceled = response.get(205) != null ? ((Boolean) response.get(205)).booleanValue() : false;

        event.recycle();
        response.recycle();

        return canceled ? new WebResourceResponse(null, null, null) : null;
    }

    public final void onLoadResource(String url) {
        String pageUrl = webView.getUrl();

        // The same message goes to event 140 with no reply, then to event 143 with a reply. The
        // key 43 result is read before both messages are recycled.
        Message2 messageSubResAfterSp = Message2.obtain()
                .put(32, url)
                .put(6, pageUrl)
                .put(23, false);

        Message2 reply = Message2.obtain();
        handler.handleMessage(140, messageSubResAfterSp, null);
        handler.handleMessage(143, messageSubResAfterSp, reply);

        boolean beforeInjectProcessed = ((Boolean) Message2.getOrDefault(reply, 43, false)).booleanValue();

        reply.recycle();
        messageSubResAfterSp.recycle();

        // When the handler reports true and the page URL is non-empty, onPageFinished runs again.
        // That dispatches event 139 and overwrites currentUrl with the page URL.
        if (!TextUtils.isEmpty(pageUrl) && beforeInjectProcessed) {
            onPageFinished(pageUrl);
        }
    }

    public static void onUnhandledKeyEvent() {
    }

    /**
     * Key 6 is overwritten with the current page URL when webView is set. Otherwise the caller's
     * value, if any, stays.
     */
    public final void dispatchWithPageUrl(Message2 messageIntent) {
        if (webView != null) {
            messageIntent.put(6, webView.getUrl());
        }
        handler.handleMessage(581, messageIntent, null);
    }

    /**
     * Only ACTION_DOWN records points; fractional coordinates are truncated to int. Other actions
     * leave the previous values, which dispatchLongClick and dispatchRawPointEvent then reuse.
     */
    public final void recordTouchDown(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rawDownPoint.set((int) event.getRawX(), (int) event.getRawY());
                downPoint.set((int) event.getX(), (int) event.getY());
                break;
            default:
                break;
        }
    }

    public final void onScrollChanged(int dx, int dy) {
        Message2 messageScrollChange = Message2.obtain()
                .put(34, Integer.valueOf(dx))
                .put(35, Integer.valueOf(dy));
        handler.handleMessage(183, messageScrollChange, null);
        messageScrollChange.recycle();
    }

    public static void onReceivedTitle() {
    }

    /**
     * Quota decisions bypass the message handler and go to the shared storage quota handler, which
     * receives the QuotaUpdater.
     */
    public static void onExceededDatabaseQuota(long j, long j2, long j3, WebStorage.QuotaUpdater quotaUpdater) {
        WebSettingsManager.getInstance().getStorageQuotaHandler().requestQuota(j, j2, j3, quotaUpdater);
    }

    public static void onGeolocationPermissionsHidePrompt() {
    }

    /**
     * Returning true tells the WebView the dialog is handled. The JsResult passed at key 156 must
     * then be confirmed or cancelled by whoever handles the event, or the page's script stays
     * blocked.
     */
    public final boolean onJsAlert(String url, String message, JsResult jsResult) {
        dispatchJsDialog(url, message, jsResult, 598, null);
        return true;
    }

    public final boolean onJsConfirm(String url, String message, JsResult jsResult) {
        dispatchJsDialog(url, message, jsResult, 599, null);
        return true;
    }

    public final boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult jsResult) {
        dispatchJsDialog(url, message, jsResult, 600, defaultValue);
        return true;
    }

    /**
     * A null url falls back to the WebView's current URL, and a null message becomes an empty
     * string. Key 223 holds the prompt's default value, which is null for alerts and confirms.
     */
    private void dispatchJsDialog(String url, String message, JsResult jsResult, int what, String defaultValue) {
        if (url == null) {
            url = webView.getUrl();
        }
        if (message == null) {
            message = "";
        }
        Message2 messageJsDialog = Message2.obtain().put(6, url).put(122, message)
                .put(156, jsResult).put(223, defaultValue);
        handler.handleMessage(what, messageJsDialog, null);
        messageJsDialog.recycle();
    }

    public static void sendToTarget(Message message) {
        message.sendToTarget();
    }

    public final void onGeolocationPermissionsShowPrompt(String url, GeolocationPermissions.Callback callback) {
        Message2 messageGeoLocation = Message2.obtain().put(201, url)
                .put(200, callback);
        handler.handleMessage(602, messageGeoLocation, null);
        messageGeoLocation.recycle();
    }

    /**
     * The file-chooser callback and accept type travel together as one UploadRequest at key 316.
     * The handler answers through that callback, not through a reply message.
     */
    public final void openFileChooser(final Callback<Uri> uriCallback, String acceptType) {
        final UploadRequest uploadRequest = new UploadRequest(uriCallback, acceptType);
        Message2 randIntentMessage = Message2.obtain()
                .put(316, uploadRequest);
        handler.handleMessage(607, randIntentMessage, null);
        randIntentMessage.recycle();
    }

    /**
     * The platform callback is wrapped in CustomViewCallbackAdapter before being sent at key 241,
     * alongside the view and the requested orientation.
     */
    public final void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        Message2 messageFullScreen = Message2.obtain()
                .put(239, view)
                .put(240, Integer.valueOf(requestedOrientation))
                .put(241, new CustomViewCallbackAdapter(callback));
        handler.handleMessage(605, messageFullScreen, null);
        messageFullScreen.recycle();
    }

    public final void onHideCustomView() {
        Message2 messageFullScreen = Message2.obtain();
        handler.handleMessage(606, messageFullScreen, null);
        messageFullScreen.recycle();
    }

    /**
     * Key 125 carries isReload, and key 22 is always false for this event.
     */
    public final void onPageStarted(String url, boolean isReload) {
        Message2 messagePageStart = Message2.obtain()
                .put(6, url)
                .put(125, isReload)
                .put(22, false);
        handler.handleMessage(142, messagePageStart, null);
        messagePageStart.recycle();
    }

    /**
     * Every HTTP authentication request is cancelled at once; no event is sent and no credentials
     * are asked for.
     */
    public static void onReceivedHttpAuthRequest(HttpAuthHandler httpAuthHandler) {
        httpAuthHandler.cancel();
    }

    public static void onReachedMaxAppCacheSize(long j, long j2, WebStorage.QuotaUpdater quotaUpdater) {
        WebSettingsManager.getInstance().getStorageQuotaHandler().requestQuotaIncrease(j, j2, quotaUpdater);
    }

    public static boolean shouldOverrideKeyEvent() {
        return false;
    }

    /**
     * Both the new scale and the web scale are sent, at keys 368 and 369.
     */
    public final void onScaleChanged(float scale, float webScale) {
        Message2 messageScaleChnage = Message2.obtain()
                .put(368, scale)
                .put(369, webScale);
        handler.handleMessage(325, messageScaleChnage, null);
        messageScaleChnage.recycle();
    }
}
