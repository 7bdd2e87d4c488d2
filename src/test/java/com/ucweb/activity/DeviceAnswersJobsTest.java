package com.ucweb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.model.FeatureItem;
import com.ucweb.model.FeatureStore;
import com.ucweb.ui.drawable.ColoredShapeDrawable;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.toolbar.BottomMenuBarWidget;
import com.ucweb.web.android.view.WebViewImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/** Jobs that rest on what the service bridge answers on the device: ext: links, user agents, tile colours. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAnswersJobsTest {
    private ActivityController<MainActivity> running;

    /** Starts MainActivity as the launcher does and accepts the terms: the home page is shown. */
    private View start() throws InterruptedException {
        running = Device.home();
        View screen = running.get().getWindow().getDecorView();
        return screen;
    }

    /** Opens the page as a link to the browser does and gives its WebView. */
    private WebView open(View screen, String url) throws InterruptedException {
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        Device.run(running.get(), Duration.ofSeconds(2));
        return Device.find(screen, WebViewImpl.class).getWebView();
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    /** J57: a page's ext: link opens the page it names. */
    @Test
    public void extLinkOpensWhatItNames() throws Exception {
        View screen = start();
        WebView web = open(screen, "http://127.0.0.1:9/a.html");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "ext:http://127.0.0.1:9/b.html"));
        Device.run(running.get(), Duration.ofSeconds(1));
        WebView opened = Device.find(screen, WebViewImpl.class).getWebView();
        assertEquals("http://127.0.0.1:9/b.html", shadowOf(opened).getLastLoadedUrl());
    }

    /** J33: the user-agent setting set to desktop gives the page a desktop agent; default restores the WebView's own. */
    @Test
    public void userAgentSettingSwitchesToDesktopAndBack() throws Exception {
        View screen = start();
        WebView web = open(screen, "http://127.0.0.1:9/a.html");
        String own = web.getSettings().getUserAgentString();
        // the menu key, the settings button of the menu bar
        Device.key(running.get(), KeyEvent.KEYCODE_MENU);
        Device.find(screen, BottomMenuBarWidget.class).getChildAt(0).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        chooseUserAgent("desktop");
        String desktop = web.getSettings().getUserAgentString();
        assertTrue(desktop, desktop.contains("X11") && !desktop.contains("Mobile"));
        chooseUserAgent("default");
        assertEquals(own, web.getSettings().getUserAgentString());
    }

    /** In the settings, the user-agent row opens its choices (333), one is chosen (335), and back (334). */
    private void chooseUserAgent(String choice) throws Exception {
        FeatureItem row = FeatureStore.getInstance().getFeature("settings", "ua");
        for (int id : new int[] {333, 335, 334}) {
            Device.controller(running.get()).handleMessage(id,
                    Message2.obtain().put(221, row).put(222, "ua").put(223, choice), null);
            Device.run(running.get(), Duration.ofMillis(500));
        }
    }

    /** J09: a speed-dial tile without an icon shows its site's colour. */
    @Test
    public void speedDialTileHasItsColour() throws Exception {
        View screen = start();
        TextView label = labelOf(Device.find(screen, SpeedDialWidget.class));
        assertNotNull("a tile shows its site's letters", label);
        Field fill = ColoredShapeDrawable.class.getDeclaredField("fillColor");
        fill.setAccessible(true);
        int shown = fill.getInt(label.getBackground());
        // not the theme's colour for a tile whose site has none (SpeedDialAdapter.resolveColor)
        assertNotEquals(com.ucweb.theme.ResourceHolder.getSharedInstance().getColor(2123141312), shown);
    }

    /** The first text label with a drawn background in the tree, or null. */
    private static TextView labelOf(View view) {
        if (view instanceof TextView && view.getBackground() instanceof ColoredShapeDrawable) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = labelOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
