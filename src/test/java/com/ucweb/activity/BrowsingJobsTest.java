package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.BrowserController;
import com.ucweb.ui.searchbox.SearchBoxEngineWidget;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.MyNaviEditWidget;
import com.ucweb.ui.widget.NaviBar;
import com.ucweb.ui.widget.navibar.NaviBarButtonContainer;
import com.ucweb.ui.widget.FakeSearchWidget;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.SplashView;
import com.ucweb.ui.widget.SpeedDialWidget$SpeedDialItemView;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.FeatureStore;
import com.ucweb.model.ModelFacade;
import com.ucweb.model.TabManager;
import com.ucweb.model.item.Source;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.widget.tabswitch.ImageDescriptionButton;
import com.ucweb.ui.widget.tabswitch.TabSwitchPanel;
import com.ucweb.ui.widget.tabswitch.TabSwitchPanelBottomView;
import com.ucweb.ui.widget.tabswitch.TabSwitchTabWidget;
import com.ucweb.ui.widget.TextFindWidget;
import com.ucweb.ui.widget.UrlInputView;
import com.ucweb.ui.widget.toolbar.BottomMenuBarWidget;
import com.ucweb.ui.widget.toolbar.BottomMenuWidget;
import com.ucweb.ui.widget.toolbar.BottomToolBarWidget;
import com.ucweb.web.android.view.JsNotifyBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Browsing jobs run from the program's start: address bar, search, back/forward/refresh, speed dial.
 */
