/*
 * Promotes its process to a foreground service when created, using a blank notification whose id
 * is the app-name string resource; binding is refused.
 */
package com.ucweb.activity;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.UCMobile.labs.R;

public class ForegroudService extends Service {
	@Override
	public void onCreate() {
		Notification notification = new Notification(0, null, System.currentTimeMillis());
		startForeground(R.string.app_name, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
