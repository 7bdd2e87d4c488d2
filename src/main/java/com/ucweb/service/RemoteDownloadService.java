/*
 * Android Service that hosts the native download module and passes task events on to the
 * Messengers in clients. onCreate registers the native library and builds the task store and
 * notification controller. onStartCommand maps notification intents to the start-finished, remove
 * and waiting handlers, and dispatchNativeMessage handles callbacks from the native side. The task
 * paths refresh the notification and send a Message carrying the task's Bundle to every client,
 * dropping clients whose send fails. onDestroy shuts down ServiceActions, notifications, the
 * native library, the handler and the runners.
 */
package com.ucweb.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.ucweb.base.AppContext;
import com.ucweb.base.ProcessInfo;
import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.AndroidBootBridge;
import com.ucweb.bridge.BridgeListener;
import com.ucweb.bridge.ControllerBridge;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.util.BitmapUtil;

import java.io.File;
import java.util.ArrayList;

public class RemoteDownloadService extends Service implements BridgeListener {

    private final ControllerBridge controllerBridge = new ControllerBridge(this);
	
	/**
	 * Every onStartCommand returns this value, so the system does not recreate the service after
	 * killing it.
	 */
	private int startMode = START_NOT_STICKY;
	/**
	 * Returned from onUnbind; false means the system will not call onRebind.
	 */
	private boolean allowRebind = false;

	boolean tasksRestored = false;
	
	private final Messenger messenger = new Messenger(new DownloadServiceHandler(this));
	
    ArrayList<Messenger> clients = new ArrayList<>();
	
	NotificationController notificationController = null;
	
	DownloadTaskStore taskManager = null;
	
	private final Handler handler = new Handler();
	
	/**
	 * Threshold in megabytes for the low-space check in dispatchNativeMessage. At 0, the check
	 * fires only when the reported free value is 0 or less.
	 */
	int minFreeSpaceMb = 0;
	
	String storagePath = "/mnt/sdcard";

	// Hands every stored task id to the native download module, only once.
	final void restoreTasks() {
		if (!tasksRestored) {
			ArrayList<Integer> taskIds = DownloadTaskStore.getTaskIds();
			// A null id list leaves tasksRestored false so a later call tries again, while an
			// empty list still marks the tasks as restored.
			if (taskIds != null) {
				for (int i = 0; i < taskIds.size(); i++) {
					int taskId = taskIds.get(i).intValue();
					if (ServiceActions.prepareAction(2)) {
						ServiceActions.setIntAttribute(2, 35, taskId);
						ServiceActions.handleSyncAction(2, 56);
					}
				}
				tasksRestored = true;
			}
		}
	}

	@Override
	public void onCreate() {
        AppContext.init(this);
        TaskRunner.init();
        ProcessInfo.setType(4);
        NotificationManager notificationProxy = (NotificationManager) AppContext.getSystemService("notification");
        // Startup aborts with an exception if the native library fails to register, before the
        // dispatcher, task store or notification controller exist.
        if (!AndroidBootBridge.nativeRegisterSo(handler, getAssets(), 3)) {
            throw new IllegalStateException();
        }
        controllerBridge.nativeConstructEventDispatcher();
        PlatformInfoProvider.getInstance();
        taskManager = DownloadTaskStore.getInstance();
        notificationController = new NotificationController(this, notificationProxy);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        TaskRunner.resume();
		// Both extras default to -1. A missing type falls to the default branch, and a missing id
		// fails the taskId > 0 check in each handler.
		int ot = intent.getIntExtra("download_notification_operation_type", -1);
		int id = intent.getIntExtra("download_notification_key_id", -1);
		
		switch (ot) {
		case 1:
			onStartTaskFinished(id);
			break;
		case 0:
			removeTask(id);
			break;
		case 3:
			onTaskWaiting(id);
			break;
		default:
			break;
		}
		
		return startMode;
	}

    /**
     * Only positive ids of tasks that are still active are handled: the notification is refreshed
     * and message 1017 with the task bundle goes to the clients.
     */
    void removeTask(int taskId) {
        if (taskId > 0) {
            if (true == DownloadTaskStore.isTaskActive(taskId)) {
                updateNotification(taskId);
                Message message = Message.obtain(null, 1017);
                message.setData(DownloadTaskStore.getTaskInfo(taskId).getBundle());
                sendToClients(message);
            }
        }
    }
	
	/**
	 * Sends action 57 for the task. Only a non-null record leads to the notification refresh and
	 * message 1016 with the task bundle.
	 */
	final void onStartTaskFinished(int taskId) {
		if (taskId > 0) {
			boolean isDataReady = false;

            if (ServiceActions.prepareAction(2)) {
                ServiceActions.setIntAttribute(2, 35, taskId);
                if (ServiceActions.handleSyncAction(2, 57) != null) {
                    isDataReady = true;
                }
            }
			
			if (true == isDataReady) {
				String s = "start task finish, task id =" + taskId;
				updateNotification(taskId);
                Message message = Message.obtain(null, 1016);
                message.setData(DownloadTaskStore.getTaskInfo(taskId).getBundle());
                sendToClients(message);
			}
		}
	}
	
