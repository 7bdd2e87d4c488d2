package com.ucweb.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.UCMobile.labs.R;
import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebsiteItemViewTest {

    @Before
    public void setUp() {
        // the screen size behind dp comes from the activity's display
        AppContext.init(Robolectric.buildActivity(Activity.class).setup().get());
        BootEnvironment.install();
        ResourceHolder.getSharedInstance().applyTheme(DefaultTheme.INSTANCE);
    }

    /** The row's layout names ProImageView; a wide site icon is drawn fitted and centred in its 20dp box. */
    @Test
    public void inflatedRowDrawsTheSiteIconFittedInItsBox() {
        WebsiteItemView row = new WebsiteItemView(RuntimeEnvironment.getApplication());
        View found = row.findViewById(R.id.website_item_icon);
        assertTrue(found instanceof ProImageView);
        ProImageView icon = (ProImageView) found;

        row.setIcon(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        row.setTitle("Example");
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DimensionUtil.dpToPxInt(64), View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 480, DimensionUtil.dpToPxInt(64));
        row.draw(new Canvas(Bitmap.createBitmap(480, DimensionUtil.dpToPxInt(64), Bitmap.Config.ARGB_8888)));

        int box = DimensionUtil.dpToPxInt(20);
        assertEquals(box, icon.getWidth());
        assertEquals(box, icon.getHeight());
        Drawable image = icon.getImage();
        Rect bounds = image.getBounds();
        assertEquals(box, bounds.width());
        assertEquals(Math.round(box / 2.0F), bounds.height());
        assertEquals((box - bounds.height()) / 2, bounds.top);
    }
}
