package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.mediaplayer.UcMediaPlayerActivity;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.RemoteHttpService;
import com.ucweb.ui.widget.TermOfUsePage;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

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
        Field ref = MainActivity.class.getDeclaredField("controllerRef");
        ref.setAccessible(true);
        return ((WeakReference<BrowserController>) ref.get(running.get())).get();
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

    /** J16: the play command of the video prompt starts the built-in player with the video's URL. */
    @Test
    public void playVideoInBuiltInPlayer() throws Exception {
        start();
        Message2 msg = Message2.obtain().put(6, "http://127.0.0.1/clip.mp4").put(32, "clip");
        controller().processCommand(920, msg, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        Intent player = shadowOf(running.get()).getNextStartedActivityForResult().intent;
        assertEquals(UcMediaPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://127.0.0.1/clip.mp4", player.getStringExtra("video_play_url"));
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
        HttpURLConnection get = null;
        for (int i = 0; i < 50 && get == null; i++) {
            try {
                get = (HttpURLConnection) new URL(url).openConnection();
                get.setRequestProperty("Range", "bytes=2-5");
                get.getResponseCode();
            } catch (java.net.ConnectException e) {
                get = null;
                Thread.sleep(100);
            }
        }
        assertNotNull("the service listens on " + url, get);
        assertEquals(206, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            assertEquals("2345", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
