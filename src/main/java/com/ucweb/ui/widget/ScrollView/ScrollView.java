package com.ucweb.ui.widget.ScrollView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical scroll view of the home page.
 */
public class ScrollView extends android.widget.ScrollView {

    public ScrollView(Context context) {
        super(context);
    }

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
