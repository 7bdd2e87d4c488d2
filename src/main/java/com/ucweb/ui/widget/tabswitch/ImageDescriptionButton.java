package com.ucweb.ui.widget.tabswitch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text with an image beside it. The side is given at construction: 0 left, 1 top, 2 right,
 * 3 bottom of the text.
 */
public class ImageDescriptionButton extends TextView {

    private final int imageSide;
    private Drawable image;
    private int imageSize;

    public ImageDescriptionButton(Context context, int imageSide) {
        super(context);
        this.imageSide = imageSide;
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine();
    }

    public void setDrawable(Drawable drawable) {
        image = drawable;
        applyImage();
    }

    /** Width and height of the image; 0 keeps its own size. */
    public void setImageSize(int size) {
        imageSize = size;
        applyImage();
    }

    /** Space between the image and the text. */
    public void setImageTextSpan(int span) {
        setCompoundDrawablePadding(span);
    }

    private void applyImage() {
        if (image != null) {
            int w = imageSize > 0 ? imageSize : image.getIntrinsicWidth();
            int h = imageSize > 0 ? imageSize : image.getIntrinsicHeight();
            image.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        }
        setCompoundDrawables(imageSide == 0 ? image : null, imageSide == 1 ? image : null,
                imageSide == 2 ? image : null, imageSide == 3 ? image : null);
    }
}
