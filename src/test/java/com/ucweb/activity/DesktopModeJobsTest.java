package com.ucweb.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.view.MenuItemSwitch;
import com.ucweb.ui.widget.MainMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The main menu's desktop item. The menu reads web_core_type once a process (ConfigLoader), so
 * this job runs in a JVM of its own, set before the menu first opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopModeJobsTest {
    @Test
    public void desktopSwitchOfTheMainMenuSwitchesTheTabBothWays() throws Exception {
        ActivityController<MainActivity> running = Device.home();
        View screen = running.get().getWindow().getDecorView();
        // the item is offered with the system WebView as the web core
        ConfigManager.getInstance().setInt("web_core_type", 2);
        for (boolean desktop : new boolean[] {true, false}) {
            Device.controller(running.get()).handleMessage(399, Message2.obtain(), null);
            Device.run(running.get(), Duration.ofSeconds(1));
            Device.find(Device.find(screen, MainMenu.class), MenuItemSwitch.class).performClick();
            Device.run(running.get(), Duration.ofSeconds(1));
            assertEquals("desktop mode " + desktop, desktop, TabManager.getInstance().isFlagSet(30));
        }
        Device.stop(running);
    }
}
