/*
 * Gives a view's top plus baseY, adding its translationY as well when the device runs Honeycomb or
 * later.
 */
package com.ucweb.ui.gesture;

import android.os.Build;
import android.view.View;

public final class ViewPositions
{
    private static final boolean isLegacySdk = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB; 

    public static float getVisualTop(View view, float baseY) {
        float y2 = view.getTop() + baseY;
        if(!isLegacySdk) y2 += view.getTranslationY();  // getTranslationY is only available from API level 11
        return y2;
    }
}
