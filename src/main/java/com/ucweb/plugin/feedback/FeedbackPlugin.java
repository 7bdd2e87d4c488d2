/*
 * Builds one full-screen feedback view the first time command 27 arrives, then sends it out on
 * every command 27 as message 213 under key 44. Queries 228 and 218 are passed to that view as
 * command 0 and command 1. Message 0 dispatches 1388 with 926 under key 33.
 */
package com.ucweb.plugin.feedback;

import android.view.Gravity;
import android.widget.FrameLayout.LayoutParams;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.plugin.PluginBase;
import com.ucweb.ui.widget.FeedbackTool;

public class FeedbackPlugin extends PluginBase implements MessageHandler {
   private FeedbackTool feedbackTool =null;
	
	@Override
	public final boolean handleQuery(int msg, Message2 args, Message2 result) {
		switch (msg) {
		case 228:
			if(feedbackTool !=null){
				feedbackTool.processCommand( 0, args, result);
			}
			return true;
		case 218:
			if(feedbackTool !=null){
				feedbackTool.processCommand( 1, args, result);
			}
			return true;
		}
		return false;
	}
	@Override
	public final boolean handleCommand(int msg, Message2 args, Message2 result) {
		switch (msg) {
		case 27: {
			// create the feedback view lazily and hand it to the container
			if (feedbackTool == null) {
				FeedbackTool tool = new FeedbackTool(AppContext.getContext(), this);
				tool.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT, Gravity.CENTER));
				feedbackTool = tool;
			}
			Message2 msgdata = Message2.obtain();
			msgdata.put(44, feedbackTool);
			dispatch(213, msgdata, null);
			// The pooled carrier is recycled as soon as dispatch returns.
			msgdata.recycle();
			break;
		}
		}
		return false;
	}
    
    @Override
	public boolean handleMessage(int msg, Message2 args, Message2 result) {
		// Any message other than 0 is reported as not handled.
		boolean handled = true;
		switch (msg) {
		case 0:{
			Message2 msgdata = Message2.obtain();
			msgdata.put(33, Integer.valueOf(926));
			dispatch(1388, msgdata, null);
			msgdata.recycle();
			break;
		}
		default:
			handled = false;
		}
		return handled;
	}
    
}
