package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.plugin.novel.view.NovelBookShelf;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.UcDialogView;
import com.ucweb.ui.widget.FeedbackTool;
import com.ucweb.ui.widget.FeedbackWidget;
import com.ucweb.ui.widget.LaunchPageWidget;
import com.ucweb.ui.widget.SatisfactionRequestView;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.TermOfUsePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** First-run launch page, barcode scan, feedback and novel reader jobs, run from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    private ActivityController<MainActivity> running;

    private View start() throws InterruptedException {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(5));
        return running.get().getWindow().getDecorView();
    }

    /** Starts the browser, taps OK on the terms of use and runs on to the home page. */
    private View startToHome() throws InterruptedException {
        View screen = start();
        Device.find(Device.find(screen, TermOfUsePage.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(5));
        return screen;
    }

    private BrowserController controller() throws Exception {
        return Device.controller(running.get());
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** J03: a first run (or upgrade) shows the launch page, runs the first-run setup and goes on to the terms. */
    @Test
    public void firstRunShowsLaunchPageThenTerms() throws Exception {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        View screen = running.get().getWindow().getDecorView();
        assertNotNull("the launch page", Device.find(screen, LaunchPageWidget.class));
        Device.run(running.get(), Duration.ofSeconds(5));
        assertNull(Device.find(screen, LaunchPageWidget.class));
        assertNotNull("the terms follow", Device.find(screen, TermOfUsePage.class));
        assertTrue("the first run is recorded", ConfigManager.getInstance().getInt("version_code") > 0);
    }

    /** J20: the menu's scan starts the camera; the URL it scans is opened in the browser. */
    @Test
    public void scannedUrlIsOpened() throws Exception {
        View screen = startToHome();
        controller().handleMessage(399, null, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        controller().handleMessage(314, null, null);
        Device.run(running.get(), Duration.ofSeconds(1));
        // the first scan first offers its home-screen shortcut; the scan follows the answer
        Dialog offer = ShadowDialog.getLatestDialog();
        Device.find(Device.find(offer.getWindow().getDecorView(), UcDialogView.class), Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        ShadowActivity.IntentForResult scan = shadowOf(running.get()).getNextStartedActivityForResult();
        assertNotNull("the scanner is started", scan);
        assertEquals(6, scan.requestCode);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scan.intent).setup().get();
        camera.onBarcodeScanned(new Result("http://127.0.0.1/scanned.html", null, null, BarcodeFormat.QR_CODE));
        assertTrue(camera.isFinishing());
        shadowOf(running.get()).receiveResult(scan.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Device.run(running.get(), Duration.ofSeconds(2));
        WebView web = Device.find(screen, WebView.class);
        assertNotNull("a page is opened", web);
        assertEquals("http://127.0.0.1/scanned.html", shadowOf(web).getLastLoadedUrl());
    }

    /** J51: with the feedback entry switched on, its button opens the form; sending it keeps the contact and hands the form to the feedback service. */
    @Test
    public void feedbackFormIsSent() throws Exception {
        startToHome();
        ConfigManager.getInstance().setInt("show_feedback_entry", 1);
        stop();
        View screen = start();
        // the second start's survey goes first; the Back key puts it away
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        FeedbackTool entry = Device.find(screen, FeedbackTool.class);
        assertNotNull("the feedback button", entry);
        ((ViewGroup) entry.getChildAt(0)).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue("the feedback form", form != null && form.isShowing());
        FeedbackWidget widget = Device.find(form.getWindow().getDecorView(), FeedbackWidget.class);
        ((EditText) widget.getChildAt(2)).setText("Pages load slowly");
        ((EditText) widget.getChildAt(4)).setText("me@example.com");
        // the feedback service's server stands on this host's loopback
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ConfigManager.getInstance().setString("service_server_address", "http://127.0.0.1:" + server.getLocalPort());
        UcDialogView dialog = Device.find(form.getWindow().getDecorView(), UcDialogView.class);
        ((ViewGroup) dialog.getChildAt(dialog.getChildCount() - 1)).getChildAt(2).performClick(); // submit
        Device.run(running.get(), Duration.ofSeconds(1));
        assertEquals("me@example.com", ConfigManager.getInstance().getString("feedback_user_email"));
        server.setSoTimeout(5000);
        try (Socket sent = server.accept()) {
            sent.setSoTimeout(5000);
            String request = "";
            byte[] part = new byte[512];
            while (!request.contains("Pages load slowly")) {
                int n = sent.getInputStream().read(part);
                assertTrue(request, n > 0);
                request += new String(part, 0, n, StandardCharsets.UTF_8);
            }
            assertTrue(request, request.startsWith("POST /service/15/118"));
        } finally {
            server.close();
        }
    }

    /** J51: the second start shows the satisfaction survey; the first does not. */
    @Test
    public void surveyShowsOnTheSecondStart() throws Exception {
        View screen = startToHome();
        assertNull("not on the first start", Device.find(screen, SatisfactionRequestView.class));
        stop();
        SatisfactionRequestView survey = Device.find(start(), SatisfactionRequestView.class);
        assertTrue("the survey", survey != null && survey.isShown());
    }

    /** J53: the home page's novel link puts the novel tile on the speed dial; the tile opens the book shelf. */
    @Test
    public void novelTileOpensShelf() throws Exception {
        View screen = startToHome();
        Message2 link = Message2.obtain().put(6, "innerfunc://novel");
        controller().handleMessage(195, link, Message2.obtain());
        Device.run(running.get(), Duration.ofSeconds(1));
        Device.key(running.get(), KeyEvent.KEYCODE_BACK);
        SpeedDialWidget speedDial = Device.find(screen, SpeedDialWidget.class);
        View tile = null;
        for (int i = 0; i < speedDial.getTileCount(); i++) {
            if (hasText(speedDial.getTileAt(i), "\u5c0f\u8bf4\u5168\u641c")) {
                tile = speedDial.getTileAt(i);
            }
        }
        assertNotNull("the novel tile", tile);
        tile.performClick();
        Device.run(running.get(), Duration.ofSeconds(2));
        NovelBookShelf shelf = Device.find(screen, NovelBookShelf.class);
        assertTrue("the book shelf", shelf != null && shelf.isShown());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
