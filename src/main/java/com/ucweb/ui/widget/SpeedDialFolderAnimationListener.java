/*
 * Drives the folder widget's open and close transitions around its animation, with folderOpen
 * deciding which branch runs at the start and at the end.
 */
package com.ucweb.ui.widget;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

final class SpeedDialFolderAnimationListener extends AnimatorListener {
    final SpeedDialFolderWidget folderWidget;

    SpeedDialFolderAnimationListener(SpeedDialFolderWidget speedDialFolderWidget) {
        this.folderWidget = speedDialFolderWidget;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Starting with the folder closed removes the background and makes the opening tile
        // visible.
        if (!this.folderWidget.folderOpen) {
            this.folderWidget.setBackgroundDrawable(null);
            ViewUtils.setVisibility(this.folderWidget.openingTile, 0);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean cancelled) {
        if (this.folderWidget.folderOpen) {
            // After opening, the tile becomes invisible but keeps its space, and the theme's
            // background color is set unless ViewUtils.simpleMode is on.
            ViewUtils.setVisibility(this.folderWidget.openingTile, 4);
            if (!ViewUtils.simpleMode) {
                this.folderWidget.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-88776153));
                return;
            }
            return;
        }
        // Closing ends by handing over to finishTransition.
        SpeedDialFolderWidget.finishTransition(this.folderWidget);
    }
}
