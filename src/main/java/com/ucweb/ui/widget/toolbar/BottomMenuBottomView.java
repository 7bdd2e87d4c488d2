/*
 * Hosts the page-dot indicator, centered in a full-height frame, and passes the screen count and
 * scroll progress straight through to it.
 */
package com.ucweb.ui.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;

@SuppressLint("ViewConstructor")
public class BottomMenuBottomView extends FrameLayout implements CommandProcessor {
	
	private BottomMenuBottomView$InstructionView instructionView;
	
	public BottomMenuBottomView(Context context) {
		super(context);
		
		instructionView = new BottomMenuBottomView$InstructionView(this, this.getContext());
		// Wrap width lets the indicator's own onMeasure decide its width, and Gravity.CENTER then
		// centers it.
		this.addView(instructionView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}
	
	public void setScreenCount(int screenCount) {
		instructionView.setScreenCount(screenCount);
	}
	
	public final void setProgress(float progress) {
		instructionView.setProgress(progress);
	}
	
	@Override
	public boolean processCommand(int cmdId, Message2 param1, Message2 param2) {
		switch (cmdId) {
		case 228:
			// Only 228 is passed on, and it is reported as handled whatever the indicator returns.
			instructionView.processCommand(cmdId, param1, param2);
			return true;
		
		default: return false;
		}
	}
}
