/*
 * Keeps one Android notification per download task id, cached in a SparseArray keyed by that id
 * and posted through the given NotificationManager. showNotification builds the
 * NotificationBuilder lazily and wires it to a NotificationDataProvider over the task store. Later
 * calls reuse the cached notification and let the builder update it in place. The cancel methods
 * remove cache entries and posted notifications together.
 */
package com.ucweb.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.util.SparseArray;

import com.ucweb.service.notification.NotificationBuilder;
import com.ucweb.service.notification.NotificationDataProvider;
import com.ucweb.service.notification.NotificationInfo;

public final class NotificationController
{
    private NotificationManager notifyManager = null;
    private DownloadTaskStore taskManager = null;
    private RemoteDownloadService remoteDS = null;
    private SparseArray<Notification> notifications = new SparseArray<Notification>();
    private NotificationBuilder notificationBuilder = null;
    private NotificationInfo notificationInfo = null;

    public NotificationController(RemoteDownloadService service, NotificationManager notificationManager)
    {
        notifyManager = notificationManager;
        remoteDS = service;
        taskManager = DownloadTaskStore.getInstance();
        notificationInfo = new NotificationDataProvider(taskManager);
    }

    public final void cancelNotification(int id)
    {
        notifications.remove(id);
        notifyManager.cancel(id);
    }

    public final void cancelAllNotifications()
    {
        notifications.clear();
        notifyManager.cancelAll();
    }

    public final void showNotification(String tickerText, int taskId)
    {
        // Negative task ids are ignored.
        if (taskId >= 0)
        {
            NotificationBuilder notificationbuilder = notificationBuilder;
            if (notificationbuilder == null)
            {
                // The ticker text matters only on the first call; once the builder exists, later
                // tickerText values are not used.
                notificationBuilder = new NotificationBuilder(remoteDS, tickerText);
                NotificationBuilder notificationbuilder1 = notificationBuilder;
                NotificationInfo notificationinfo = notificationInfo;
                notificationbuilder1.setProvider(notificationinfo);
            }
            Notification n;
            if (notifications.indexOfKey(taskId) >= 0)
            {
                n = notifications.get(taskId);
                notificationBuilder.update(taskId, n);
            } else
            {
            	n = notificationBuilder.setTaskId(taskId).build();
                notifications.append(taskId, n);
            }
            if (n != null)
            {
                try
                {
                	notifyManager.notify(taskId, n);
                }
                catch (Exception exception)
                {
                    cancelAllNotifications();
                }
            } else
            {
                // A null notification drops this task's cache entry and any posted notification.
                cancelNotification(taskId);
            }
        }
    }
}
