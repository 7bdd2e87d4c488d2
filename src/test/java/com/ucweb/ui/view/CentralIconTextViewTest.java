package com.ucweb.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CentralIconTextViewTest {

    @Test
    public void inflatesItsLayoutAndShowsItsText() {
        CentralIconTextView view = new CentralIconTextView(RuntimeEnvironment.getApplication());
        ImageView icon = view.findViewById(R.id.central_icon_text_icon);
        TextView text = view.findViewById(R.id.central_icon_text_text);
        assertNotNull(icon);
        view.setText("No items");
        assertEquals("No items", text.getText().toString());
    }
}
