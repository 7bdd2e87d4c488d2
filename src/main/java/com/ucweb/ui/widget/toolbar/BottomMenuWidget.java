/*
 * Holds the bottom menu as a full-width panel above the bottom bar, hidden at first. Its
 * ToolBarSlideAnimator targets this view and reports to a BottomMenuHider. Commands 1541 and 1546
 * drive the animator and visibility, and 228 redraws the background. Every command is then handed
 * to the BottomMenuContainer, whose answer becomes the result.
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

public class BottomMenuWidget extends FrameLayout implements CommandProcessor, MessageHandler {
	
	private static final int containerHeight = BottomMenuContainer.containerHeight;
	
	private BottomMenuContainer container;
	
	private BottomMenuAnimator controller;
	
	private AnimationFinishListener callback;
	
	private Context context;
	
	private MessageHandler observer;
	
	public BottomMenuWidget(Context context, MessageHandler observer) {
		super(context);
		this.context = context;
		this.observer = observer;
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, containerHeight, Gravity.BOTTOM);
		// The margin equals the bottom bar height from BrowserLayoutManager, so the panel sits
		// just above that bar.
		lp.bottomMargin = BrowserLayoutManager.getInstance().getBottomBarHeight();
		setLayoutParams(lp);
		setVisibility(View.GONE);
		
		container = new BottomMenuContainer(this.context, this.observer);
		addView(container);
		
		this.updateBackground();
		
		callback = new BottomMenuHider(this);
		
		BottomMenuAnimator newController = new ToolBarSlideAnimator();
		// controller is still null at this point, so the new animator is simply wired up; the
		// cleanup branch only applies when an old animator exists.
		if (controller != newController) {
			if (controller != null) {
				controller.cancel();
				controller.setFinishListener(null);
				controller.setTargetView(null);
			}
			
			newController.setFinishListener(callback);
			newController.setTargetView(this);
			
			controller = newController;
		}
	}
	
	private void updateBackground() {
		setBackgroundDrawable(ResourceHolder.getTheme().getDrawable(437667572));
	}

	@Override
	public boolean handleMessage(int msgId, Message2 param1, Message2 param2) {
		return false;
	}
	
	@Override
	public boolean processCommand(int cmdId, Message2 param1, Message2 param2) {
		boolean result = false;
		
		switch (cmdId) {
		case 228:
			updateBackground();
		break;
		
		case 1541:
			// The view is made visible before the animator's hide call runs.
			setVisibility(View.VISIBLE);
			
			if (controller != null) {
				controller.hide();
			}
		break;
		
		case 1546:
			if (controller != null) {
				controller.show();
			} else {
				setVisibility(View.GONE);
			}
		break;
		
		default:break;
		}
		
		if (container != null && container instanceof CommandProcessor) {
			result |= container.processCommand(cmdId, param1, param2);
		}
		
		return result;
	}
}
