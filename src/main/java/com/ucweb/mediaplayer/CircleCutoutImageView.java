/*
 * Image view that reports a square around its rotation circle as non-transparent when the window
 * gathers transparent regions. gatherTransparentRegion works out the centre in window coordinates
 * and a radius, then caches them. onLayout clears that cache, so the next gathering pass measures
 * again after the view moves or resizes.
 */
package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Region;
import android.util.FloatMath;

import com.ucweb.annotation.DoNotObfuscate;
import com.ucweb.ui.view.RotateImageView;

final class CircleCutoutImageView extends RotateImageView {
    private int[] locationInWindow;
    private int radius;

    public CircleCutoutImageView(UcMediaPlayerControlView parent, Context context) {
        super(context);
        this.controlView = parent;
    }

    // Removes the square enclosing the view's rotation circle from the transparent region.
    @Override
    @DoNotObfuscate
    @SuppressLint("FloatMath")
    public final boolean gatherTransparentRegion(Region region) {
        // locationInWindow doubles as the cache flag: it is null until the first call and after
        // every layout. The radius is half the diagonal, so it covers every corner at any rotation
        // angle. For example, a 30 by 40 view has a diagonal of 50 and gets a radius of 25.
        if (this.locationInWindow == null) {
            int width = getWidth();
            int height = getHeight();
            int[] loc = new int[2];
            getLocationInWindow(loc);
            this.locationInWindow = loc;
            // getLocationInWindow gives the top-left corner, and adding half the width and height
            // moves it to the centre.
            this.locationInWindow[0] = this.locationInWindow[0] + (width / 2);
            this.locationInWindow[1] = this.locationInWindow[1] + (height / 2);
            this.radius = (int) (FloatMath.sqrt((float) ((width * width) + (height * height))) / 2.0f);
        }
        if (region != null) {
            int left = this.locationInWindow[0] - this.radius;
            int top = this.locationInWindow[1] - this.radius;
            int right = this.locationInWindow[0] + this.radius;
            int bottom = this.locationInWindow[1] + this.radius;
            region.op(left, top, right, bottom, Region.Op.DIFFERENCE);
        }
        return false;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Clearing the cached centre makes the next gatherTransparentRegion call measure again
        // with the new position and size.
        this.locationInWindow = null;
        super.onLayout(changed, l, t, r, b);
    }

    final UcMediaPlayerControlView controlView;
}
