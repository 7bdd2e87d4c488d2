package com.ucweb.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.singlefinger.SingleFingerPlugin$WebMaskLayer;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.speedMode.SpeedModeHeader;
import com.ucweb.ui.widget.tips.ActionButtonTips;
import com.ucweb.ui.widget.speedMode.SpeedModeWidget;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.WebTabHost;
import com.ucweb.web.android.view.WebViewImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Properties;

/** Jobs run by a web page's events, sent as the WebView sends them to the program's own clients. */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    private static final String PAGE = "http://127.0.0.1/page.html";
    private static final String LINK = "http://127.0.0.1/next.html";
    private ActivityController<MainActivity> running;

    /** Starts MainActivity as the launcher does, accepts the terms and opens PAGE through a VIEW intent. */
    private WebView openPage() throws Exception {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(5));
        View screen = screen();
        TermOfUsePage terms = Device.find(screen, TermOfUsePage.class);
        if (terms != null) {
            Device.find(terms, Button.class).performClick();
            Device.run(running.get(), Duration.ofSeconds(5));
        }
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
        Device.run(running.get(), Duration.ofSeconds(3));
        WebViewImpl page = Device.find(screen, WebViewImpl.class);
        assertNotNull("the page's view", page);
        WebView web = page.getWebView();
        assertNotNull("the page's WebView", web);
        assertEquals(PAGE, web.getUrl());
        return web;
    }

    private View screen() {
        return running.get().getWindow().getDecorView();
    }

    private BrowserController controller() throws Exception {
        return Device.controller(running.get());
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** J37: the page's alert shows the program's dialog with the text; its button answers the page. */
    @Test
    public void javascriptAlertShowsDialogAndAnswers() throws Exception {
        WebView web = openPage();
        boolean[] answer = new boolean[2];
        JsResult result = new JsResult(r -> { answer[0] = true; answer[1] = r.getResult(); });
        shadowOf(web).getWebChromeClient().onJsAlert(web, PAGE, "Hello from page", result);
        Device.run(running.get(), Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("dialog shown", dialog != null && dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertTrue("page's text shown", hasText(content, "Hello from page"));
        Device.find(content, Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("the page got its answer", answer[0] && answer[1]);
        assertFalse(dialog.isShowing());
    }

    /** J35: a page asks for the location; the program's prompt answers the WebView's callback, refused and accepted. */
    @Test
    public void geolocationPromptAnswersCallback() throws Exception {
        WebView web = openPage();
        for (String button : new String[] {"refuse", "accept"}) {
            Object[] answer = new Object[2];
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://127.0.0.1/",
                    (origin, allow, retain) -> { answer[0] = origin; answer[1] = allow; });
            Device.run(running.get(), Duration.ofSeconds(1));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue("prompt shown", dialog != null && dialog.isShowing());
            tap(dialog.getWindow().getDecorView(), button);
            Device.run(running.get(), Duration.ofSeconds(1));
            assertEquals("http://127.0.0.1/", answer[0]);
            assertEquals("the page's answer: " + button, button.equals("accept"), answer[1]);
        }
    }

    /** J36: a page's file input opens a chooser of its type (the camera where it asks to capture); the picked file goes back to the page. */
    @Test
    public void fileUploadChooserHandsResultBack() throws Exception {
        WebView web = openPage();
        Uri[][] picked = new Uri[1][];
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, imageInput(false)));
        Device.run(running.get(), Duration.ofSeconds(1));
        ShadowActivity.IntentForResult started = shadowOf(running.get()).getNextStartedActivityForResult();
        assertNotNull("a chooser is started", started);
        assertEquals("image/*", ((Intent) started.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        Uri file = Uri.parse("content://media/external/file/7");
        shadowOf(running.get()).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(file));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertArrayEquals(new Uri[] {file}, picked[0]);
        // an input that asks to capture opens the camera
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, imageInput(true));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(running.get()).getNextStartedActivityForResult().intent.getAction());
    }

    /** What the WebView hands over for an {@code <input type=file accept=image/*>}, with or without capture. */
    private static WebChromeClient.FileChooserParams imageInput(boolean capture) {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return capture; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** J37: a page's prompt shows its message and its default value in the field; the field's text answers the page. */
    @Test
    public void javascriptPromptShowsDefaultValue() throws Exception {
        WebView web = openPage();
        String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(r -> answer[0] = ((JsPromptResult) r).getStringResult());
        shadowOf(web).getWebChromeClient().onJsPrompt(web, PAGE, "Your name?", "Ann", result);
        Device.run(running.get(), Duration.ofSeconds(1));
        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue("page's text shown", hasText(content, "Your name?"));
        assertEquals("Ann", Device.find(content, EditText.class).getText().toString());
        ViewGroup buttons = (ViewGroup) Device.find(content, Button.class).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("Ann", answer[0]);
    }

    /** J41: a page's scale change reaches its handler, which tells the user the page keeps its scale. */
    @Test
    public void pageScaleChangeShowsZoomTips() throws Exception {
        WebView web = openPage();
        shadowOf(web).getWebViewClient().onScaleChanged(web, 1.0f, 1.5f);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue(hasText(ShadowToast.getLatestToast().getView(), "scale_in_current_page_saved"));
    }

    /** J27: the context menu's share of a link hands the link to the system's share chooser. */
    @Test
    public void shareLinkOpensChooser() throws Exception {
        longPressLink(openPage());
        tapItem(inWindows(UcContextMenu.class), "web_link_share");
        Intent chooser = shadowOf(running.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * J38: a long press on a link shows the context menu; after Back has closed it, the next long press shows it
     * again, and "copy link" puts the link on the clipboard.
     */
    @Test
    public void longPressLinkShowsContextMenu() throws Exception {
        WebView web = openPage();
        longPressLink(web);
        UcContextMenu menu = inWindows(UcContextMenu.class);
        assertTrue("context menu shown", menu != null && menu.isShown());
        MenuJobsTest.backIn(menu);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertFalse("Back closes it", menu.isShown());
        longPressLink(web);
        menu = inWindows(UcContextMenu.class);
        assertTrue("context menu shown again", menu != null && menu.isShown());
        tapItem(menu, "web_copy_link");
        ClipboardManager clipboard = (ClipboardManager) running.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, clipboard.getText().toString());
        assertFalse("menu closed", menu.isShown());
    }

    /** J33: a link copied in another app while the browser is away is offered when the browser comes back. */
    @Test
    public void copiedLinkIsOfferedOnReturn() throws Exception {
        openPage();
        String copied = "http://127.0.0.1/copied.html";
        running.pause().stop();
        Device.run(running.get(), Duration.ofSeconds(1));
        ClipboardManager clipboard = (ClipboardManager) running.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", copied));
        running.restart().start().resume();
        Device.run(running.get(), Duration.ofSeconds(1));
        ActionButtonTips tip = inWindows(ActionButtonTips.class);
        assertTrue("the copied link is offered", tip != null && tip.isShown());
        tap(tip, "visit");
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("the link is opened", copied, TabManager.getInstance().getCurrentStringProperty(1));
    }

    /** J29: the slow-page tip opens speed mode; its switch turns data saving on and the program applies it. */
    @Test
    public void speedModeSwitchAppliesDataSaving() throws Exception {
        SpeedModeWidget speedMode = openSpeedMode();
        assertTrue("speed mode shown", speedMode != null && speedMode.isShown());
        boolean wasOn = ConfigManager.getInstance().getInt("uc_proxy_type") != 0;
        Device.find(speedMode, SpeedModeHeader.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals(!wasOn, ConfigManager.getInstance().getInt("uc_proxy_type") != 0);
        assertTrue("the proxy settings were applied", ConfigManager.getInstance().getBool("has_used_speed_mode_once"));
    }

    /** Opens a page, then speed mode as the slow-page tip does (1105). */
    private SpeedModeWidget openSpeedMode() throws Exception {
        openPage();
        controller().handleMessage(1105, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        return inWindows(SpeedModeWidget.class);
    }

    /** J29 at night: once the menu's night switch is on, speed mode's back icon is drawn in the night icon colour. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the icon is drawn as a device draws it
    public void speedModeIconsTakeTheNightColour() throws Exception {
        SpeedModeWidget speedMode = openSpeedMode();
        controller().handleMessage(493, Message2.obtain(), null); // the menu's night switch
        Device.run(running.get(), Duration.ofSeconds(1));
        View back = Device.find(speedMode, ProImageView.class);
        Bitmap drawn = Bitmap.createBitmap(back.getWidth(), back.getHeight(), Bitmap.Config.ARGB_8888);
        back.draw(new Canvas(drawn));
        int solid = 0; // the most opaque pixel, where the icon shows its colour in full
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                if (Color.alpha(pixel) > Color.alpha(solid)) solid = pixel;
            }
        }
        assertEquals("the night icon colour", ResourceHolder.getSharedInstance().getColor(1711834519), solid);
    }

    /** J29: a choice made in speed mode is in config.ini once Back leaves the panel. */
    @Test
    public void speedModeChoiceIsSavedOnLeaving() throws Exception {
        SpeedModeWidget speedMode = openSpeedMode();
        if (ConfigManager.getInstance().getInt("uc_proxy_type") == 0) {
            Device.find(speedMode, SpeedModeHeader.class).performClick();
            Device.run(running.get(), Duration.ofSeconds(1));
        }
        boolean simple = ConfigManager.getInstance().getBool("prefer_simple_ua");
        tapItem(speedMode, "prefer_simple_ua");
        assertEquals(!simple, ConfigManager.getInstance().getBool("prefer_simple_ua"));
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        assertFalse("speed mode closed", speedMode.isShown());
        Properties ini = new Properties();
        try (FileInputStream in = new FileInputStream(new File(running.get().getFilesDir(), "config.ini"))) {
            ini.load(in);
        }
        assertEquals(simple ? "0" : "1", ini.getProperty("prefer_simple_ua"));
    }

    /**
     * J31: with finger gestures switched on in the menu, a swipe from the page's left edge goes back,
     * and one from its right edge forward; each edge's icon hides again.
     */
    @Test
    public void edgeSwipeGoesBack() throws Exception {
        WebView web = openPage();
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, LINK));
        web.loadUrl(LINK);
        shadowOf(web).pushEntryToHistory(PAGE);
        shadowOf(web).pushEntryToHistory(LINK);
        client.onPageStarted(web, LINK, null);
        client.onPageFinished(web, LINK);
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        controller().handleMessage(1159, Message2.obtain(), null);
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        View tabs = Device.find(screen(), WebTabHost.class);
        Device.swipe(running.get(), tabs, 5, 285);
        assertEquals("the page goes back", 1, shadowOf(web).getGoBackInvocations());
        client.onPageStarted(web, PAGE, null);
        client.onPageFinished(web, PAGE);
        Device.swipe(running.get(), tabs, tabs.getWidth() - 5, tabs.getWidth() - 285);
        assertEquals("and forward", 1, shadowOf(web).getGoForwardInvocations());
        View right = Device.find(screen(), SingleFingerPlugin$WebMaskLayer.class).getRightIcon();
        assertEquals("the right edge's icon hides after it", View.INVISIBLE, right.getVisibility());
    }

    /** J30: with ad blocking switched on in the menu, a request a default rule names is blocked for the page. */
    @Test
    public void adBlockStopsRuledRequest() throws Exception {
        WebView web = openPage();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, PAGE);
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        controller().handleMessage(1164, Message2.obtain(), null);
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        assertNull(client.shouldInterceptRequest(web, "http://127.0.0.1/img/logo.png"));
        assertNotNull("blocked", client.shouldInterceptRequest(web, "http://127.0.0.1/ads/banner.js"));
    }

    /**
     * J57: a page's "ext:" link to a file on the shared storage, in JSON or as its path, opens the
     * file in an app for its type; a file outside it opens nothing, and a type no app views leaves the
     * browser running.
     */
    @Test
    public void extLinkOpensFile() throws Exception {
        WebView web = openPage();
        File file = new File(Environment.getExternalStorageDirectory(), "note.txt");
        Files.write(file.toPath(), "note".getBytes());
        String link = "ext:" + Uri.encode("{\"path\":\"" + file.getPath() + "\"}");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent view = shadowOf(running.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(file), view.getData());
        assertEquals("text/plain", view.getType());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ext:" + file.getPath()));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("the plain form opens it too", Uri.fromFile(file), shadowOf(running.get()).getNextStartedActivity().getData());
        File own = new File(running.get().getFilesDir(), "own.txt");
        Files.write(own.toPath(), "own".getBytes());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ext:" + own.getPath());
        Device.run(running.get(), Duration.ofSeconds(1));
        assertNull("a file outside the shared storage stays shut", shadowOf(running.get()).getNextStartedActivity());
        File data = new File(Environment.getExternalStorageDirectory(), "data.bin");
        Files.write(data.toPath(), "data".getBytes());
        shadowOf(running.get().getApplication()).checkActivities(true); // no app on the device views it
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ext:" + data.getPath());
        Device.run(running.get(), Duration.ofSeconds(1));
        assertFalse("the browser goes on", running.get().isFinishing());
    }

    /** Long-presses a link of the page as the WebView reports it: the hit is a link, its long-click listener runs. */
    private void longPressLink(WebView web) throws InterruptedException {
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, LINK));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** The first view of the type in any of the app's windows (activity, dialogs, popups). */
    private static <T> T inWindows(Class<T> type) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            T found = Device.find(root, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the item of the list whose row shows the text, as a finger on the row does. */
    private void tapItem(View menu, String text) throws InterruptedException {
        AbsListView list = Device.find(menu, AbsListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                int position = list.getPositionForView(list.getChildAt(i));
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                Device.run(running.get(), Duration.ofSeconds(1));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Taps the view that shows the text. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
