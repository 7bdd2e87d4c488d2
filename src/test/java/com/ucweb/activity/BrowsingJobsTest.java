package com.ucweb.activity;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ucweb.controller.BrowserController;
import com.ucweb.ui.widget.FakeSearchWidget;
import com.ucweb.ui.widget.TermOfUsePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Browsing jobs run from the program's start (see Device).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.ShadowWebIconDatabase.class)
public class BrowsingJobsTest {
    private ActivityController<MainActivity> running;

    private View start() throws InterruptedException {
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

    static void dump(View v, String ind) {
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println("PROBE " + ind + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void probe() throws Exception {
        View screen = start();
        BrowserController bc = (BrowserController) ((java.lang.ref.WeakReference) field(running.get(), "controllerRef")).get();
        dump(screen, "");
        Device.find(screen, FakeSearchWidget.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(1));
        android.widget.EditText edit = Device.find(Device.find(screen, com.ucweb.ui.widget.UrlInputView.class), android.widget.EditText.class);
        edit.setText("http://127.0.0.1:9/a.html");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        Device.run(running.get(), Duration.ofSeconds(2));
        System.out.println("PROBE ---- after go");
        dump(screen, "");
        android.webkit.WebView wv = Device.find(screen, android.webkit.WebView.class);
        System.out.println("PROBE webview " + wv + " " + (wv == null ? "" : org.robolectric.Shadows.shadowOf(wv).getLastLoadedUrl()));
        com.ucweb.model.TabManager tm = com.ucweb.model.TabManager.getInstance();
        System.out.println("PROBE tabs " + tm.getCurrentIntProperty(12) + " url " + tm.getCurrentStringProperty(2));
    }
}
