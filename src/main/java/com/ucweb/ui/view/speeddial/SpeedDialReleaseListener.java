package com.ucweb.ui.view.speeddial;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;

/**
 * Animation callback for drag drop. Cleans up after the
 * drop animation completes by clearing all drag state.
 */
final class SpeedDialReleaseListener extends AnimatorListener {
    final SpeedDialDragLayer layer;

    SpeedDialReleaseListener(SpeedDialDragLayer paramSpeedDialDragLayer) {
        this.layer = paramSpeedDialDragLayer;
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator, boolean paramBoolean) {
        // Drops the shared dropAnimator's hold on the tile before the tile is cleared and the drag
        // fields reset.
        paramAnimator.setTarget(null);
        ViewUtils.clear(this.layer.draggedTile);
        this.layer.clearDrag();
    }
}
