package com.ucweb.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlidePanelControllerTest {

    private final SlidePanelController controller = new SlidePanelController();
    private View panel;
    private int dismissed;
    private int resizedTo = -1;

    @Before
    public void setUp() {
        FrameLayout host = new FrameLayout(RuntimeEnvironment.getApplication());
        panel = new View(RuntimeEnvironment.getApplication());
        host.addView(panel, new FrameLayout.LayoutParams(300, 100));
        controller.setTarget(panel);
        controller.setCallback(new PanelCallback() {
            @Override
            public void dismiss() {
                dismissed++;
            }

            @Override
            public void resize(int width) {
                resizedTo = width;
            }
        });
    }

    private static void runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void showSlidesInAndHideSlidesOutThenDismissesOnce() {
        controller.show();
        // The run starts from the current width, off to the side.
        assertEquals(300f, panel.getTranslationX(), 0f);
        runAnimations();
        assertEquals(0f, panel.getTranslationX(), 0f);
        assertEquals(0, dismissed);

        controller.hide();
        runAnimations();
        assertEquals(300f, panel.getTranslationX(), 0f);
        assertEquals(1, dismissed);
    }

    @Test
    public void shrinkingSlidesByTheDifferenceThenAppliesTheWidthAndPutsThePanelBack() {
        controller.resize(200);
        assertEquals(-1, resizedTo);
        runAnimations();
        assertEquals(200, resizedTo);
        assertEquals(0f, panel.getTranslationX(), 0f);
    }
}
