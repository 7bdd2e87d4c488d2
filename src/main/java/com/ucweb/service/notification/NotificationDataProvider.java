/*
 * Answers NotificationInfo queries for a download task id by reading attributes through
 * DownloadTaskStore's static accessors. It also maps task states to drawables, labels and action
 * codes. State comes from attribute 14 and defaults to 1004 when that attribute is absent. Sizes
 * come from hexadecimal strings in attributes 15 and 16. Labels are looked up through the store's
 * getExtraOrDefault, with English fallbacks.
 */
package com.ucweb.service.notification;

import android.os.Build;
import android.text.TextUtils;

import com.UCMobile.labs.R;
import com.ucweb.service.DownloadTaskStore;
import com.ucweb.service.TaskMessage;
import com.ucweb.util.StringUtils;
import com.ucweb.util.FileTypeUtil;

public class NotificationDataProvider
    implements NotificationInfo
{

    public NotificationDataProvider(DownloadTaskStore downloadtaskstore)
    {
        dataSource = downloadtaskstore;
    }

    @Override
    public final int getStatusIcon(int notificationstate)
    {
        // Any state not listed, including 1000 and 1001, keeps the in-progress icon.
        int i = R.drawable.notification_panel_dling;
        switch(notificationstate)
        {
        case 1002:
            i = R.drawable.notification_panel_dlpause;
            break;

        case 1003:
            i = R.drawable.notification_panel_dlfinish;
            break;

        case 1004:
            i = R.drawable.notification_panel_dlerror;
            break;

        case 1005:
            i = R.drawable.notification_panel_dlretry;
            break;
        }
        return i;
    }

    @Override
    public final int getTypeIcon(int i)
    {
        Object obj = getTask(i);
        int j;
        // Local-file tasks always get the video icon; other tasks take an icon from their title's
        // extension.
        if(((TaskMessage) (obj)).isLocalFile())
        {
            j = R.drawable.fileicon_video;
        } else
        {
            String s = FileTypeUtil.getExtension(getTitle(i));
            j = FileTypeUtil.getFileIconRes(s);
        }
        return j;
    }

    @Override
    public final String getTitle(int i)
    {
        Object obj;
        DownloadTaskStore _tmp = dataSource;
        // When attribute 24 equals 2, the title comes from attribute 30; otherwise it comes from
        // attribute 17. Either one falls back to "unknown".
        if(2 == DownloadTaskStore.getIntAttribute(i, 24, 0))
        {
            DownloadTaskStore _tmp1 = dataSource;
            obj = DownloadTaskStore.getStringAttribute(i, 30, "unknown");
        } else
        {
            DownloadTaskStore _tmp2 = dataSource;
            obj = DownloadTaskStore.getStringAttribute(i, 17, "unknown");
        }
        return ((String) (obj));
    }

    @Override
    public final int getProgress(int i)
    {
        // Returns progress in per mille. For example, 250 of 1000 bytes gives 250 * 1000 / 1000 =
        // 250. A total of zero or less leaves -1.
        int j = -1;
        long l = getLongField(i, 16);
        long l1 = getLongField(i, 15);
        if(l1 > 0L)
            j = (int)((l * 1000L) / l1);
        if(j >= 0)
        {
            String s = TAG;
            String s1 = (new StringBuilder("progress = ")).append(Integer.toString(j)).toString();
        }
        return j;
    }

    @Override
    public final String getSizeText(int i)
    {
        long l = getLongField(i, 16);
        long l1 = getLongField(i, 15);
        String s;
        // A zero total shows only the downloaded size; otherwise the text is downloaded size, " /
        // ", total size.
        if(l1 != 0L)
            s = (new StringBuilder()).append(StringUtils.formatSize(l)).append(" / ").append(StringUtils.formatSize(l1)).toString();
        else
            s = StringUtils.formatSize(l);
        return s;
    }

    @Override
    public final String getSpeedText(int i)
    {
        DownloadTaskStore _tmp = dataSource;
        int j = DownloadTaskStore.getIntAttribute(i, 23, 0);
        String s;
        // Attribute 23 is read as an int; zero or a negative value gives empty text, and anything
        // else gives the formatted size followed by "/S".
        if(j > 0)
            s = (new StringBuilder()).append(StringUtils.formatSize(j)).append("/S").toString();
        else
            s = "";
        return s;
    }

    @Override
    public final boolean isResumable(int i)
    {
        boolean flag;
        DownloadTaskStore _tmp = dataSource;
        if(1 == DownloadTaskStore.getIntAttribute(i, 21, 0))
            flag = true;
        else
            flag = false;
        return flag;
    }

    @Override
    public final int getLayoutId()
    {
        int i;
        if(supportsRichLayout())
            i = R.layout.download_notification_bar_for_4x;
        else
            i = R.layout.download_notification_bar;
        return i;
    }

    @Override
    public final boolean supportsRichLayout()
    {
        boolean flag = true;
        // The rich layout and control button are used on API level 14 and above.
        if(Build.VERSION.SDK_INT < 14)
            flag = false;
        return flag;
    }

    @Override
    public final int getDefaultIcon(int i)
    {
        int j = R.drawable.downloading;
        switch(i)
        {
        case 1002:
            j = R.drawable.download_pause;
            break;

        case 1003:
            j = R.drawable.download_complete;
            break;

        case 1004:
            j = R.drawable.download_failure;
            break;

        case 1005:
            j = R.drawable.download_retry;
            break;
        }
        return j;
    }

    @Override
    public final int getStatusCode(int i)
    {
        // Returns 1 for state 1003, 2 for 1004 and 0 for every other state; the builder puts this
        // value in the intent as the notification type.
        int j = 0;
        switch(i)
        {
        case 1003:
            j = 1;
            break;

        case 1004:
            j = 2;
            break;
        }
        return j;
    }

    @Override
    public final String getActionText(int i)
    {
        int j = getState(i);
        // States outside 1000 to 1005 keep this literal without a resource lookup.
        String s1 = "Pause";
        switch(j)
        {
        case 1000:
        case 1001:
        case 1005:
            if(isResumable(i))
                s1 = getStringRes("pause", "Pause");
            else
                s1 = getStringRes("stop", "Stop");
            break;

        case 1002:
            s1 = getStringRes("continue", "Continue");
            break;

        case 1003:
            String s = getTitle(i);
            // The extension test ignores case, so "Game.APK" is labelled Install. Otherwise, media
            // files and remote-file tasks are labelled Play and everything else Open.
            boolean flag = FileTypeUtil.getExtension(s).equalsIgnoreCase("apk");
            if(flag)
                s1 = getStringRes("install", "Install");
            else
            if(FileTypeUtil.isMediaFile(s) || getTask(i).isRemoteFile())
                s1 = getStringRes("play", "Play");
            else
                s1 = getStringRes("open", "Open");
            break;

        case 1004:
            s1 = getStringRes("retry", "Retry");
            break;
        }
        return s1;
    }

    @Override
    public final int getActionType(int i)
    {
        int j = getState(i);
        // States not listed, including 1005, give -1. The builder then uses its plain open intent
        // for the button.
        int k = -1;
        switch(j)
        {
        case 1000:
        case 1001:
            k = 0;
            break;

        case 1002:
            k = 1;
            break;

        case 1003:
            String s = getTitle(i);
            boolean flag = FileTypeUtil.getExtension(s).equalsIgnoreCase("apk");
            if(flag)
                k = 5;
            else
            if(FileTypeUtil.isMediaFile(s) || getTask(i).isRemoteFile())
                k = 6;
            else
                k = 7;
            break;

        case 1004:
            k = 3;
            break;
        }
        return k;
    }

    @Override
    public final int getState(int i)
    {
        DownloadTaskStore _tmp = dataSource;
        return DownloadTaskStore.getIntAttribute(i, 14, 1004);
    }

    @Override
    public final String getStringRes(String s, String s1)
    {
        return dataSource.getExtraOrDefault(s, s1);
    }

    private TaskMessage getTask(int i)
    {
        DownloadTaskStore _tmp = dataSource;
        return DownloadTaskStore.getTaskInfo(i);
    }

    // Task fields 15 and 16 hold hexadecimal sizes.
    private long getLongField(int i, int j)
    {
        // A value of "1f4" parses to 500, and an empty string gives 0. Text that is not
        // hexadecimal makes Long.valueOf throw NumberFormatException.
        Object obj = "0";
        DownloadTaskStore _tmp = dataSource;
        String s = DownloadTaskStore.getStringAttribute(i, j, ((String) (obj)));
        long l;
        if(!TextUtils.isEmpty(s))
            l = Long.valueOf(s, 16).longValue();
        else
            l = 0L;
        return l;
    }

    @Override
    public final String getFilePath(int i)
    {
        TaskMessage taskmessage = getTask(i);
        // Joins the task's getUrl and getFileName values with "/".
        return (new StringBuilder()).append(taskmessage.getUrl()).append("/").append(taskmessage.getFileName()).toString();
    }

    @Override
    public final String getEncodeKey(int i)
    {
        // The encode key is the task's referer value.
        return getTask(i).getReferer();
    }

    private static final String TAG;
    private DownloadTaskStore dataSource;

    static 
    {
        TAG = NotificationDataProvider.class.getSimpleName();
    }
}
