/*
 * Stacks a BottomMenuFlinger above a BottomMenuBottomView in a vertical column of fixed height.
 * The dot count is read from the flinger once, at construction, and a listener built with this
 * container is registered on the flinger. Commands go to both children, and messages go up to the
 * observer.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.util.DensityUtil;

public class BottomMenuContainer extends LinearLayout implements CommandProcessor, MessageHandler  {
	
	private static final int padding = DensityUtil.dpToPx(46);
	
	/**
	 * Two item rows plus 36dp and 40dp, which match the top offset and row spacing in
	 * BottomMenuContainerTabWidget, plus the 46dp dot strip.
	 */
	public static final int containerHeight = MenuItemView.ITEM_HEIGHT * 2 + DensityUtil.dpToPx(36) + DensityUtil.dpToPx(40) + padding;
	
	private BottomMenuFlinger flinger;
	
	BottomMenuBottomView bottomView;
	
	private MessageHandler observer;
	
	private Context context;
	
	private ScrollProgressListener listener = new BottomMenuContainerListener(this);
	
	public BottomMenuContainer(Context context, MessageHandler observer) {
		super(context);
		
		this.context = context;
		this.observer = observer;
		
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, containerHeight));
		
		flinger = new BottomMenuFlinger(this.context, this);
		flinger.setOnCustomListener(listener);

		// A height of zero with weight 1 gives the flinger whatever height the dot strip leaves.
		addView(flinger, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		
		int count = flinger.getScreenCount();
		bottomView = new BottomMenuBottomView(this.context);
		addView(bottomView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, padding));
		bottomView.setScreenCount(count);
	}
	
	@Override
	public boolean processCommand(int cmdId, Message2 param1, Message2 param2) {
		boolean result = false;
		
		if (flinger != null && flinger instanceof CommandProcessor) {
			// The |= operator does not short-circuit, so both children always see the command, and
			// the result is true if either one handled it.
			result |= flinger.processCommand(cmdId, param1, param2);
		}
		
		if (bottomView != null && bottomView instanceof CommandProcessor) {
			result |= bottomView.processCommand(cmdId, param1, param2);
		}
		
		return result;
	}
	
	@Override
	public boolean handleMessage(int msgId, Message2 param1, Message2 param2) {
		return observer.handleMessage(msgId, param1, param2);
	}
}
