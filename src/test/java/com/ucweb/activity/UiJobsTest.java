package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.bridge.DataMgrBridge;
import com.ucweb.controller.BrowserController;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.NightTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.actionbutton.ActionButton;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.view.UcCheckBox;
import com.ucweb.ui.view.dialog.DialogCheckboxConfirmContentView;
import com.ucweb.ui.view.homepage.SubNavigationItem;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.widget.BrightnessControlBar;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.QuickToolsBar;
import com.ucweb.ui.widget.ScrollView.ScrollViewEx;
import com.ucweb.ui.widget.SkinManagerWidget;
import com.ucweb.ui.widget.SystemSettingGridView;
import com.ucweb.ui.widget.SystemSettingsList;
import com.ucweb.ui.widget.SystemSettingsWidget;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.TopBarsLayout;
import com.ucweb.ui.widget.tabswitch.TabSwitchPanel;
import com.ucweb.ui.widget.toolbar.BottomMenuBarWidget;
import com.ucweb.ui.widget.toolbar.BottomMenuWidget;
import com.ucweb.ui.widget.toolbar.BottomToolBarWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Jobs of the browser's own UI (menus, bars, modes, exit), started from the home page. */
@RunWith(RobolectricTestRunner.class)
public class UiJobsTest {
    private ActivityController<MainActivity> running;

