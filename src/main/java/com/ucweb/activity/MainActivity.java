/*
 * Hosts the browser UI. onCreate builds a BrowserController with a BrowserWidgetManager as its
 * content, and after that every lifecycle callback is forwarded to the controller's handleMessage
 * with a fixed numeric code. Arguments such as a Bundle or Intent travel in a Message2 obtained
 * just before the call and recycled right after it. A static flag allows one live instance per
 * process: a second onCreate records state 3 under "main_state" and kills the process, and
 * onDestroy also ends the process. The controller is held only weakly, so each callback first
 * checks that it is still reachable.
 */
package com.ucweb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.base.Message2;
import com.ucweb.controller.BrowserController;
import com.ucweb.ui.BrowserWidgetManager;
import com.ucweb.util.BenchmarkLogger;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {
	/**
	 * Set by the first onCreate and cleared in onDestroy; static, so it is shared by every
	 * instance in the process.
	 */
	private static boolean instanceRunning = false;
	
	/**
	 * A weak reference, so if nothing else keeps the controller alive, get() returns null and the
	 * forwarding callbacks do nothing.
	 */
	private WeakReference<BrowserController> controllerRef = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		String message = "onCreate: this = " + this;
		if (instanceRunning) {
			// a second instance records the state and kills the whole process
			String killMessage = "onKill: this = " + this;
			ConfigManager.getInstance().setInt("main_state", 3);
			// The process is killed on this path before super.onCreate runs, so no controller is
			// ever built for the second instance.
			android.os.Process.killProcess(android.os.Process.myPid());
		} else {
			// Set first, so that any instance created after this point takes the kill path.
			instanceRunning = true;
			super.onCreate(savedInstanceState);
	        BenchmarkLogger.getInstance().recordStart("UCMobile before onCreate");
	        final BrowserController controller = new BrowserController(this);
	        final BrowserWidgetManager widgetManager = new BrowserWidgetManager(this, controller, controller);
	        controller.setContentView(widgetManager);
	        // lifecycle callbacks are forwarded to the controller as numbered messages
	        Message2 msg = Message2.obtain().put(48, savedInstanceState);
			// Code 6 carries the saved state under key 48, the same key onSaveInstanceState uses
			// with code 21.
			controller.handleMessage(6, msg, null);
			msg.recycle();
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        // Stored last; callbacks read it only through get(), which may be null.
	        this.controllerRef = new WeakReference<BrowserController>(controller);
		}
	}
	
    @Override
	protected void onStart() {
    	String message = "onStart: this = " + this;
    	super.onStart();
        if (this.controllerRef.get() != null) {
        	this.controllerRef.get().handleMessage(7, null, null);
        }
    }

    @Override
    protected void onRestart() {
    	String message = "onRestart: this = " + this;
    	super.onRestart();
        if (this.controllerRef.get() != null) {
        	this.controllerRef.get().handleMessage(11, null, null);
        }
    }

    @Override
    protected void onPause() {
    	String message = "onPause: this = " + this;
        super.onPause();
        if (this.controllerRef.get() != null) {
        	this.controllerRef.get().handleMessage(8, null, null);
        }
    }

    @Override
    protected void onResume() {
    	String message = "onResume: this = " + this;
        super.onResume();
        if (this.controllerRef.get() != null) {
        	this.controllerRef.get().handleMessage(9, null, null);
        }
    }

    @Override
    protected void onStop() {
    	String message = "onStop: this = " + this;
    	super.onStop();
        if (this.controllerRef.get() != null) {
        	this.controllerRef.get().handleMessage(10, null, null);
        }
    }

    @Override
    protected void onDestroy() {
    	String message = "onDestory: this = " + this;
    	super.onDestroy();
    	// Cleared before the destroy message is forwarded and the process is killed.
    	instanceRunning = false;
        if (this.controllerRef.get() != null) {
        	this.controllerRef.get().handleMessage(12, null, null);
        }
    	String afterMessage = "afterDestroy: this = " + this;
		System.gc();
    	// Killing the process after the controller handles code 12 means the next launch starts a
    	// fresh process with instanceRunning false.
    	android.os.Process.killProcess(android.os.Process.myPid());
    }

	@Override
	protected void onNewIntent(Intent intent) {
		String message = "onNewIntent: this = " + this;
		super.onNewIntent(intent);
        if (this.controllerRef.get() != null) {
            // Key 321 holds the intent, the same key onActivityResult uses for its intent.
            Message2 msg = Message2.obtain().put(321, intent);
            this.controllerRef.get().handleMessage(17, msg, null);
            msg.recycle();
        }
	}

	/**
	 * super is not called, so the framework's own view-state restore is skipped; saved state
	 * reaches the controller only through onCreate's code 6.
	 */
	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	String message = "onSaveInstanceState: this = " + this;
        // super runs first, then the controller may add its own entries to the same outState under
        // code 21.
        super.onSaveInstanceState(outState);
        if (this.controllerRef.get() != null)  {
            Message2 msg = Message2.obtain().put(48, outState);
            this.controllerRef.get().handleMessage(21, msg, null);
            msg.recycle();
        }
    }

    @Override
    public void onLowMemory() {
    	String message = "onLowMemory: this = " + this;
        super.onLowMemory();
        if (this.controllerRef.get() != null) {
        	this.controllerRef.get().handleMessage(22, null, null);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String message = "onActivityResult: " + requestCode + "," + resultCode + ", " + intent;
		super.onActivityResult(requestCode, resultCode, intent);
        if (this.controllerRef.get() != null) {
            // The three values go under keys 319, 320 and 321 so the controller can read them back
            // by key.
            Message2 msg = Message2.obtain().put(319, requestCode)
                                        .put(320, resultCode)
                                        .put(321, intent);
            this.controllerRef.get().handleMessage(23, msg, null);
            msg.recycle();
        }
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	String message = "onConfigurationChanged : this = " + this;
        super.onConfigurationChanged(newConfig);
        if (this.controllerRef.get() != null) {
        	// newConfig is not passed on; code 24 carries no payload.
        	this.controllerRef.get().handleMessage(24, null, null);
        }
    }
}
