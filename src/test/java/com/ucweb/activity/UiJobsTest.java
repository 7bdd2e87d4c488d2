package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.ucweb.controller.BrowserController;
import com.ucweb.controller.state.AbstractController;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.model.TabManager;
import com.ucweb.theme.NightTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.widget.ScrollView.ScrollViewEx;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.QuickToolsBar;
import com.ucweb.ui.widget.SystemSettingsWidget;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.toolbar.BottomMenuWidget;
import com.ucweb.ui.widget.toolbar.BottomToolBarWidget;
import com.ucweb.ui.widget.tabswitch.TabSwitchPanel;
import com.ucweb.ui.widget.toolbar.BottomMenuBarWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.time.Duration;

/** Jobs of the browser's own UI (menus, bars, modes), started from the home page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowWebIconDatabase.class)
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

    /** Presses and releases a key as the device does. */
    private void key(int code) throws InterruptedException {
        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    private Object state() throws Exception {
        Field field = MainActivity.class.getDeclaredField("controllerRef");
        field.setAccessible(true);
        BrowserController c = ((WeakReference<BrowserController>) field.get(running.get())).get();
        Field ds = BrowserController.class.getDeclaredField("dataSource");
        ds.setAccessible(true);
        return ((AbstractController) ds.get(c)).getCurrentState();
    }

    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println(indent + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
        }
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    private BrowserController controller() throws Exception {
        Field field = MainActivity.class.getDeclaredField("controllerRef");
        field.setAccessible(true);
        return ((WeakReference<BrowserController>) field.get(running.get())).get();
    }

    private void send(int id) throws Exception {
        controller().handleMessage(id, null, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        System.out.println("SENT " + id + " STATE " + state());
    }

    /** Sends a message as the UI's widgets do, through the controller, and runs for a second. */
    private void send(int id, Message2 msg) throws Exception {
        controller().handleMessage(id, msg, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        System.out.println("SENT " + id + " STATE " + state());
    }

    /** Opens the settings from the menu and flips a setting as its switch or option does. */
    private void setting(String name, Object value) throws Exception {
        key(KeyEvent.KEYCODE_MENU);
        View screen = running.get().getWindow().getDecorView();
        Device.find(screen, BottomMenuBarWidget.class).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        Message2 msg = Message2.obtain().put(222, name).put(223, value);
        if (value instanceof Boolean) {
            msg.put(219, (Boolean) value ? 1 : 0);
        }
        send(335, msg);
    }

    @Test
    public void menuButtonOpensTheMenuAndItsSettingsItemOpensSettings() throws Exception {
        View screen = home();
        BottomToolBarWidget toolbar = Device.find(screen, BottomToolBarWidget.class);
        tap(toolbar, 3);
        assertTrue("the menu slides up", Device.find(screen, BottomMenuWidget.class).isShown());
        assertNull(Device.find(screen, SystemSettingsWidget.class));
        tap(Device.find(screen, BottomMenuBarWidget.class), 6);
        SystemSettingsWidget settings = Device.find(screen, SystemSettingsWidget.class);
        assertTrue("the settings panel shows", settings != null && settings.isShown());
    }

    @Test
    public void nightSwitchOfTheMainMenuTurnsNightModeOn() throws Exception {
        View screen = home();
        send(399, null);
        MainMenu menu = Device.find(screen, MainMenu.class);
        assertTrue("the main menu shows", menu != null && menu.isShown());
        menu.handleMessage(493, Message2.obtain().put(223, true), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        assertTrue(ConfigManager.getInstance().getBool("night_mode"));
        assertSame(NightTheme.instance, ResourceHolder.getSharedInstance().getTheme());
    }

    @Test
    public void privateSwitchOfTheMainMenuStartsPrivateBrowsing() throws Exception {
        View screen = home();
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

    @Test
    public void themeColourSettingRecoloursTheHomePageBar() throws Exception {
        View screen = home();
        View bar = Device.find(screen, ScrollViewEx.class);
        ThemeManager themes = ThemeManager.getInstance();
        assertEquals(color(themes.getThemeColor(0)), ((ColorDrawable) bar.getBackground()).getColor());
        setting("browser_theme", 3);
        key(KeyEvent.KEYCODE_BACK);
        assertEquals(3, ConfigManager.getInstance().getInt("browser_theme"));
        assertEquals(color(themes.getThemeColor(3)), ((ColorDrawable) bar.getBackground()).getColor());
    }

    private static int color(int id) {
        return ResourceHolder.getSharedInstance().getColor(id);
    }

    @Test
    public void toolbarWindowsButtonAndQuickToolsSetting() throws Exception {
        View screen = home();
        tap(Device.find(screen, BottomToolBarWidget.class), 4);
        TabSwitchPanel tabs = Device.find(screen, TabSwitchPanel.class);
        assertTrue("the windows button shows the tab switcher", tabs != null && tabs.isShown());
        key(KeyEvent.KEYCODE_BACK);
        QuickToolsBar quickTools = Device.find(screen, QuickToolsBar.class);
        assertTrue(quickTools == null || !quickTools.isShown());
        setting("quick_menu", true);
        quickTools = Device.find(screen, QuickToolsBar.class);
        assertTrue("the quick tools bar shows", quickTools != null && quickTools.isShown());
    }

    @Test
    public void backKeyOnTheHomePageAsksAndOkExits() throws Exception {
        home();
        // the exit question is on (what its "no hint again" box turns off)
        ConfigManager.getInstance().setInt("show_exit_hint", 1);
        key(KeyEvent.KEYCODE_BACK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the exit question shows", dialog != null && dialog.isShowing());
        assertFalse(running.get().isFinishing());
        ViewGroup buttons = (ViewGroup) Device.find(dialog.getWindow().getDecorView(), Button.class).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("the browser ends", running.get().isFinishing());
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

    @Test
    public void probeBars() throws Exception {
        View screen = home();
        tap(Device.find(screen, BottomToolBarWidget.class), 4);
        System.out.println("STATE " + state() + " TABS " + Device.find(screen, com.ucweb.ui.widget.tabswitch.TabSwitchPanel.class));
        key(KeyEvent.KEYCODE_BACK);
        System.out.println("STATE " + state());
        setting("quick_menu", true);
        key(KeyEvent.KEYCODE_BACK);
        System.out.println("STATE " + state() + " QUICK " + ConfigManager.getInstance().getBool("quick_menu"));
        dump(Device.find(screen, com.ucweb.ui.widget.QuickToolsBarContainer.class), "");
    }

    @Test
    public void probeSkin2() throws Exception {
        View screen = home();
        key(KeyEvent.KEYCODE_MENU);
        Device.find(screen, BottomMenuBarWidget.class).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        dump(Device.find(screen, SystemSettingsWidget.class), "");
    }

    @Test
    public void probeSkin() throws Exception {
        View screen = home();
        com.ucweb.model.FeatureItem f = com.ucweb.model.FeatureStore.getInstance().getFeature("settings", "browser_theme");
        System.out.println("FEATURE " + f + " " + (f == null ? null : f.options + " value " + f.value));
        View sv = Device.find(screen, com.ucweb.ui.widget.ScrollView.ScrollViewEx.class);
        System.out.println("BG " + sv.getBackground() + " " + (sv.getBackground() instanceof android.graphics.drawable.ColorDrawable ? Integer.toHexString(((android.graphics.drawable.ColorDrawable) sv.getBackground()).getColor()) : ""));
        send(197, null);
        android.widget.PopupWindow pw = org.robolectric.Shadows.shadowOf(running.get().getApplication()).getLatestPopupWindow();
        System.out.println("POPUP " + pw + " " + (pw != null && pw.isShowing()));
        if (pw != null) dump(pw.getContentView(), "");
        for (int t = 0; t < 6; t++) System.out.println("COLOR " + t + " " + Integer.toHexString(ResourceHolder.getSharedInstance().getColor(com.ucweb.theme.ThemeManager.getInstance().getThemeColor(t))));
    }

    @Test
    public void probeExit() throws Exception {
        View screen = home();
        ConfigManager.getInstance().setInt("show_exit_hint", 1);
        key(KeyEvent.KEYCODE_BACK);
        System.out.println("STATE " + state() + " FINISHING " + running.get().isFinishing());
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " " + (d != null && d.isShowing()));
        Device.find(d.getWindow().getDecorView(), android.widget.Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        System.out.println("STATE " + state() + " FINISHING " + running.get().isFinishing());
    }

    @Test
    public void probeSettings() throws Exception {
        View screen = home();
        setting("auto_fullscreen", true);
        System.out.println("FULL " + Integer.toHexString(running.get().getWindow().getAttributes().flags));
        key(KeyEvent.KEYCODE_BACK);
        System.out.println("STATE " + state());
        setting("browser_theme", 3);
        System.out.println("THEME " + ConfigManager.getInstance().getInt("browser_theme"));
        key(KeyEvent.KEYCODE_BACK);
        setting("auto_font_size", true);
        System.out.println("FONT " + ConfigManager.getInstance().getBool("auto_font_size"));
    }

    @Test
    public void probeMenu() throws Exception {
        View screen = home();
        System.out.println("STATE " + state());
        key(KeyEvent.KEYCODE_MENU);
        System.out.println("STATE " + state());
        com.ucweb.ui.widget.toolbar.BottomMenuBarWidget bar = Device.find(screen, com.ucweb.ui.widget.toolbar.BottomMenuBarWidget.class);
        bar.getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        System.out.println("STATE " + state());
        System.out.println("SETTINGS " + Device.find(screen, com.ucweb.ui.widget.SystemSettingsWidget.class));
        key(KeyEvent.KEYCODE_BACK);
        System.out.println("STATE " + state());
        send(399);
        System.out.println("MAINMENU " + Device.find(screen, com.ucweb.ui.widget.MainMenu.class));
    }

    @Test
    public void probeModes() throws Exception {
        View screen = home();
        send(399);
        send(493);
        System.out.println("NIGHT " + com.ucweb.prefs.ConfigManager.getInstance().getBool("night_mode") + " " + com.ucweb.theme.ResourceHolder.getSharedInstance());
        send(399);
        send(942);
        System.out.println("PRIVATE " + com.ucweb.model.TabManager.getInstance().isFlagSet(9));
        send(620);
        System.out.println("FULL " + Integer.toHexString(running.get().getWindow().getAttributes().flags));
        key(KeyEvent.KEYCODE_BACK);
        System.out.println("FINISHING " + running.get().isFinishing());
        dump(screen, "");
    }
}
