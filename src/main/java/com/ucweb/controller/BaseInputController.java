package com.ucweb.controller;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

/**
 * Base controller handling input events, messages, and command processing.
 */
public abstract class BaseInputController implements CommandProcessor, MessageHandler {

    /**
     * Handle a key event.
     */
    public abstract boolean onKeyEvent(KeyEvent event);

    /**
     * Handle a motion event.
     */
    public abstract boolean onMotionEvent(MotionEvent event);

    /**
     * Get the lifecycle manager for this controller.
     */
    public abstract LifeCycleManager getLifeCycleManager();

    /**
     * Dispatch a key event.
     */
    public abstract boolean onKeyDispatch(KeyEvent event);
}
