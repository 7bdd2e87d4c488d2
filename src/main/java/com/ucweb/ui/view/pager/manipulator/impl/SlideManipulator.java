/*
 * Slides the two pager views horizontally. The part of the position past the display page shifts
 * the display view left by that share of its width, and the next view is kept directly to its
 * right.
 */
package com.ucweb.ui.view.pager.manipulator.impl;

import android.view.View;

import com.ucweb.ui.flux.view.ViewUtils;

public final class SlideManipulator extends BaseManipulator {

    @Override
    protected final void applyProgress(final float progress, final int displayPos) {
        final float nd = progress - displayPos;
        int displayViewWidth = 0;
        if (this.displayView != null)
            displayViewWidth = this.displayView.getWidth();
        else {
            final String msg = "mDisplayView is null, display toDisplayView. actual progress, displayPos : " + progress + " , " + displayPos;
        }
        // For example, progress 2.25 at page 2 with width 1080 gives offset 270, so the display
        // view sits at -270 and the next view at 810. A null display view gives width 0, so there
        // is no shift.
        final int offset = (int) (nd * displayViewWidth);
        if (this.displayView != null)
            setTranslation(this.displayView, -offset);
        if (this.nextView != null)
            setTranslation(this.nextView, displayViewWidth + -offset);
    }

    private static void setTranslation(final View view, final int translation) {
        ViewUtils.of(view).setTranslationX((float) translation);
    }
}
