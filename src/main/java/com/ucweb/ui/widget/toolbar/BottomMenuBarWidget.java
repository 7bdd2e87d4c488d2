/*
 * Builds a horizontal bar of three ToolBarItemView buttons with ids 6, 7 and 8, where the third is
 * disabled and has no default drawable. The bar acts as the listener for these items. They are
 * kept in a list in the order they are added, and both layout and refresh walk that list. A
 * selection becomes a sequence of messages to the observer given to the constructor, and
 * handleMessage forwards anything from the items to that same observer.
 */
package com.ucweb.ui.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class BottomMenuBarWidget extends LinearLayout implements CommandProcessor, MessageHandler, ToolBarItemListener {
	
	private Context context;
	
	private MessageHandler observer;
	
	private List<ToolBarItemView> items;
	
	public BottomMenuBarWidget(Context context, MessageHandler observer) {
		super(context);
		this.context = context;
		this.observer = observer;
		items = new ArrayList<ToolBarItemView>();
		
		ToolBarItemView menu = new ToolBarItemView(this.context, this);
		menu.setId(6);
		menu.setDefaultDrawableId(607244395);
		items.add(menu);
		
		ToolBarItemView tab = new ToolBarItemView(this.context, this);
		tab.setId(7);
		tab.setDefaultDrawableId(727393501);
		items.add(tab);
		
		ToolBarItemView fullScreenItem = new ToolBarItemView(this.context, this);
		fullScreenItem.setId(8);
		fullScreenItem.setEnabled(false);
		fullScreenItem.setDefaultDrawableId(null);
		items.add(fullScreenItem);
		
		initLayout();
		
		refreshItems();
	}
	
	private void initLayout() {
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		
		for (int i = 0; i < items.size(); i++) {
			ToolBarItemView item = items.get(i);
			
			addView(item);
		}
	}
	
	private void refreshItems() {
		for (int i = 0; i < items.size(); i++) {
			ToolBarItemView item = items.get(i);
			
			item.refreshAppearance();
		}
	}
	
	@Override
	public boolean handleMessage(int msgId, Message2 param1, Message2 param2) {
		return observer.handleMessage(msgId, param1, param2);
	}
	
	@Override
	public boolean processCommand(int cmdId, Message2 param1, Message2 param2) {
		switch (cmdId) {
		// Command 228 makes every item refresh its look, but false is still returned, so the
		// command is not reported as handled.
		case 228:
			refreshItems();
			break;
		}
		
		return false;
	}
	
	@Override
	public final void onItemSelected(ToolBarItemView item) {
		// 1146 is sent for every selection, even one with an unknown id, which then returns
		// without sending 1147.
		observer.handleMessage(1146, null, null);
		
		switch (item.getId()) {
		case 6:
			observer.handleMessage(1136, null, null);
		break;
		
		case 7:
			observer.handleMessage(1137, null, null);
		break;
		
		case 8:
			observer.handleMessage(1138, null, null);
		break;
		
		default:
			return;
		}
		
		// After a known id has been mapped to 1136, 1137 or 1138, message 1147 follows with key 49
		// set to true. The extra is recycled right after the call, so the observer must not keep
		// it.
		Message2 extra = Message2.obtain().put(49, true);
		observer.handleMessage(1147, extra, null);
		extra.recycle();
	}
}