    /** Starts MainActivity as the launcher does and accepts the terms: the home page shows. */
    private View home() throws InterruptedException {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(5));
        View screen = running.get().getWindow().getDecorView();
        TermOfUsePage terms = Device.find(screen, TermOfUsePage.class);
        if (terms != null) {
            Device.find(terms, Button.class).performClick();
            Device.run(running.get(), Duration.ofSeconds(5));
        }
        return screen;
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** J21: the toolbar's Menu opens the menu; closed by Back or Menu, the toolbar is back in its slot and opens it again. */
    @Test
    public void menuButtonOpensTheMenuAndItsSettingsItemOpensSettings() throws Exception {
        View screen = home();
        BottomToolBarWidget toolbar = Device.find(screen, BottomToolBarWidget.class);
        for (int close : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU}) {
            tap(toolbar, 3);
            assertTrue("the menu slides up", Device.find(screen, BottomMenuWidget.class).isShown());
            Device.key(running.get(), close);
            assertFalse("the menu closes", Device.find(screen, BottomMenuWidget.class).isShown());
            int[] at = new int[2];
            toolbar.getLocationInWindow(at);
            assertTrue("the toolbar shows in its slot", toolbar.isShown() && at[1] + toolbar.getHeight() == screen.getHeight());
        }
        tap(toolbar, 3);
        assertTrue("the menu slides up again", Device.find(screen, BottomMenuWidget.class).isShown());
        assertNull(Device.find(screen, SystemSettingsWidget.class));
        tap(Device.find(screen, BottomMenuBarWidget.class), 6);
        SystemSettingsWidget settings = Device.find(screen, SystemSettingsWidget.class);
        assertTrue("the settings panel shows", settings != null && settings.isShown());
    }

    @Test
    public void nightSwitchOfTheMainMenuTurnsNightModeOnAndOffersBrightness() throws Exception {
        View screen = home();
        // a first switch to night mode (the first-run value of this flag)
        ConfigManager.getInstance().setBool("first_switch_night_mode", true);
        send(399, null);
        MainMenu menu = Device.find(screen, MainMenu.class);
        assertTrue("the main menu shows", menu != null && menu.isShown());
        menu.handleMessage(493, Message2.obtain().put(223, true), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        assertTrue(ConfigManager.getInstance().getBool("night_mode"));
        assertSame(NightTheme.instance, ResourceHolder.getSharedInstance().getTheme());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the brightness dialog shows", dialog != null && dialog.isShowing());
        View bar = Device.find(Device.find(dialog.getWindow().getDecorView(), BrightnessControlBar.class), SeekBar.class);
        drag(bar, 0.2f);
        float brightness = running.get().getWindow().getAttributes().screenBrightness;
        assertTrue("the screen dims to " + brightness, brightness > 0 && brightness < 0.5f);
    }

    /**
     * The home page's navigation groups (pages the server listed): groups opened one after another down the page leave only the
     * last tapped one open; a drag down over the open group's scrolled page scrolls that page back by the drag.
     */
    @Test
    public void navigationGroupsOpenedInTurnLeaveTheTappedOneOpen() throws Exception {
        // three pages as the server's lists give them, kept from an earlier run
        AppContext.init(RuntimeEnvironment.getApplication());
        DataMgrBridge data = new DataMgrBridge();
        for (String name : new String[] {"news", "video", "games"}) {
            int row = data.native_createItem(7, -1);
            data.native_updateItemString(7, 60, "show_col".getBytes("UTF-8"), row);
            data.native_updateItemString(7, 61, name.getBytes("UTF-8"), row);
            row = data.native_createItem(11, -1);
            data.native_updateItemInt(11, 6, 29, row);
            data.native_updateItemString(11, 71, name.getBytes("UTF-8"), row);
            data.native_updateItemString(11, 72, ("http://127.0.0.1:9/" + name + ".html").getBytes("UTF-8"), row);
            data.native_updateItemString(11, 73, name.getBytes("UTF-8"), row);
        }
        View screen = home();
        List<SubNavigationItem> groups = MenuJobsTest.all(screen, SubNavigationItem.class, new ArrayList<>());
        assertEquals(3, groups.size());
        for (int tapped = 0; tapped < 3; tapped++) {
            groups.get(tapped).performClick();
            Device.run(running.get(), Duration.ofSeconds(2));
            for (int i = 0; i < 3; i++) {
                assertEquals("group " + i + " after a tap on group " + tapped, i == tapped, groups.get(i).isExpanded());
            }
        }
        // the open group's page is scrolled down (its WebView scrolls itself), then a finger drags the home page down
        WebView page = Device.find(groups.get(2).getWebPage(), WebView.class);
        page.scrollTo(0, 120);
        ScrollViewEx home = Device.find(screen, ScrollViewEx.class);
        int homeY = home.getScrollY();
        float x = home.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int i = 1; i <= 10; i++) {
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, 100 + 8 * i, 0));
        }
        assertTrue("the page scrolls back with the finger, not to its top: " + page.getScrollY(),
                page.getScrollY() > 0 && page.getScrollY() < 120 && home.getScrollY() == homeY);
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 180, 0));
    }

    @Test
    public void privateSwitchOfTheMainMenuStartsPrivateBrowsing() throws Exception {
        View screen = home();
        send(399, null);
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        MainMenu menu = Device.find(screen, MainMenu.class);
        assertTrue("the menu key closes the main menu", menu == null || !menu.isShown());
        send(399, null);
        Device.find(screen, MainMenu.class).handleMessage(942, Message2.obtain().put(223, true), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("tabs are private", TabManager.getInstance().isFlagSet(9));
    }

    @Test
    public void autoFullscreenSettingMakesTheWindowFullscreen() throws Exception {
        home();
        setting("auto_fullscreen", true);
        assertTrue(ConfigManager.getInstance().getBool("auto_fullscreen"));
        int flags = running.get().getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Full screen hides the bars on a page; switched off again, they show on the page and at home. */
    @Test
    public void autoFullscreenOffShowsTheBarsAgain() throws Exception {
        View screen = home();
        setting("auto_fullscreen", true);
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/page.html")));
        Device.run(running.get(), Duration.ofSeconds(3));
        assertFalse("the address bar hides", Device.find(screen, TopBarsLayout.class).isShown());
        setting("auto_fullscreen", false);
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        assertTrue("the address bar shows", Device.find(screen, TopBarsLayout.class).isShown());
        assertTrue("the toolbar shows", Device.find(screen, BottomToolBarWidget.class).isShown());
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/next.html")));
        Device.run(running.get(), Duration.ofSeconds(3));
        assertTrue("the address bar shows on the next page", Device.find(screen, TopBarsLayout.class).isShown());
    }

    @Test
    public void themeColourSettingRecoloursTheHomePageBar() throws Exception {
        View screen = home();
        View bar = Device.find(screen, ScrollViewEx.class);
        ThemeManager themes = ThemeManager.getInstance();
        assertEquals(color(themes.getThemeColor(0)), ((ColorDrawable) bar.getBackground()).getColor());
        setting("browser_theme", 3);
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        assertEquals(3, ConfigManager.getInstance().getInt("browser_theme"));
        assertEquals(color(themes.getThemeColor(3)), ((ColorDrawable) bar.getBackground()).getColor());
    }

    @Test
    public void skinRowOfTheSettingsOpensTheSkinManagerWhereAChosenSkinApplies() throws Exception {
        View screen = home();
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        tap(Device.find(screen, BottomMenuBarWidget.class), 6);
        ListView rows = Device.find(screen, SystemSettingsList.class);
        for (int i = 0; i < rows.getCount(); i++) {
            FeatureItem row = (FeatureItem) rows.getItemAtPosition(i);
            if (row != null && "skin".equals(row.key)) {
                rows.performItemClick(null, i, i);
            }
        }
        Device.run(running.get(), Duration.ofSeconds(1));
        SkinManagerWidget skins = Device.find(screen, SkinManagerWidget.class);
        assertTrue("the skin manager shows", skins != null && skins.isShown());
        View bar = Device.find(screen, ScrollViewEx.class);
        // the grid's theme_red, theme_green and theme_yellow turn the bars red, green and yellow
        int[][] picks = {{1, 0xffff7f8a}, {3, 0xff4db7ad}, {4, 0xffffa663}};
        for (int[] pick : picks) {
            Device.find(skins, SystemSettingGridView.class).performItemClick(null, pick[0], pick[0]);
            Device.run(running.get(), Duration.ofSeconds(1));
            assertEquals(pick[1], ((ColorDrawable) bar.getBackground()).getColor());
        }
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        assertEquals(3, ConfigManager.getInstance().getInt("browser_theme"));
    }

    @Test
    public void toolbarWindowsButtonAndQuickToolsSetting() throws Exception {
        View screen = home();
        tap(Device.find(screen, BottomToolBarWidget.class), 4);
        TabSwitchPanel tabs = Device.find(screen, TabSwitchPanel.class);
        assertTrue("the windows button shows the tab switcher", tabs != null && tabs.isShown());
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        QuickToolsBar quickTools = Device.find(screen, QuickToolsBar.class);
        assertTrue(quickTools == null || !quickTools.isShown());
        setting("quick_menu", true);
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        quickTools = Device.find(screen, QuickToolsBar.class);
        assertTrue("the quick tools bar shows", quickTools != null && quickTools.isShown());
        quickTools.getFoldButton().performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        ProImageView backTool = Device.find(Device.find(quickTools, ActionButton.class), ProImageView.class);
        assertTrue("its tools show", backTool.isShown());
        assertFalse("each with its own picture, not a tinted square", backTool.getImage() instanceof ResourceTheme);
    }

    /** J42: the Back key on the home page asks before the browser ends; once its "no hint again" box is ticked, no more. */
    @Test
    public void backKeyOnTheHomePageAsksAndOkExits() throws Exception {
        View screen = home();
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the exit question shows", dialog != null && dialog.isShowing());
        assertTrue("a compact dialog, the home page around it",
                dialog.getWindow().getDecorView().getHeight() < screen.getHeight() * 2 / 3);
        assertFalse(running.get().isFinishing());
        DialogCheckboxConfirmContentView boxes = Device.find(dialog.getWindow().getDecorView(), DialogCheckboxConfirmContentView.class);
        ViewGroup checkboxes = (ViewGroup) Device.find(boxes, UcCheckBox.class).getParent();
        checkboxes.getChildAt(1).performClick(); // clear record | no hint again
        ViewGroup buttons = (ViewGroup) Device.find(dialog.getWindow().getDecorView(), Button.class).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("the browser ends", running.get().isFinishing());
        Properties saved = new Properties();
        try (InputStream in = new FileInputStream(new File(running.get().getFilesDir(), "config.ini"))) {
            saved.load(in);
        }
        assertEquals("the choice is saved", "0", saved.getProperty("show_exit_hint"));
        stop();
        home();
        Device.key(running.get(), KeyEvent.KEYCODE_BACK); // the second start's survey goes first
        assertFalse(running.get().isFinishing());
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("no question the next time", again == null || !again.isShowing());
        assertTrue("the browser ends", running.get().isFinishing());
    }


    /** Drags a slider from its middle to the given fraction of its width. */
    private static void drag(View bar, float to) {
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }

    /** Taps the item of a tool bar that has the id. */
    private void tap(ViewGroup bar, int id) throws InterruptedException {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == id) {
                bar.getChildAt(i).performClick();
            }
        }
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** Sends a message as the UI's widgets do, to the controller, and runs for a second. */
    private void send(int id, Message2 msg) throws Exception {
        Device.controller(running.get()).handleMessage(id, msg, null);
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** Opens the settings from the menu and sets a setting as its switch or option does (message 335). */
    private void setting(String name, Object value) throws Exception {
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        tap(Device.find(running.get().getWindow().getDecorView(), BottomMenuBarWidget.class), 6);
        Message2 msg = Message2.obtain().put(222, name).put(223, value);
        if (value instanceof Boolean) {
            msg.put(219, (Boolean) value ? 1 : 0);
        }
        send(335, msg);
    }

    private static int color(int id) {
        return ResourceHolder.getSharedInstance().getColor(id);
    }
}
