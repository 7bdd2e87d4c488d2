package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.MyNaviEditWidget;
import com.ucweb.ui.widget.NaviBar;
import com.ucweb.ui.widget.navibar.NaviBarButtonContainer;
import com.ucweb.ui.widget.FakeSearchWidget;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.SpeedDialWidget$SpeedDialItemView;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.widget.tabswitch.TabSwitchPanelBottomView;
import com.ucweb.ui.widget.TextFindWidget;
import com.ucweb.ui.widget.UrlInputView;
import com.ucweb.ui.widget.toolbar.BottomMenuWidget;
import com.ucweb.ui.widget.toolbar.BottomToolBarWidget;
import com.ucweb.web.android.view.JsNotifyBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Browsing jobs run from the program's start: address bar, search, back/forward/refresh, speed dial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowWebIconDatabase.class)
public class BrowsingJobsTest {
    private ActivityController<MainActivity> running;

    /** Starts MainActivity as the launcher does and accepts the terms: the home page is shown. */
    private View start() throws InterruptedException {
        running = Device.home();
        View screen = running.get().getWindow().getDecorView();
        return screen;
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** The last view of the type in the tree, or null. */
    private static <T> T lastOf(View view, Class<T> type) {
        T found = type.isInstance(view) ? type.cast(view) : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T child = lastOf(((ViewGroup) view).getChildAt(i), type);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** Taps the address bar (or the home page's search box), types the text and presses Go. */
    private WebView type(View screen, String text) throws InterruptedException {
        EditText edit = Device.find(Device.find(screen, UrlInputView.class), EditText.class);
        if (Device.find(screen, WebView.class) == null) {
            Device.find(screen, FakeSearchWidget.class).performClick();
        } else {
            edit.performClick();
        }
        Device.run(running.get(), Duration.ofSeconds(1));
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Device.run(running.get(), Duration.ofSeconds(1));
        return Device.find(screen, WebView.class);
    }

    /**
     * What the WebView and the page do when a page loads: the provider adds a new page to the
     * history (not one reached by back or forward) and reports start, progress and finish; the page runs the script the browser injected, which
     * reports through the "Console" interface that the document is loaded.
     */
    private void pageLoads(WebView web, String url, boolean newPage) throws InterruptedException {
        ShadowWebView shadow = shadowOf(web);
        if (newPage) {
            shadow.pushEntryToHistory(url);
        }
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, url);
        Device.run(running.get(), Duration.ofMillis(300));
        Matcher script = Pattern.compile("pageFlag=(\\d+).*notifyInt\\((\\d+),\\(2<<16\\)").matcher(shadow.getLastLoadedUrl());
        assertTrue("the page's start script is injected", script.find());
        ((JsNotifyBridge) shadow.getJavascriptInterface("Console"))
                .notifyInt(Integer.parseInt(script.group(2)), (2 << 16) | Integer.parseInt(script.group(1)));
        Device.run(running.get(), Duration.ofMillis(500));
    }

    @Test
    public void typedAddressIsLoaded() throws Exception {
        View screen = start();
        WebView web = type(screen, "http://127.0.0.1:9/a.html");
        assertNotNull("a web page replaces the home page", web);
        assertEquals("http://127.0.0.1:9/a.html", shadowOf(web).getLastLoadedUrl());
        NaviBarButtonContainer buttons = Device.find(Device.find(screen, NaviBar.class), NaviBarButtonContainer.class);
        assertEquals("the address bar leaves editing: its buttons show again", View.VISIBLE, buttons.getVisibility());
    }

    @Test
    public void searchBoxTextIsSearched() throws Exception {
        WebView web = type(start(), "robolectric browser");
        assertNotNull("a web page replaces the home page", web);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http") && url.contains("robolectric"));
    }

    @Test
    public void backForwardAndRefresh() throws Exception {
        View screen = start();
        WebView web = type(screen, "http://127.0.0.1:9/a.html");
        pageLoads(web, "http://127.0.0.1:9/a.html", true);
        pageLoads(type(screen, "http://127.0.0.1:9/b.html"), "http://127.0.0.1:9/b.html", true);
        BottomToolBarWidget toolbar = Device.find(screen, BottomToolBarWidget.class);

        View back = toolbar.getChildAt(0);
        assertTrue("back is enabled", back.isEnabled());
        back.performClick();
        Device.run(running.get(), Duration.ofMillis(500));
        assertEquals("the page goes back", 1, shadowOf(web).getGoBackInvocations());
        pageLoads(web, "http://127.0.0.1:9/a.html", false);

        View forward = toolbar.getChildAt(1);
        assertTrue("forward is enabled", forward.isEnabled());
        forward.performClick();
        Device.run(running.get(), Duration.ofMillis(500));
        assertEquals("the page goes forward", 1, shadowOf(web).getGoForwardInvocations());
        pageLoads(web, "http://127.0.0.1:9/b.html", false);

        // the address bar's button is refresh once the page has loaded
        UrlInputView input = Device.find(screen, UrlInputView.class);
        lastOf(input, ProImageView.class).performClick();
        Device.run(running.get(), Duration.ofMillis(500));
        assertEquals("the page reloads", 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void speedDialTileOpensItsSite() throws Exception {
        View screen = start();
        SpeedDialWidget speedDial = Device.find(screen, SpeedDialWidget.class);
        Device.find(speedDial, SpeedDialWidget$SpeedDialItemView.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        WebView web = Device.find(screen, WebView.class);
        assertNotNull("the tile's site replaces the home page", web);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http"));
    }

    @Test
    public void twoAddedSpeedDialSitesBothShowTiles() throws Exception {
        View screen = start();
        SpeedDialWidget speedDial = Device.find(screen, SpeedDialWidget.class);
        for (String site : new String[] {"one", "two"}) {
            speedDial.getTileAt(speedDial.getTileCount() - 1).performClick(); // the add tile
            Device.run(running.get(), Duration.ofSeconds(1));
            View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ViewGroup fields = Device.find(form, MyNaviEditWidget.class);
            Device.find(fields.getChildAt(0), EditText.class).setText(site);
            Device.find(fields.getChildAt(1), EditText.class).setText("http://127.0.0.1:9/" + site + ".html");
            lastOf(form, Button.class).performClick(); // "ok"
            Device.run(running.get(), Duration.ofSeconds(1));
        }
        for (String site : new String[] {"one", "two"}) {
            assertTrue(site + " shows its tile", shows(speedDial, site));
        }
    }

    /** Whether a shown TextView in the tree has the text. */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void findInPageShowsTheFindBarAndItsHits() throws Exception {
        View screen = start();
        pageLoads(type(screen, "http://127.0.0.1:9/a.html"), "http://127.0.0.1:9/a.html", true);
        send(399, null);
        Device.find(screen, MainMenu.class).handleMessage(316, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        TextFindWidget find = Device.find(screen, TextFindWidget.class);
        assertTrue("the find bar shows", find != null && find.isShown());
        TextView hits = lastOf(find, TextView.class);
        assertEquals("", hits.getText().toString());
        Device.find(find, EditText.class).setText("robo");
        Device.run(running.get(), Duration.ofMillis(500));
        assertTrue("the page is searched and its hits are counted", hits.getText().length() > 0);
    }

    @Test
    public void tabsOpenSwitchCloseAndRestore() throws Exception {
        View screen = start();
        pageLoads(type(screen, "http://127.0.0.1:9/a.html"), "http://127.0.0.1:9/a.html", true);
        TabManager tabs = TabManager.getInstance();
        int first = tabs.getCurrentIntProperty(11);
        View tabsButton = Device.find(screen, BottomToolBarWidget.class).getChildAt(3);
        tabsButton.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        TabSwitchPanelBottomView bottom = Device.find(screen, TabSwitchPanelBottomView.class);
        assertTrue("the tab switcher shows", bottom != null && bottom.isShown());
        Device.find(bottom, ProImageView.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        assertEquals("a second tab is open", 2, tabs.getCurrentIntProperty(12));
        assertTrue("the new tab shows the home page", tabs.isFlagSet(8) && Device.find(screen, WebView.class) == null);
        int second = tabs.getCurrentIntProperty(11);

        // in the switcher the first tab is picked (989), then it is closed (983)
        tabsButton.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        send(989, Message2.obtain().put(78, first));
        assertEquals("the first tab is current", first, tabs.getCurrentIntProperty(11));
        send(983, Message2.obtain().put(78, first));
        assertEquals("one tab is left", 1, tabs.getCurrentIntProperty(12));
        send(973, null);
        // the closed tab is reopened
        send(1023, null);
        WebView web = Device.find(screen, WebView.class);
        assertEquals("the closed tab is open again", 2, tabs.getCurrentIntProperty(12));
        assertEquals("http://127.0.0.1:9/a.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lastPagesReopenOnTheNextStart() throws Exception {
        View screen = start();
        // the "reopen last pages" setting, as the settings panel stores it
        ConfigManager.getInstance().setBool("last_unclose_page", true);
        pageLoads(type(screen, "http://127.0.0.1:9/a.html"), "http://127.0.0.1:9/a.html", true);
        Device.find(screen, BottomToolBarWidget.class).getChildAt(3).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        Device.find(Device.find(screen, TabSwitchPanelBottomView.class), ProImageView.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        pageLoads(type(screen, "http://127.0.0.1:9/b.html"), "http://127.0.0.1:9/b.html", true);
        // the pages are saved 15 seconds after a page changes; then the process ends
        Device.run(running.get(), Duration.ofSeconds(16));
        Thread.sleep(200);
        stop();
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        screen = running.get().getWindow().getDecorView();
        WebView web = Device.find(screen, WebView.class);
        assertNotNull("the last page is open again", web);
        assertEquals("http://127.0.0.1:9/b.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("both pages are open again", 2, TabManager.getInstance().getCurrentIntProperty(12));
        menuKey();
        assertTrue("the menu key on the page opens the menu", Device.find(screen, BottomMenuWidget.class).isShown());
        menuKey();
        Device.find(screen, BottomToolBarWidget.class).getChildAt(3).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        TabSwitchPanelBottomView bottom = Device.find(screen, TabSwitchPanelBottomView.class);
        assertTrue("the tabs button then shows the tab switcher", bottom != null && bottom.isShown());
    }

    private void menuKey() throws InterruptedException {
        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** Sends a message as the UI's widgets do, to the controller, and runs for a second. */
    private void send(int id, Message2 msg) throws Exception {
        Device.controller(running.get()).handleMessage(id, msg, null);
        Device.run(running.get(), Duration.ofSeconds(1));
    }
}
