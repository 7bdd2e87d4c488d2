/*
 * A common contract that lets a host place, fill, observe and reset either tips widget through
 * getView without knowing its concrete type.
 */
package com.ucweb.ui.widget.tips;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.UiCommandTarget;

public interface TipsView extends UiCommandTarget {
	
	public void updateLayout();
	
	public void updateBackground();
	
	public void reset();
	
	public View getView();
	
	public void setData(Message2 data);
	
	public void setObserver(MessageHandler obs);
}
