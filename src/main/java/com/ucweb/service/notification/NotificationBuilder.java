/*
 * Fills an Android Notification with a RemoteViews layout for one download task, taking every
 * value from a NotificationInfo provider. setProvider must run before build or update, and
 * setTaskId before build; update sets the task id itself and reuses the Notification it is given.
 * Both install a new content view and run the same chain of apply steps, each reading the task's
 * state or fields and setting one view, the icon, the flags or an intent. pendingRequestCode rises
 * for every PendingIntent made, so request codes differ within one builder.
 */
package com.ucweb.service.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.UCMobile.labs.R;
import com.ucweb.activity.MainActivity;
import com.ucweb.service.RemoteDownloadService;

public final class NotificationBuilder
{

    public NotificationBuilder(Context context1, String s)
    {
        // The counter is incremented before each use, so the first PendingIntent gets request code
        // 1.
        pendingRequestCode = 0;
        context = context1;
        packageName = s;
    }

    public final void setProvider(NotificationInfo notificationinfo)
    {
        provider = notificationinfo;
    }

    public final NotificationBuilder setTaskId(int i)
    {
        taskId = i;
        return this;
    }

    private NotificationBuilder applyServiceIcon()
    {
        // The status icon depends only on the task state, which getState supplies.
        int i = provider.getState(taskId);
        int j = provider.getStatusIcon(i);
        notification.contentView.setImageViewResource(R.id.download_service_iv, j);
        return this;
    }

    private NotificationBuilder applyTypeIcon()
    {
        int i = provider.getTypeIcon(taskId);
        notification.contentView.setImageViewResource(R.id.download_type_icon, i);
        return this;
    }

    private NotificationBuilder applyTitle()
    {
        String s = provider.getTitle(taskId);
        notification.contentView.setTextViewText(R.id.download_service_title, s);
        return this;
    }

    private NotificationBuilder applyProgress()
    {
        // States 1000 and 1003 hide the bar (visibility 8 is View.GONE). Other states show
        // determinate progress when the task is resumable and an indeterminate bar otherwise.
        switch(provider.getState(taskId))
        {
        case 1000:
        case 1003:
            notification.contentView.setViewVisibility(R.id.download_service_pb, 8);
            break;

        default:
            if(provider.isResumable(taskId))
                setProgressBar(provider.getProgress(taskId), false);
            else
                setProgressBar(-1, true);
            break;
        }
        return this;
    }

    private NotificationBuilder applyInfo()
    {
        // Only states 1000, 1003 and 1005 get fixed tips; any other state leaves s empty, so the
        // size text is shown instead.
        String s = "";
        switch(provider.getState(taskId))
        {
        case 1000:
            s = provider.getStringRes("download_waiting_tips", "waiting to start");
            break;

        case 1003:
            s = provider.getStringRes("download_finished_tips", "download finish");
            break;

        case 1005:
            s = provider.getStringRes("try_to_connect", "try to connect...");
            break;
        }
        String s1;
        if(TextUtils.isEmpty(s))
            s1 = provider.getSizeText(taskId);
        else
            s1 = s;
        notification.contentView.setTextViewText(R.id.download_service_info, s1);
        return this;
    }

    private NotificationBuilder applySpeed()
    {
        String s = "";
        // Speed is blank for states 1000, 1002, 1003 and 1004, and every other state shows the
        // provider's speed text.
        switch(provider.getState(taskId))
        {
        case 1000:
        case 1002:
        case 1003:
        case 1004:
            break;

        default:
            s = provider.getSpeedText(taskId);
            break;
        }
        notification.contentView.setTextViewText(R.id.download_service_speed, s);
        return this;
    }

    private NotificationBuilder applyFlags()
    {
        provider.getState(taskId);
        // 16 is Notification.FLAG_AUTO_CANCEL, so tapping the notification dismisses it; the flags
        // are the same for every state.
        notification.flags = 16;
        return this;
    }

    private NotificationBuilder applyControlButton()
    {
        // The older layout is given no button text.
        if(provider.supportsRichLayout())
        {
            String s = provider.getActionText(taskId);
            notification.contentView.setTextViewText(R.id.download_control_btn, s);
        }
        return this;
    }

    private NotificationBuilder applyAppIcon()
    {
        int i = provider.getState(taskId);
        int j = provider.getDefaultIcon(i);
        notification.icon = j;
        return this;
    }

    private NotificationBuilder applyContentIntent()
    {
        int i = provider.getState(taskId);
        int j = provider.getStatusCode(i);
        Intent intent = createIntent(taskId, j);
        Context context1 = context;
        int k = 1 + pendingRequestCode;
        pendingRequestCode = k;
        NotificationInfo notificationinfo = provider;
        provider.getState(taskId);
        // 0x8000000 is PendingIntent.FLAG_UPDATE_CURRENT, so a matching pending intent keeps its
        // identity but takes the new extras.
        android.app.PendingIntent pendingintent = PendingIntent.getActivity(context1, k, intent, 0x8000000);
        notification.contentIntent = pendingintent;
        return this;
    }

