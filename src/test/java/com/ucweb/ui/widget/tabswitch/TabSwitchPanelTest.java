package com.ucweb.ui.widget.tabswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.model.TabManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserWidgetManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabSwitchPanelTest {

    /** The program's reset hooks drop its singletons (the tabs among them), as at the end of its process. */
    @After
    public void stop() {
        TaskRunner.release();
    }

    @Test
    public void switcherLaysOutACardPerTabAndATapSelectsIt() {
        List<Integer> sent = new ArrayList<Integer>();
        TabSwitchPanel panel = open(3, sent);

        assertEquals(2.0f, panel.viewPager.getProgress(), 0.0f);
        List<View> cards = panel.getTabPresenter().getDisplayViews();
        assertEquals(3, cards.size());
        for (View card : cards) {
            assertTrue(card instanceof TabSwitchTabWidget);
            assertTrue(card.getParent() == panel.viewPager && card.getWidth() > 0);
        }
        // a tap on the current tab's card asks for that tab
        TabSwitchTabWidget current = (TabSwitchTabWidget) cards.get(2);
        assertEquals(2, current.getPosition());
        current.performClick();
        assertTrue(sent.contains(968));
        assertEquals(971, (int) sent.get(sent.size() - 1));
    }

    @Test
    public void closingACardBehindTheShownOnesLeavesTheCurrentCardTappable() {
        List<Integer> sent = new ArrayList<Integer>();
        TabSwitchPanel panel = open(5, sent);
        List<View> cards = panel.getTabPresenter().getDisplayViews();
        assertEquals(5, cards.size());
        // the close button of the first tab's card, at the back of the stack (outside the shown three)
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) cards.get(0)).getChildAt(0);
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // a tap on the current tab's card still asks for that tab
        cards.get(4).performClick();
        assertEquals(971, (int) sent.get(sent.size() - 1));
    }

    /** Opens the switcher on the last of the tabs in the browser's UI frame; sent gets what the panel sends on. */
    private static TabSwitchPanel open(int count, List<Integer> sent) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        BootEnvironment.install();
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        TabManager tabs = TabManager.getInstance();
        for (int id = 1; id <= count; id++) {
            tabs.processCommand(535, Message2.obtain().put(78, id).put(82, false).put(27, 0), null);
        }
        // the panel opens inside the browser's UI frame, which gives the bar heights
        new BrowserWidgetManager(activity, (type, extra, param) -> false, (command, m1, m2) -> false)
                .processCommand(978, null, null);
        View page = new View(activity);
        TabSwitchPanel panel = new TabSwitchPanel(activity, (id, m1, m2) -> {
            sent.add(id);
            if (id == 968) {
                // the page of the tab, which the card shows as a snapshot
                m2.put(44, page);
            }
            return false;
        });
        activity.setContentView(panel);
        // 1352 opens the switcher on the current tab
        panel.processCommand(1352, null, null);
        panel.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 720, 1280);
        // lets the entry animation finish
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return panel;
    }
}