	/**
	 * Same pattern as onStartTaskFinished, using action 61 and message 1014.
	 */
	final void onTaskWaiting(int taskId) {
		if (taskId > 0) {
			boolean isDataReady = false;

            if (ServiceActions.prepareAction(2)) {
                ServiceActions.setIntAttribute(2, 35, taskId);
                if (ServiceActions.handleSyncAction(2, 61) != null) {
                    isDataReady = true;
                }
            }

			if (true == isDataReady) {
				updateNotification(taskId);
                Message message = Message.obtain(null, 1014);
                message.setData(DownloadTaskStore.getTaskInfo(taskId).getBundle());
                sendToClients(message);
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
        String s = "on bind, intent.getAction() = " + intent.getAction();
		// Binding succeeds only for an intent whose action is this class's full name; any other
		// action gets null.
		if (RemoteDownloadService.class.getName().equals(intent.getAction())) {
			return messenger.getBinder();
		}

		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return allowRebind;
	}

	@Override
	public void onRebind(Intent intent) {
		
	}

	@Override
	public void onDestroy() {
		ServiceActions.onDestroy();
		notificationController.cancelAllNotifications();
        AndroidBootBridge.nativeUnregisterSo();
		// Removes callbacks still queued on the handler that was passed to native registration.
		handler.removeCallbacksAndMessages(null);

        TaskRunner.stop();
        TaskRunner.release();
        AppContext.release();
	}

	void sendToClients(Message message) {
		if (true == clients.isEmpty()) {
			return ;
		}
		
		// Iterates from the end so that clients.remove(i) after a RemoteException does not shift
		// entries still to be visited. The same Message object goes to each client.
		for (int i = clients.size()-1; i >= 0; i--) {
            try {
                Messenger client = clients.get(i);
                client.send(message);
            } catch (RemoteException e) {
                clients.remove(i);
            }
		}
	}

    @Override
	public final void dispatchNativeMessage(int processType, int messageCode, int messageExtra) {
        String s = "dispatchNativeMessage : message id = " + messageCode + " , arg =" + messageExtra;
		// The first argument picks the event, and in the task cases the second argument is the
		// task id.
		switch (processType) {
			case 10000: {
				sendToClients(Message.obtain(null, 10000));
				break;
			}
			
			case 10011: {
				String s1 = "download completed, type = " + messageCode + ", task id = " + messageExtra;
				// The notification is cancelled first and shown again only if updateNotification
				// finds the task and its status is not 5, 6 or 8.
				cancelNotification(messageCode);
				updateNotification(messageCode);
				TaskMessage taskInfo = DownloadTaskStore.getTaskInfo(messageCode);
				
				if (null != taskInfo) {
					Message msg = Message.obtain(null, 1020);
					int tt = taskInfo.getIntOr(24, -1);
					int dt = taskInfo.getIntOr(14, -1);
					// Only tasks with 2 at key 24 and 1003 at key 14 go through the thumbnail
					// step; all others are sent without a payload change.
					if (2 == tt && 1003 == dt) {
						ConfigStore distiller = ConfigStore.getInstance();
						String path = taskInfo.getStringOr(18, "");
						RowSet rs = QueryBuilder.of(75).whereInt(4, 3, taskInfo.getTaskId()).execute();
						if (0 != rs.size()) {
							RowReader row = rs.get(0);
							int type = row.getInt(3);
							if (-1 != type) {
								String name = row.getString(17);
								if (null != name) {
									// The thumbnail source is the file at path plus separator plus
									// name and "_", for example /d/v_ for path /d and name v. The
									// file is deleted afterwards whether or not a thumbnail was
									// made.
									String p = path + File.separator + name + "_";
									// Kind 3 is MICRO_KIND for createVideoThumbnail, and the call
									// returns null when no frame can be read.
									Bitmap bmp = ThumbnailUtils.createVideoThumbnail(p, 3);
									if (null != bmp) {
                                        byte[] bytes = BitmapUtil.encodePng(bmp);
                                        // The PNG is stored in ConfigStore under the task id and
                                        // flushed, and a second encoding of the same bitmap
                                        // becomes the message payload.
                                        distiller.putBlob(bytes, taskInfo.getTaskId());
										distiller.flush(75);
										taskInfo.setPayload(BitmapUtil.encodePng(bmp));
									}
									
									File f = new File(p);
									if (true == f.exists()) {
										f.delete();
									}
								} 
							}
						}
					} 
					
					msg.setData(taskInfo.getBundle());
					sendToClients(msg);
				}
				break;
			}
			
			case 10012: {
				String s1 = "download data update, type = " + Integer.toString(messageCode);
				updateNotification(messageCode);
				break;
			}
			
			case 10013: {
				String s1 = "download data swith to wait, type = " + Integer.toString(messageCode);
				updateNotification(messageCode);
				break;
			}
			
			case	10014: {
				// Converts megabytes to bytes in long arithmetic, so 50 becomes 52428800 without
				// int overflow.
				long fsize = minFreeSpaceMb * 1024L * 1024L;
				PlatformInfoProvider msh = PlatformInfoProvider.getInstance();
				// Space counts as low when the value reported for storagePath is at most the
				// threshold; only then are pending tasks restarted and message 1022 sent.
				boolean lowSpace = msh.getLongByName(storagePath)>fsize? false : true;
				if (true == lowSpace) {
					DownloadTaskStore.restartPendingTasks();
					sendToClients(Message.obtain(null, 1022));
				}
				
				break;
			}
			
			default:
			    break;
		}
	}
	
	/**
	 * A task missing from the store has its notification cancelled. Statuses 5, 6 and 8 leave the
	 * existing notification as it is, and any other status shows it for this package.
	 */
	private void updateNotification(int taskId) {
		TaskMessage msg = DownloadTaskStore.getTaskInfo(taskId);
		if (null == msg) {
			cancelNotification(taskId);
		} else {
			int dstatus = msg.getIntOr(24, -1);
			if (5 != dstatus &&
				6 != dstatus &&
				8 != dstatus) {
				String pname = getApplication().getPackageName();
				notificationController.showNotification(pname, taskId);
			}
		}
	}
	
	final void cancelNotification(int taskId) {
        notificationController.cancelNotification(taskId);
    }
}
