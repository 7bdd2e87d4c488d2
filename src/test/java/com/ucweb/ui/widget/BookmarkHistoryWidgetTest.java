package com.ucweb.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.UCMobile.labs.R;
import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserWidgetManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryWidgetTest {

    @Test
    public void historyTabCleansTheHistoryAfterAConfirmation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        BootEnvironment.install();
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        // the panel opens inside the browser's UI frame, which gives the bar heights
        new BrowserWidgetManager(activity, (type, extra, param) -> false, (command, m1, m2) -> false)
                .processCommand(978, null, null);
        List<Integer> sent = new ArrayList<Integer>();
        BookmarkHistoryWidget widget = new BookmarkHistoryWidget(activity, (id, m1, m2) -> sent.add(id));
        activity.setContentView(widget);
        widget.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 720, 1280);

        // the bookmark tab and the history tab, with the bottom menu below them
        assertEquals(2, widget.tabWidget.getTabCount());
        assertTrue(widget.bookmarkPanel.getWidth() > 0);
        ViewGroup menu = widget.findViewById(R.id.bottom_menu);
        assertEquals(3, menu.getChildCount());
        assertTrue(menu.getHeight() > 0 && menu.getChildAt(2).getWidth() > 0);

        // on the history tab the third item cleans the history, after a confirmation
        widget.onTabChanged(1);
        menu.getChildAt(2).performClick();
        assertEquals(List.of(467), sent);
    }
}
