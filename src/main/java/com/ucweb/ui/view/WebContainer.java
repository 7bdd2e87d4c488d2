/*
 * Hosts one browser core view inside a stack of frames and passes traffic between that core, its
 * media players, the plugin registry and an outer message handler. The constructor reads options
 * and builds the frames unless the simple layout is chosen. It creates the core at once only when
 * option 93 is present; otherwise loadUrl creates it on demand through createCore. Callbacks from
 * the core arrive in handleMessage, which updates the URL, title and load-stage fields and then
 * forwards them. Commands travel the other way through processCommand, which fans them out to the
 * core and to every media player; command 285 tears the container down for good.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.app.UcMobile;
import com.ucweb.base.AppContext;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.base.Task;
import com.ucweb.base.TaskRunner;
import com.ucweb.mediaplayer.MediaPlayerFactory;
import com.ucweb.mediaplayer.UcMediaPlayer;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.WebContainerRegistry;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;
import com.ucweb.util.StringUtils;
import com.ucweb.util.UrlUtil;
import com.ucweb.util.ViewLayoutUtil;
import com.ucweb.web.BrowserView;
import com.ucweb.web.LoadType;
import com.ucweb.web.ViewState;
import com.ucweb.web.android.view.JsNotifyBridge;
import com.ucweb.web.bridge.BridgeHost;
import com.ucweb.web.bridge.JsBridge;
import com.ucweb.web.bridge.JsUrlCommandParser;
import com.ucweb.web.bridge.PluginHost;
import com.ucweb.web.bridge.PluginRegistry;
import com.ucweb.web.factory.WebViewFactory;

import java.util.ArrayList;

/**
 * The container is its own BridgeHost: it supplies the JS bridge for the plugin registry, and it
 * receives the core's callbacks through handleMessage.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor"})
public class WebContainer extends FrameLayoutCompat implements BridgeHost {
    // Static, so it is shared by every instance: only the first layout in the process sends
    // message 38, until a registered reset task sets the flag back to true.
    private static boolean firstLayout = true;
    // Assigned in the field initializer, so the container is registered before the constructor
    // body runs. The id is stamped on outgoing messages as key 90 and is used as the plugin host
    // id; command 285 unregisters it.
    public final int containerId = WebContainerRegistry.getInstance().register(this);
    private final MessageHandler messageHandler;
    private int coreType = -1;
    private boolean simpleLayout = false;
    private boolean hasPendingState;
    private boolean cacheEnabled;
    // Starts at 3, the stage that message 162 treats as finished and that isEmptyPage tests for.
    // loadUrl resets it to 0, and message 162 only ever moves it forward, except back to 0.
    private int loadState = 3;
    private BrowserView browserView;
    // currentUrl follows what the core reports (messages 139 and 595). lastUrl is the URL last
    // requested through loadUrl; message 169 clears it once a load has finished, and commands
    // 1413/1414 reload it.
    private String currentUrl = "";
    private String lastUrl = "";
    // Set by message 142, handed out with message 143 as key 20, and then cleared. Stage 3 and
    // message 169 also clear it.
    private String pendingTitle = "";
    private String pageTitle = "";
    private boolean finishedLoad = false;
    // Set by trackTouchState on a cancelled gesture; while it is true, messages 167 and 168 are
    // swallowed.
    private boolean touchCancelled = false;
    // Read from key 423 by loadUrl, reported with message 143 as key 21, and cleared when stage 3
    // is reached.
    private boolean pendingFlag;
    // 0 means no color was set. The stored value lets a core created later receive the same
    // background.
    private int backgroundColor = 0;
    private boolean destroyed = false;
    // In the full layout, contentFrame fills the container and holds the core's holder at index 0
    // with topFrame above it. overlayFrame sits above contentFrame. All of these stay null in the
    // simple layout.
    private FrameLayoutCompat contentFrame;
    private TouchInterceptLayout webHolder;
    private FrameLayoutCompat overlayFrame;
    private FrameLayoutCompat topFrame;
    // The player created most recently, which message 802 reparents. mediaPlayers keeps every
    // player created, including null results, and dispatchToPlayers skips the nulls.
    private UcMediaPlayer currentPlayer = null;
    private ArrayList<UcMediaPlayer> mediaPlayers = new ArrayList<>();

    public WebContainer(Context context, MessageHandler messageHandler, Message2 options, Message2 extra) {
        this(context, messageHandler, options, extra, false);
    }

    public WebContainer(Context context, MessageHandler messageHandler, Message2 options, Message2 extra, boolean simpleLayout) {
        super(context);
        this.messageHandler = messageHandler;
        this.simpleLayout = simpleLayout;

        // Options keys 261, 323 and 27 are read with fallbacks; the core type falls back to the
        // "web_core_type" configuration value.
        cacheEnabled = (Boolean) Message2.getOrDefault(options, 261, Boolean.valueOf(false));
        hasPendingState = (Boolean) Message2.getOrDefault(options, 323, Boolean.valueOf(false));
        coreType = (Integer) Message2.getOrDefault(options, 27,
                Integer.valueOf(ConfigManager.getInstance().getInt("web_core_type")));

        // contentFrame is added before overlayFrame, so overlayFrame draws on top; -1 is
        // MATCH_PARENT and 119 is Gravity.FILL.
        if (!simpleLayout) {
            contentFrame = new FrameLayoutCompat(context);
            overlayFrame = new FrameLayoutCompat(context);
            addView(contentFrame, new FrameLayout.LayoutParams(-1, -1, 119));
            addView(overlayFrame, ViewLayoutUtil.fillParams);
            topFrame = new FrameLayoutCompat(context);
            contentFrame.addView(topFrame, ViewLayoutUtil.fillParams);
        }

        // The core is created eagerly only when key 93 is present, and currentUrl is then seeded
        // from the normalized URL of the new core.
        if (Message2.contains(options, 93)) {
            createCore(options, extra);
            currentUrl = StringUtils.normalize(browserView.getUrl());
        }
    }

    @Override
    public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public final boolean trackTouchState(MotionEvent event) {
        // ACTION_DOWN (0) starts a fresh gesture and clears the cancel flag; ACTION_CANCEL (3)
        // sets it. The method returns false in every case.
        switch (event.getActionMasked()) {
            case 0:
                touchCancelled = false;
                break;
            case 3:
                touchCancelled = true;
                break;
        }
        return false;
    }

    // --- Core management ---

    private void createCore(Message2 options, Message2 extra) {
        // The holder is created once and placed at index 0 of contentFrame, below topFrame. It
        // outlives releaseCore, so a later core reuses it.
        if (webHolder == null && !simpleLayout) {
            webHolder = new TouchInterceptLayout(this, getContext());
            contentFrame.addView(webHolder, 0, new FrameLayout.LayoutParams(-1, -1, 119));
        }

        // A core that already exists is kept as it is. Once command 285 has released the core and
        // set destroyed, any further attempt to build one throws.
        if (browserView != null) return;
        if (destroyed) throw new RuntimeException("Can't reuse a destroyed WebContainer");

        // The core receives a copy of the options in which keys 261 and 27 are replaced by this
        // container's values and key 94 is forced to false. The copy is recycled after loading.
        Message2 merged = Message2.obtain(options)
                .put(261, Boolean.valueOf(cacheEnabled))
                .put(27, Integer.valueOf(coreType))
                .put(94, Boolean.valueOf(false));

        browserView = WebViewFactory.create(AppContext.getContext(), merged, this);
        // Applies a color that was set before the core existed.
        if (backgroundColor != 0) {
            browserView.setWebBackgroundColor(backgroundColor);
        }
        PluginRegistry.getInstance().addHost(this);
        browserView.loadWithOptions(merged, extra);
        merged.recycle();

        // The content view goes in at index 0, so any views added earlier stay drawn above it.
        if (simpleLayout) {
            addView(browserView.getContentView(), 0, new FrameLayout.LayoutParams(-1, -1, 119));
        } else {
            webHolder.addView(browserView.getContentView(), 0, new FrameLayout.LayoutParams(-1, -1, 119));
        }
    }

    public final View getContentView() {
        return browserView == null ? null : browserView.getInnerView();
    }

    public final int getCoreType() {
        return coreType;
    }

    public final String getCurrentUrl() {
        return currentUrl;
    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final String getTitle() {
        // Falls back to pageTitle, taken from message 143, when the core has no title or there is
        // no core.
        String title = browserView != null ? browserView.getTitle() : "";
        return TextUtils.isEmpty(title) ? pageTitle : title;
    }

    public final boolean isEmptyPage() {
        // True when there is no core, or when the load stage is 3 and the core has an empty URL
        // and no back or forward history.
        return browserView == null || (loadState == 3
                && TextUtils.isEmpty(browserView.getUrl())
                && !browserView.canGoBack()
                && !browserView.canGoForward());
    }

    public final boolean isPageActive(Message2 params) {
        // True only when a core exists, key 380 is not true and the core reports loading. For
        // example, with key 380 set to true the result is false even during a load.
        boolean ignoreLoading = (Boolean) Message2.getOrDefault(params, 380, Boolean.valueOf(false));
        boolean hasWebView = browserView != null;
        boolean loading = hasWebView ? (ignoreLoading ? false : browserView.isLoading()) : false;
        return hasWebView && loading;
    }

    public final void releaseCore() {
        // Does nothing without a core. Otherwise it strips the views, leaves the plugin registry,
        // clears history and drops every player, but keeps the frames so createCore can attach a
        // new core.
        if (browserView != null) {
            if (simpleLayout) {
                removeAllViews();
            } else {
                webHolder.removeAllViews();
                topFrame.removeAllViews();
            }
            PluginRegistry.getInstance().removeHost(containerId);
            browserView.clearHistory();
            browserView = null;
            currentPlayer = null;
            mediaPlayers.clear();
        }
    }

    // --- Navigation ---

    public final boolean loadUrl(Message2 params) {
        String url = (String) Message2.getOrDefault(params, 6, "");
        // App-scheme URLs are handed to the outer handler as message 579, and no core is created
        // for them.
        if (UrlUtil.isAppScheme(url)) {
            messageHandler.handleMessage(579, params, null);
            return true;
        }

        // Only the LoadUrl type is checked; every other type goes straight to loading, even with
        // an empty URL.
        LoadType type = (LoadType) Message2.getOrDefault(params, 31, LoadType.LoadUrl);
        boolean allowed = true;

        switch (type) {
            case LoadUrl:
                if (TextUtils.isEmpty(url)) return false;
                // A repeat is refused only when key 93 is present and the URL equals currentUrl
                // exactly. Otherwise the URL is completed and written back to key 6.
                boolean sameUrl = Message2.contains(params, 93)
                        && url.compareTo(currentUrl) == 0;
                allowed = !sameUrl;
                if (allowed) {
                    url = StringUtils.completeUrl(url);
                    params.put(6, url);
                }
                break;
        }

        if (allowed) {
            // The fields are reset before the core is created. lastUrl and currentUrl keep the
            // completed URL, while key 6 receives the prepared form that the core actually loads.
            pendingFlag = (Boolean) Message2.getOrDefault(params, 423, Boolean.valueOf(false));
            finishedLoad = false;
            lastUrl = url;
            currentUrl = url;
            pendingTitle = "";
            pageTitle = "";
            createCore((Message2) null, (Message2) null);
            url = StringUtils.prepareUrl(url);
            params.put(6, url);
            browserView.loadWithParams(params);
            loadState = 0;
            return true;
        }
        return false;
    }

    public final void reload() {
        // Does nothing without a core. If the core has no URL yet but currentUrl is known, the
        // request goes through loadUrl again, which also resets the page state.
        if (browserView != null) {
            String coreUrl = browserView.getUrl();
            if (TextUtils.isEmpty(coreUrl)) {
                if (!TextUtils.isEmpty(currentUrl)) {
                    Message2 params = Message2.obtain().put(6, currentUrl);
                    loadUrl(params);
                    params.recycle();
                }
            } else {
                browserView.reload();
            }
        }
    }

    public final void pauseCore() {
        // Stops the current load; does nothing without a core.
        if (browserView != null) browserView.stopLoading();
    }

    public final void resumeCore() {
        // Moves the core one step back in its history; a core must exist.
        browserView.goBack();
    }

    public final void stopCore() {
        // Moves the core one step forward in its history; a core must exist.
        browserView.goForward();
    }

    public final void goBackOrForward(int steps) {
        // A core must exist; steps goes to the core unchanged.
        browserView.goBackOrForward(steps);
    }

    public final boolean canGoBack() {
        return browserView != null ? browserView.canGoBack() : false;
    }

    public final boolean canGoForward() {
        return browserView != null ? browserView.canGoForward() : false;
    }

    public final boolean isPlaceholder() {
        // Returns false in every case.
        return false;
    }

    // --- JS ---

    @Override
    public final void printToConsole(Object bridge, String name) {
        // Registers bridge with the core as a JavaScript interface called name; does nothing
        // without a core.
        if (browserView != null) browserView.addJavascriptInterface(bridge, name);
    }

    @Override
    public final void evaluate(String script) {
        // Runs script in the core's page; does nothing without a core.
        if (browserView != null) browserView.executeJavascript(script);
    }

    // --- Scroll/state ---

    public final int getWebScrollX() {
        return browserView != null ? browserView.getWebScrollX() : 0;
    }

    public final int getWebScrollY() {
        return browserView != null ? browserView.getWebScrollY() : 0;
    }

    public final int getWebProgress() {
        // Returns the core's content height, or 0 when there is no core.
        return browserView != null ? browserView.getContentHeight() : 0;
    }

    public final void setWebScroll(int x, int y) {
        if (browserView != null) browserView.setScrollPosition(x, y);
    }

    public void setWebBackgroundColor(int color) {
        // The color is stored first so that createCore applies it to a core built later.
        backgroundColor = color;
        if (browserView != null) browserView.setWebBackgroundColor(color);
    }

    public final Bundle saveWebState() {
        // Returns null when there is no core.
        return browserView != null ? browserView.getSavedState() : null;
    }

    // --- MessageHandler ---

    @Override
    public boolean handleMessage(int id, Message2 params, Message2 reply) {
        // Every message that carries params is stamped with the container id (key 90) and core
        // type (key 27), so both the plugin registry and the outer handler receive them.
        if (params != null) {
            params.put(90, Integer.valueOf(containerId));
            params.put(27, Integer.valueOf(coreType));
        }

        switch (id) {
            case 139:
                // Message 139 updates currentUrl from key 6, normalized.
                currentUrl = StringUtils.normalize((String) params.get(6));
                break;

            case 140:
                // Message 140 goes to the plugin registry whenever a core exists, from any thread.
                // It then returns right away, skipping the main-thread check at the end.
                if (browserView != null) {
                    PluginRegistry.getInstance().sendToHost(containerId, id, params);
                }
                return messageHandler.handleMessage(id, params, reply);

            case 142: {
                pendingTitle = (String) Message2.getOrDefault(params, 6, "");
                break;
            }

            case 143: {
                // Message 143 needs params and reply. It stores the title from key 32, sets reply
                // key 43 to true, attaches the pending title, lastUrl and the pending flag for the
                // outer handler, and then clears the pending title.
                pageTitle = (String) params.get(32);
                reply.put(43, Boolean.valueOf(true));
                params.put(20, pendingTitle);
                params.put(365, lastUrl);
                params.put(21, Boolean.valueOf(pendingFlag));
                pendingTitle = "";
                break;
            }

            case 162: {
                // Stage 0 is always accepted and clears the title. A stage below the current one
                // is refused with false and is not forwarded. For a jump such as 0 to 3, stages 1
                // and 2 are first sent through this method in order, each one forwarded as usual,
                // before 3 is applied.
                int stage = ((Integer) params.get(80, true)).intValue();
                if (stage == 0) {
                    pageTitle = "";
                } else if (stage >= loadState) {
                    // replay every skipped intermediate state in order
                    if (stage - loadState > 1) {
                        Message2 skip = Message2.obtain();
                        for (int i = loadState + 1; i < stage; i++) {
                            skip.put(80, Integer.valueOf(i));
                            handleMessage(162, skip, (Message2) null);
                        }
                        skip.recycle();
                    }
                } else {
                    return false;
                }

                // Stage 3 marks the load finished and clears the per-load flag and the pending
                // title.
                if (stage == 3) {
                    finishedLoad = true;
                    pendingFlag = false;
                    pendingTitle = "";
                }
                loadState = stage;
                break;
            }

            case 167:
            case 168:
                // After a cancelled touch, these messages are reported as handled and are not
                // forwarded.
                if (touchCancelled) return true;
                break;

            case 169: {
                // lastUrl is cleared only after a load has finished. mailto: links go to the outer
                // handler as message 580, and command URLs claimed by the plugin registry stop
                // here; both set reply key 43 to true.
                if (finishedLoad && !TextUtils.isEmpty(lastUrl)) {
                    lastUrl = "";
                }
                pendingTitle = "";
                String url = (String) params.get(6);
                if (url.startsWith("mailto:")) {
                    reply.put(43, Boolean.valueOf(true));
                    messageHandler.handleMessage(580, params, reply);
                    return true;
                }
                if (PluginRegistry.getInstance().handleCommandUrl(containerId, url)) {
                    reply.put(43, Boolean.valueOf(true));
                    return true;
                }
                break;
            }

            case 183:
                // Lets the receiver reach this container through key 28.
                if (params != null) params.put(28, WebContainer.this);
                break;

            case 187: case 188: {
                // Puts the core's user agent in key 58, using an empty string when there is none;
                // a core must exist.
                String ua = browserView.getUserAgent();
                params.put(58, ua != null ? ua : "");
                break;
            }

            case 581: {
                // An empty URL is filled in with currentUrl. A URL that neither equals nor matches
                // currentUrl ends here with true and is not forwarded.
                String appUrl = (String) params.get(6);
                if (TextUtils.isEmpty(appUrl)) {
                    params.put(6, currentUrl);
                } else if (!TextUtils.equals(appUrl, currentUrl)
                        && !StringUtils.matchesUrl(appUrl, currentUrl)) {
                    return true;
                }
                break;
            }

            case 595: {
                // Syncs with the core's URL. An empty URL sends message 1048 through this handler;
                // a changed URL updates currentUrl and replays it as message 139, so the registry
                // and the outer handler see the change.
                String urlBefore = browserView.getUrl();
                if (TextUtils.isEmpty(urlBefore)) {
                    Message2 urlCheck = Message2.obtain();
                    handleMessage(1048, urlCheck, (Message2) null);
                    urlCheck.recycle();
                } else if (!TextUtils.equals(currentUrl, urlBefore)) {
                    currentUrl = urlBefore;
                    Message2 urlLoad = Message2.obtain().put(6, currentUrl);
                    handleMessage(139, urlLoad, (Message2) null);
                    urlLoad.recycle();
                }
                break;
            }

            case 615: {
                // The parent check stops topFrame from receiving a view it already holds; message
                // 616 mirrors this check for removal.
                if (!simpleLayout) {
                    View icon = (View) params.get(44, true);
                    if (topFrame != icon.getParent()) topFrame.addView(icon);
                }
                break;
            }

            case 616: {
                if (!simpleLayout) {
                    View icon = (View) params.get(44, true);
                    if (topFrame == icon.getParent()) topFrame.removeView(icon);
                }
                break;
            }

            case 706: {
                // Copies the core's user agent to the clipboard, ignoring any failure, and shows
                // the copy hint whether or not the copy succeeded.
                String copyUa = browserView.getUserAgent();
                android.text.ClipboardManager cm = (android.text.ClipboardManager)
                        getContext().getSystemService("clipboard");
                if (cm != null && copyUa != null) {
                    try { cm.setText(copyUa); } catch (Exception e) { }
                }
                UcToast.showMessageWithIcon(2,
                        ResourceStore.getInstance().getString("freecopy_copy_hint", "freecopy_copy_hint"),
                        ToastDuration.Short);
                break;
            }

            case 801: {
                // The player is added to the list even when creation returns null, and message 852
                // is sent in both cases. A missing player is reported as message 857 with key 216
                // set to 1 and an error string. Nothing is forwarded afterwards.
                currentPlayer = MediaPlayerFactory.create(AppContext.getContext(), this, params);
                mediaPlayers.add(currentPlayer);
                messageHandler.handleMessage(852, (Message2) null, (Message2) null);
                if (currentPlayer != null) {
                    currentPlayer.processCommand(1260, params, reply);
                } else {
                    Message2 error = Message2.obtain()
                            .put(216, Integer.valueOf(1))
                            .put(217, ResourceStore.getInstance().getString("upgrade_exception", "upgradeexception"));
                    messageHandler.handleMessage(857, error, (Message2) null);
                    error.recycle();
                }
                return true;
            }

            case 802: {
                // The player is detached from its old parent first, because an Android view can
                // have only one parent; the new parent comes from key 17.
                ViewGroup parent = (ViewGroup) params.get(17, true);
                if (currentPlayer != null) {
                    ViewGroup oldParent = (ViewGroup) currentPlayer.getParent();
                    if (oldParent != null) oldParent.removeView(currentPlayer);
                    parent.addView(currentPlayer);
                }
                return true;
            }

            case 819:
            case 835:
                // Passed to TabManager as command 572, then forwarded as usual.
                TabManager.getInstance().processCommand(572, params, reply);
                break;

            case 1071: {
                // Reports the pending-state option once and then clears it, so any later 1071
                // reports false.
                params.put(323, Boolean.valueOf(hasPendingState));
                hasPendingState = false;
                break;
            }
        }

        // The plugin registry hears a message only while a core exists and only on the main
        // thread; the outer handler always hears it.
        if (browserView != null
                && Thread.currentThread().getId() == UcMobile.mainThreadId) {
            PluginRegistry.getInstance().sendToHost(containerId, id, params);
        }

        return messageHandler.handleMessage(id, params, reply);
    }

    // --- Command processing ---

    @Override
    public boolean processCommand(int id, Message2 params, Message2 reply) {
        boolean handled = false;

        switch (id) {
            // 核心管理
            case 228:
                // Applies a themed background and then falls through, so 228 also goes to the core
                // and to every player, as 218 does.
                setWebBackgroundColor(ResourceHolder.getSharedInstance().getColor(171663543));
                // falls through
            case 218:
                if (browserView != null) browserView.processCommand(id, params, reply);
                dispatchToPlayers(id, params, reply);
                handled = true;
                break;

            case 1019:
                if (browserView != null) browserView.clearCache();
                handled = true;
                break;

            case 230:
                if (browserView != null) {
                    browserView.processCommand(230, params, reply);
                }
                handled = true;
                break;

            case 282:
                if (browserView != null) {
                    // Stops the load and moves focus to this container.
                    browserView.stopLoading();
                    requestFocus();
                }
                handled = true;
                break;

            case 283:
                if (browserView != null) browserView.goForward();
                handled = true;
                break;

            case 313:
                // 313 and 208 hide both frames, while 314 and 209 show them again; only 313 and
                // 314 also reset or restore the offset from the layout manager.
                if (!simpleLayout) {
                    overlayFrame.setVisibility(8);
                    topFrame.setVisibility(8);
                }
                handled = true;
                ViewUtils.of(this).setOffset(0.0f);
                break;

            case 314:
                if (!simpleLayout) {
                    overlayFrame.setVisibility(0);
                    topFrame.setVisibility(0);
                }
                handled = true;
                ViewUtils.of(this)
                        .setOffset(BrowserLayoutManager.getInstance().getContentOffset());
                break;

            case 1016:
                requestFocus();
                handled = true;
                break;

            case 462:
                if (reply != null) reply.put(44, this);
                handled = true;
                break;

            case 1452:
                if (browserView != null) browserView.clearMatches();
                handled = true;
                break;

            case 938:
                // Needs a non-null reply.
                reply.put(27, Integer.valueOf(coreType));
                handled = true;
                break;

            case 1007:
                // Returns straight away, so dispatchToCore is never offered this id.
                reply.put(90, Integer.valueOf(containerId));
                return true;

            case 1450: {
                // Passes the boolean in key 223 to findNext.
                boolean desktop = ((Boolean) params.get(223)).booleanValue();
                if (browserView != null) browserView.findNext(desktop);
                handled = true;
                break;
            }

            case 1451: {
                String ua = (String) params.get(58);
                // The result of findAll on the string in key 58 goes into reply key 50; it is 0
                // when there is no core or the string is empty.
                int index = browserView == null || TextUtils.isEmpty(ua)
                        ? 0 : browserView.findAll(ua);
                reply.put(50, Integer.valueOf(index));
                handled = true;
                break;
            }

            case 1413:
            case 1414: {
                // Reloads lastUrl through loadUrl using a copy of params when it is set; otherwise
                // it falls back to reload.
                if (!TextUtils.isEmpty(lastUrl)) {
                    Message2 loadParams = Message2.obtain(params).put(6, lastUrl);
                    loadUrl(loadParams);
                    loadParams.recycle();
                } else {
                    reload();
                }
                handled = true;
                break;
            }

            // 遮罩/覆盖
            case 208:
                if (!simpleLayout) {
                    overlayFrame.setVisibility(8);
                    topFrame.setVisibility(8);
                }
                handled = true;
                break;

            case 209:
                if (!simpleLayout) {
                    overlayFrame.setVisibility(0);
                    topFrame.setVisibility(0);
                }
                handled = true;
                break;

            case 514: {
                if (!simpleLayout) {
                    View child = (View) params.get(44, true);
                    // Key 51 set to true inserts the view at index 0, beneath the frame's other
                    // children; otherwise it lands on top. Command 525 does the same for topFrame.
                    boolean prepend = (Boolean) Message2.getOrDefault(params, 51, Boolean.valueOf(false));
                    if (prepend) {
                        overlayFrame.addView(child, 0);
                    } else {
                        overlayFrame.addView(child);
                    }
                }
                handled = true;
                break;
            }

            case 518:
                if (!simpleLayout) {
                    overlayFrame.removeView((View) params.get(44, true));
                }
                handled = true;
                break;

            case 525: {
                if (!simpleLayout) {
                    View topChild = (View) params.get(44, true);
                    boolean asOverlay = (Boolean) Message2.getOrDefault(params, 51, Boolean.valueOf(false));
                    if (asOverlay) {
                        topFrame.addView(topChild, 0);
                    } else {
                        topFrame.addView(topChild);
                    }
                }
                handled = true;
                break;
            }

            case 529:
                if (!simpleLayout) {
                    topFrame.removeView((View) params.get(44, true));
                }
                handled = true;
                break;

            case 1177: case 1179: case 1181: case 1183: {
                // These commands go to the BrowserView passed in key 28, not to this container's
                // own core.
                BrowserView printer = (BrowserView) params.get(28);
                printer.processCommand(id, params, (Message2) null);
                handled = true;
                break;
            }

            case 615:
            case 808:
            case 810: case 811: case 812:
            case 953:
            case 1261: case 1262: case 1372: case 1373: case 1374: case 1377: case 1379:
            case 1390: case 1392:
            case 1397: case 1398: case 1400:
                // Media commands go to every player in creation order.
                dispatchToPlayers(id, params, reply);
                handled = true;
                break;

            case 1332: {
                if (reply != null) {
                    // Reports the top margin and assumes FrameLayout layout params.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                    reply.put(392, Integer.valueOf(lp.topMargin));
                }
                handled = true;
                break;
            }

            case 285:
                dispatchToPlayers(id, params, reply);
                // Players hear 285 while the list is still full. The container is unregistered and
                // marked destroyed before releaseCore runs, and it returns without offering the id
                // to the core.
                WebContainerRegistry.getInstance().unregister(this);
                destroyed = true;
                releaseCore();
                return true;
        }

        // Any command that did not return early is also offered to the core, and the two results
        // are combined with OR.
        handled |= dispatchToCore(id, params, reply);
        return handled;
    }

    private boolean dispatchToCore(int id, Message2 params, Message2 reply) {
        // Returns true only when a core exists and the id is one listed here. 421 and 431 page up,
        // 426 and 436 page down, and the boolean picks the variant.
        boolean handled = false;
        if (browserView != null) {
            switch (id) {
                case 421: browserView.pageUp(false); break;
                case 431: browserView.pageUp(true); break;
                case 426: browserView.pageDown(false); break;
                case 436: browserView.pageDown(true); break;
                case 939: browserView.setParams(params); break;
                case 1275: {
                    android.text.ClipboardManager cm = (android.text.ClipboardManager)
                            AppContext.getSystemService("clipboard");
                    CharSequence clip = cm.getText();
                    if (clip != null) clip.toString();
                    break;
                }
                case 598: browserView.processCommand(598, params, reply); break;
                default: return false;
            }
            handled = true;
        }
        return handled;
    }

    // --- Getters / Plugins ---

    @Override
    public final Object getValue(int id) {
        // Id 1 returns the core type, which createBridge relies on. Id 2 runs command 598 on the
        // core and returns reply key 108, which is null when there is no core.
        switch (id) {
            case 1: return Integer.valueOf(coreType);
            case 2: {
                Message2 m = Message2.obtain();
                dispatchToCore(598, (Message2) null, m);
                Object result = m.get(108);
                m.recycle();
                return result;
            }
            default: return null;
        }
    }

    @Override
    public final int getHostId() { return containerId; }

    public final ViewState getViewState() {
        return browserView == null ? null : browserView.getViewState();
    }

    public final void setWebDisplayMode(int mode) {
        if (browserView != null) browserView.setProgress(mode);
    }

    @Override
    public final JsBridge createBridge(PluginHost host) {
        // Only core type 0 is supported. Setting 27, which defaults to 14, picks JsNotifyBridge
        // when it is 17 or more and JsUrlCommandParser otherwise; any other type throws.
        int coreType = ((Integer) host.getHostValue(1)).intValue();
        switch (coreType) {
            case 0:
                return ConfigCenter.getInstance().getSettings().getInt(27, 14) >= 17
                        ? new JsNotifyBridge(host) : new JsUrlCommandParser(host);
            default:
                throw new RuntimeException("Unsupported CoreType for WebPluginContext");
        }
    }

    public void setExpanded(boolean expanded) {
        if (browserView != null) browserView.setExpanded(expanded);
    }

    private void dispatchToPlayers(int id, Message2 params, Message2 reply) {
        // Null entries, left by failed player creation, are skipped.
        int size = mediaPlayers.size();
        for (int i = 0; i < size; i++) {
            UcMediaPlayer player = mediaPlayers.get(i);
            if (player != null) player.processCommand(id, params, reply);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Message 38 is sent once per process. The reset task sets the flag back to true, and each
        // time that happens a new task is registered.
        if (firstLayout) {
            messageHandler.handleMessage(38, (Message2) null, (Message2) null);
            firstLayout = false;
            // Set again by the process's reset hooks, as its singletons are dropped.
            TaskRunner.register(new Task() {
                @Override public boolean reset() { firstLayout = true; return true; }
            });
        }
    }
}