@RunWith(RobolectricTestRunner.class)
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

    /** The last script that ran in the page, or "". */
    private static String last(List<String> scripts) {
        return scripts.isEmpty() ? "" : scripts.get(scripts.size() - 1);
    }

    /**
     * What the WebView and the page do when a page loads: the provider adds a new page to the
     * history (not one reached by back or forward) and reports start, progress, its resource and finish; the page runs the script the browser injected, which
     * reports through the "Console" interface that the document is loaded.
     */
    private void pageLoads(WebView web, String url, boolean newPage) throws InterruptedException {
        ShadowWebView shadow = shadowOf(web);
        if (newPage) {
            shadow.pushEntryToHistory(url);
        }
        shadow.getWebViewClient().onPageStarted(web, url, null);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onLoadResource(web, url);
        shadow.getWebViewClient().onPageFinished(web, url);
        Device.run(running.get(), Duration.ofMillis(300));
        Matcher script = Pattern.compile("pageFlag=(\\d+).*notifyInt\\((\\d+),\\(2<<16\\)").matcher(last(((Device.ShadowFocusWebView) shadow).scripts));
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
        // in the settings the phone layout (2) is chosen, whose address bar shows the address without its scheme
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        Device.find(screen, BottomMenuBarWidget.class).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        FeatureItem row = FeatureStore.getInstance().getFeature("settings", "browser_layout");
        for (int id : new int[] {333, 335, 334}) { // the row's choices, one is chosen, back
            send(id, Message2.obtain().put(221, row).put(222, "browser_layout").put(223, 2));
        }
        send(332, null); // the settings' back button
        String url = "http://127.0.0.1:9/a.html?u=http://b";
        pageLoads(type(screen, url), url, true);
        assertEquals("only the leading scheme is left out", "127.0.0.1:9/a.html?u=http://b",
                Device.find(Device.find(screen, UrlInputView.class), EditText.class).getText().toString());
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

        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Device.run(running.get(), Duration.ofMillis(500));
        assertEquals("the Back key goes back a page", 2, shadowOf(web).getGoBackInvocations());
        assertFalse("the browser stays", running.get().isFinishing());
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

    /**
     * J09: sites the user adds show tiles; a long press on one starts the edit mode, where the sites the user added
     * have a delete badge (the shipped site has none), and a badge deletes its site once the question is answered.
     */
    @Test
    public void addedSpeedDialSitesShowTilesThatTheirBadgeDeletes() throws Exception {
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
        longPress(speedDial, tile(speedDial, "one"));
        Field badge = SpeedDialWidget$SpeedDialItemView.class.getDeclaredField("badgeView");
        badge.setAccessible(true);
        View shipped = badge.get(speedDial.getTileAt(0)) == null ? null : (View) badge.get(speedDial.getTileAt(0));
        assertTrue("the shipped site has no badge", shipped == null || !shipped.isShown());
        View delete = (View) badge.get(tile(speedDial, "one"));
        assertTrue("the added site's badge", delete != null && delete.isShown());
        delete.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        lastOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick(); // "ok"
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("one is deleted", tile(speedDial, "one") == null && tile(speedDial, "two") != null);
    }

    /** The tile of the speed dial that shows the title, or null. */
    private static View tile(SpeedDialWidget speedDial, String title) {
        for (int i = 0; i < speedDial.getTileCount(); i++) {
            if (shows(speedDial.getTileAt(i), title)) {
                return speedDial.getTileAt(i);
            }
        }
        return null;
    }

    /** Whether a shown TextView in the tree has the text. */
    private static boolean shows(View view, String text) {
        boolean found = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** J05: the search goes to the engine picked at the address bar's icon, one of the shipped engines. */
    @Test
    public void searchGoesToTheChosenEngine() throws Exception {
        View screen = start();
        Device.find(screen, FakeSearchWidget.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        UrlInputView input = Device.find(screen, UrlInputView.class);
        Field icon = UrlInputView.class.getDeclaredField("siteIcon"); // the engine's icon
        icon.setAccessible(true);
        ((View) icon.get(input)).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        SearchBoxEngineWidget engines = MenuJobsTest.inWindows(SearchBoxEngineWidget.class);
        assertTrue("the engines", engines != null && shows(engines, "Google") && shows(engines, "DuckDuckGo"));
        View bing = ((ViewGroup) Device.find(engines, HorizontalScrollView.class).getChildAt(0)).getChildAt(1);
        assertTrue(shows(bing, "Bing"));
        bing.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        EditText edit = Device.find(input, EditText.class);
        edit.setText("robolectric browser");
        edit.onEditorAction(EditorInfo.IME_ACTION_GO);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("https://www.bing.com/search?q=robolectric+browser",
                shadowOf(Device.find(screen, WebView.class)).getLastLoadedUrl());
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

    /**
     * A page's card that the switcher's stack lets go (a swipe to the first tabs) shows the page's snapshot again when it is
     * swiped back: the snapshot is read back from the disk.
     */
    @Test
    public void aPageCardSwipedAwayAndBackShowsItsSnapshotAgain() throws Exception {
        View screen = start();
        View tabsButton = Device.find(screen, BottomToolBarWidget.class).getChildAt(3);
        for (int i = 0; i < 3; i++) {
            tabsButton.performClick();
            Device.run(running.get(), Duration.ofSeconds(1));
            Device.find(Device.find(screen, TabSwitchPanelBottomView.class), ProImageView.class).performClick();
            Device.run(running.get(), Duration.ofSeconds(2));
        }
        pageLoads(type(screen, "http://127.0.0.1:9/a.html"), "http://127.0.0.1:9/a.html", true);
        tabsButton.performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        assertNotNull("the fourth tab's card shows", card(screen, 3));
        ViewPager stack = Device.find(Device.find(screen, TabSwitchPanel.class), ViewPager.class);
        Device.swipe(running.get(), stack, stack.getWidth() * 0.1f, stack.getWidth() * 0.9f);
        assertNull("the stack lets the page's card go", card(screen, 3));
        Device.swipe(running.get(), stack, stack.getWidth() * 0.9f, stack.getWidth() * 0.1f);
        Drawable shot = ((ImageView) card(screen, 3).getView()).getDrawable();
        assertTrue("the page's card shows its snapshot", shot instanceof BitmapDrawable && !((BitmapDrawable) shot).getBitmap().isRecycled());
    }

    /** The tab switcher's card of the tab at the position, or null. */
    private static TabSwitchTabWidget card(View screen, int position) {
        for (TabSwitchTabWidget card : MenuJobsTest.all(screen, TabSwitchTabWidget.class, new ArrayList<>())) {
            if (card.getPosition() == position && card.isShown()) {
                return card;
            }
        }
        return null;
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
        // the second start's survey goes first; the Back key puts it away
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        assertTrue("the menu key on the page opens the menu", Device.find(screen, BottomMenuWidget.class).isShown());
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        Device.find(screen, BottomToolBarWidget.class).getChildAt(3).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        TabSwitchPanelBottomView bottom = Device.find(screen, TabSwitchPanelBottomView.class);
        assertTrue("the tabs button then shows the tab switcher", bottom != null && bottom.isShown());
    }

    /**
     * A promotion the server stored for now (its times and image in table 65) shows as a splash on
     * the next start; once it ends, the last pages are open again and the browser runs: a link
     * that another app opens reaches it.
     */
    @Test
    public void lastPagesReopenAfterTheSplashAndLinksOpenThen() throws Exception {
        View screen = start();
        ConfigManager.getInstance().setBool("last_unclose_page", true);
        pageLoads(type(screen, "http://127.0.0.1:9/a.html"), "http://127.0.0.1:9/a.html", true);
        Device.run(running.get(), Duration.ofSeconds(16));
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "splash.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ConfigStore rows = ConfigStore.getInstance();
        int now = (int) (System.currentTimeMillis() / 1000L);
        rows.updateInt(65, 251, now - 3600, DBBridge.getRootId(65));
        rows.updateInt(65, 252, now + 3600, DBBridge.getRootId(65));
        rows.updateString(65, 258, image.getPath(), rows.insertRow(65, -1));
        stop();
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(1));
        screen = running.get().getWindow().getDecorView();
        assertNotNull("the splash shows", Device.find(screen, SplashView.class));
        Device.run(running.get(), Duration.ofSeconds(4)); // it ends by itself
        WebView web = Device.find(screen, WebView.class);
        assertEquals("the last page is open again", "http://127.0.0.1:9/a.html", shadowOf(web).getLastLoadedUrl());
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:9/c.html")));
        Device.run(running.get(), Duration.ofSeconds(2));
        assertEquals("the link opens", "http://127.0.0.1:9/c.html", shadowOf(lastOf(screen, WebView.class)).getLastLoadedUrl());
    }

    /**
     * J06/J09/J42: in touch mode, where the launcher's tap leaves the device, Back and Menu reach the browser from the
     * first start and a later one: at home, in the speed dial's edit mode and on a typed page.
     */
    @Test
    public void backAndMenuKeysReachTheBrowserInTouchMode() throws Exception {
        for (int start = 1; start <= 2; start++) {
            View screen;
            if (start == 1) {
                screen = start();
            } else {
                running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
                Device.run(running.get(), Duration.ofSeconds(3));
                screen = running.get().getWindow().getDecorView();
                Device.key(running.get(), KeyEvent.KEYCODE_BACK); // the later start's survey goes first
            }
            Device.key(running.get(), KeyEvent.KEYCODE_MENU);
            assertTrue("Menu at home opens the menu", Device.find(screen, BottomMenuWidget.class).isShown());
            Device.key(running.get(), KeyEvent.KEYCODE_MENU);
            answerExit();
            SpeedDialWidget speedDial = Device.find(screen, SpeedDialWidget.class);
            longPress(speedDial, speedDial.getTileAt(0));
            assertTrue("a long press starts the edit mode", speedDial.isEditMode());
            Device.key(running.get(), KeyEvent.KEYCODE_BACK);
            assertFalse("Back leaves the edit mode", speedDial.isEditMode() || running.get().isFinishing());
            WebView web = type(screen, "http://127.0.0.1:9/a.html");
            pageLoads(web, "http://127.0.0.1:9/a.html", true);
            pageLoads(type(screen, "http://127.0.0.1:9/b.html"), "http://127.0.0.1:9/b.html", true);
            Device.key(running.get(), KeyEvent.KEYCODE_MENU);
            assertTrue("Menu on a page opens the menu", Device.find(screen, BottomMenuWidget.class).isShown());
            Device.key(running.get(), KeyEvent.KEYCODE_MENU);
            Device.key(running.get(), KeyEvent.KEYCODE_BACK);
            assertEquals("Back goes back a page", 1, shadowOf(web).getGoBackInvocations());
            pageLoads(web, "http://127.0.0.1:9/a.html", false);
            Device.key(running.get(), KeyEvent.KEYCODE_BACK);
            assertTrue("then home", TabManager.getInstance().isFlagSet(8));
            answerExit();
            stop();
        }
    }

    /** Presses Back at home: the browser asks whether to exit; the question is cancelled. */
    private void answerExit() throws InterruptedException {
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        Dialog question = ShadowDialog.getLatestDialog();
        assertTrue("Back at home asks whether to exit", question != null && question.isShowing() && !running.get().isFinishing());
        Device.find(question.getWindow().getDecorView(), Button.class).performClick(); // "Cancel"
        Device.run(running.get(), Duration.ofSeconds(1));
        assertFalse(question.isShowing() || running.get().isFinishing());
    }

    /** Holds a finger on the speed dial's tile for a second. */
    private void longPress(SpeedDialWidget speedDial, View tile) throws InterruptedException {
        int[] at = new int[2];
        int[] origin = new int[2];
        tile.getLocationInWindow(at);
        speedDial.getLocationInWindow(origin);
        float x = at[0] - origin[0] + tile.getWidth() / 2f;
        float y = at[1] - origin[1] + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        speedDial.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Device.run(running.get(), Duration.ofSeconds(1));
        speedDial.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    @Test
    public void privateModeOfTheTabSwitcherKeepsPagesOutOfTheHistory() throws Exception {
        View screen = start();
        View tabsButton = Device.find(screen, BottomToolBarWidget.class).getChildAt(3);
        tabsButton.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        TabSwitchPanelBottomView bottom = Device.find(screen, TabSwitchPanelBottomView.class);
        // the switch on the left turns private mode on, the back button on the right leaves
        Device.find(bottom, ImageDescriptionButton.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("tabs are private", TabManager.getInstance().isFlagSet(9));
        lastOf(bottom, ImageDescriptionButton.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertFalse("the tab switcher is left", bottom.isShown());
        String secret = "http://visited.test/private.html";
        pageLoads(type(screen, secret), secret, true);
        tabsButton.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        Device.find(bottom, ImageDescriptionButton.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertFalse("private mode is off", TabManager.getInstance().isFlagSet(9));
        lastOf(bottom, ImageDescriptionButton.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        String open = "http://visited.test/open.html";
        pageLoads(type(screen, open), open, true);
        List<String> history = new ArrayList<>();
        for (Source entry : ModelFacade.getInstance().getRecent(100)) {
            history.add(entry.getUrl());
        }
        assertTrue("a page outside private mode is in the history: " + history, history.contains(open));
        assertFalse("the private page is not", history.contains(secret));
    }

    /** Sends a message as the UI's widgets do, to the controller, and runs for a second. */
    private void send(int id, Message2 msg) throws Exception {
        Device.controller(running.get()).handleMessage(id, msg, null);
        Device.run(running.get(), Duration.ofSeconds(1));
    }
}
