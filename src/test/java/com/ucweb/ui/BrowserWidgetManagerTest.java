package com.ucweb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.widget.NaviBar;
import com.ucweb.ui.widget.UrlInputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserWidgetManagerTest {

    @Before
    public void setUp() {
        AppContext.init(Robolectric.buildActivity(Activity.class).setup().get());
        BootEnvironment.install();
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
    }

    @Test
    public void uiFrameLaysOutTheBars() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserWidgetManager window = new BrowserWidgetManager(activity, (type, extra, param) -> false,
                (command, m1, m2) -> false);
        // 978 builds the UI frame: top bars, pages, bottom bar.
        window.processCommand(978, null, null);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        BrowserLayoutManager manager = BrowserLayoutManager.getInstance();
        View bars = window.getPartView(WidgetKind.TOPBAR);
        View navi = window.getPartView(WidgetKind.NAVI_BAR);
        assertTrue(navi instanceof NaviBar);
        assertSame(bars, navi.getParent());
        assertNull(window.getPartView(WidgetKind.TAB_BAR));
        assertTrue(manager.getVisibleHeight() > 0);
        assertEquals(manager.getVisibleHeight(), bars.getHeight());
        assertEquals(manager.getCollapsedHeight(), navi.getHeight());
        assertTrue(find((ViewGroup) navi, UrlInputView.class).getWidth() > 0);
        View bottom = window.widgetSet.getBottomToolBarSwitcher();
        assertEquals(manager.getBottomBarHeight(), bottom.getHeight());
    }

    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
