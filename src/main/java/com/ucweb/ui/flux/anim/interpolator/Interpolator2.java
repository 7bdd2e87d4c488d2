package com.ucweb.ui.flux.anim.interpolator;

import android.view.animation.Interpolator;

/**
 * The interpolator type that Interpolators hands out.
 */
public interface Interpolator2 extends Interpolator {
}
