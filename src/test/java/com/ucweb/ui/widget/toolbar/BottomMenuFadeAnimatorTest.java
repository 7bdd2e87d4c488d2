package com.ucweb.ui.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BottomMenuFadeAnimatorTest {

    private int finished;

    @Test
    public void fadesBothWaysAndOnlyShowNotifiesOnce() {
        View toolbar = new View(RuntimeEnvironment.getApplication());
        BottomMenuFadeAnimator animator = new BottomMenuFadeAnimator();
        animator.setTargetView(toolbar);
        animator.setFinishListener(new AnimationFinishListener() {
            @Override
            public void onFinished() {
                finished++;
            }
        });

        // show() plays the 0 -> 1 fade reversed, so the target fades out.
        animator.show();
        assertEquals(0, finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, toolbar.getAlpha(), 0f);
        assertEquals(1, finished);

        animator.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, toolbar.getAlpha(), 0f);
        assertEquals(1, finished);
    }
}
