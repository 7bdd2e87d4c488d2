package com.ucweb.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.ucweb.base.AppContext;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeTest {
    private static final int BACKGROUND_COLOR = 852420958;
    private static final int PRESSABLE_BUTTON = 4426233;
    private static final int BUTTON_IMAGE = 630474669;

    private Theme theme;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        theme = ResourceHolder.getSharedInstance();
        theme.applyTheme(DefaultTheme.INSTANCE);
    }

    private static int centerPixel(Drawable drawable, int... state) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 16, 16);
        drawable.setState(state);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    @Test
    public void stateListShowsAnotherImageWhenPressed() {
        Drawable button = theme.getDrawable(PRESSABLE_BUTTON, 16, 16);
        int normal = centerPixel(button);
        int pressed = centerPixel(button, android.R.attr.state_pressed);
        assertEquals(255, Color.alpha(normal));
        assertNotEquals(normal, pressed);
    }

    @Test
    public void nightModeChangesColoursAndImagesAndAsksViewsToRefresh() {
        Object view = new Object();
        theme.needsRefresh(view);
        int dayColor = theme.getColor(BACKGROUND_COLOR);
        int dayImage = centerPixel(theme.getDrawable(BUTTON_IMAGE));
        assertFalse(theme.needsRefresh(view));

        theme.applyTheme(NightTheme.instance);

        assertTrue(theme.needsRefresh(view));
        assertEquals(-15395563, theme.getColor(BACKGROUND_COLOR));
        assertNotEquals(dayColor, theme.getColor(BACKGROUND_COLOR));
        int nightImage = centerPixel(theme.getDrawable(BUTTON_IMAGE));
        assertTrue(Color.red(nightImage) + Color.green(nightImage) + Color.blue(nightImage)
                < Color.red(dayImage) + Color.green(dayImage) + Color.blue(dayImage));
        assertTrue(theme.getDrawable(12345) instanceof ResourceTheme);
    }
}
