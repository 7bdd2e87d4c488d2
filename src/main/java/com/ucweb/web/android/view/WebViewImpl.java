/*
 * Hosts one AndroidWebView filling this FrameLayout and implements BrowserView mostly by
 * forwarding to it. The constructor routes the client, chrome, download and long-click callbacks
 * into one WebViewEventDispatcher. It also registers the settings wrapper and a listener with
 * WebSettingsManager. Each new URL, from loadWithParams or message 169, first rewrites the user
 * agent and adds or removes the JavaScript bridge. handleMessage keeps currentUrl, hasUrl,
 * backPending and zoomScale current and passes every message on to messageRouter; window attach
 * and detach drive resume and pause.
 */
package com.ucweb.web.android.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.FloatMath;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.ReflectUtil;
import com.ucweb.util.ViewLayoutUtil;
import com.ucweb.web.BrowserView;
import com.ucweb.web.EventListener;
import com.ucweb.web.LoadType;
import com.ucweb.web.ViewState;
import com.ucweb.web.android.settings.WebSettingsManager;

import java.lang.reflect.Method;
import java.util.Map;

public class WebViewImpl extends FrameLayout implements BrowserView {
	final WebSettingsWrapper webSettings;
	private final MessageHandler messageRouter;

	private final AndroidWebView webView;
	/**
	 * Kept so onResume and startTextSelection can reattach it after they clear it.
	 */
	private WebViewLongClickListener longClickListener;
	
	/**
	 * Set by message 162 when key 80 is 0, cleared by the next message 140.
	 */
	private boolean backPending;
	/**
	 * True after a load or message 169 with a non-empty URL, or a reload. goBack and goForward
	 * clear it, which stops message 140 from re-sending currentUrl.
	 */
	private boolean hasUrl;
	private String currentUrl;

	/**
	 * -1 makes getContentHeight use the WebView's own scale; message 325 sets it.
	 */
	private float zoomScale;
	/**
	 * Tracks whether the bridge is registered under "ucweb", so it is added and removed in pairs.
	 */
	private boolean jsInterfaceAdded;
	private EventListener webStateListener;
    private final StartRequestBridge jsBridge;
    
	public WebViewImpl(Context context, MessageHandler messageRouter, Message2 settings) {
		super(context);
		this.zoomScale = -1.0F;
		this.jsInterfaceAdded = false;
        this.hasUrl = true;
        this.backPending = false;
		this.currentUrl = "";
		this.webStateListener = new CommandBatchListener(this);
        this.jsBridge = new StartRequestBridge(this);
        this.messageRouter = messageRouter;
		this.webView = new AndroidWebView(context);
		this.webSettings = new WebSettingsWrapper(this.webView.getSettings());
		
		WebViewEventDispatcher eventDispatcher = new WebViewEventDispatcher(this, this);
		// ViewClient passes AndroidWebView's client filter, so it also receives scroll and touch
		// events.
		this.webView.setWebViewClient(new ViewClient(eventDispatcher));
		this.webView.setWebChromeClient(new ChromeClient(eventDispatcher));
		this.webView.setDownloadListener(new DownloadHandler(this, eventDispatcher));
		
		longClickListener = new WebViewLongClickListener(this, eventDispatcher);
		this.webView.setOnLongClickListener(longClickListener);
		
		addView(this.webView, ViewLayoutUtil.fillParams);
		this.webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		
		WebSettingsManager.getInstance().register(this.webSettings);
        WebSettingsManager.getInstance().addListener(this.webStateListener);
        
        // The value under key 261, false when absent, is handed to applySetting with the wrapper.
        WebSettingsManager.getInstance().applySetting(this.webSettings, ((Boolean) Message2.getOrDefault(settings, 261, Boolean.valueOf(false))).booleanValue());
		WebSettingsManager.getInstance();
		
		// A non-empty value replaces the user agent here, but each later load of a non-empty URL
		// overwrites it through handleUrlAction.
		String userAgent = (String) Message2.getOrDefault(settings, 10, "");
		if (!TextUtils.isEmpty(userAgent)) {
			this.webSettings.setUserAgentString(userAgent);
		}
	}

	@Override
	public final void addJavascriptInterface (Object object, String name) {
		webView.addJavascriptInterface(object, name);
	}
	
