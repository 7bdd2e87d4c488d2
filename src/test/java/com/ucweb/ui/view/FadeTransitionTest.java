package com.ucweb.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FadeTransitionTest {

    @Test
    public void crossFadeShowsTheTargetAndDetachesTheSourceAtTheEnd() {
        FrameLayout host = new FrameLayout(RuntimeEnvironment.getApplication());
        View source = new View(RuntimeEnvironment.getApplication());
        View target = new View(RuntimeEnvironment.getApplication());
        target.setVisibility(View.INVISIBLE);
        host.addView(source);
        host.addView(target);

        FadeTransition transition = new FadeTransition();
        transition.transition(source, target);
        // The fade-in (mode 2) makes its target visible as it starts.
        assertEquals(View.VISIBLE, target.getVisibility());
        assertEquals(host, source.getParent());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, target.getAlpha(), 0f);
        assertNull(source.getParent());
        // The fade-out (mode 1) hides the source and puts back its alpha; detached, it is given back visible.
        assertEquals(View.VISIBLE, source.getVisibility());
        assertEquals(1f, source.getAlpha(), 0f);
        assertNull(transition.pendingView);
    }
}
