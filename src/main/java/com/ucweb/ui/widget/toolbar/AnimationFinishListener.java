package com.ucweb.ui.widget.toolbar;

/**
 * Represent a callback which notifies animator has finished.
 */
public interface AnimationFinishListener {

    /**
     * Implement to handle the finished event.
     */
    public abstract void onFinished();
}
