/*
 * Shows a restart prompt in a process set up just for it. onCreate initializes the app context, UI
 * handler, task runner, process type and native library, then installs an environment and a theme,
 * and builds a two-button dialog from intent extras with English defaults. The task runner runs
 * between onStart and onStop. onDestroy undoes the onCreate setup in reverse order.
 */
package com.ucweb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ucweb.base.AppContext;
import com.ucweb.base.ProcessInfo;
import com.ucweb.base.ConfigCenter;
import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.theme.DefaultTheme;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.drawable.DrawableLoader;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.UcDialogView;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;

public class RestartActivity extends Activity {
	private static final String className = RestartActivity.class.getName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Context appContext = this;
		AppContext.init(appContext);
		UiHandler.create();
		TaskRunner.init();
		ProcessInfo.setType(1);
		
		// Registration must succeed before the environment, theme and dialog are set up; on
		// failure none of them are.
		if (!AndroidBootBridge.nativeRegisterSo(UiHandler.getInstance(), getAssets(), 2)) {
			return;
		}
		
		// From here on, ConfigCenter gets its providers from RestartEnvironment.
		ConfigCenter.setEnvironment(new RestartEnvironment(this));
		Thread.currentThread().setName("RestartActivity");
		String tag = className;
		String message = "after set: " + Thread.currentThread().getName();

		DrawableLoader.init();
		ResourceHolder.getSharedInstance().setTheme(DefaultTheme.INSTANCE);

    	Intent intent = getIntent();
    	
    	// With no intent, the activity closes without showing the prompt.
    	if (intent == null) {
    		this.finish();
    		return;
    	}
        final String title		= getExtraOrDefault(intent, "dialog_title",		"Sorry");
        final String content	= getExtraOrDefault(intent, "dialog_content",	"Nimbus Web has crash, restart?");
        final String btnOk		= getExtraOrDefault(intent, "dialog_ok",		"OK");
        final String btnCancel	= getExtraOrDefault(intent, "dialog_cancel",	"Cancel");
        
        // This must come before the setContentView call below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		UcDialogView dialogView = new UcDialogView(this);
		DialogSimpleConfirmContentView contentView = new DialogSimpleConfirmContentView(this);
		dialogView.setContentView(contentView);
		contentView.setText(content);
		dialogView.setTitle(title);
		// Index 0 is the restart button and index 1 is cancel, which matches the cases in
		// RestartDialogListener.
		dialogView.setButtonText(0, btnOk);
		dialogView.setButtonText(1, btnCancel);
		dialogView.setBottomButtonListener(new RestartDialogListener(this));
        setContentView(dialogView);
	}

	private static String getExtraOrDefault(Intent intent, String extra, String dftValue) {
		if (intent != null) {
			final String v = intent.getStringExtra(extra);
			if (v != null) {
				return v;
			}
		}

		return dftValue;
	}

	@Override
	protected void onStart() {
		super.onStart();
		TaskRunner.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TaskRunner.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AndroidBootBridge.nativeUnregisterSo();
		TaskRunner.shutdown();
		UiHandler.destroy();
		AppContext.clear();
	}
}
