/*
 * Layers a content FrameLayout under a full-size TipsView and sets the tips' display state from a
 * database count for the current tipsType. updateTipsState redoes that count when the type changes
 * or content is added. A DataSetObserver is registered on HistoryStore3 at construction, and
 * notifyTipsChanged reports the type to the message handler.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.bridge.DBBridge;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.HistoryStore3;
import com.ucweb.model.QueryBuilder;

public class WidgetContainerWithTips extends FrameLayout {
	private Context context = null;
	private FrameLayout contentLayout = null;
	private TipsView tipsView = null;
	private int tipsType = 0;
	private MessageHandler handler = null;
	private DataSetObserver dataObserver = new WidgetContainerTipsObserver(this);

	public WidgetContainerWithTips(Context paramContext, MessageHandler paramMessageHandler) {
		super(paramContext);
		this.context = paramContext;
		this.handler = paramMessageHandler;
		HistoryStore3.getInstance().registerObserver(this.dataObserver);
		this.contentLayout = new FrameLayout(this.context);
		// Content goes in first so the tips view, added after it at full size, draws on top.
		addView(this.contentLayout, -1, -1);
		this.tipsView = new TipsView(this.context);
		addView(this.tipsView, -1, -1);
	}

	public void setObserver(MessageHandler messageHandler) {
		this.handler = messageHandler;
	}

	public void setTipsGravity(int gravity) {
		this.tipsView.setIconGravity(gravity);
	}

	public final void setTipsType(int tipsType) {
		if (this.tipsType != tipsType) {
			this.tipsType = tipsType;
			updateTipsState();
		}
	}
	
	/**
	 * A null view is ignored and the type is left unchanged; otherwise the state is queried again
	 * even when the type is the same.
	 */
	public final void addTipsContent(View view, int tipsType) {
		if (view != null) {
			this.contentLayout.addView(view);
			this.tipsType = tipsType;
			updateTipsState();
		}
	}

	public void setTipsVisibility(boolean visibility) {
	    tipsView.setVisibility(visibility ? 0 : 8);
	}
	
	public void setTipsLayoutParams(android.widget.FrameLayout.LayoutParams params) {
		this.tipsView.setIconLayoutParams(params);
	}

	public void setDisplayType(TabCorner paramInt)
	{
		setDisplayType(paramInt, 0, 0);
	}

	/**
	 * A null corner changes nothing. Existing icon params are reused, or WRAP_CONTENT params at
	 * top-right (53) are made. leftMargin fills the left or right margin and topMargin the top or
	 * bottom, so RIGHT_BOTTOM with 10 and 20 gives gravity 85, rightMargin 10 and bottomMargin 20.
	 */
	public void setDisplayType(TabCorner tabCorner, int leftMargin, int topMargin) {
		if (tabCorner != null) {
			FrameLayout.LayoutParams localLayoutParams = tipsView.getIconLayoutParams();
			if (localLayoutParams == null)
				localLayoutParams = new FrameLayout.LayoutParams(-2, -2, 53);
			switch (tabCorner) {
			case LEFT_TOP:
				localLayoutParams.gravity = 51;
				localLayoutParams.topMargin = topMargin;
				localLayoutParams.leftMargin = leftMargin;
				break;
			case RIGHT_TOP: 
				localLayoutParams.gravity = 53;
				localLayoutParams.topMargin = topMargin; 
				localLayoutParams.rightMargin = leftMargin;
				break;

			case LEFT_BOTTOM: 
				localLayoutParams.gravity = 83;
				localLayoutParams.bottomMargin = topMargin; 
				localLayoutParams.leftMargin = leftMargin;
				break;
			case RIGHT_BOTTOM:
				localLayoutParams.gravity = 85;
				localLayoutParams.bottomMargin = topMargin; 
				localLayoutParams.rightMargin = leftMargin;
				break;
			default:
				break;
			}
			setTipsLayoutParams(localLayoutParams);
		}
	}

	public void resetTips()
	{
		tipsView.refreshTheme();
	}

	public final void updateTipsState() {
		TipsView localTipsView = tipsView;
		HistoryStore3.getInstance();
		int i = tipsType;
		boolean bool = false;
		// Type 0 skips the query and sets the display state false; any other type sets it true
		// only when at least one row matches.
		if (i != 0){
			QueryBuilder query = QueryBuilder.of(54).whereString(5, 3, DBBridge.getValue(54)).whereInt(57, 3, i);
			 int count = query.execute().getCount();
			 bool = (count > 0);
			
		}  
		localTipsView.setDisplayState(bool);
	}
	
	public final void notifyTipsChanged() {
		if (handler != null) {
			// Sends the current type under key 68 as message 899 and recycles the message once it
			// is handled; with no handler, nothing is sent.
			Message2 msg = Message2.obtain().put(68, Integer.valueOf(tipsType));
			handler.handleMessage(899, msg, null);
			msg.recycle();
		}
	}

	/**
	 * Padding applies only to the content layer; the tips view keeps its full size.
	 */
	public void setContentPadding(int paramInt1, int top, int right, int bottom)
	{
		contentLayout.setPadding(paramInt1, top, right, bottom);
	}

}
