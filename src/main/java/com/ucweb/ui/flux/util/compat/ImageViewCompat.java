package com.ucweb.ui.flux.util.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewCompat extends ImageView {

    public ImageViewCompat(Context context) {
        super(context);
    }

    public ImageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
