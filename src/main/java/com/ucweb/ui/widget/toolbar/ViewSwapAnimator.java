/*
 * Base for animators that swap two views either way; stop() halts a running swap.
 */
package com.ucweb.ui.widget.toolbar;

import android.view.View;

public abstract class ViewSwapAnimator {

    public abstract void hide(View currentView, View anchorView);
    public abstract void show(View currentView, View anchorView);
    public abstract void stop();
}
