package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.web.android.view.JsNotifyBridge;
import com.ucweb.web.android.view.WebViewImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The page scripts of table 33 and the web layer's settings, from the program's start on a page. */
@RunWith(RobolectricTestRunner.class)
public class WebLayerJobsTest {
    private static final String PAGE = "http://127.0.0.1/page.html";
    private ActivityController<MainActivity> running;
    private WebView web;

    /** Starts as the launcher does, accepts the terms, opens PAGE and lets its document load. */
    private void openPage() throws Exception {
        RuntimeEnvironment.setFontScale(1.3f);
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        Device.find(Device.find(screen(), TermOfUsePage.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(3));
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
        Device.run(running.get(), Duration.ofSeconds(3));
        web = Device.find(screen(), WebViewImpl.class).getWebView();
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageStarted(web, PAGE, null);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, PAGE);
        Device.run(running.get(), Duration.ofMillis(300));
        // The start script the browser injected tells it that the document is there (event 1).
        Matcher prime = script("pageFlag=(\\d+).*notifyInt\\((\\d+),\\(1<<16\\)");
        page().notifyInt(Integer.parseInt(prime.group(2)), (1 << 16) | Integer.parseInt(prime.group(1)));
        Device.run(running.get(), Duration.ofMillis(500));
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    private View screen() {
        return running.get().getWindow().getDecorView();
    }

    private BrowserController controller() throws Exception {
        return Device.controller(running.get());
    }

    private List<String> scripts() {
        return ((Device.ShadowFocusWebView) shadowOf(web)).scripts;
    }

    /** The last script run in the page that the pattern finds. */
    private Matcher script(String pattern) {
        for (int i = scripts().size() - 1; i >= 0; i--) {
            Matcher m = Pattern.compile(pattern).matcher(scripts().get(i));
            if (m.find()) {
                return m;
            }
        }
        throw new AssertionError("no script " + pattern);
    }

    /** The page's side of the bridge, which its scripts call. */
    private JsNotifyBridge page() {
        return (JsNotifyBridge) shadowOf(web).getJavascriptInterface("Console");
    }

    /** The page calls back with what its detect script finds: a video, and links for other players. */
    @Test
    public void videoScriptsShowBarAndSources() throws Exception {
        openPage();
        Matcher video = script("getElementsByTagName\\('video'\\).*notifyString\\((\\d+),'(.*?),'");
        assertEquals(PAGE, video.group(2));
        page().notifyString(Integer.parseInt(video.group(1)), PAGE + ",http://127.0.0.1/v.mp4,true");
        Matcher links = script("qvod:.*notifyString\\((\\d+),'1\\^'");
        page().notifyString(Integer.parseInt(links.group(1)), "1^qvod://123|abc|a.rmvb|^^2^bdhd://456|def|b.rmvb|^");
        Device.run(running.get(), Duration.ofSeconds(1));
        View bar = (View) Device.find(screen(), Class.forName("com.ucweb.ui.widget.VideoTabView"));
        assertTrue("video bar", bar.isShown());
        Method offered = bar.getClass().getMethod("getText");
        offered.setAccessible(true);
        assertEquals("http://127.0.0.1/v.mp4", offered.invoke(bar));
        View panel = (View) Device.find(screen(), Class.forName("com.ucweb.plugin.ppvideo.SlidePanel"));
        assertTrue("source panel", panel != null && panel.isShown());
        assertEquals(1, Device.find(panel, ListView.class).getAdapter().getCount());
    }

    /** Night mode puts its style into the loaded page; day mode takes it out. */
    @Test
    public void nightModeStylesPage() throws Exception {
        openPage();
        controller().handleMessage(493, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue(scripts().stream().anyMatch(s -> s.contains("s.id='uc_night_style'")));
        controller().handleMessage(494, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue(scripts().get(scripts().size() - 1).contains("removeChild"));
    }

    /** Clear data with browsing data ticked empties the WebView's cache; the font and layout settings reach the page. */
    @Test
    public void webSettingsReachPage() throws Exception {
        openPage();
        controller().processCommand(664, Message2.obtain().put(224, 2), null);
        controller().processCommand(665, Message2.obtain(), null);
        assertTrue("cache cleared", shadowOf(web).wasClearCacheCalled());
        controller().processCommand(853, Message2.obtain().put(223, Boolean.TRUE), null);
        controller().processCommand(1517, Message2.obtain().put(223, 2), null);
        assertEquals(130, web.getSettings().getTextZoom());
        assertEquals(WebSettings.LayoutAlgorithm.NARROW_COLUMNS, web.getSettings().getLayoutAlgorithm());
        controller().processCommand(853, Message2.obtain().put(223, Boolean.FALSE), null);
        assertEquals(100, web.getSettings().getTextZoom());
    }

    /** J30: with ad blocking switched on in the menu, the next page gets the style that hides the rules' ads. */
    @Test
    public void adBlockStylesPage() throws Exception {
        openPage();
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        controller().handleMessage(1164, Message2.obtain(), null);
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        scripts().clear();
        web.loadUrl(PAGE);
        ShadowWebView shadow = shadowOf(web);
        shadow.getWebViewClient().onPageStarted(web, PAGE, null);
        shadow.getWebViewClient().onPageFinished(web, PAGE);
        Device.run(running.get(), Duration.ofMillis(300));
        Matcher prime = script("pageFlag=(\\d+).*notifyInt\\((\\d+),\\(1<<16\\)");
        page().notifyInt(Integer.parseInt(prime.group(2)), (1 << 16) | Integer.parseInt(prime.group(1)));
        Device.run(running.get(), Duration.ofMillis(500));
        assertTrue(scripts().stream().anyMatch(s -> s.contains(".ad-banner{display:none")));
    }

    /** A form the page submits with a password brings up the offer to save it. */
    @Test
    public void submittedPasswordIsOffered() throws Exception {
        openPage();
        controller().processCommand(851, Message2.obtain().put(223, "Tip Save"), null);
        Matcher form = script("'password'.*notifyString\\((\\d+),");
        page().notifyString(Integer.parseInt(form.group(1)), "[\"127.0.0.1\",\"me\",\"secret\"]");
        Device.run(running.get(), Duration.ofSeconds(1));
        DialogSimpleConfirmContentView prompt = null;
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            prompt = prompt != null ? prompt : Device.find(root, DialogSimpleConfirmContentView.class);
        }
        assertTrue("save prompt", prompt != null && prompt.isShown());
    }
}