	@Override
	public void computeScroll() {
		webView.computeScroll();
	}

	@Override
	public final Bundle getSavedState() {
		Bundle bundle = new Bundle();
		webView.saveState(bundle);
		return bundle;
	}
	
	@Override
	public final String getUserAgent() {
		return "";
	}

	@Override
	public final View getInnerView() {
		return webView;
	}
    
    public final AndroidWebView getWebView() {
        return this.webView;
    }
	
	/**
	 * Runs the script by loading a javascript: URL; null or empty scripts are skipped, and any
	 * error is swallowed.
	 */
	@Override
	public final void executeJavascript(String script) {
		if (script != null && (!script.isEmpty())) {
			try {
				webView.loadUrl("javascript:" + script);
			} catch (Throwable unused) {
			}
		}
	}

	/**
	 * Key 31 picks the load kind (LoadUrl when absent), and key 6 becomes currentUrl even for data
	 * loads. The user agent and bridge are updated before the load call is made.
	 */
	@Override
	public final void loadWithParams(Message2 loadParams) {
		LoadType type = (LoadType)(Message2.getOrDefault(loadParams,
                31, LoadType.LoadUrl));
		String value = (String)loadParams.get(6);
		currentUrl = value;
		if(!TextUtils.isEmpty(value)) {
			hasUrl = true;
		} else {
			hasUrl = false;
		}
		
		handleUrlAction(value);
        updateJsInterface(value);
		switch (type) {
		case LoadUrl: {
			webView.loadUrl(value);
			break;
		}
		case LoadUrlWithHeaders: {
			webView.loadUrl(value,
					(Map) loadParams.get(16));
			break;
		}
		// Keys 17, 11 and 18 fill loadData's data, MIME type and encoding; the base-URL form adds
		// key 19 as base URL and key 20 as history URL.
		case LoadData: {
			webView.loadData(
					(String) loadParams.get(17),
					(String) loadParams.get(11),
					(String) loadParams.get(18));
			break;
		}
		case LoadDataWithBaseUrl: {
			webView.loadDataWithBaseURL(
					(String) loadParams.get(19),
					(String) loadParams.get(17),
					(String) loadParams.get(11),
					(String) loadParams.get(18),
					(String) loadParams.get(20));
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Attaching resumes the WebView and gives it focus, and detaching pauses it, so pause state
	 * and cookie sync follow the window.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		onResume();
		webView.requestFocus();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onPause();
	}
	
	@Override
	public final void reload() {
		hasUrl = true;
		webView.reload();
	}
	
	/**
	 * Pauses first, then clears both clients, then destroys. The null client passes
	 * AndroidWebView's filter and stops event forwarding, and its destroy installs the empty
	 * client.
	 */
	@Override
	public final void destroy() {
		webView.pauseWebView();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		WebSettingsManager.getInstance().removeListener(webStateListener);
	}

	/**
	 * Clearing hasUrl keeps the next message 140 from re-sending the old URL until message 169
	 * reports a non-empty one.
	 */
	@Override
	public final void goBack() {
		hasUrl = false;
		webView.goBack();
	}

	@Override
	public void setWebBackgroundColor(int color) {
		webView.setBackgroundColor(color);
	}
	
	@Override
	public final void goForward() {
		hasUrl = false;
		webView.goForward();
	}

	/**
	 * The long-click listener is removed while paused and restored by onResume; cookie sync stops
	 * and starts with it.
	 */
	@Override
	public final void onPause() {
		webView.pauseWebView();
		webView.setOnLongClickListener(null);
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	public final void onResume() {
		webView.resumeWebView();
		webView.setOnLongClickListener(longClickListener);
		CookieSyncManager.getInstance().startSync();
	}

	/**
	 * Only key 122 is read: a Message there is sent to its target.
	 */
	@Override
	public final void setParams(Message2 params) {
		Message thread = (Message) params.get(122);
		if(thread != null) {
			thread.sendToTarget();
		}
	}
	
	@Override
	public final int findAll(String text) {
		return this.webView.findAll(text);
	}

	@Override
	public final boolean canGoBack() {
		return webView.canGoBack();
	}

	@Override
	public final boolean canGoForward() {
		return webView.canGoForward();
	}
	
	@Override
	public final void stopLoading() {
		webView.stopLoading();
	}

	/**
	 * Multiplies contentHeight by the scale and floors the result. With contentHeight 1000 and
	 * zoomScale -1, the WebView's scale is used, so 1.5 gives 1500; after message 325 sets 2.0,
	 * the result is 2000.
	 */
	@Override
	public final int getContentHeight() {
		float scale;
		float contentHeight = webView.getContentHeight();
		if (-1.0F == zoomScale) {
			scale = webView.getScale();
		} else {
			scale = zoomScale;
		}
		return (int) FloatMath.floor(scale * contentHeight);
	}

	@Override
	public final void pageUp(boolean top) {
		webView.pageUp(top);
	}

	@Override
	public final void findNext(boolean forward) {
		webView.findNext(forward);
	}

	@Override
	public final void pageDown(boolean bottom) {
		webView.pageDown(bottom);
	}

	// may be failed for whatever.
	private boolean hasSelectedText() {
		// Looks selectText up by reflection on each call. The result counts only when its string
		// form is "true"; a missing method, a null result or any invocation error gives false.
		boolean flag = false;
		try {
			Method selectTextMethod = WebView.class.getMethod("selectText");
			try {
				if (selectTextMethod.invoke(webView) .toString().equals("true")) {
					flag = true;
				}
			} catch (Exception e) {
			}
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		return flag;
	}

	@Override
	public void setVisibility(int visibility) {
		webView.setVisibility(visibility);
	}
	
	public void setHttpAuthUsernamePassword(String host, String realm, String username, String password) {
		webView.setHttpAuthUsernamePassword(host, realm, username, password);
	}
	
	public void setInitialScale(int scaleInPercent) {
		webView.setInitialScale(scaleInPercent);
	}
	
	public void setNetworkAvailable(boolean networkUp) {
		webView.setNetworkAvailable(networkUp);
	}
	
	public void setJsFlags(String flags) {
		webView.applyJsFlags(flags);
	}
	
	public void setNetworkType(String type, String subtype) {
		webView.applyNetworkType(type, subtype);
	}
	
	/**
	 * Key 93 decides the action. A Bundle restores saved state. A Message is treated as a
	 * new-window request: its WebViewTransport receives this WebView, the message is sent, and key
	 * 205 in result is set to true. Any other value, or none, does nothing.
	 */
	@Override
	public final void loadWithOptions(Message2 loadParams, Message2 result) {
		Object bundle = Message2.getOrDefault(loadParams, 93, null);
		
		if(bundle != null) {
			if(bundle instanceof Bundle) {
				Bundle bk = (Bundle) bundle;
				webView.restoreState(bk);
			} else if(bundle instanceof Message) {
				Message msg = (Message) bundle;
				WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
				transport.setWebView(webView);
				msg.sendToTarget();
				if(result != null) {
					result.put(205, Boolean.valueOf(true));
				}
			}
		}
	}

	@Override
	public final String getTitle() {
		return webView.getTitle();
	}

	@Override
	public final String getUrl() {
		return webView.getUrl();
	}
    
    @Override 
	public final ViewState getViewState() {
		return new BackForwardListAdapter(webView.copyBackForwardList());
	}

	@Override
	public final void goBackOrForward(int steps) {
		webView.goBackOrForward(steps);
	}

	@Override
	public final int getWebScrollX() {
		return webView.getScrollX();
	}

	@Override
	public final int getWebScrollY() {
		return webView.getScrollY();
	}

	@Override
	public final void setScrollPosition(int x, int y) {
		webView.scrollTo(x, y);
	}

	/**
	 * Returns this frame, while getInnerView returns the WebView inside it.
	 */
	@Override
	public final View getContentView() {
		return this;
	}
	
	@Override
	public boolean processCommand(int command, Message2 params, Message2 result) {
		return false;
	}
	
	/**
	 * Maps the URL through the locale mapper. An empty mapping sets the user agent to a single
	 * space; otherwise the mapped string becomes the user agent. Returns setUserAgentString's
	 * result, or false with no change for an empty URL.
	 */
	private boolean handleUrlAction(String url) {
		boolean ret = false;
		if(TextUtils.isEmpty(url)) {
			return ret;
		}
		
        String desktopUAUrl = ConfigCenter.getInstance().getLocaleMapper().mapRegion(url);
        if (TextUtils.isEmpty(desktopUAUrl)) {
              ret = this.webSettings.setUserAgentString(" ");
        } else {
            ret = this.webSettings.setUserAgentString(desktopUAUrl);
        }
		return ret;
	}

    /**
     * A URL qualifies when the comparator returns 2 for it against "UcJsCallbackList". If URLs A
     * and B both qualify, the bridge is added once; a later non-qualifying C removes it.
     */
    private void updateJsInterface(String url) {
        boolean qualifies = 2 == ConfigCenter.getInstance().getStringComparator().compare("UcJsCallbackList", url);
        if (!this.jsInterfaceAdded && qualifies) {
            addJavascriptInterface(this.jsBridge, "ucweb");
            this.jsInterfaceAdded = true;
        } else if (this.jsInterfaceAdded && !qualifies) {
            webView.removeJavascriptInterface("ucweb");
            this.jsInterfaceAdded = false;
        }
    }

	/**
	 * Updates local state for messages 140, 162, 169 and 325, then forwards every message, these
	 * included, to messageRouter and returns its answer.
	 */
	@Override
	public boolean handleMessage(int msg, Message2 params, Message2 result) {
		switch(msg) {
		case 140: {
			// A pending back step with a known URL is sent as message 1071 with currentUrl under
			// key 6 and false under 447; backPending is cleared either way.
			if(hasUrl && backPending) {
				params.put(447, Boolean.valueOf(false));
				params.put(6, currentUrl);
				messageRouter.handleMessage(1071, params, result);
			}
			backPending = false;
			break;
		}
		case 162: {
			if(((Integer) params.lookup(80, true)).intValue() == 0) {
				backPending = true;
			}
			break;
		}
		case 169: {
			String url = (String)params.get(6);
			currentUrl = url;
			// Key 123 is set only when the user-agent change reports true; key 124 is always set.
			if(handleUrlAction(url)) {
				params.put(123, Boolean.valueOf(true));
			}
		    updateJsInterface(url);
			params.put(124, Boolean.valueOf(true));
			
			if(!TextUtils.isEmpty(url)) {
				hasUrl = true;
			} else {
				hasUrl = false;
			}
			break;
		}
		case 325: {
			// A missing key 369 restores -1, so getContentHeight falls back to the WebView's
			// scale.
			zoomScale = (Float)Message2.getOrDefault(params, 369, Float.valueOf(-1.0F));
			break;
		}
		default:
			break;
		}
		return messageRouter.handleMessage(msg, params, result);
	}

	@Override
	public final void clearCache() {
		try {
			webView.clearCache(true);
		} catch(Exception unused) {
		}
	}

	/**
	 * The display mode picks the page layout: 0 normal, 1 single column, 2 and 3 narrow columns.
	 */
	@Override
	public final void setProgress(int mode) {
		webSettings.setLayoutAlgorithm(mode);
	}

	@Override
	public final void clearHistory() {
		webView.clearHistory();
	}

	@Override
	public final boolean isLoading() {
		// Progress below 100 counts as loading; for example, 80 is loading and 100 is not.
		return webView.getProgress() < 100;
	}

	@Override
	public final void clearMatches() {
		webView.clearMatches();
	}

	@Override
	public void setExpanded(boolean expand) {
		if(webView != null) {
			webView.setExpanded(expand);
		}
	}
	
	@Override
	public final boolean startTextSelection() {
		// Below Honeycomb, shift-held selection is entered by reflection and true is returned.
		// From Jelly Bean on, a long click is performed with the app listener detached, so only
		// the WebView's own long-press handling runs, and then the listener is restored. Versions
		// in between probe selectText. Both later paths return false.
		int version =Build.VERSION.SDK_INT;
		boolean success = false;
		if(version < Build.VERSION_CODES.HONEYCOMB) {
			ReflectUtil.invokeMethod(webView, "emulateShiftHeld", new Object[0]);
			success = true;
		} else if(version >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.setOnLongClickListener(null);
			webView.performLongClick();
			webView.setOnLongClickListener(longClickListener);
		} else	{
			hasSelectedText();
		}
		return success;
	}
}
