/*
 * Records where finished silent downloads are stored, using a download directory and the MD5 of
 * each pending key. The constructor builds that directory from platform string 25 and the
 * "silent_download_path" setting, then creates it. getInstance registers a task that later clears
 * the singleton. moveCompletedDownloads scans the bridge's task list 1004. For each task whose key
 * is in pendingTasks, it stores the derived path in ResourceStore, removes the pending entry and
 * unchecks the task.
 */
package com.ucweb.service;

import com.ucweb.message.CommandProcessor;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.base.TaskRunner;
import com.ucweb.ui.helper.UiHelper;
import com.ucweb.util.StringUtils;
import com.ucweb.util.FileTypeUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class SilentDownloadManager
{

    public SilentDownloadManager()
    {
        downloadDir = null;
        helper = null;
        pendingTasks = new HashMap();
        uiHelper = new UiHelper();
        String s = PlatformInfoProvider.getInstance().getString(25, "/");
        // Each join adds File.separator only when it is missing. For example, root "/sdcard" with
        // setting "silent" gives "/sdcard/silent/", so downloadDir always ends with a separator.
        if(!s.endsWith(File.separator))
            s = (new StringBuilder()).append(s).append(File.separator).toString();
        downloadDir = (new StringBuilder()).append(s).append(ConfigManager.getInstance().getString("silent_download_path")).toString();
        if(!downloadDir.endsWith(File.separator))
            downloadDir = (new StringBuilder()).append(downloadDir).append(File.separator).toString();
        FileTypeUtil.createDirectory(downloadDir);
    }

    public static SilentDownloadManager getInstance()
    {
        if(instance == null)
        {
            instance = new SilentDownloadManager();
            TaskRunner.register(new SilentDownloadInitTask());
        }
        return instance;
    }

    /**
     * Lowercase hex MD5 of the bytes in the platform default charset. Each byte is zero-padded, so
     * 0x0a gives "0a" and the result is 32 characters. Falls back to StringUtils.hashString
     * when MD5 is unavailable.
     */
    private static String md5(String s)
    {
        String s1;
        try
        {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(s.getBytes());
            byte abyte0[] = messagedigest.digest();
            StringBuffer stringbuffer = new StringBuffer();
            int i = 0;
            do
            {
                if(i >= abyte0.length)
                    break;
                String s2 = Integer.toHexString(0xff & abyte0[i]);
                if(s2.length() < 2)
                    stringbuffer.append(0);
                stringbuffer.append(s2);
                i++;
            } while(true);
            s1 = stringbuffer.toString();
        }
        catch(NoSuchAlgorithmException nosuchalgorithmexception)
        {
            s1 = StringUtils.hashString(s);
        }
        return s1;
    }

    public final void moveCompletedDownloads()
    {
        // Reads tasks by index from list 1004 and skips entries that are null or whose reason is
        // not 1003.
        int i = DownloadManagerBridge.getInstance().countTasks(1004);
        for(int j = 0; j < i; j++)
        {
            TaskMessage taskmessage = DownloadManagerBridge.getInstance().getTaskAt(1004, j);
            if(taskmessage != null && taskmessage.getReason() == 1003)
            {
                String s = taskmessage.getStringOr(19, null);
                // The key is the task's string field 19. Removing it from pendingTasks below keeps
                // later scans from handling the same key again.
                if(s != null && (DownloadListener)pendingTasks.get(s) != null)
                {
                    // The stored value is downloadDir followed by md5 of the key, with no
                    // extension. For example, this gives "/sdcard/silent/" plus 32 hex characters
                    // when MD5 is available.
                    String s1 = (new StringBuilder()).append(downloadDir).append(md5(s)).toString();
                    ResourceStore.getInstance().setString(s, s1);
                    pendingTasks.remove(s);
                    // Field 13 defaults to -1, which skips the setTaskChecked call.
                    int k = taskmessage.getIntOr(13, -1);
                    if(k != -1)
                        DownloadManagerBridge.getInstance().setTaskChecked(k, false);
                }
            }
        }

    }

    static SilentDownloadManager instance = null;
    private String downloadDir;
    private CommandProcessor helper;
    private HashMap pendingTasks;
    private final UiHelper uiHelper;

}
