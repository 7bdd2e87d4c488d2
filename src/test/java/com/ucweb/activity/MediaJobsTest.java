package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.util.SparseArray;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.mediaplayer.UcMediaPlayerActivity;
import com.ucweb.plugin.ppvideo.VideoDetectPlugin;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.service.DownloadServiceClient;
import com.ucweb.service.RemoteDownloadService;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.ui.widget.DownloadList;
import com.ucweb.ui.widget.FileMgr;
import com.ucweb.ui.widget.MyVideoWidget;
import com.ucweb.ui.widget.TermOfUsePage;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The download and video jobs, each started as the user or the system starts it on the running browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowWebIconDatabase.class)
public class MediaJobsTest {
    @Rule
    public TemporaryFolder sd = new TemporaryFolder();

    private ActivityController<MainActivity> running;

    /** Starts MainActivity as the launcher does and taps OK on the terms of use. */
    private View start() throws Exception {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(3));
        View screen = running.get().getWindow().getDecorView();
        Device.find(Device.find(screen, TermOfUsePage.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(3));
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
    }

    /**
     * J18: opening a downloaded video starts the local HTTP service on its folder and the player on
     * http://127.0.0.1:port/name; the service, started as the system starts it, serves the file there.
     */
    @Test
    public void serveDownloadedVideoOverLocalHttp() throws Exception {
        start();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        ConfigManager.getInstance().setInt("httpservice_port", port);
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

        Robolectric.buildService(RemoteHttpService.class, service).create().startCommand(0, 1);
        // The player's request, on its own thread: the service reads the file through the main looper.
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
        assertEquals("206 2345", request.get(1, TimeUnit.SECONDS));
    }

    /** J13: the "files" tab of the files and downloads panel (menu 313) lists the open folder. */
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
    }

    /** J17: the home-screen shortcut OPEN_MY_VIDEO opens the "My videos" panel. */
    @Test
    public void myVideosPanel() throws Exception {
        View screen = start();
        running.newIntent(new Intent("com.ucweb.intent.action.OPEN_MY_VIDEO"));
        Device.run(running.get(), Duration.ofSeconds(2));
        assertNotNull("my videos panel", Device.find(screen, MyVideoWidget.class));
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
     * J12: a download the page hands over is fetched into the download folder by the download
     * service, and the download list shows it as finished.
     */
    @Test
    public void downloadCompletes() throws Exception {
        View screen = start();
        byte[] body = "file served from the test".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            connectDownloadService();
            File folder = sd.newFolder("downloads");
            ConfigManager.getInstance().setString("download_path", folder.getPath());
            ShadowStatFs.registerStats(folder, 100000, 100000, 100000);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
            Message2 msg = Message2.obtain().put(6, url).put(167, "file.bin").put(11, "application/octet-stream");
            controller().handleMessage(595, msg, null);
            File file = new File(folder, "file.bin");
            for (int i = 0; i < 50 && file.length() < body.length; i++) {
                Device.run(running.get(), Duration.ofMillis(200));
            }
            Device.run(running.get(), Duration.ofSeconds(1));
            assertEquals(new String(body, StandardCharsets.UTF_8), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            controller().handleMessage(323, null, null);
            Device.run(running.get(), Duration.ofSeconds(1));
            controller().handleMessage(313, Message2.obtain(), null);
            Device.run(running.get(), Duration.ofSeconds(2));
            DownloadList list = Device.find(screen, DownloadList.class);
            View row = (View) Device.find(list, Class.forName("com.ucweb.model.adapter.DownloadListItemView"));
            assertNotNull("a row in the download list", row);
            assertEquals("file.bin", Device.find(row, TextView.class).getText().toString());
            assertEquals("finished: no progress bar", View.GONE, Device.find(row, ProgressBar.class).getVisibility());
        } finally {
            server.stop(0);
        }
    }

    /**
     * The system creates the download service on the program's bind and hands its binder to the
     * program's connection (its ":remote" process is this JVM here, see Device).
     */
    private void connectDownloadService() throws Exception {
        Intent bind = new Intent(running.get(), RemoteDownloadService.class).setAction(RemoteDownloadService.class.getName());
        RemoteDownloadService service = Robolectric.buildService(RemoteDownloadService.class, bind).create().get();
        Field client = DownloadManagerBridge.class.getDeclaredField("service");
        client.setAccessible(true);
        Field connection = DownloadServiceClient.class.getDeclaredField("connection");
        connection.setAccessible(true);
        ServiceConnection program = (ServiceConnection) connection.get(client.get(DownloadManagerBridge.getInstance()));
        program.onServiceConnected(bind.getComponent(), service.onBind(bind));
        Device.run(running.get(), Duration.ofSeconds(1));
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
