/*
 * Contract for a browser window that processes commands and handles messages. It covers event
 * dispatch, the window token, fullscreen showing and hiding, widget lookup by WidgetKind, and
 * orientation. ActivityWindow implements the dispatch and fullscreen parts and leaves getPartView
 * and setOrientation to its subclasses.
 */
package com.ucweb.ui;

import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.web.callback.Task;

public abstract class BaseWindow implements CommandProcessor, MessageHandler {

    public abstract IBinder getWindowToken();
    public abstract boolean dispatchTouch(MotionEvent event);
    public abstract boolean dispatchKey(KeyEvent event);
    public abstract boolean dispatchKeyPreIme(KeyEvent event);
    public abstract void showFullscreen(View view, int orientation, Task callback);
    public abstract void hideFullscreen();
    public abstract View getPartView(WidgetKind widgetKind);
    public abstract void setOrientation(int orientation);
}
