/*
 * Dispatches messages sent to the download service by their what code. It runs on the thread whose
 * Looper the no-argument Handler constructor picked up, so messages are handled one at a time.
 * Most cases call prepareAction(2), then set int or string attributes, then handleSyncAction(2,
 * n), and treat a non-null BinaryRecord as success. On success some cases broadcast a reply to
 * every registered client through service.sendToClients, carrying a task row from
 * DownloadTaskStore.getTaskInfo as a Bundle. Clients join with 1006 and leave with 1007 through
 * message.replyTo.
 */
package com.ucweb.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ucweb.app.UcMobile;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.model.ConfigStore;

import java.io.File;
import java.util.ArrayList;

final class DownloadServiceHandler extends Handler {
	final RemoteDownloadService service;
	DownloadServiceHandler(RemoteDownloadService downloadservice) {
		super();
		service = downloadservice;
	}

	@Override
	public final void handleMessage(Message message)
	{
		Bundle bundle;
		DownloadTaskStore downloadtaskstore;
		downloadtaskstore = service.taskManager;
		switch (message.what)
		{
		// Takes the configuration Bundle, which also becomes the task store's extras; an empty or
		// absent download path falls back to "/mnt/sdcard", and a missing version or bseq becomes
		// "unknown".
		case 1000:
		{
			bundle = message.getData();
			downloadtaskstore.setExtras(bundle);
			String storagePath = bundle.getString("download_path");
			service.storagePath = storagePath;
			if (TextUtils.isEmpty(service.storagePath))
				service.storagePath = "/mnt/sdcard";
			String version = bundle.getString("version");
			if (version == null)
				version = "unknown";
			String videoCacheDir;
			if ((videoCacheDir = bundle.getString("offlinevideo_download_path")) == null)
			{
				videoCacheDir = new StringBuilder().append("UCDownloadsHD").append(File.separator).append(".cache").toString();
			}
			String bseq = bundle.getString("bseq");
			if (bseq == null)
				bseq = "unknown";
			UcMobile.setVersion(version);
			UcMobile.setBuildSeq(bseq);
			// Absent boolean and int keys read as false and 0, the defaults of those Bundle
			// getters.
			boolean crashBackupEnable = bundle.getBoolean("crash_backup_flag");
			UcMobile.setCrashBackupFlag(crashBackupEnable);
			int crashBackupType = bundle.getInt("crash_backup_type");
			UcMobile.setCrashBackupType(crashBackupType);
			// Each key is the decimal string of the attribute id it feeds: Integer.toString(0x2c)
			// is "44" and goes to attribute 44, and likewise "45" and "46". A missing key yields
			// -1.
			String socketKey = Integer.toString(0x2c);
			String perHostKey = Integer.toString(0x2d);
			String taskMaxKey = Integer.toString(0x2e);
			int socketCount = bundle.getInt(socketKey, -1);
			int perHostCount = bundle.getInt(perHostKey, -1);
			int taskMaxCount = bundle.getInt(taskMaxKey, -1);
			// Key "53" feeds attribute 53 and is 0 when absent; key "56" sets minFreeSpaceMb, also
			// 0 when absent.
			String retryAttr = Integer.toString(0x35);
			int retryIfFail = bundle.getInt(retryAttr, 0);
			service.minFreeSpaceMb = bundle.getInt(Integer.toString(0x38), 0);
			String logMsg = "set systminfo version[" + version + "], bseq[" + bseq + "], concurrentSocket[" + socketCount + "]," + " concurrentSocketPerHost[" + perHostCount + "], concurrentTask[" + taskMaxCount + "]," + " version[" + version + "], retryIfFail [" + retryIfFail + "]";
			
			DownloadTaskStore taskStore = service.taskManager;
			// Attributes are set after prepareAction and before handleSyncAction; if prepareAction
			// fails, none of these values reach action 62.
			if (ServiceActions.prepareAction(2))
            {
				ServiceActions.setIntAttribute(2, 44, socketCount);
				ServiceActions.setIntAttribute(2, 45, perHostCount);
				ServiceActions.setIntAttribute(2, 46, taskMaxCount);
				ServiceActions.setStringAttribute(2, 50, version);
				ServiceActions.setIntAttribute(2, 53, retryIfFail);
				ServiceActions.handleSyncAction(2, 62);
            }
			break;
		}
		// Creates a task by copying TaskMessage keys to differently numbered attributes (19→40,
		// 20→41, 17→38, 18→39, 22→37); missing strings are sent as "".
		case 1001:
		{
			int taskId = -1;
			Message msg;
			Bundle data = message.getData();
			TaskMessage taskMessage = new TaskMessage(data);
			DownloadTaskStore taskStore = service.taskManager;
			if (ServiceActions.prepareAction(2))
	        {
				String tskParam = taskMessage.getStringOr(19, "");
				ServiceActions.setStringAttribute(2, 40, tskParam);
				tskParam = taskMessage.getStringOr(20, "");
				ServiceActions.setStringAttribute(2, 41, tskParam);
				tskParam = taskMessage.getStringOr(17, "");
				ServiceActions.setStringAttribute(2, 38, tskParam);
				tskParam = taskMessage.getStringOr(18, "");
				ServiceActions.setStringAttribute(2, 39, tskParam);
				tskParam = taskMessage.getStringOr(22, "");
				ServiceActions.setStringAttribute(2, 37, tskParam);
				// Int key 21 defaults to 0 and key 24 defaults to -1 before they go to attributes
				// 42 and 43.
				int tskParam2 = 0;
				tskParam2 = taskMessage.getIntOr(21, tskParam2);
				ServiceActions.setIntAttribute(2, 42, tskParam2);
				tskParam2 = -1;
				tskParam2 = taskMessage.getIntOr(24, tskParam2); //TASK_TYPE
				ServiceActions.setIntAttribute(2, 43, tskParam2); //TASK_TYPE
				String str = "";
				str = taskMessage.getStringOr(36, str);
				// Key 36 reaches attribute 57 only when it is non-empty, so an empty value leaves
				// that attribute unset.
				boolean flag = TextUtils.isEmpty(str);
				if (!flag)
				{
					ServiceActions.setStringAttribute(2, 57, str);
				}
				byte byte0 = 2;
				tskParam2 = -1;
				tskParam2 = taskMessage.getIntOr(24, tskParam2);
				// String key 30 is sent as attribute 55 only when key 24 equals 2.
				if (byte0 == tskParam2)
				{
					str = "";
					str = taskMessage.getStringOr(30, str);
					ServiceActions.setStringAttribute(2, 55, str);
				}
				int actionParam2 = 55;
				// The new task id is read from index 46 of the returned record. A null record or a
				// failed prepareAction leaves it at -1.
				BinaryRecord binaryRecord = ServiceActions.handleSyncAction(2, actionParam2);
	            if (binaryRecord != null)
	            {
	                int recordIndex = 46;
	                taskId = (Integer) binaryRecord.getInt2(recordIndex);
	            } else
	            {
					taskId = -1;
	            }
	        }
			String msgStr = "";
			msgStr = taskMessage.getStringOr(17, "unknow");
			String logMsg = new StringBuilder("create task finish, task id =").append(taskId).append("task name =").append(msgStr).toString();
			// Clients are told of the new task with 1012 only for an id above 0, carrying the row
			// just read back from the store.
			if (taskId > 0)
			{
				msg = Message.obtain(null, 1012);
				taskStore = service.taskManager;
				taskMessage = DownloadTaskStore.getTaskInfo(taskId);
				data = taskMessage.getBundle();
				msg.setData(data);
				service.sendToClients(msg);
			}
			break;
		}
			
		case 1002:
			service.onStartTaskFinished(message.arg1);
			break;

		case 1003:
			service.removeTask(message.arg1);
			break; // 1003 handler ends

		// arg1 is a task id. An arg2 of 1 sends attribute 48 as 1, and any other value sends 0;
		// for example, arg2 = 2 sends 0.
		case 1004:
			if (message.arg1 > 0)
			{
				boolean flag = false;
				int taskId = message.arg1;
				int isUserAction = message.arg2;
				DownloadTaskStore taskStore = service.taskManager;
				if (ServiceActions.prepareAction(2))
	            {
	                ServiceActions.setIntAttribute(2, 35, taskId);
	                boolean flag1 = true;
	                if (1 == isUserAction)
	                    flag1 = true;
	                else
	                	flag1 = false;
	                ServiceActions.setIntAttribute(2, 48, flag1 ? 1 : 0);
	                if (ServiceActions.handleSyncAction(2, 59) != null)
	                    flag = true;
	            } else
	            {
					flag = false;
	            }
				// The notification is cancelled and 1019 is broadcast only after action 59
				// returned a record.
				if (flag)
				{
					service.cancelNotification(message.arg1);
					Message newMsg = Message.obtain(null, 1019, message.arg1, 0);
					service.sendToClients(newMsg);
				}
			}
			break; //case 1004 ends
			
		case 1005:
			break; // 1005 handler ends

		// The new messenger is added before the broadcast, so it receives the 10000 message along
		// with every earlier client.
		case 1006:
			service.clients.add(message.replyTo);
			service.sendToClients(Message.obtain(null, 10000, 0, 0));
            break; // 1006 case ends
			
		case 1007:
			service.clients.remove(message.replyTo);
			break; // 1007 case ends

		// Replies with 1009 only for an id above 0 whose row exists.
		case 1008:
			if (message.arg1 > 0)
			{
				int taskId = message.arg1;
				DownloadTaskStore taskStore = service.taskManager;
				TaskMessage taskMessage = DownloadTaskStore.getTaskInfo(taskId);
				if (taskMessage != null)
				{
					Message msg5 = Message.obtain(null, 1009);
					Bundle newBundle = taskMessage.getBundle();
					msg5.setData(newBundle);
					service.sendToClients(msg5);
				}
			}
			break; // 1008 case ends
		
        // Sends all task ids in one 1011 message; with no tasks the list is empty.
        case 1010:
        {
        	Bundle newBundle = new Bundle();
        	DownloadTaskStore taskStore = service.taskManager;
        	ArrayList<Integer> taskIdArray = DownloadTaskStore.getTaskIds();
            newBundle.putIntegerArrayList("download_taskid_array", taskIdArray);
            Message msg6 = Message.obtain(null, 1011);
            msg6.setData(newBundle);
            service.sendToClients(msg6);
            break; // 1010 case ends
        }
            
		// Bundle key "47" holds the file path for attribute 47. A null Bundle skips the action,
		// and 1014 with the reloaded row goes out only if action 60 returned a record.
		case 1013:
			if (message.arg1 > 0)
			{
				boolean updated = false;
				Bundle newBundle1 = message.getData();
				if (newBundle1 != null)
				{
					DownloadTaskStore taskStore = service.taskManager;
					int taskId = message.arg1;
					String filePath = newBundle1.getString(Integer.toString(0x2f));
					if (ServiceActions.prepareAction(2))
					{
						ServiceActions.setIntAttribute(2, 35, taskId);
						ServiceActions.setStringAttribute(2, 47, filePath);
						if (ServiceActions.handleSyncAction(2, 60) != null)
							updated = true;
					}
				}
				if (updated)
				{
					Message msg7 = Message.obtain(null, 1014);
					DownloadTaskStore taskStore1 = service.taskManager;
					TaskMessage message1 = DownloadTaskStore.getTaskInfo(message.arg1);
					Bundle newBundle2 = message1.getBundle();
					msg7.setData(newBundle2);
					service.sendToClients(msg7);
				}
			}
			break; // 1013 case ends
		case 1015:
			service.onTaskWaiting(message.arg1);
			break; // 1015 case ends
		// Key "52" is a flag that is false when absent. The URL under key "51" is read and sent
		// only when the flag is set, while attribute 52 gets 1 or 0 whenever prepareAction
		// succeeds.
		case 1021:
		{
            Bundle newBundle3 = message.getData();
			String proxyUrlKey = Integer.toString(0x33);
            String onceProxyKey = Integer.toString(0x34);
            boolean isOnceProxy = newBundle3.getBoolean(onceProxyKey);
            String proxyUrl = null;
            if (isOnceProxy)
                proxyUrl = newBundle3.getString(proxyUrlKey);
            DownloadTaskStore taskStore2 = service.taskManager;            
            if (ServiceActions.prepareAction(2))
            {
                ServiceActions.setIntAttribute(2, 52, isOnceProxy ? 1 : 0);
                if (isOnceProxy)
                    ServiceActions.setStringAttribute(2, 51, proxyUrl);
                ServiceActions.handleSyncAction(2, 63);
            }
            break;
		}
		case 1023:
			service.restoreTasks();
			break;
		// Forwards arg2 and arg1 unchanged to ConfigStore.update for store 75 with id 35.
		case 1028:
		{
			DownloadTaskStore taskStore3 = service.taskManager;
			int taskId = message.arg1;
			int fileType = message.arg2;
			ConfigStore configStore = ConfigStore.getInstance();
			configStore.update(75, 35, fileType, taskId);
			break;
		}
		// Unlike 1004, runs no action and tells no client.
		case 1029:
			service.notificationController.cancelNotification(message.arg1);			
			break; //case 1029
		default:
			super.handleMessage(message);
			break;
		}
	}
}
