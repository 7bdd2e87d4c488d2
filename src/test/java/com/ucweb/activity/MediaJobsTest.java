package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.mediaplayer.UcMediaPlayerActivity;
import com.ucweb.mediaplayer.UcMediaPlayerGestureView;
import com.ucweb.plugin.ppvideo.VideoDetectPlugin;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.model.adapter.HistoryEntry;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.HistoryStore2;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.UcLevelCrumbsView;
import com.ucweb.ui.widget.UcContextMenu;
import com.ucweb.ui.widget.VideoDownloadList;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.ui.widget.DownloadList;
import com.ucweb.ui.widget.FileMgr;
import com.ucweb.ui.widget.MyVideoWidget;
import com.ucweb.web.bridge.PluginRegistry;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The download and video jobs, each started as the user or the system starts it on the running browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    @Rule
    public TemporaryFolder sd = new TemporaryFolder();

    private ActivityController<MainActivity> running;

    /** Starts MainActivity as the launcher does and taps OK on the terms of use. */
    private View start() throws Exception {
        running = Device.home();
        View screen = running.get().getWindow().getDecorView();
        return screen;
    }

    /** The controller MainActivity forwards to, as the UI reaches it. */
    private BrowserController controller() throws Exception {
        return Device.controller(running.get());
    }

    /** The download notification's intent (uc_intent_id 2) for a finished file. */
    private void tapDownloadNotification(File file) throws Exception {
        running.newIntent(new Intent(running.get(), MainActivity.class).putExtra("uc_intent_id", 2)
                .putExtra("download_notification_taskinfo_file_path", file.getPath()));
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** Opens the site's page in a new tab: the WebView that its downloads start from. */
    private WebView openPage(String site) throws Exception {
        controller().processCommand(49, Message2.obtain().put(6, site + "/page.html").put(82, Boolean.FALSE), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        return Device.find(running.get().getWindow().getDecorView(), WebView.class);
    }

    private File file(String name, String text) throws Exception {
        File file = sd.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** J14: tapping the notification of a finished download opens the file with a viewer for its type. */
    @Test
    public void openDownloadedFile() throws Exception {
        start();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        File text = file("readme.txt", "hello");
        tapDownloadNotification(text);
        Intent viewer = shadowOf(running.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(text), viewer.getData());
        assertEquals("text/plain", viewer.getType());
    }

    /** J16: the play command starts the built-in player with the video's URL, and the player comes up. */
    @Test
    public void playVideoInBuiltInPlayer() throws Exception {
        start();
        Message2 msg = Message2.obtain().put(6, "http://127.0.0.1/clip.mp4").put(32, "clip");
        controller().processCommand(920, msg, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent player = shadowOf(running.get()).getNextStartedActivityForResult().intent;
        assertEquals(UcMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1/clip.mp4", player.getStringExtra("video_play_url"));
        // The system starts the player with that intent: its window shows the video's surface.
        // (Its own process: it is not ended here, as its end would release this process's context.)
        ActivityController<UcMediaPlayerActivity> playing = Robolectric.buildActivity(UcMediaPlayerActivity.class, player).setup();
        assertNotNull("video surface", Device.find(playing.get().getWindow().getDecorView(), SurfaceView.class));
        assertNull("no action bar over the player's controls", playing.get().getActionBar());
    }

    /** J16: the player started for a page's two-minute video shows its name and, once the video is prepared, its length. */
    @Test
    public void playerShowsTitleAndDuration() throws Exception {
        start();
        controller().processCommand(920, Message2.obtain().put(6, "http://127.0.0.1/clip.mp4"), null);
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent player = shadowOf(running.get()).getNextStartedActivityForResult().intent;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/clip.mp4"), new ShadowMediaPlayer.MediaInfo(120000, 0));
        View window = Robolectric.buildActivity(UcMediaPlayerActivity.class, player).setup().get().getWindow().getDecorView();
        SurfaceView surface = Device.find(window, SurfaceView.class);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder()); // the system gives the surface
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = new ArrayList<>();
        texts(window, shown);
        assertTrue("the title in " + shown, shown.contains("clip.mp4"));
        assertTrue("the length in " + shown, shown.stream().anyMatch(text -> text.endsWith("/02:00")));
        // a finger dragged 100 px to the right over the picture seeks on, 250 ms a pixel past the slop; the volume stays
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        View gestures = Device.find(window, UcMediaPlayerGestureView.class);
        float y = gestures.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        gestures.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            gestures.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100 + 10 * i, y, 0));
        }
        shown.clear();
        texts(window, shown);
        assertTrue("the seek's time in " + shown, shown.stream().anyMatch(text -> text.matches("00:00:[1-5]\\d")));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static void texts(View view, List<String> shown) {
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /**
     * J18: opening a downloaded video starts the local HTTP service on its folder and the player on
     * http://127.0.0.1:port/name; the service, started as the system starts it, serves the file there,
     * and again once stopped and started anew.
     */
    @Test
    public void serveDownloadedVideoOverLocalHttp() throws Exception {
        start();
        int port = ConfigManager.getInstance().getInt("httpservice_port"); // the shipped port
        assertTrue("a port is set", port > 0);
        File video = file("clip.mp4", "0123456789");
        tapDownloadNotification(video);
        Intent service = shadowOf(running.get()).getNextStartedService();
        while (service != null && !service.getComponent().getClassName().equals(RemoteHttpService.class.getName())) {
            service = shadowOf(running.get()).getNextStartedService();
        }
        assertNotNull("the local HTTP service is started", service);
        assertEquals(video.getParent(), service.getStringExtra("docroot"));
        Intent player = shadowOf(running.get()).getNextStartedActivityForResult().intent;
        String url = player.getStringExtra("video_play_url");
        assertEquals("http://127.0.0.1:" + port + "/clip.mp4", url);

        ServiceController<RemoteHttpService> http = Robolectric.buildService(RemoteHttpService.class, service).create().startCommand(0, 1);
        assertEquals("206 2345", requestRange(url));
        // The browser, closed, stops the service (stopService); opened again, it starts it on the same port.
        Device.stop(running);
        http.destroy();
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        Robolectric.buildService(RemoteHttpService.class, service).create().startCommand(0, 1);
        assertEquals("206 2345", requestRange(url));
    }

    /** The player's request for bytes 2-5, on its own thread: the service reads the file through the main looper. */
    private String requestRange(String url) throws Exception {
        FutureTask<String> request = new FutureTask<>(() -> {
            for (int i = 0; ; i++) {
                try {
                    HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
                    get.setReadTimeout(5000);
                    get.setRequestProperty("Range", "bytes=2-5");
                    try (InputStream in = get.getInputStream()) {
                        return get.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                } catch (ConnectException e) {
                    if (i == 30) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        });
        new Thread(request).start();
        for (int i = 0; i < 100 && !request.isDone(); i++) {
            Device.run(running.get(), Duration.ofMillis(100));
        }
        return request.get(1, TimeUnit.SECONDS);
    }

    /** J13: the "files" tab of the files and downloads panel (menu 313) lists the open folder; a crumb goes back up. */
    @Test
    public void fileManagerListsFolder() throws Exception {
        View screen = start();
        controller().handleMessage(323, null, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        controller().handleMessage(313, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        FileMgr files = Device.find(screen, FileMgr.class);
        assertNotNull("file manager", files);
        ListView list = Device.find(files, ListView.class);
        String[] entries = new File(files.getCurrentPath()).list();
        assertEquals(entries.length, list.getAdapter().getCount());
        // A folder with brackets in its name, made while the panel is away: its crumb, tapped in
        // the folder below, goes back to it.
        assertTrue(new File(files.getCurrentPath(), "a (1)/b").mkdirs());
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        controller().handleMessage(323, null, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        controller().handleMessage(313, Message2.obtain(), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        for (String folder : new String[] {"a (1)", "b"}) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = Device.find(list.getChildAt(i), TextView.class);
                if (folder.contentEquals(name.getText())) {
                    list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                }
            }
            Device.run(running.get(), Duration.ofSeconds(1));
        }
        ViewGroup crumbs = (ViewGroup) Device.find(files, UcLevelCrumbsView.class).getChildAt(0);
        for (int i = 0; i < crumbs.getChildCount(); i++) {
            if (crumbs.getChildAt(i) instanceof TextView && "a (1)".contentEquals(((TextView) crumbs.getChildAt(i)).getText())) {
                crumbs.getChildAt(i).performClick();
            }
        }
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue(files.getCurrentPath(), files.getCurrentPath().endsWith("/a (1)"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("b", String.valueOf(Device.find(list.getChildAt(0), TextView.class).getText()));
    }

    /**
     * J17: the home-screen shortcut OPEN_MY_VIDEO opens the "My videos" panel; a video downloaded from a page shows
     * its row there at once, alone, without the "no offline video" picture, and the row's menu deletes it.
     */
    @Test
    public void myVideosPanel() throws Exception {
        View screen = start();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write(new byte[8]);
            exchange.close();
        });
        server.start();
        File clip = new File(sd.newFolder("downloads"), "clip.mp4");
        try {
            ConfigManager.getInstance().setString("download_path", clip.getParent());
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            shadowOf(openPage(site)).getDownloadListener().onDownloadStart(site + "/clip.mp4", "", null, "video/mp4", 8);
            Device.run(running.get(), Duration.ofSeconds(2));
            for (int i = 0; i < 2; i++) { // "download" in the play-or-download prompt, then in the confirm dialog
                ViewGroup buttons = (ViewGroup) Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
                buttons.getChildAt(buttons.getChildCount() - 1).performClick();
                Device.run(running.get(), Duration.ofSeconds(1));
            }
            for (int i = 0; i < 50 && clip.length() < 8; i++) {
                Device.run(running.get(), Duration.ofMillis(200));
            }
            Device.run(running.get(), Duration.ofSeconds(1));
        } finally {
            server.stop(0);
        }
        running.newIntent(new Intent("com.ucweb.intent.action.OPEN_MY_VIDEO"));
        Device.run(running.get(), Duration.ofSeconds(2));
        MyVideoWidget videos = Device.find(screen, MyVideoWidget.class);
        assertNotNull("my videos panel", videos);
        assertTrue("the video's row shows", shown(videos, "clip.mp4"));
        assertFalse("alone", shown(videos, ResourceStore.getInstance().getString("no_off_line_video", "no offline video")));
        assertTrue("its bottom bar offers edit", shown(videos, ResourceStore.getInstance().getString("edit", "edit")));
        assertTrue("its file is kept", clip.length() == 8);
        long created = DownloadManagerBridge.getInstance().getTaskAtOrder(1001, 0, true).getIntOr(26, 0) * 1000L;
        assertTrue("created now", Math.abs(System.currentTimeMillis() - created) < 3_600_000L);
        // the row's long-press shows its menu; Back on the menu closes it, and the next long-press shows it again
        ListView rows = Device.find(Device.find(videos, VideoDownloadList.class), ListView.class);
        longPress(rows);
        View menu = MenuJobsTest.inWindows(UcContextMenu.class);
        assertNotNull("the row's menu shows", menu);
        MenuJobsTest.backIn(menu);
        Device.run(running.get(), Duration.ofSeconds(1));
        assertNull("Back closes it", MenuJobsTest.inWindows(UcContextMenu.class));
        // its delete asks: Cancel keeps the video, ok deletes it and its row
        for (int answer = 0; answer < 2; answer++) {
            longPress(rows);
            ListView items = Device.find(MenuJobsTest.inWindows(UcContextMenu.class), ListView.class);
            items.performItemClick(items.getChildAt(0), 0, 0); // delete
            Device.run(running.get(), Duration.ofSeconds(1));
            ViewGroup buttons = (ViewGroup) Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
            buttons.getChildAt(answer == 0 ? 0 : buttons.getChildCount() - 1).performClick(); // Cancel | ok
            Device.run(running.get(), Duration.ofSeconds(1));
            assertEquals(answer == 0, clip.exists());
            assertEquals(answer == 0, shown(videos, "clip.mp4"));
        }
    }

    /** Long-presses the list's first row, as the list reports it. */
    private void longPress(ListView rows) throws InterruptedException {
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** Whether a TextView with the text shows. */
    private static boolean shown(View view, String text) {
        boolean shown = view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown |= shown(((ViewGroup) view).getChildAt(i), text);
        }
        return shown;
    }

    /** J15: a page hands a video to the download listener; the play-or-download prompt offers to play it. */
    @Test
    public void detectVideoOffersPlay() throws Exception {
        start();
        Message2 msg = Message2.obtain().put(6, "http://127.0.0.1/clip.mp4").put(11, "video/mp4");
        controller().handleMessage(595, msg, null);
        Device.run(running.get(), Duration.ofSeconds(2));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue("play-or-download prompt", prompt != null && prompt.isShowing());
        Device.find(prompt.getWindow().getDecorView(), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent player = shadowOf(running.get()).getNextStartedActivityForResult().intent;
        assertEquals(UcMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1/clip.mp4", player.getStringExtra("video_play_url"));
    }

    /**
     * J12: a page's video offered for download opens the confirm dialog; its buttons show and take
     * the tap, which refuses an emptied name and keeps a good one for the download.
     */
    @Test
    public void downloadConfirmButtonsCanBeTapped() throws Exception {
        start();
        File folder = sd.newFolder("downloads");
        ConfigManager.getInstance().setString("download_path", folder.getPath());
        controller().processCommand(49, Message2.obtain().put(6, "http://127.0.0.1:9/page.html").put(82, Boolean.FALSE), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        WebView web = Device.find(running.get().getWindow().getDecorView(), WebView.class);
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:9/clip.mp4", "", null, "video/mp4", 10);
        Device.run(running.get(), Duration.ofSeconds(2));
        ViewGroup choices = (ViewGroup) Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
        choices.getChildAt(choices.getChildCount() - 1).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) Device.find(confirm.getWindow().getDecorView(), Button.class).getParent();
        View download = buttons.getChildAt(buttons.getChildCount() - 1);
        int[] at = new int[2];
        download.getLocationInWindow(at);
        assertTrue("the buttons show in the window", download.getHeight() > 0
                && at[1] + download.getHeight() <= confirm.getWindow().getDecorView().getHeight());
        EditText name = Device.find(confirm.getWindow().getDecorView(), EditText.class);
        name.setText("");
        download.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertTrue("an empty name is refused", confirm.isShowing());
        name.setText("mine.mp4");
        download.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        assertFalse("the dialog takes the tap", confirm.isShowing());
        running.newIntent(new Intent("com.ucweb.intent.action.OPEN_MY_VIDEO")); // the "my videos" shortcut
        Device.run(running.get(), Duration.ofSeconds(2));
        List<String> shown = new ArrayList<>();
        texts(Device.find(running.get().getWindow().getDecorView(), MyVideoWidget.class), shown);
        assertTrue("the download keeps the name: " + shown, shown.contains("mine.mp4"));
    }

    /**
     * J12: a tap on the name in the download's confirm dialog shows the folder picker; Cancel hides
     * it, and another folder chosen with OK receives the download and is kept as its folder.
     */
    @Test
    public void downloadFolderIsPickedFromTheConfirmDialog() throws Exception {
        start();
        File other = new File(Environment.getExternalStorageDirectory(), "other");
        assertTrue(other.mkdirs());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("clip".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            WebView web = openPage(site);
            shadowOf(web).getDownloadListener().onDownloadStart(site + "/clip.mp4", "", null, "video/mp4", 4);
            Device.run(running.get(), Duration.ofSeconds(2));
            ViewGroup choices = (ViewGroup) Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
            choices.getChildAt(choices.getChildCount() - 1).performClick();
            Device.run(running.get(), Duration.ofSeconds(1));
            View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            FileMgr picker = Device.find(window, FileMgr.class);
            ViewGroup buttons = (ViewGroup) Device.find(window, Button.class).getParent();
            View cancel = buttons.getChildAt(0);
            View ok = buttons.getChildAt(buttons.getChildCount() - 1);
            Device.find(window, EditText.class).performClick(); // the name
            Device.run(running.get(), Duration.ofSeconds(1));
            assertTrue("the tap shows the folders", picker.isShown());
            cancel.performClick();
            Device.run(running.get(), Duration.ofSeconds(1));
            assertFalse("Cancel hides them", picker.isShown());
            assertTrue("the dialog stays", ShadowDialog.getLatestDialog().isShowing());
            Device.find(window, EditText.class).performClick();
            Device.run(running.get(), Duration.ofSeconds(1));
            for (String folder : new String[] {other.getParentFile().getName(), other.getName()}) {
                ListView list = Device.find(picker, ListView.class);
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView name = Device.find(list.getChildAt(i), TextView.class);
                    if (folder.contentEquals(name.getText())) {
                        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                    }
                }
                Device.run(running.get(), Duration.ofSeconds(1));
            }
            ok.performClick(); // keeps the folder
            Device.run(running.get(), Duration.ofSeconds(1));
            assertFalse(picker.isShown());
            ok.performClick(); // Download
            File clip = new File(other, "clip.mp4");
            for (int i = 0; i < 50 && clip.length() < 4; i++) {
                Device.run(running.get(), Duration.ofMillis(200));
            }
            assertEquals("clip", new String(Files.readAllBytes(clip.toPath()), StandardCharsets.UTF_8));
            assertEquals(other.getPath(), ConfigManager.getInstance().getString("download_path"));
        } finally {
            server.stop(0);
        }
    }

    /** J12: tapping a download under way whose server can't resume it (no byte ranges) asks whether to pause it. */
    @Test
    public void runningDownloadThatCannotResumeAsksToPause() throws Exception {
        View screen = start();
        CountDownLatch end = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 1 << 20); // no Accept-Ranges: it can't be resumed
            try {
                for (int i = 0; i < 3 && !end.await(700, TimeUnit.MILLISECONDS); i++) {
                    exchange.getResponseBody().write(new byte[1024]);
                    exchange.getResponseBody().flush();
                }
                end.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        server.start();
        try {
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            shadowOf(openPage(site)).getDownloadListener()
                    .onDownloadStart(site + "/big.bin", "", null, "application/octet-stream", 1 << 20);
            Device.run(running.get(), Duration.ofSeconds(3));
            controller().handleMessage(323, null, null); // menu, "files & downloads"
            Device.run(running.get(), Duration.ofSeconds(1));
            controller().handleMessage(313, Message2.obtain(), null);
            Device.run(running.get(), Duration.ofSeconds(1));
            ExpandableListView list = Device.find(Device.find(screen, DownloadList.class), ExpandableListView.class);
            View row = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = Device.find(list.getChildAt(i), TextView.class);
                row = name != null && "big.bin".contentEquals(name.getText()) ? list.getChildAt(i) : row;
            }
            list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
            Device.run(running.get(), Duration.ofSeconds(1));
            List<String> shown = new ArrayList<>();
            texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
            assertTrue("the pause question: " + shown,
                    shown.contains(ResourceStore.getInstance().getString("sure_to_pause_download_task", "sure")));
        } finally {
            end.countDown();
            server.stop(0);
        }
    }

    /**
     * J12, J14: files a page hands to the WebView's download listener are fetched into the
     * download folder under the names their server gives (a plus stays a plus); the list
     * keeps them under "downloaded", and tapping a row opens its file with a viewer for its type
     * (the APK with the installer).
     */
    @Test
    public void pageDownloadsKeepTheirNamesAndOpenFromTheList() throws Exception {
        View screen = start();
        String apk = "application/vnd.android.package-archive";
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", apk);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            File folder = sd.newFolder("downloads");
            ConfigManager.getInstance().setString("download_path", folder.getPath());
            String site = "http://127.0.0.1:" + server.getAddress().getPort();
            WebView web = openPage(site);
            shadowOf(web).getDownloadListener().onDownloadStart(site + "/get?id=1", "", "attachment; filename=\"notes.txt\"", "text/plain", 8);
            shadowOf(web).getDownloadListener().onDownloadStart(site + "/app.apk", "", null, apk, 8);
            shadowOf(web).getDownloadListener().onDownloadStart(site + "/get?id=2", "", "attachment; filename*=UTF-8''c++.txt", "text/plain", 8);
            File notes = new File(folder, "notes.txt");
            File app = new File(folder, "app.apk");
            File plus = new File(folder, "c++.txt");
            for (int i = 0; i < 50 && notes.length() + app.length() + plus.length() < 24; i++) {
                Device.run(running.get(), Duration.ofMillis(200));
            }
            Device.run(running.get(), Duration.ofSeconds(1));
            assertEquals("/get?id=1", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));
            assertEquals("/app.apk", new String(Files.readAllBytes(app.toPath()), StandardCharsets.UTF_8));
            assertTrue("the plus signs stay in " + Arrays.toString(folder.list()), plus.isFile());
            assertEquals("/get?id=2", new String(Files.readAllBytes(plus.toPath()), StandardCharsets.UTF_8));
            controller().handleMessage(323, null, null);
            Device.run(running.get(), Duration.ofSeconds(1));
            controller().handleMessage(313, Message2.obtain(), null);
            Device.run(running.get(), Duration.ofSeconds(2));
            ExpandableListView list = Device.find(Device.find(screen, DownloadList.class), ExpandableListView.class);
            assertEquals("downloaded", String.valueOf(list.getExpandableListAdapter().getGroup(1)));
            for (File file : new File[] {notes, app, plus}) {
                View row = null;
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView name = Device.find(list.getChildAt(i), TextView.class);
                    row = name != null && file.getName().contentEquals(name.getText()) ? list.getChildAt(i) : row;
                }
                assertNotNull(file.getName() + " is listed", row);
                assertEquals("finished: no progress bar", View.GONE, Device.find(row, ProgressBar.class).getVisibility());
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                Device.run(running.get(), Duration.ofSeconds(1));
                Intent viewer = shadowOf(running.get()).getNextStartedActivity();
                assertNotNull("tapping " + file.getName() + " opens it", viewer);
                assertEquals(Uri.fromFile(file), viewer.getData());
                assertEquals(file == app ? apk : "text/plain", viewer.getType());
            }
        } finally {
            server.stop(0);
        }
    }

    /** J19: the detect script of a page reports video sources; the program hands the first to a third-party player. */
    @Test
    public void videoSourcesGoToThirdPartyPlayer() throws Exception {
        View screen = start();
        Message2 open = Message2.obtain().put(6, "http://127.0.0.1:9/video.html").put(82, Boolean.FALSE);
        controller().processCommand(49, open, null);
        Device.run(running.get(), Duration.ofSeconds(2));
        webPlugin(VideoDetectPlugin.class).onVideoDetected("1^http://127.0.0.1:9/v.mp4^");
        Device.run(running.get(), Duration.ofSeconds(1));
        assertNotNull("video source panel", Device.find(screen, Class.forName("com.ucweb.plugin.ppvideo.SlidePanel")));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("QvodPlayer.VIDEO_PLAY_ACTION", player.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:9/v.mp4"), player.getData());
    }

    /** J19: one tap on a qvod source in the panel starts its player once. */
    @Test
    public void tapOnQvodSourceStartsOnePlayer() throws Exception {
        View screen = start();
        controller().processCommand(49, Message2.obtain().put(6, "http://127.0.0.1:9/video.html").put(82, Boolean.FALSE), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        webPlugin(VideoDetectPlugin.class).onVideoDetected("1^qvod://127.0.0.1/v.rmvb^^2^^"); // as its script reports a page's qvod link
        Device.run(running.get(), Duration.ofSeconds(1));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ListView sources = Device.find((View) Device.find(screen, Class.forName("com.ucweb.plugin.ppvideo.SlidePanel")), ListView.class);
        int[] at = new int[2];
        sources.getChildAt(0).getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        running.get().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        running.get().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("qvod://127.0.0.1/v.rmvb"), player.getData());
        assertNull("one start", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** J19: a page's Baidu source goes to the installed Baidu player. */
    @Test
    public void baiduSourceGoesToBaiduPlayer() throws Exception {
        start();
        ComponentName baidu = new ComponentName("com.baidu.video", "com.baidu.video.ui.ThirdInvokeActivtiy");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(baidu);
        controller().processCommand(49, Message2.obtain().put(6, "http://127.0.0.1:9/video.html").put(82, Boolean.FALSE), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        webPlugin(VideoDetectPlugin.class).onVideoDetected("2^bdhd://127.0.0.1/v.rmvb^");
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(baidu, player.getComponent());
        assertEquals("bdhd://127.0.0.1/v.rmvb", player.getStringExtra("bdhdurl"));
    }

    /** J15, J16, J17: a page's video played from the prompt is listed in the watch history under its name. */
    @Test
    public void pageVideoIsListedInWatchHistory() throws Exception {
        start();
        controller().handleMessage(595, Message2.obtain().put(6, "http://127.0.0.1/clip.mp4").put(11, "video/mp4"), null);
        Device.run(running.get(), Duration.ofSeconds(2));
        Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent player = shadowOf(running.get()).getNextStartedActivityForResult().intent;
        // the player stops part-way through a two-minute video and returns what it played (result 813)
        shadowOf(running.get()).receiveResult(player, 813, new Intent().putExtras(player)
                .putExtra("video_play_position", 5000).putExtra("video_play_duration", 120000));
        Device.run(running.get(), Duration.ofSeconds(1));
        List<HistoryEntry> watched = new ArrayList<>();
        HistoryStore2.loadEntries(watched);
        assertEquals(1, watched.size());
        assertEquals("clip.mp4", watched.get(0).title);
        assertEquals("http://127.0.0.1/clip.mp4", watched.get(0).url);
        // "clean" under the history of "My videos", confirmed, empties it
        running.newIntent(new Intent("com.ucweb.intent.action.OPEN_MY_VIDEO"));
        Device.run(running.get(), Duration.ofSeconds(2));
        MyVideoWidget videos = Device.find(running.get().getWindow().getDecorView(), MyVideoWidget.class);
        tap(videos, ResourceStore.getInstance().getString("watch_history", "watch_history"));
        tap(videos, ResourceStore.getInstance().getString("clean", "clean"));
        ViewGroup buttons = (ViewGroup) Device.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        watched.clear();
        HistoryStore2.loadEntries(watched);
        assertEquals(0, watched.size());
    }

    /** Taps the shown text as a finger does: the nearest view around it that takes taps. */
    private void tap(View view, String text) throws InterruptedException {
        View found = DataJobsTest.text(view, text);
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
    }

    /** The plugin of the type in the page's web view, which its script calls (the web layer's side). */
    private static <T> T webPlugin(Class<T> type) throws Exception {
        Field hosts = PluginRegistry.class.getDeclaredField("hosts");
        hosts.setAccessible(true);
        SparseArray<?> all = (SparseArray<?>) hosts.get(PluginRegistry.getInstance());
        Object host = all.valueAt(all.size() - 1);
        Field plugins = host.getClass().getDeclaredField("plugins");
        plugins.setAccessible(true);
        SparseArray<?> attached = (SparseArray<?>) plugins.get(host);
        for (int i = 0; i < attached.size(); i++) {
            if (type.isInstance(attached.valueAt(i))) {
                return type.cast(attached.valueAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the page");
    }
}
