package com.ucweb.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.MenuItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void menuShowsTheConfiguredItemsAndATapSendsTheItemsCommand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        BootEnvironment.install();
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        List<Integer> sent = new ArrayList<Integer>();
        MainMenu menu = new MainMenu(activity, (id, m1, m2) -> sent.add(id));
        activity.setContentView(menu);
        menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 480, 1280);

        ListView list = (ListView) menu.getChildAt(0);
        // the items of "item_list" below the header; "request_desktop" is left out without the web core
        assertEquals(9, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        View first = list.getChildAt(1);
        assertTrue(first instanceof MenuItemView);
        assertTrue(first.getHeight() > 0);
        first.performClick();
        View last = list.getChildAt(9);
        last.performClick();
        // bookmark_and_history opens the bookmark/history panel, speed_mode the speed mode panel
        assertEquals(List.of(319, 321), sent);
    }
}
