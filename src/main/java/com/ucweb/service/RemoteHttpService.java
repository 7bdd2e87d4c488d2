/*
 * Android Service that runs an HttpAcceptThread in its own process. onCreate registers the native
 * library. Each non-null start intent clears the shared handlers map, replaces the static
 * HttpServiceHolder, and reads decodekey, port and docroot, but the thread is started only on the
 * first such intent. onDestroy interrupts that thread and releases the native, handler and runner
 * state.
 */
package com.ucweb.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ucweb.base.AppContext;
import com.ucweb.base.ProcessInfo;
import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.ui.handler.UiHandler;

import java.util.HashMap;
import java.util.Map;

public class RemoteHttpService extends Service {
	
	static final String TAG = RemoteHttpService.class.getSimpleName();
	static String docRoot = null;
	static String decodeKey = null;
	static HttpServiceHolder server = null; 
	
	static Map<String,FileReadInputStream> handlers = new HashMap<String,FileReadInputStream> ();
	
	private boolean started = false;
	
	int port = 0;
	
	private Thread serverThread = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}
	
	private final Handler handler = new Handler();
	
	@Override
	public void onCreate() {
        AppContext.init(this);
        TaskRunner.init();
        ProcessInfo.setType(5);
        UiHandler.init();
        if (!AndroidBootBridge.nativeRegisterSo(handler, null, 4)) {
            throw new IllegalStateException();
        }
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        TaskRunner.resume();
		if (null != intent) {
			// Later start intents still replace the key, port, root, holder and handlers even
			// though the running thread is not restarted.
			handlers.clear();
			server = new HttpServiceHolder(this);
			decodeKey = intent.getStringExtra("decodekey");
			port = intent.getIntExtra("port", 0);
			docRoot = intent.getStringExtra("docroot");
			if (false == started) {
				if (0 != port) {
					String root = docRoot;
				}

				serverThread = new HttpAcceptThread(this);
				// A non-daemon thread keeps the JVM from exiting while the thread runs.
				serverThread.setDaemon(false);
				serverThread.start();
				
				started = true;
			}
		}
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy() {
        // Closes the server socket, so the port is free for the next start.
        if (serverThread != null)
            serverThread.interrupt();
        AndroidBootBridge.nativeUnregisterSo();
        handler.removeCallbacksAndMessages(null);
        TaskRunner.stop();
        TaskRunner.release();
        UiHandler.release();
        AppContext.release();
	}
}
