/*
 * Adapts ProgressCallback to the flinger's progressListener, which must be set before progress
 * arrives because it is read without a check.
 */
package com.ucweb.ui.widget.toolbar;

import com.ucweb.ui.view.ProgressCallback;

final class FlingerScrollListener implements ProgressCallback {

    final BottomMenuFlinger flinger;

    FlingerScrollListener(BottomMenuFlinger flinger) {
        this.flinger = flinger;
    }

    @Override
    public final void onProgress(float progress) {
        flinger.progressListener.onProgress(progress);
    }
}
