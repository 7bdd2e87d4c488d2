/*
 * Bottom-bar-height frame that shows one current view at a time and swaps it for the View carried
 * under key 44 of the command's parameter. Command 1541 first makes the bar visible if it is not,
 * while 1546 leaves visibility alone; both stop any running swap and call the swap animator's
 * show() or hide() with the old and new views. Command 1548 adds a view with no animation.
 * Commands 1543 and 1544 show the bar and run the slide animator on the bar itself. Each command
 * is then forwarded to the current view only.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.flux.view.ViewUtils;

public class BottomToolBarSwitcher extends FrameLayout implements CommandProcessor, MessageHandler
{
  private Context context;
  private MessageHandler listener;
  
  /**
   * The view most recently installed by 1541, 1546 or 1548; it alone receives forwarded commands.
   */
  private View currentView;
  /**
   * Stopped before each new swap, so at most one swap animation runs at a time.
   */
  private ViewSwapAnimator transition;
  
  private AnimationFinishListener callback;
  private BottomMenuAnimator currentState;
  
  /**
   * Default class constructor
   * 
   * @param context The context object of the parent.
   * @param listener The handler of the global message.
   */
  public BottomToolBarSwitcher(final Context context, final MessageHandler listener)
  {
    super(context);
    this.listener = listener;
    this.context  = context;

    // The height comes from the layout manager, and the bar is pinned to the bottom of a
    // FrameLayout parent.
    setLayoutParams(new LayoutParams(-1, BrowserLayoutManager.getInstance().getBottomBarHeight(), Gravity.BOTTOM));
    
    updateBackground();
    
    // Initialize the animator.
    this.callback = new BottomToolBarSwitcherHider(this);
    BottomMenuAnimator animator = new ToolBarSlideAnimator();
    if (this.currentState != animator)
    {
      if (this.currentState != null)
      {
        this.currentState.cancel();
        this.currentState.setFinishListener(null);
        this.currentState.setTargetView(null);
      }
      
      animator.setFinishListener(this.callback);
      // The target is the switcher itself, so the slide moves the whole bar.
      animator.setTargetView(this);
      
      this.currentState = animator;
    }
    
    // Initialize the transition.
    ViewSwapAnimator swap = new ToolBarSwapAnimator();
    if (this.transition != swap)
    {
      if (this.transition != null) this.transition.stop();
      
      this.transition = swap;
    }
  }
  
  private void updateBackground()
  {
    setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(437667572));
  }
  
  @Override
  public boolean handleMessage(int msgId, Message2 param, Message2 result)
  {
    return this.listener.handleMessage(msgId, param, result);
  }
  
  @Override
  public boolean processCommand(int command, Message2 param, Message2 result)
  {
    switch (command)
    {
      case 228:
      this.updateBackground();
      
      break;
      
      case 1541: 
      {
        if (this.getVisibility() != View.VISIBLE)
        {
          // The recursive call runs the 1543 branch, which makes the bar visible and calls the
          // slide animator's hide(). It also forwards 1543 to the current view before the swap.
          this.processCommand(1543, param, result);
        }
        
        // param must be non-null and hold a View under key 44; a null param throws
        // NullPointerException.
        View newOne = (View)param.getObject(44);
        if (newOne != this.currentView)
        {
          // Cancel all the transition animation if necessary.
          if (this.transition != null) this.transition.stop();
            
          // The new view is attached before the swap starts, so both views are children while it
          // runs. With no transition, the old view is detached at once.
          this.addView(newOne);
          if (this.currentView != null)
          {
            if (this.transition != null)
            {
              this.transition.show(this.currentView, newOne);
            }
            else 
            {
              ViewUtils.detachFromParent(this.currentView);
            }
          }
          this.currentView = newOne;
        }
        
        break;
      }
      
      case 1548: 
      {
        View newOne = (View)param.getObject(44);
        // Installs the view directly: no transition is stopped, there is no same-view check, and
        // the previous current view stays attached.
        this.addView(newOne);
        this.currentView = newOne;
        
        break;
      }
        
      case 1543:
      {
        this.setVisibility(View.VISIBLE);
        if (this.currentState != null) this.currentState.hide();
        
        break;
      }
      
      case 1546: 
      {
        View newOne = (View)param.getObject(44);
        if (newOne != this.currentView)
        {
          // Cancel all the transition animation before.
          if (this.transition != null) this.transition.stop();
          
          this.addView(newOne);
          if (this.currentView != null)
          {
            if (this.transition != null)
            {
              this.transition.hide(this.currentView, newOne);
            }
            else 
            {
              ViewUtils.detachFromParent(this.currentView);
            }
          }
          this.currentView = newOne;
        }

        break;
      }
      
      case 1544: 
      {
        // With no animator the bar disappears immediately as GONE.
        if (this.currentState != null) this.currentState.show();
        else                           this.setVisibility(GONE);
        
        break;
      }
    }
    
    boolean result1 = false;
    
    // This runs after the switch, so for 1541 and 1546 the newly installed view receives the
    // command.
    if (this.currentView != null && (this.currentView instanceof CommandProcessor))
    {
      result1 = ((CommandProcessor)this.currentView).processCommand(command, param, result);
    }
    
    return result1;
  }
}
