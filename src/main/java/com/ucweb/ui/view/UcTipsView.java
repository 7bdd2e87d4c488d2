/*
 * Hosts a tips content view in a full-width frame at the bottom centre and runs a three-state
 * show/hide machine around it. show() posts the hide runnable after the configured delay and moves
 * to state 1. Command 1421 cancels that timer and moves to state 2. hide() removes any pending
 * timer, resets the content and returns to idle. Messages go to an optional custom listener first
 * and then to the controller, and commands update the content in every state and are also offered
 * to the custom listener. setContent must be called before commands, configuration changes or
 * attachment, since those use content without a null check.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.locale.LanguageManager;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.TipsController;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.widget.tips.TipsView;

@SuppressLint({ "ViewConstructor" })
public class UcTipsView extends FrameLayout implements CommandProcessor, MessageHandler {
  private TipsView content;
  private TipsController listener;
  private TipsCommandListener customListener;
  // 0 = idle, 1 = shown with the hide timer pending, 2 = shown with the hide timer cancelled
  private int state;
  // Delay handed to UiHandler.postDelayed by show(); it stays 0 until setHideTimer is called.
  private int hideTimeout;
  private Runnable hideRunnable;
    
  public UcTipsView(Context context, TipsController listener) {
    super(context);
    state = 0;
    hideTimeout = 0;
    hideRunnable = new TipsMessageTask(this);
    this.listener = listener;
    setLayoutParams(new FrameLayout.LayoutParams(
      -1, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
  }

  public void setContent(TipsView c) {
    content = c;
    // The content keeps this view as its observer before its own view is added as the only child
    // set here.
    content.setObserver(this);
    final View v = content.getView();
    addView(v);
  }

  public void setHideTimer(int timeout) {
    hideTimeout = timeout;
  }

  // starts the hide timer when idle
  public final void show () {
    // In states 1 and 2 nothing happens, so repeated show() calls never post the timer twice.
    switch(state){
      case 0:
        if( hideRunnable != null ) {
          UiHandler.postDelayed(hideRunnable, hideTimeout);
        }
        state = 1;
        break;
    }
  }

  // resets the content and returns to idle
  public final void hide () {
    switch(state){
      case 1:
        if (hideRunnable != null) {
          UiHandler.removeCallbacks(hideRunnable);
        }
      // Case 1 falls through on purpose: it cancels the timer, then shares the reset with case 2.
      // In state 0 the content is left alone.
      case 2:
        content.reset();
        state = 0;
        break;
    }
  }

  public void setCustomListener(TipsCommandListener l) {
    customListener = l;
  }
  
  @Override // message handler
  public boolean handleMessage(int mid, Message2 msg,
      Message2 extra) {
    // Flag 419 is read from msg and counts as false when absent.
    boolean rst = ((Boolean) Message2.getData(msg, 419, Boolean.valueOf(false))).booleanValue();
    if (rst) {
        // while flag 419 is set, only messages 956 and 957 pass, and only in state 1
        boolean pass = (mid == 956 || mid == 957) && state == 1;
        if (!pass) {
            // Returning true reports the message as consumed, so neither listener sees the blocked
            // message.
            return true;
        }
    }

    // The controller is asked only when there is no custom listener or it returns false.
    rst = (customListener != null) && customListener.onCommand(mid, msg, extra);
    if (!rst) {
        rst = listener.handleMessage(mid, msg, extra);
    }
    return rst;
  }

  @Override // command processor
  public boolean processCommand(int cmd, Message2 msg,
      Message2 extra) {
    boolean rst = true;
    // Commands 218, 228 and 1420 act in every state. 1421 and 1422 act only in state 1 but still
    // report handled in any state, because rst stays true.
    switch(cmd){
      case 218 :
        switch(state){
          case 0 :
          case 1 :
          case 2 :
            content.refresh();
            break;
        }
        break;
      case 228 :
        switch(state){
          case 0 :
          case 1 :
          case 2 :
            content.onThemeChanged();
            break;
        }
        break;
      case 1420 :
        switch(state){
          case 0 :
          case 1 :
          case 2 :
          {
            content.setData(msg);
          }
          break;
        }
        break;
      case 1421 :
        switch(state){
          case 1:
            if (hideRunnable != null) {
                UiHandler.removeCallbacks(hideRunnable);
            }
            state = 2;
            break;
        }
        break;
      case 1422 :
        switch(state){
          case 1:
            {
              Message2 km = Message2.obtain();
              // A fresh empty message with id 1002 goes through handleMessage, so the 419 gate and
              // both listeners apply. It is recycled after use.
              handleMessage(1002, km , extra );
              km.recycle();
            }
            break;
        }
        break;
      default:
        rst = false;
        break;
    }

    if (customListener != null) {
        // The non-short-circuit | always calls the custom listener, even for handled commands. The
        // result is true if either side handled the command.
        return customListener.onTipsCommand(this, cmd, msg, extra) | rst;
    }

    return rst;
  }
  
  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
      content.updateLayout();
      super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onAttachedToWindow () {
    super.onAttachedToWindow();
    content.updateBackground();
    final Theme rh = ResourceHolder.getSharedInstance();
    // The theme is re-applied only when the shared theme reports this view as outdated. Likewise,
    // content is refreshed only when the language tag update reports a change.
    if (rh.needsUpdate(this)) {
     content.onThemeChanged();
    }
    if (LanguageManager.updateViewTag((View) this)) {
      content.refresh();
    }
  }

}