    private NotificationBuilder applyActions()
    {
        if(provider.supportsRichLayout())
        {
            // Action types 0, 1 and 3 send the task id and type to RemoteDownloadService. Types 5,
            // 6 and 7 open MainActivity with the file path, title and encode key. Any other value,
            // including -1, reuses the plain open intent from createIntent.
            switch(provider.getActionType(taskId))
            {
            default:
                Intent intent = createIntent(taskId, provider.getStatusCode(provider.getState(taskId)));
                Context context1 = context;
                int j = 1 + pendingRequestCode;
                pendingRequestCode = j;
                NotificationInfo notificationinfo1 = provider;
                provider.getState(taskId);
                setButtonIntent(PendingIntent.getActivity(context1, j, intent, 0x8000000));
                break;

            case 5: // '\005'
            case 6: // '\006'
            case 7: // '\007'
                Intent intent2 = new Intent(context, MainActivity.class);
                // 0x14000000 combines FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP, which
                // starting an activity from a notification needs.
                intent2.setFlags(0x14000000);
                intent2.putExtra("download_notification_key_id", taskId);
                intent2.putExtra("uc_intent_id", 2);
                intent2.putExtra("download_notification_operation_type", provider.getActionType(taskId));
                intent2.putExtra("download_notification_taskinfo_file_path", provider.getFilePath(taskId));
                intent2.putExtra("download_notification_taskinfo_title", provider.getTitle(taskId));
                intent2.putExtra("download_notification_taskinfo_encode_key", provider.getEncodeKey(taskId));
                Context context3 = context;
                int l = 1 + pendingRequestCode;
                pendingRequestCode = l;
                NotificationInfo notificationinfo3 = provider;
                provider.getState(taskId);
                setButtonIntent(PendingIntent.getActivity(context3, l, intent2, 0x8000000));
                break;

            case 0: // '\0'
            case 1: // '\001'
            case 3: // '\003'
                Intent intent1 = new Intent(context, RemoteDownloadService.class);
                intent1.putExtra("download_notification_key_id", taskId);
                intent1.putExtra("download_notification_operation_type", provider.getActionType(taskId));
                Context context2 = context;
                int k = 1 + pendingRequestCode;
                pendingRequestCode = k;
                NotificationInfo notificationinfo2 = provider;
                provider.getState(taskId);
                setButtonIntent(PendingIntent.getService(context2, k, intent1, 0x8000000));
                break;
            }
        }
        return this;
    }

    public final Notification build()
    {
        int i = R.drawable.downloading;
        String s = provider.getTitle(taskId);
        long l = System.currentTimeMillis();
        // The downloading icon is only a starting value; applyAppIcon later replaces it according
        // to the task state.
        notification = new Notification(i, s, l);
        int j = provider.getLayoutId();
        String s1 = packageName;
        RemoteViews remoteviews = new RemoteViews(s1, j);
        notification.contentView = remoteviews;
        // applyActions runs before applyContentIntent. On a fresh builder with the rich layout,
        // the button gets request code 1 and the content intent gets 2; without the rich layout,
        // the content intent gets 1.
        applyInfo().applyTypeIcon().applyProgress().applySpeed().applyControlButton().applyServiceIcon().applyTitle().applyFlags().applyAppIcon().applyActions().applyContentIntent();
        return notification;
    }

    public final void update(int i, Notification notification1)
    {
        taskId = i;
        // The given notification is changed in place and not returned; its ticker text and when
        // value stay as they were first built.
        notification = notification1;
        int j = provider.getLayoutId();
        String s = packageName;
        RemoteViews remoteviews = new RemoteViews(s, j);
        notification.contentView = remoteviews;
        applyInfo().applyTypeIcon().applyProgress().applySpeed().applyControlButton().applyServiceIcon().applyTitle().applyFlags().applyAppIcon().applyActions().applyContentIntent();
    }

    private void setButtonIntent(PendingIntent pendingintent)
    {
        notification.contentView.setOnClickPendingIntent(R.id.download_control_btn, pendingintent);
    }

    private void setProgressBar(int i, boolean flag)
    {
        notification.contentView.setViewVisibility(R.id.download_service_pb, 0);
        // The maximum of 1000 matches the per-mille scale that
        // NotificationDataProvider.getProgress returns.
        notification.contentView.setProgressBar(R.id.download_service_pb, 1000, i, flag);
    }

    private Intent createIntent(int i, int j)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(0x14000000);
        intent.putExtra("uc_intent_id", 1);
        intent.putExtra("download_notification_type", j);
        intent.putExtra("download_notification_key_id", i);
        // The operation type is fixed at -1 here; only the 5 to 7 branch of applyActions sends a
        // real action type to the activity.
        intent.putExtra("download_notification_operation_type", -1);
        return intent;
    }

    String packageName;
    NotificationInfo provider;
    int taskId;
    private Context context;
    private Notification notification;
    private int pendingRequestCode;
}
