/*
 * Shows a panel as a full-size backdrop layer with a content layer on top, whose width a
 * PanelController animates. Show and hide commands toggle the backdrop and run the controller,
 * which reports back through UcPanelCallback to set the width or remove the panel. Every command
 * is also passed to the content view when it is a CommandProcessor, and a tap outside the content
 * is sent up to the parent.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.view.ViewUtils;

/*
 * Panel with a backdrop layer and a content layer
 *
 */
public class UcPanel extends FrameLayout implements CommandProcessor,
        MessageHandler {

    /*
     * Panel Content
     */
    private View content;
    /*
     * All possible transitions of the panel point to this instance
     */
    private final PanelCallback callback = new UcPanelCallback(this);
    /*
     * Panel Transition
     */
    private PanelController controller;
    /**
     * Set on ACTION_DOWN when the touch lands outside the content layer; cleared on up or cancel.
     */
    private boolean touchedOutside = false;
    
    /**
     * While null, applyBackgrounds uses the shared theme drawable instead.
     */
    private Drawable contentBackground;
    private Drawable backdropBackground;

    protected final MessageHandler parent;
    private final FrameLayout contentLayer;
    private final FrameLayout backdropLayer;
    /**
     * Shared params object: the width and gravity setters change it and assign it again so the
     * layer lays out anew.
     */
    private final FrameLayout.LayoutParams contentParams;
    /**
     * Stores the result of the instanceof check in setContent, so processCommand can cast content
     * without checking again.
     */
    private boolean childHandlesCommands;

    /**
     * The backdrop is added first so it draws beneath the content. The content starts at zero
     * width, so it stays hidden until applyContentWidth or a controller gives it a width.
     */
    public UcPanel(Context context, MessageHandler parent) {
        super(context);
        
        this.parent = parent;
        
        backdropLayer = new FrameLayout(context);
        contentLayer = new FrameLayout(context);
        addView(backdropLayer, new FrameLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.FILL));
        contentParams = new FrameLayout.LayoutParams(
        		0, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.FILL_VERTICAL);
        addView(contentLayer, contentParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller != null) {
        	controller.cancel();
        }
        if (content != null) {
        	ViewUtils.removeFromParent(content);
        	// Clearing content lets a later setContent with the same view attach it again.
        	content = null;
        }
    }

    /**
     * Runs on attach and on command 228, so the defaults are reloaded from the theme while
     * explicit overrides are kept.
     */
    private void applyBackgrounds() {
    	if (contentBackground == null) {
    		contentLayer.setBackgroundDrawable(ResourceHolder
    				.getSharedInstance().getSizedDrawable(310655920, -1, -1));
    	} else {
    		contentLayer.setBackgroundDrawable(contentBackground);
    	}
    	if (backdropBackground == null) {
    		backdropLayer
    				.setBackgroundDrawable(ResourceHolder.getSharedInstance()
    						.getDrawable(-88776153));
    	} else {
    		backdropLayer.setBackgroundDrawable(backdropBackground);
    	}
    }
    
    public final UcPanel setContentBackground(Drawable d) {
    	contentBackground = d;
    	contentLayer.setBackgroundDrawable(contentBackground);
    	return this;
    }
    
    public final UcPanel setBackdropBackground(Drawable d) {
    	backdropBackground = d;
    	backdropLayer.setBackgroundDrawable(backdropBackground);
    	return this;
    }
    
    public final UcPanel setContentGravity(int gravity) {
    	contentParams.gravity = gravity;
    	contentLayer.setLayoutParams(contentParams);
    	return this;
    }

    /**
     * view must be non-null. It is removed from any old parent, because Android rejects a child
     * that already has one, and it replaces whatever the content layer held; passing the current
     * view does nothing.
     */
    public final UcPanel setContent(View view) {
    	if (content != view) {
	    	if (view.getParent() != null) {
	    		ViewUtils.removeFromParent(view);
	    	}
	        content = view;
	        childHandlesCommands = view instanceof CommandProcessor;
	    	ViewUtils.removeAllChildren(contentLayer);
	    	contentLayer.addView(view, new FrameLayout.LayoutParams(
	    			LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    	}
    	return this;
    }

    public final UcPanel setController(PanelController newController) {
    	// The old controller is cancelled and cut off from callback and target, so animations that
    	// end late cannot resize or dismiss this panel.
    	if (controller != newController) {
    		if (controller != null) {
    			controller.cancel();
    			controller.setCallback(null);
    			controller.setTarget(null);
    		}
    		newController.setCallback(callback);
    		// newController must be non-null; setting its target triggers its restart.
    		newController.setTarget(contentLayer);
    		controller = newController;
    	}
    	return this;
    }
    
    void applyContentWidth(int width) {
    	contentParams.width = width;
    	contentLayer.setLayoutParams(contentParams);
	}

    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
    	switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				float x = ev.getX();
				float y = ev.getY();
				View target = contentLayer;
				// Coordinates are in this panel's space, which matches the layer's bounds, and
				// points on an edge count as inside. Example: with content spanning 0 to 300, a
				// touch down at x 400 is outside.
				touchedOutside = x < target.getLeft() 
						|| x > target.getRight() 
						|| y < target.getTop()  
						|| y > target.getBottom();
				break;
			}
			case MotionEvent.ACTION_UP: {
				if (touchedOutside) {
					touchedOutside = false;
					// a tap outside the content layer is reported to the parent
					handleMessage(699, null, null);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL: {
				touchedOutside = false;
				break;
			}
    	}
    	// Children still receive the event, but returning true claims every touch, so nothing
    	// beneath the panel gets it.
    	super.dispatchTouchEvent(ev);
        return true;
    }
    
    protected void resize(int width, boolean animate) {
		if (animate && controller != null) {
			controller.resize(width);
		} else {
			applyContentWidth(width);
		}
	}

	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyBackgrounds();
    }

    @Override
    public boolean handleMessage(int msg, Message2 arg, Message2 source) {
        return parent.handleMessage(msg, arg, source);
    }
    
	@Override
	public boolean processCommand(int commandId, Message2 arg,
			Message2 source) {
		boolean result = false;
		
		switch (commandId) {
			// show the panel
			case 1243: {
				ViewUtils.setVisibility(backdropLayer, View.VISIBLE);
				if (controller != null) {
					controller.show();
				}
				break;
			}
			// hide the panel
			case 1244: {
				ViewUtils.setVisibility(backdropLayer, View.INVISIBLE);
				if (controller != null) {
					controller.hide();
				} else {
					// Without a controller nothing will call dismiss, so the panel removes itself
					// here.
					ViewUtils.removeFromParent(this);
				}
				break;
			}
			// reload the backgrounds
			case 228: {
				applyBackgrounds();
				break;
			}
		}
		
		// content is checked again because removing an attached panel runs onDetachedFromWindow,
		// which clears it. The result comes only from the content view; the panel's own handling
		// always returns false.
		if (childHandlesCommands && content != null) {
			CommandProcessor cp = (CommandProcessor) content;
			result = cp.processCommand(commandId, arg, source);
		}
		
		return result;
	}

}
