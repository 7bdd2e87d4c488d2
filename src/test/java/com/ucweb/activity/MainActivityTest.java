package com.ucweb.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.ui.widget.FakeSearchWidget;
import com.ucweb.ui.widget.SpeedDialWidget;
import com.ucweb.ui.widget.TermOfUsePage;
import com.ucweb.ui.widget.toolbar.BottomToolBarWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The boot of MainActivity started as the launcher does, with Robolectric as the device (see Device).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> running;

    /** Starts MainActivity through the launcher's intent and runs the boot for five seconds. */
    private View start() throws InterruptedException {
        running = Device.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Device.run(running.get(), Duration.ofSeconds(5));
        return running.get().getWindow().getDecorView();
    }

    /** Taps OK on the terms of use and runs on for five seconds. */
    private void acceptTerms(View screen) throws InterruptedException {
        TermOfUsePage terms = Device.find(screen, TermOfUsePage.class);
        assertNotNull("the first run shows the terms of use", terms);
        assertNull(Device.find(screen, BottomToolBarWidget.class));
        Device.find(terms, Button.class).performClick();
        Device.run(running.get(), Duration.ofSeconds(5));
    }

    private static void assertHomePage(View screen) {
        assertNull(Device.find(screen, TermOfUsePage.class));
        assertNotNull("search box", Device.find(screen, FakeSearchWidget.class));
        SpeedDialWidget speedDial = Device.find(screen, SpeedDialWidget.class);
        assertTrue("speed-dial tiles", speedDial != null && speedDial.getTileCount() > 0);
        assertNotNull("toolbar", Device.find(screen, BottomToolBarWidget.class));
    }

    @After
    public void stop() {
        if (running != null) {
            Device.stop(running);
            running = null;
        }
    }

    @Test
    public void firstStartShowsTermsThenHomePage() throws Exception {
        View screen = start();
        acceptTerms(screen);
        assertHomePage(screen);
    }

    @Test
    public void secondStartGoesStraightToHomePage() throws Exception {
        acceptTerms(start());
        assertTrue("a new install's start is its first run", VersionTracker.getInstance().isFirstRun());
        stop();
        assertHomePage(start());
        assertFalse(VersionTracker.getInstance().isFirstOrUpgrade());
    }
}
