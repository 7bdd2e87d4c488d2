package com.ucweb.ui.view;

import android.view.animation.Interpolator;

/**
 * An interpolator where the rate of change starts out quickly and
 * then decelerates.
 */
final class EaseOutQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float paramFloat) {
        // Computes (t - 1)^5 + 1, so 0 maps to 0, 1 maps to 1 and 0.5 maps to 0.96875.
        float shifted = paramFloat - 1.0F;
        return shifted * (shifted * shifted * shifted * shifted) + 1.0F;
    }
}
