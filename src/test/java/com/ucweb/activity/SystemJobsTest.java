package com.ucweb.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.UcDialogView;
import com.ucweb.ui.widget.MainMenu;
import com.ucweb.ui.widget.MyVideoWidget;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.toolbar.BottomMenuBarWidget;
import com.ucweb.web.android.view.WebViewImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Jobs the program does with the system around it: crash restart, broadcasts, shortcuts, other apps. */
@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {
    private ActivityController<MainActivity> running;

    /** Starts MainActivity with the intent, runs the boot and taps OK on the terms if they are shown. */
    private View start(Intent intent) throws InterruptedException {
        running = Device.start(intent);
        Device.run(running.get(), Duration.ofSeconds(5));
        View screen = running.get().getWindow().getDecorView();
        TermOfUsePage terms = Device.find(screen, TermOfUsePage.class);
        if (terms != null) {
            Device.find(terms, Button.class).performClick();
            Device.run(running.get(), Duration.ofSeconds(5));
        }
        return screen;
    }

    private View startFromLauncher() throws InterruptedException {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The first view that shows the text, or null. */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity the app started of the class, skipping others. */
    private static Intent nextStarted(String className) {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** J43: a crash after the boot starts RestartActivity with the crash texts; OK there starts the browser again. */
    @Test
    public void crashOffersRestart() throws Exception {
        startFromLauncher();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertNotNull("the application's crash handler", handler);
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        // The crash report is kept for the crash log server (J55).
        File[] logs = new File(app().getFilesDir(), "crashlogs").listFiles();
        assertTrue("a crash log", logs != null && logs.length == 1);
        Intent restart = nextStarted(RestartActivity.class.getName());
        assertNotNull("the restart prompt is started", restart);
        stop();

        ActivityController<RestartActivity> prompt = Robolectric.buildActivity(RestartActivity.class, restart).setup();
        View dialog = prompt.get().getWindow().getDecorView();
        assertNotNull("title", findText(dialog, restart.getStringExtra("dialog_title")));
        assertNotNull("content", findText(dialog, restart.getStringExtra("dialog_content")));
        findText(dialog, restart.getStringExtra("dialog_ok")).performClick();
        Intent again = shadowOf(prompt.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(prompt.get().isFinishing());
        prompt.pause().stop().destroy();
    }

    /** J44: the foreground service puts itself in the foreground with its notification. */
    @Test
    public void foregroundServiceKeepsAppInForeground() {
        Service service = Robolectric.buildService(ForegroudService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());
    }

    /** J44: the device keeps the app in the foreground (platform feature 57): the boot starts the foreground service. */
    @Test
    public void bootStartsForegroundService() throws Exception {
        startFromLauncher();
        Intent started;
        while ((started = shadowOf(app()).getNextStartedService()) != null
                && !ForegroudService.class.getName().equals(started.getComponent().getClassName())) {
            continue;
        }
        assertNotNull("the foreground service is started", started);
    }

    /** J45: a change of the system language reaches the program, which takes the new language. */
    @Test
    public void localeChangeSwitchesLanguage() throws Exception {
        startFromLauncher();
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("ru"));
            app().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
            Device.run(running.get(), Duration.ofSeconds(1));
            assertEquals("ru", ConfigManager.getInstance().getString("la"));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** J46: a switch from Wi-Fi to the mobile network is noticed 1.5 s later and remembered. */
    @Test
    public void networkSwitchToMobileIsNoticed() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        startFromLauncher();
        assertFalse(ConfigManager.getInstance().getBool("has_changed_network_from_wifi_to_mobile"));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(mobile);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, mobile));
        Device.run(running.get(), Duration.ofSeconds(2));
        assertTrue(ConfigManager.getInstance().getBool("has_changed_network_from_wifi_to_mobile"));
    }

    /** J48: switching on "set default browser" in the settings offers the system's chooser and records its outcome. */
    @Test
    public void settingOffersDefaultBrowserChooser() throws Exception {
        startFromLauncher();
        // The page the chooser is offered for comes with the server's config (J55).
        ConfigManager.getInstance().setString("set_default_browser_url", "http://127.0.0.1/");
        BrowserController controller = controller();
        openSettings();
        Message2 item = Message2.obtain().put(222, "set_default_browser").put(219, Integer.valueOf(1));
        controller.handleMessage(335, item, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("the set-default prompt", prompt != null && prompt.isShowing());
        Device.find(Device.find(prompt.getWindow().getDecorView(), UcDialogView.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        ShadowActivity.IntentForResult chooser = shadowOf(running.get()).getNextStartedActivityForResult();
        assertNotNull("the chooser is started", chooser);
        assertEquals(8, chooser.requestCode);
        assertEquals("com.android.internal.app.ResolverActivity", chooser.intent.getComponent().getClassName());
        assertTrue(chooser.intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        // The user picks this browser, always: the system keeps it as the preferred one for web
        // addresses, and the setting then records that it is the default.
        assertFalse(ConfigManager.getInstance().getBool("set_default_browser"));
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        ComponentName self = new ComponentName(app(), MainActivity.class);
        app().getPackageManager().addPreferredActivity(web, IntentFilter.MATCH_CATEGORY_SCHEME,
                new ComponentName[] {self}, self);
        shadowOf(running.get()).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue(ConfigManager.getInstance().getBool("set_default_browser"));
    }

    /** J48: with no default browser (nothing resolves a web address), switching the setting on offers the chooser. */
    @Test
    public void noDefaultBrowserOffersTheChooser() throws Exception {
        startFromLauncher();
        stop();
        startFromLauncher();
        // the second start's survey goes first; the Back key puts it away
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        // nothing resolves a web address: no browser, this one included, is visible to the app
        shadowOf(app().getPackageManager()).clearIntentFilterForActivity(new ComponentName(app(), MainActivity.class));
        openSettings();
        controller().handleMessage(335, Message2.obtain().put(222, "set_default_browser").put(219, Integer.valueOf(1)), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        Dialog prompt = ShadowDialog.getLatestDialog();
        Device.find(Device.find(prompt.getWindow().getDecorView(), UcDialogView.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        ShadowActivity.IntentForResult chooser = shadowOf(running.get()).getNextStartedActivityForResult();
        assertEquals("the chooser, not another browser's settings", 8, chooser.requestCode);
        assertEquals("the seed data's page", "http", chooser.intent.getData().getScheme());
    }

    /** J45: the store's INSTALL_REFERRER broadcast records the install's channel, which the running browser reports. */
    @Test
    public void installReferrerRecordsTheChannel() throws Exception {
        startFromLauncher();
        app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app().getPackageName())
                .putExtra("referrer", "utm_source%3Dstore7%26utm_content%3Dpub3"));
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("store7", ConfigManager.getInstance().getString("ch"));
        assertEquals("pub3", ConfigManager.getInstance().getString("subpub"));
    }

    /**
     * J49: the first start offers the browser's own home-screen shortcut, and a later start doesn't; the first scan
     * and the first "my videos" offer theirs.
     */
    @Test
    public void firstStartScanAndMyVideosOfferShortcuts() throws Exception {
        startFromLauncher();
        controller().handleMessage(486, Message2.obtain(), null);
        controller().handleMessage(399, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        controller().handleMessage(320, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        List<Intent> offered = shortcuts();
        List<String> actions = new ArrayList<>();
        for (Intent sent : offered) {
            actions.add(((Intent) sent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getAction());
        }
        assertEquals(Arrays.asList(null, "com.ucweb.intent.action.BARCODE", "com.ucweb.intent.action.OPEN_MY_VIDEO"),
                actions);
        Intent browser = offered.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(MainActivity.class.getName(), browser.getComponent().getClassName());
        assertFalse("named", TextUtils.isEmpty(offered.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME)));
        Intent.ShortcutIconResource icon = offered.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(app().getResources().getResourceName(R.drawable.ic_app_logo), icon.resourceName);
        stop();
        shadowOf(app()).clearBroadcastIntents();
        startFromLauncher();
        assertEquals("none on a later start", 0, shortcuts().size());
    }

    /** The home-screen shortcuts the app has offered the launcher. */
    private static List<Intent> shortcuts() {
        List<Intent> offered = new ArrayList<>();
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
                offered.add(sent);
            }
        }
        return offered;
    }

    /** The menu key, then the settings button of the menu bar. */
    private void openSettings() throws InterruptedException {
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        Device.find(running.get().getWindow().getDecorView(), BottomMenuBarWidget.class).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    private BrowserController controller() throws Exception {
        return Device.controller(running.get());
    }

    /**
     * J49: the home-screen shortcuts open the barcode scanner and the "my videos" panel, on a cold start and over the
     * list menu (Back returns to it), the grid and the exit prompt.
     */
    @Test
    public void shortcutsOpenScannerAndMyVideos() throws Exception {
        startFromLauncher();
        stop();
        start(new Intent("com.ucweb.intent.action.BARCODE"));
        ShadowActivity.IntentForResult scan = shadowOf(running.get()).getNextStartedActivityForResult();
        assertNotNull("the scanner is started", scan);
        assertEquals(CameraActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(6, scan.requestCode);
        stop();
        Intent myVideos = new Intent("com.ucweb.intent.action.OPEN_MY_VIDEO");
        View screen = start(myVideos);
        MyVideoWidget videos = Device.find(screen, MyVideoWidget.class);
        assertTrue("my videos are shown", videos != null && videos.isShown());
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        controller().handleMessage(399, Message2.obtain(), null); // the address bar's menu button
        Device.run(running.get(), Duration.ofSeconds(1));
        running.newIntent(myVideos);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("over the list menu", videos.isShown());
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        assertTrue("Back returns to the list menu", Device.find(screen, MainMenu.class).isShown());
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        for (int over : new int[] {KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_BACK}) { // the grid, the exit prompt
            Device.key(running.get(), over);
            running.newIntent(myVideos);
            Device.run(running.get(), Duration.ofSeconds(1));
            assertTrue("my videos are shown over " + over, videos.isShown());
            Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        }
    }

    /** J57: a page's mailto: and Play Store links go to other apps with the intents they need. */
    @Test
    public void nonWebLinksGoToOtherApps() throws Exception {
        View screen = startFromLauncher();
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1/page.html")));
        Device.run(running.get(), Duration.ofSeconds(3));
        WebView web = Device.find(screen, WebViewImpl.class).getWebView();
        shadowOf(app()).clearNextStartedActivities();

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@example.com?subject=Hi"));
        Device.run(running.get(), Duration.ofMillis(300));
        Intent mail = shadowOf(running.get()).getNextStartedActivity();
        assertNotNull("a mail app is asked", mail);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[] {"a@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://play.google.com/store/apps/details?id=com.example.app"));
        Device.run(running.get(), Duration.ofMillis(300));
        Intent market = shadowOf(running.get()).getNextStartedActivity();
        assertNotNull("the store app is asked", market);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.app", market.getDataString());
    }
}
