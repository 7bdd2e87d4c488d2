/*
 * Plays one page flip between an entering and a leaving view, and can cancel it.
 */
package com.ucweb.weather;

import android.view.View;

public interface FlipAnimator {

    void animate(View enter, View leave);

    void stop();
}
