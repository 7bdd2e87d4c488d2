package com.ucweb.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.plugin.novel.view.NovelSearchWidget;
import com.ucweb.plugin.novel.view.NovelWebWindow;
import com.ucweb.plugin.novel.view.reader.NovelPageCanvasView;
import com.ucweb.plugin.novel.view.reader.NovelReaderStatusBar;
import com.ucweb.plugin.novel.view.reader.NovelReaderWidget;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.RemoteConfig;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.view.DistrictSelectView;
import com.ucweb.ui.view.UcDialogView;
import com.ucweb.ui.view.UcListView;
import com.ucweb.ui.widget.BookmarkHistoryWidget;
import com.ucweb.ui.widget.FakeSearchWidget;
import com.ucweb.ui.widget.FeedbackTool;
import com.ucweb.ui.widget.FeedbackWidget;
import com.ucweb.ui.widget.PanelTopTitleContainer;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.UrlInputView;
import com.ucweb.ui.widget.UserPersonalCenterWidget;
import com.ucweb.ui.widget.toolbar.BottomMenuBarWidget;
import com.ucweb.web.android.view.StartRequestBridge;
import com.ucweb.web.android.view.WebViewImpl;
import com.ucweb.weather.WeatherView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import server.ServiceStandIn;

/** Jobs that end at the program's servers, answered by the stand-in (stubs/server) on this host with its shipped data. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServiceStandIn standIn;
    private File data;
    private ActivityController<MainActivity> running;

    /**
     * Starts the stand-in on a free port with a copy of its data, then the browser pointed at it, past the terms;
     * the program is as new as the stand-in's release, so the boot's own upgrade check offers nothing.
     */
    private View start() throws Exception {
        data = folder.newFolder("data");
        Path shipped = Paths.get("stubs/server/data");
        try (Stream<Path> files = Files.walk(shipped)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.toPath().resolve(shipped.relativize(file).toString()),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        standIn = new ServiceStandIn(0, data);
        standIn.start();
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(5));
        ConfigManager.getInstance().setString("service_server_address", standIn.address());
        ConfigManager.getInstance().setString("version", "9.9.9");
        View screen = running.get().getWindow().getDecorView();
        Device.find(Device.find(screen, TermOfUsePage.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(5));
        return screen;
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
        }
        if (standIn != null) {
            standIn.stop();
        }
    }

    /** The TextView with the text, or null. */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** "Check upgrade" of the settings panel (menu key, settings, 349); the answer takes a moment. */
    private void checkUpgrade() throws Exception {
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        Device.find(running.get().getWindow().getDecorView(), BottomMenuBarWidget.class).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        ShadowToast.reset();
        Device.controller(running.get()).handleMessage(349, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(2));
    }

    /**
     * J55, J47: the boot's config request is answered and stored; "check upgrade" says latest, then
     * offers the newer release, whose "start" fetches its APK from the stand-in.
     */
    @Test
    public void configAndUpgrade() throws Exception {
        start();
        assertEquals(standIn.address(), ConfigManager.getInstance().getString("UpgradeServerUrl"));
        assertEquals(24, ConfigManager.getInstance().getInt("UpgradeMobileCycle"));
        checkUpgrade();
        String latest = ResourceStore.getInstance().getString("lastest_version", "lastest_version");
        assertNotNull("latest", text(ShadowToast.getLatestToast().getView(), latest));
        ConfigManager.getInstance().setString("version", "1.0.0");
        checkUpgrade();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the upgrade offer", offer != null && offer.isShowing());
        assertNotNull(text(offer.getWindow().getDecorView(), "Faster pages and a quieter menu"));
        ViewGroup buttons = (ViewGroup) Device.find(offer.getWindow().getDecorView(), Button.class).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick(); // cancel | start_download
        byte[] apk = Files.readAllBytes(new File(data, "release/browser-9.9.9.apk").toPath());
        File fetched = new File(ConfigManager.getInstance().getString("download_path"), "browser-9.9.9.apk");
        for (int i = 0; i < 50 && fetched.length() < apk.length; i++) {
            Device.run(running.get(), Duration.ofMillis(200));
        }
        assertTrue("the APK is fetched", fetched.isFile());
        assertArrayEquals(apk, Files.readAllBytes(fetched.toPath()));
        Device.run(running.get(), Duration.ofSeconds(1));
        Dialog install = ShadowDialog.getLatestDialog();
        assertTrue("the install offer", install != offer && install.isShowing());
        ViewGroup choices = (ViewGroup) Device.find(install.getWindow().getDecorView(), Button.class).getParent();
        choices.getChildAt(choices.getChildCount() - 1).performClick(); // Cancel | install
        Intent installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(fetched.getPath(), installer.getData().getPath());
    }

    /**
     * J55: the close event (7/44) and the next start's events (7/43 open, 7/45 settings) are kept by the stand-in, and
     * so is the log of a crash, which the next start sends to the shipped crash log address (on the stand-in's port).
     */
    @Test
    public void crashLogAndEventsAreKept() throws Exception {
        start();
        String shipped = ConfigManager.getInstance().getString("CrashLogServerAddress");
        ConfigManager.getInstance().setString("CrashLogServerAddress", shipped.replace("http://127.0.0.1:8800", standIn.address()));
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crashed on purpose");
        });
        crashing.start();
        crashing.join();
        Device.stop(running);
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        File crashes = new File(data, "crashlogs.txt");
        for (int i = 0; i < 50 && !crashes.isFile(); i++) {
            Device.run(running.get(), Duration.ofMillis(200));
        }
        assertTrue("the crash's log", crashes.isFile()
                && new String(Files.readAllBytes(crashes.toPath()), StandardCharsets.UTF_8).contains("crashed on purpose"));
        String events = new String(Files.readAllBytes(new File(data, "events.txt").toPath()), StandardCharsets.UTF_8);
        for (String event : new String[] {"7/43", "7/44", "7/45"}) {
            assertTrue(event, events.contains("service " + event + "\n"));
        }
    }

    /**
     * J47: the boot's automatic upgrade check (330) fetches a newer release in the background, then offers its
     * install, once a start: "check upgrade" while the server has not yet answered the boot's check says it is
     * checking, and after Cancel the offer stays away.
     */
    @Test
    public void automaticUpgradeCheckFetchesThenOffersInstall() throws Exception {
        start();
        ConfigManager.getInstance().setString("version", "1.0.0");
        Device.stop(running);
        int shown = ShadowDialog.getShownDialogs().size();
        synchronized (standIn) { // a slow server: the stand-in answers nothing until this block ends
            running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            Device.run(running.get(), Duration.ofSeconds(3));
            running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            running.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)); // the survey goes first
            checkUpgrade();
            String checking = ResourceStore.getInstance().getString("ischecking", "ischecking");
            assertTrue("still checking", ShadowToast.getLatestToast() != null
                    && text(ShadowToast.getLatestToast().getView(), checking) != null);
        }
        Device.run(running.get(), Duration.ofSeconds(3));
        assertTrue("fetched", new File(ConfigManager.getInstance().getString("download_path"), "browser-9.9.9.apk").isFile());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("the install offer", offer != null && offer.isShowing());
        assertNotNull(text(offer.getWindow().getDecorView(), "install"));
        ((ViewGroup) Device.find(offer.getWindow().getDecorView(), Button.class).getParent()).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(3));
        assertEquals("offered once", shown + 1, ShadowDialog.getShownDialogs().size());
        assertFalse("Cancel puts it away", offer.isShowing());
    }

    /** The account button of the bookmarks panel (toolbar menu, "bookmarks & history"). */
    private void accountButton(View screen) throws Exception {
        Device.controller(running.get()).handleMessage(1132, Message2.obtain(), Message2.obtain());
        Device.controller(running.get()).handleMessage(1149, Message2.obtain(), Message2.obtain());
        Device.run(running.get(), Duration.ofSeconds(1));
        Device.find(Device.find(screen, BookmarkHistoryWidget.class), PanelTopTitleContainer.class)
                .getRightContainer().performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /**
     * J50: signing in with a wrong password is refused; with the account's password it succeeds and syncs the
     * page's bookmark to the stand-in; a bookmark added there comes back on the next sync (the personal center's).
     */
    @Test
    public void signInAndSyncBookmarks() throws Exception {
        View screen = start();
        Device.controller(running.get()).handleMessage(1066, Message2.obtain().put(6, "http://127.0.0.1/page.html"), null);
        Device.controller(running.get()).handleMessage(485, Message2.obtain(), Message2.obtain()); // add the page
        Device.run(running.get(), Duration.ofSeconds(1));
        accountButton(screen);
        View login = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ViewGroup fields = (ViewGroup) Device.find(login, EditText.class).getParent();
        ((EditText) fields.getChildAt(1)).setText("reader");
        ((EditText) fields.getChildAt(2)).setText("wrong-password");
        ((View) text(login, "login").getParent()).performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        assertNotNull("refused", text(login, ResourceStore.getInstance().getString("account_and_password_do_not_match",
                "Account or password not match, please try again")));
        ((EditText) fields.getChildAt(2)).setText("secret123");
        ((View) text(login, "login").getParent()).performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        assertTrue("signed in", RemoteConfig.isEnabled());
        File kept = new File(data, "bookmarks/reader.txt");
        assertTrue("synced", kept.isFile()
                && new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8).contains("http://127.0.0.1/page.html"));
        Files.write(kept.toPath(), "Held\thttp://127.0.0.1/held.html\n".getBytes(StandardCharsets.UTF_8),
                java.nio.file.StandardOpenOption.APPEND);
        accountButton(screen); // signed in: the personal center, then its "sync now"
        UserPersonalCenterWidget personal = MenuJobsTest.inWindows(UserPersonalCenterWidget.class);
        TextView name = text(personal, ResourceStore.getInstance().getString("user_id", "ID:") + "reader");
        assertTrue("the account's name", name != null && name.isShown());
        ListView center = Device.find(personal, UcListView.class);
        center.performItemClick(center.getAdapter().getView(1, null, center), 1, 0); // after the header
        Device.run(running.get(), Duration.ofSeconds(2));
        assertNotNull("listed", text(screen, "Held"));
        // the personal center's icon signs out, once its question is answered
        accountButton(screen);
        personal = MenuJobsTest.inWindows(UserPersonalCenterWidget.class);
        ((ViewGroup) name.getParent().getParent()).getChildAt(2).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        View question = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        text(question, ResourceStore.getInstance().getString("ok", "ok")).performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        assertTrue("signed out", !RemoteConfig.isEnabled());
    }

    /**
     * J34: the city picked for the weather (by hand: the province Beijing) gets the stand-in's weather of it, which the home
     * page shows. The weather row stays hidden while there is none, so its tap is sent as its listener sends it. A start
     * over an hour after the last request asks again and shows the newer weather.
     */
    @Test
    public void weatherOfTheChosenCity() throws Exception {
        View screen = start();
        Device.controller(running.get()).handleMessage(1126, null, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup district = Device.find(picker.getWindow().getDecorView(), DistrictSelectView.class);
        ((ViewGroup) district.getChildAt(0)).getChildAt(1).performClick(); // manual
        ((ViewGroup) district.getChildAt(1)).getChildAt(0).performClick(); // the province
        Device.run(running.get(), Duration.ofSeconds(1));
        ListView provinces = Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        View beijing = text(provinces, "\u5317\u4eac");
        provinces.performItemClick(beijing, provinces.getPositionForView(beijing), 0);
        Device.run(running.get(), Duration.ofSeconds(1));
        text(picker.getWindow().getDecorView(), "ok").performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        WeatherView weather = Device.find(screen, WeatherView.class);
        assertTrue("the weather shows", weather.isShown());
        assertNotNull(text(weather, "\u5317\u4eac"));
        assertNotNull(text(weather, "3\u00b0"));
        // Two hours on (the program reads the time of its last request, not the device's clock), the stand-in has
        // newer weather; the cycle setting is not shipped, so its fallback (an hour) has passed at the next start.
        long asked = Long.parseLong(ConfigManager.getInstance().getString("weather_last_update_time"));
        Device.stop(running);
        ConfigManager.getInstance().setString("weather_last_update_time", String.valueOf(asked - 2 * 60 * 60 * 1000));
        Path day = data.toPath().resolve("weather/beijing-2026-12-15.properties");
        Files.write(day, new String(Files.readAllBytes(day), StandardCharsets.UTF_8).replace("372=3", "372=5").getBytes(StandardCharsets.UTF_8));
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        assertNotNull("asked again at the start", text(Device.find(running.get().getWindow().getDecorView(), WeatherView.class), "5\u00b0"));
    }

    /** J04: text typed in the address bar is offered the stand-in's suggestions for it. */
    @Test
    public void typedTextIsOfferedSuggestions() throws Exception {
        View screen = start();
        Device.find(screen, FakeSearchWidget.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        EditText edit = Device.find(Device.find(screen, UrlInputView.class), EditText.class);
        edit.setText("news");
        Device.run(running.get(), Duration.ofSeconds(1));
        Thread.sleep(1000); // the program asks after half a second of real time, which frames barely move
        Device.run(running.get(), Duration.ofSeconds(2));
        TextView offered = text(screen, "News of the day");
        assertTrue("offered", offered != null && offered.isShown());
        assertNotNull(text(screen, "News in pictures"));
    }

    /** J51: feedback sent from the form is in the stand-in's files. */
    @Test
    public void feedbackIsKept() throws Exception {
        View screen = start();
        ((ViewGroup) Device.find(screen, FeedbackTool.class).getChildAt(0)).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) Device.find(form, FeedbackWidget.class).getChildAt(2)).setText("Pages load slowly");
        UcDialogView dialog = Device.find(form, UcDialogView.class);
        ((ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1)).getChildAt(2).performClick(); // submit
        Device.run(running.get(), Duration.ofSeconds(2));
        File kept = new File(data, "feedback.txt");
        assertTrue("feedback kept", kept.isFile()
                && new String(Files.readAllBytes(kept.toPath()), StandardCharsets.UTF_8).contains("Pages load slowly"));
    }

    /**
     * J53: a novel search loads the stand-in's search page; its link to the book it holds (handed over as the page
     * bridge hands it) opens the catalog the stand-in answers, with every chapter it holds, and its first chapter,
     * once downloaded, opens in the reader.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen is drawn as a device draws it
    public void novelSearchOpensChapter() throws Exception {
        View screen = start();
        WebViewImpl page = novelSearch(screen, "stone");
        String url = shadowOf(Device.find(page, WebView.class)).getLastLoadedUrl();
        assertEquals(standIn.address() + "/novel?type=0&keyword=stone", url);
        Matcher link = Pattern.compile("startRequest\\('([^']*)',\\['([^']*)','([^']*)','([^']*)'\\]")
                .matcher(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue("the book's link", link.find());
        // the link calls the page bridge, which the program gives the pages of its own servers
        StartRequestBridge ucweb = (StartRequestBridge) shadowOf(Device.find(page, WebView.class)).getJavascriptInterface("ucweb");
        new Thread(() -> ucweb.startRequest(link.group(1), new String[] {link.group(2), link.group(3), link.group(4)})).start();
        Device.run(running.get(), Duration.ofSeconds(3));
        assertNotNull("the catalog lists every chapter", text(screen, "02 The Toll"));
        ((View) text(screen, "01 The Crossing").getParent()).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        ViewGroup pages = (ViewGroup) Device.find(Device.find(screen, NovelReaderWidget.class), NovelPageCanvasView.class).getParent();
        View shown = pages.getChildAt(pages.getChildCount() - 1); // the top page; the next chapter's lies under it
        Field lines = NovelPageCanvasView.class.getDeclaredField("content");
        lines.setAccessible(true);
        assertTrue("the chapter's text", String.valueOf(lines.get(shown)).contains("The river was high that spring"));
        // the page draws it (not one colour) and the status line its clock
        Bitmap frame = Device.run(running.get(), Duration.ofSeconds(1));
        Set<Integer> colours = new HashSet<>();
        for (int y = 0; y < frame.getHeight() / 2; y += 2) {
            for (int x = 0; x < frame.getWidth(); x += 2) {
                colours.add(frame.getPixel(x, y));
            }
        }
        assertTrue("the page draws its text", colours.size() > 2);
        TextView clock = Device.find(Device.find(screen, NovelReaderStatusBar.class), TextView.class);
        assertTrue("the clock shows", clock.isShown() && clock.length() > 0 && clock.getCurrentTextColor() >>> 24 > 0);
        // Back leaves the reader: the shelf holds the book read; the novels closed, nothing fails
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        ((View) text(screen, ResourceStore.getInstance().getString("novel_bookshelf", "bookshelf")).getParent()).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        TextView book = text(screen, "The Stone Bridge");
        assertTrue("the book on the shelf", book != null && book.isShown());
        for (int i = 0; i < 2; i++) {
            Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        }
        assertNull("the novels closed", Device.find(screen, NovelReaderWidget.class));
        Device.run(running.get(), Duration.ofSeconds(6)); // the status line's 5 s refresh comes due
    }

    /**
     * J53: reaching a chapter fetches the next: the reader's "next chapter" shows chapter 2 and "previous chapter"
     * chapter 1 again; its catalog button opens its panel, which lists both chapters and, in the bookmark tab, the
     * bookmark its bookmark button adds. Back returns to the reader, and leaving the novels gives back the orientation
     * the user had before the reader turned the screen upright.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the lines are measured as a device measures them
    public void novelReaderTurnsChaptersAndKeepsBookmarks() throws Exception {
        View screen = start();
        WebViewImpl page = novelSearch(screen, "stone");
        Matcher link = Pattern.compile("startRequest\\('([^']*)',\\['([^']*)','([^']*)','([^']*)'\\]").matcher(new String(
                new URL(shadowOf(Device.find(page, WebView.class)).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(link.find());
        StartRequestBridge ucweb = (StartRequestBridge) shadowOf(Device.find(page, WebView.class)).getJavascriptInterface("ucweb");
        new Thread(() -> ucweb.startRequest(link.group(1), new String[] {link.group(2), link.group(3), link.group(4)})).start();
        Device.run(running.get(), Duration.ofSeconds(3));
        running.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); // the user's
        ((View) text(screen, "01 The Crossing").getParent()).performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        NovelReaderWidget reader = Device.find(screen, NovelReaderWidget.class);
        long now = android.os.SystemClock.uptimeMillis(); // a tap in the page's middle shows the menu
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, reader.getWidth() / 2f, reader.getHeight() / 2f, 0));
        reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, reader.getWidth() / 2f, reader.getHeight() / 2f, 0));
        Device.run(running.get(), Duration.ofSeconds(1));
        menuItem(reader, "stateItem").performClick(); // next chapter
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("chapter 2's text", shownPage(reader).contains("On the far bank a keeper"));
        menuItem(reader, "catalogItem").performClick(); // previous chapter
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("chapter 1's text", shownPage(reader).contains("The river was high that spring"));
        menuItem(reader, "modeItem").performClick(); // bookmark
        menuItem(reader, "topItem").performClick(); // catalog
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("the catalog lists both chapters", text(screen, "01 The Crossing").isShown() && text(screen, "02 The Toll").isShown());
        assertNotNull("the bookmark tab lists the bookmark", text(screen, "Chapter 1: The Crossing"));
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        assertTrue("back in the reader", reader.isShown());
        for (int i = 0; i < 3; i++) {
            Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        }
        assertNull("the novels closed", Device.find(screen, NovelReaderWidget.class));
        assertEquals("the user's orientation", ActivityInfo.SCREEN_ORIENTATION_SENSOR, running.get().getRequestedOrientation());
    }

    /** The item (a field of the reader's menu) the user taps. */
    private static View menuItem(NovelReaderWidget reader, String name) throws ReflectiveOperationException {
        Field item = Class.forName("com.ucweb.plugin.novel.view.reader.NovelReaderMenuView").getDeclaredField(name);
        item.setAccessible(true);
        return ((ViewGroup) item.get(Device.find(reader, item.getDeclaringClass()))).getChildAt(0);
    }

    /** The lines of the page the reader shows on top. */
    private static String shownPage(NovelReaderWidget reader) throws ReflectiveOperationException {
        ViewGroup pages = (ViewGroup) Device.find(reader, NovelPageCanvasView.class).getParent();
        Field lines = NovelPageCanvasView.class.getDeclaredField("content");
        lines.setAccessible(true);
        return String.valueOf(lines.get(pages.getChildAt(pages.getChildCount() - 1)));
    }

    /**
     * J53: a novel search that matches no book loads the stand-in's page, which says so; a new search from its title's
     * search bar loads the page of the book found in the same window, which keeps the page bridge.
     */
    @Test
    public void novelSearchWithoutMatchSaysSo() throws Exception {
        View screen = start();
        WebViewImpl page = novelSearch(screen, "lighthouse");
        URL url = new URL(shadowOf(Device.find(page, WebView.class)).getLastLoadedUrl());
        assertTrue(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).contains("No book matches"));
        text(Device.find(screen, NovelWebWindow.class), "lighthouse").performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        NovelSearchWidget search = Device.find(screen, NovelSearchWidget.class);
        search.getTitleBar().getInputView().setText("stone");
        text(search, ResourceStore.getInstance().getString("search", "search")).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals(standIn.address() + "/novel?type=0&keyword=stone", shadowOf(Device.find(page, WebView.class)).getLastLoadedUrl());
        assertNotNull("the page bridge", shadowOf(Device.find(page, WebView.class)).getJavascriptInterface("ucweb"));
    }

    /** Searches the novels for the keyword from the novel tile's search box: the page that loads. */
    private WebViewImpl novelSearch(View screen, String keyword) throws Exception {
        ConfigManager.getInstance().setString("novel_search_url", standIn.address() + "/novel?type={type}&keyword={keyword}");
        Device.controller(running.get()).handleMessage(195, Message2.obtain().put(6, "innerfunc://novel"), Message2.obtain());
        Device.run(running.get(), Duration.ofSeconds(1));
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        ((View) text(screen, "\u5c0f\u8bf4\u5168\u641c").getParent()).performClick(); // the novel tile
        Device.run(running.get(), Duration.ofSeconds(2));
        ((View) text(screen, ResourceStore.getInstance().getString("novel_search_hint", "can search any novel"))
                .getParent().getParent()).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        NovelSearchWidget search = Device.find(screen, NovelSearchWidget.class);
        search.getTitleBar().getInputView().setText(keyword);
        text(search, ResourceStore.getInstance().getString("search", "search")).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        return Device.find(Device.find(screen, NovelWebWindow.class), WebViewImpl.class);
    }
}
