/*
 * Full-size layer whose bottom container holds a primary and a secondary view, over a content
 * container that fills the layer and starts hidden. Command 1541 sets the expanded flag, shows the
 * content container and calls the fade animator's hide(); command 1546 clears the flag and calls
 * show(), or hides the container directly when there is no animator. While expanded, a touch
 * pressed outside the bottom container sends message 1139 to the listener when it is released.
 * Every command is then passed to both child views that implement CommandProcessor.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.view.ViewUtils;

public class BottomToolBarLayer extends FrameLayout implements CommandProcessor, MessageHandler
{
  /**
   * Fills the whole layer and is the fade animator's target; it is visible only from command 1541
   * onward.
   */
  FrameLayout contentContainer;
  
  private Context context;
  private MessageHandler listener;
  
  /**
   * Set by command 1541 and cleared by 1546; it gates outside-press detection and whether touches
   * are always consumed.
   */
  private boolean expanded = false;
  
  /**
   * Set on ACTION_DOWN and read on ACTION_UP, so one gesture fires message 1139 at most once;
   * ACTION_CANCEL clears it.
   */
  private boolean pressedOutside = false;
  
  private AnimationFinishListener callback;
  private BottomMenuAnimator currentState;
  
  private View primaryView;
  private View secondaryView;
  private FrameLayout bottomContainer;
  
  /**
   * Default class constructor
   * 
   * @param context The context object of the parent.
   */
  public BottomToolBarLayer(final Context context, final MessageHandler listener)
  {
    super(context);
    
    this.context = context;
    this.listener = listener;
    
    this.contentContainer = new FrameLayout(this.context);
    this.bottomContainer  = new FrameLayout(this.context);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The bottom container is added second, so the
    // FrameLayout draws it above the content container.
    addView(this.contentContainer, new LayoutParams(-1, -1, Gravity.FILL));
    addView(this.bottomContainer , new LayoutParams(-1, -2, Gravity.BOTTOM));
    
    this.contentContainer.setVisibility(View.GONE);
    
    updateBackground();
    
    // Initialize the animator.
    this.callback = new BottomToolBarHider(this);
    BottomMenuAnimator animator = new BottomMenuFadeAnimator();
    if (this.currentState != animator)
    {
      if (this.currentState != null)
      {
        this.currentState.cancel();
        this.currentState.setFinishListener(null);
        this.currentState.setTargetView(null);
      }
      
      // The animator gets the hider as its finish listener and the content container as its
      // target.
      animator.setFinishListener(this.callback);
      animator.setTargetView(this.contentContainer);
      
      this.currentState = animator;
    }
  }
  
  private void updateBackground()
  {
    this.contentContainer.setBackgroundDrawable(ResourceHolder.getSharedInstance().getBackground(-88776153));
  }
  
  public final BottomToolBarLayer setPrimaryView(View mainView)
  {
    if (this.primaryView != mainView)
    {
      // A view that still has a parent cannot be added to another ViewGroup, so it is detached
      // first. Passing the view already held does nothing.
      if (mainView.getParent() != null) ViewUtils.detachFromParent(mainView);  
      
      this.primaryView = mainView;
      this.bottomContainer.addView(this.primaryView); 
    }
    
    return this;
  }
  
  public final BottomToolBarLayer setSecondaryView(View subView)
  {
    if (this.secondaryView != subView)
    {
      if (subView.getParent() != null) ViewUtils.detachFromParent(subView);
      
      this.secondaryView = subView;
      this.bottomContainer.addView(this.secondaryView); 
    }
    
    return this;
  }
  
  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    boolean result = false;
    
    switch (event.getAction())
    {
      case MotionEvent.ACTION_DOWN:
      {
        float pressedX = event.getX(); 
        float pressedY = event.getY();
        
        View container = this.bottomContainer;
        // The bounds are in this layer's coordinates. Example: if the container spans top 1000 to
        // bottom 1200 and the press is at y=400, the press counts as outside, but only while
        // expanded.
        this.pressedOutside = this.expanded && 
             ((pressedX < container.getLeft ()) || (pressedX > container.getRight ())
          || (pressedY < container.getTop  ()) || (pressedY > container.getBottom()));
        
        break;
      }
      
      case MotionEvent.ACTION_UP:
      {
        if (this.pressedOutside)
        {
          this.pressedOutside = false;
          
          // Sent when the finger lifts, wherever it lifts, as long as the press began outside the
          // bottom container.
          this.handleMessage(1139, null, null);
        }
        break;
      }
      
      case MotionEvent.ACTION_CANCEL:
      {
        this.pressedOutside = false;
        
        break;
      }
    }
    
    // While expanded, the event is always reported as handled, so touches never reach views behind
    // this layer. Otherwise the children decide.
    if(this.expanded)
    {
      super.dispatchTouchEvent(event);
      result = true;
    }
    else result = super.dispatchTouchEvent(event);
    return result;
  }

  @Override
  public boolean handleMessage(int msgId, Message2 param, Message2 result)
  {
    return this.listener.handleMessage(msgId, param, result);
  }
  
  @Override
  public boolean processCommand(final int command, final Message2 param, final Message2 result)
  {
    switch (command)
    {
      case 228:
      this.updateBackground();
      
      break;
      
      case 1541: 
      {
        this.expanded = true;
        // The container is made visible before the animator starts, so the animation has something
        // to draw.
        this.contentContainer.setVisibility(View.VISIBLE);
        if (this.currentState != null) this.currentState.hide();
        
        break;
      }
      
      case 1546: 
      {
        this.expanded = false;
        
        if (this.currentState != null) this.currentState.show();
        else this.contentContainer.setVisibility(View.GONE);
        
        break;
      }
    }
    
    boolean result1 = false;
    boolean result2 = false;
    
    // Commands this class handled above are forwarded too. Both children are always called, and
    // the result is true if either one reports handling it.
    if ((this.primaryView != null) && this.primaryView instanceof CommandProcessor)
    {
      result1 = ((CommandProcessor)this.primaryView).processCommand(command, param, result);
    }
    
    if ((this.secondaryView != null) && this.secondaryView instanceof CommandProcessor)
    {
      result2 = ((CommandProcessor)this.secondaryView).processCommand(command, param, result);
    }
    
    return result1 | result2;
  }
}
