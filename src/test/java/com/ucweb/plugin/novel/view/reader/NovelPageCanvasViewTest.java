package com.ucweb.plugin.novel.view.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NovelPageCanvasViewTest {

    /** A page still loading after 6 s shows the time-out view; its retry button asks the owner to reload (125). */
    @Test
    public void loadingPageTimesOutAndRetryAsksForReload() {
        Activity activity = themedActivity();
        List<Integer> messages = new ArrayList<>();
        NovelPageCanvasView page = new NovelPageCanvasView(activity, (id, in, out) -> messages.add(id));

        page.updateContent(30, 10, 2, false, new ArrayList<String>(), true);
        page.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper(5999, TimeUnit.MILLISECONDS);
        assertEquals(0, page.getChildCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);

        assertEquals(1, page.getChildCount());
        assertSame(page.timeOutView, page.getChildAt(0));
        page.timeOutView.getChildAt(2).performClick();
        assertEquals(List.of(125), messages);
    }

    /** A page of lines taken out of its window and put back shows its background again, not a black page. */
    @Test
    public void pageShownAgainAfterLeavingTheWindowIsRepainted() {
        Activity activity = themedActivity();
        NovelPageCanvasView page = new NovelPageCanvasView(activity, (id, in, out) -> true);
        page.updateContent(30, 10, 2, false, List.of("The first line of the chapter.", "And the second."), false);
        ViewGroup window = activity.findViewById(android.R.id.content);
        window.addView(page);
        ShadowLooper.idleMainLooper();
        int shown = corner(page);
        assertNotEquals("the page's background, not black", Color.BLACK, shown);

        window.removeView(page);
        window.addView(page);
        ShadowLooper.idleMainLooper();

        assertEquals("the same page again", shown, corner(page));
    }

    /** The page as the screen draws it, read at its top left corner (above the text). */
    private static int corner(View page) {
        Bitmap screen = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(screen));
        return screen.getPixel(2, 2);
    }

    /** An activity with the app's context and boot environment set up and the default theme applied. */
    private static Activity themedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.init(activity);
        BootEnvironment.install();
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
        return activity;
    }
}
