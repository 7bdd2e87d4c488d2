/*
 * Receives locale changes, storage mount and unmount events, and the app's own video-player and
 * referrer broadcasts, and forwards each one. A locale change goes to the EventListener as a UI
 * event; every other action goes to the MessageHandler under a numeric id. registerReceivers
 * registers this single instance under three filters, and unregisterReceivers removes all three
 * with one call, so register must come first. For handler-bound actions, onReceive obtains a
 * Message2, fills it with intent extras under numeric keys, passes it to handleMessage and
 * recycles it once that call returns.
 */
package com.ucweb.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.controller.EventListener;
import com.ucweb.controller.UiEventType;
import com.ucweb.message.MessageHandler;

public class SystemBroadcastReceiver extends BroadcastReceiver{
	
    private EventListener controller = null;
    private MessageHandler handler = null;
	
    public SystemBroadcastReceiver(EventListener controller, MessageHandler handler) {
        this.controller = controller;
        this.handler = handler;
    }

    public final void registerReceivers() {       
    	IntentFilter local = new IntentFilter();
        local.addAction("android.intent.action.LOCALE_CHANGED");

        // Media broadcasts carry a file: URI of the volume, and an IntentFilter with no data
        // scheme does not match intents that carry data, so the scheme added below is required for
        // these actions to arrive.
        IntentFilter media = new IntentFilter();
        media.addAction("android.intent.action.MEDIA_REMOVED");
        media.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        media.addAction("android.intent.action.MEDIA_EJECT");
        media.addAction("android.intent.action.MEDIA_UNMOUNTED");
        media.addAction("android.intent.action.MEDIA_MOUNTED");
        media.addDataScheme("file");
        
        // This filter has no data scheme, so it matches only intents that carry no data URI.
        IntentFilter vplayer = new IntentFilter();
        vplayer.addAction("com.ucweb.action.MEDIA_PLAYER_CRASH");
        vplayer.addAction("com.ucweb.action.MEDIA_PLAYER_START");
        vplayer.addAction("com.ucweb.action.MEDIA_PLAYER_STOP");
        vplayer.addAction("com.ucweb.action.MEDIA_PLAYER_GET_DURATION");
        vplayer.addAction("com.android.google.referrer.receive");
        
        Context application = AppContext.getContext();
        // One receiver object is registered three times; a single unregisterReceiver call on the
        // same context removes every registration.
        application.registerReceiver(this, local);
        application.registerReceiver(this, media);
        application.registerReceiver(this, vplayer);
    }

    public final void unregisterReceivers() {
    	// Android throws IllegalArgumentException when the receiver is not currently registered.
    	AppContext.getContext().unregisterReceiver(this);
    }
    
	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		
    	// A null or empty action is ignored, and actions that match no branch below fall through
    	// silently.
    	if (!TextUtils.isEmpty(action)) {
    		if (action.equals("android.intent.action.LOCALE_CHANGED")) {
				String log = "SystemBroadcastReceiver  onReceive  intent.getAction(): "
	                + intent.getAction();
    			// Only the controller is null-checked; the branches below call the handler
    			// directly, so it must be non-null.
    			if (controller != null) {
    			    controller.onUiEvent(UiEventType.PlatfromLanguageChanged, 0, null);
                }
    		} else if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
    			Message2 message = Message2.obtain();
    			// The message is recycled right after handleMessage returns, so the handler must
    			// not keep a reference to it.
    			handler.handleMessage(514, message, null);
    			message.recycle();
    		} else if (action.equals("android.intent.action.MEDIA_EJECT")
    				|| action.equals("android.intent.action.MEDIA_REMOVED")
    				|| action.equals("android.intent.action.MEDIA_UNMOUNTED")
    				|| action.equals("android.intent.action.MEDIA_BAD_REMOVAL")) {
    			Message2 message = Message2.obtain();
    			handler.handleMessage(515, message, null);
    			message.recycle();
    		} else if (action.equals("com.ucweb.action.MEDIA_PLAYER_START")) {
    			//视频开始播放
    			String playUrl = intent.getStringExtra("video_play_url");
    			Message2 message = Message2.obtain();
    			// playUrl is null when the sender omitted the extra.
    			message.put(302, playUrl);
    			handler.handleMessage(674, message, null);
    			message.recycle();
    		} else if (action.equals("com.ucweb.action.MEDIA_PLAYER_STOP")) {
    			//视频停止播放
    			float playedPercent = intent.getFloatExtra("video_played_percent", 0.0f);
    			Message2 message = Message2.obtain();
    			message.put(223, Float.valueOf(playedPercent));
    			handler.handleMessage(675, message, null);
    			message.recycle();
    		} 
    		else if(action.equals("com.ucweb.action.MEDIA_PLAYER_GET_DURATION")) {
    			int videoDuration = intent.getIntExtra("video_play_duration", 0);
    			Message2 message = Message2.obtain();
    			message.put(306, Integer.valueOf(videoDuration));
    			handler.handleMessage(676, message, null);
    			message.recycle();
    		}else if (action.equals("com.ucweb.action.MEDIA_PLAYER_CRASH")) {
    			String playUrl = intent.getStringExtra("video_play_url");
    			int position = intent.getIntExtra("video_play_position", 0);
    			int duration = intent.getIntExtra("video_play_duration", 0);
    			// getIntArrayExtra returns null when the extra is absent, and that null is stored
    			// as is.
    			int[] statistics = intent.getIntArrayExtra("video_play_statistics");		
    			
    			Message2 message = Message2.obtain();
    			// put returns the message, which lets the four entries be chained.
    			message.put(302, playUrl)
    			       .put(304, Integer.valueOf(position))
                       .put(306, Integer.valueOf(duration))
                       .put(314, statistics);
    			
    			handler.handleMessage(677, message, null);
    			message.recycle();
    		}else if (action.equals("com.android.google.referrer.receive")) {
                Message2 message = Message2.obtain();
                handler.handleMessage(799, message, null);
                message.recycle();
            } 
    	}

	}

}
