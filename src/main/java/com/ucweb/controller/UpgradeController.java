/*
 * Checks for application upgrades through service 3 of ServiceActions and reacts to them using the
 * download tasks in DownloadManagerBridge. checkUpgrade first runs sync action 14 to see whether a
 * check is pending, and otherwise starts async action 13. handleUpgradeQuery later reads the reply
 * and either hands a finished download to the UI, resumes an existing one, or posts a status or
 * offer through messageHandler. Upgrade tasks are found by type and flag: type 1004 with flag 8,
 * or 1002 with flag 1. upgradeVersion and upgradeDescription mirror the upgrade_version and
 * upgrade_description preferences.
 */
package com.ucweb.controller;

import android.text.TextUtils;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.DownloadManagerBridge;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.TaskMessage;
import com.ucweb.util.FileTypeUtil;
import com.ucweb.util.NetworkMonitor;

public final class UpgradeController {
    
    private MessageHandler messageHandler;
    /**
     * Version of the last known upgrade; the constructor falls back to the stored version
     * preference, and it is compared without case against versions from the service.
     */
    private String upgradeVersion = "";
    private String upgradeDescription = "";

    public UpgradeController(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        
        upgradeVersion = ConfigManager.getInstance().getString("upgrade_version");
        if (TextUtils.isEmpty(upgradeVersion)) {
            upgradeVersion = ConfigManager.getInstance().getString("version");
        }
        upgradeDescription = ConfigManager.getInstance().getString("upgrade_description");
    }
    
    public final void checkUpgrade(boolean background) {
        BinaryRecord record;
        
        // Each action follows the same order: prepareAction must succeed, attribute 83 is cleared
        // to 0, then the action runs.
        if (ServiceActions.prepareAction(3)) {
            ServiceActions.setIntAttribute(3, 83, 0);
            record = ServiceActions.handleSyncAction(3, 14);
            // Field 29 equal to 1 ends the call: a foreground caller is shown the ischecking
            // status, and no second check is started.
            if (record != null && ((Integer) record.getInt2(29)).intValue() == 1) {
                if (!background) {
                    notifyUpgradeStatus("ischecking", 3);
                }
                return;
            }
        }
        
        if (ServiceActions.prepareAction(3)) {
            ServiceActions.setIntAttribute(3, 83, 0);
            // Attribute 81 is 1 for a background check and 0 otherwise; attribute 82 is set to 6
            // before async action 13 starts.
            ServiceActions.setIntAttribute(3, 81, background ? 1 : 0);
            ServiceActions.setIntAttribute(3, 82, 6);
            ServiceActions.handleAsyncAction(3, 13);
        }
    }
    
    /**
     * Does nothing when success is false; reason is passed to every service read below.
     */
    public final void handleUpgradeQuery(boolean success, int reason) {
        if (success) {
            int status = ServiceActions.getServiceIntValue(3, 42, 0, reason);
            
            // Only status 0 and status 1 are handled; any other value does nothing.
            if (status == 0) {
                int upgradeType;
                boolean autoUpgrade;
                
                // autoUpgrade is true only when prepareAction succeeds and sync action 15 returns
                // field 30 equal to 1.
                if (ServiceActions.prepareAction(3)) {
                    ServiceActions.setIntAttribute(3, 83, 0);
                    BinaryRecord record = ServiceActions.handleSyncAction(3, 15);
                    if (record != null && ((Integer) record.getInt2(30)).intValue() == 1) {
                        autoUpgrade = true;
                    } else {
                        autoUpgrade = false;
                    }
                } else {
                    autoUpgrade = false;
                }
                
                // Field 31 defaults to 2: 1 offers a version, 2 reports the latest version and
                // marks tasks checked, and any other value only reports the latest version.
                upgradeType = ServiceActions.getServiceIntValue(3, 31, 2, reason);
                switch (upgradeType) {
                    case 1: {
                        String version = ServiceActions.getServiceStringValue(3, 40, "", reason);
                        String title = ServiceActions.getServiceStringValue(3, 41, "", reason);
                        int urlType = ServiceActions.getServiceIntValue(3, 33, 0, reason);
                        String url;
                        
                        // urlType 1 reads the URL from field 35, and any other value reads field
                        // 34.
                        switch (urlType) {
                            case 1:
                            url = ServiceActions.getServiceStringValue(3, 35, null, reason);
                            break;
                            
                            default:
                            url = ServiceActions.getServiceStringValue(3, 34, null, reason);
                            break;
                        }
                        
                        // An offer missing its version, title or URL is dropped without a message.
                        if (url == null || TextUtils.isEmpty(version) || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                            break;
                        }
                        
                        // Auto path: when the offered version equals upgradeVersion and an upgrade
                        // task exists, a finished download is handed over; otherwise the 1004 task
                        // is resumed if the network rule allows it.
                        if (autoUpgrade) {
                            TaskMessage task = findUpgradeTask();
                            if (upgradeVersion.equalsIgnoreCase(version) && task != null) {
                                if (!sendUpgradeDownload(task, version, title)) {
                                    TaskMessage ti = findUpgradeInfo(true);
                                    if (ti != null && canAutoUpgrade()) {
                                        queueUpgrade(ti);
                                    }
                                }
                            } else {
                                // For a different version the old task is marked checked, and only
                                // a urlType 0 offer reaches the UI, as message 1116 with key 75
                                // false.
                                dismissUpgrade();
                                
                                if (urlType == 0) {
                                    Message2 m = Message2.obtain().put(6, url).put(248, version).put(264, Integer.valueOf(urlType)).put(249, title).put(75, Boolean.valueOf(false));
                                    messageHandler.handleMessage(1116, m, null);
                                    m.recycle();
                                }
                            }
                        } else {
                            // Manual path: the same match test, but the 1002 task is resumed with
                            // a downloading status, and when there is none the offer is shown.
                            TaskMessage task2 = findUpgradeTask();
                            if (upgradeVersion.equalsIgnoreCase(version) && task2 != null) {
                                if (!sendUpgradeDownload(task2, version, title)) {
                                    TaskMessage ti2 = findUpgradeInfo(false);
                                    if (ti2 == null) {
                                        notifyUpgradeAvailable(version, title, url, urlType);
                                    } else {
                                        queueUpgrade(ti2);
                                        notifyUpgradeStatus("checkupdate_downloading", 4);
                                    }
                                }
                            } else {
                                dismissUpgrade();
                                notifyUpgradeAvailable(version, title, url, urlType);
                            }
                        }
                        break;
                    }
                    
                    case 2:
                    if (!autoUpgrade) {
                        notifyUpgradeStatus("lastest_version", 4);
                    }
                    dismissUpgrade();
                    break;
                    
                    default:
                    if (!autoUpgrade) {
                        notifyUpgradeStatus("lastest_version", 4);
                    }
                    break;
                }
                
            } else if (status == 1) {
                // For status 1, field 31 defaults to 4; a value of 4 sends message 770, and any
                // other stores 2 in gray_package_status.
                int service = ServiceActions.getServiceIntValue(3, 31, 4, reason);
                if (service == 4) {
                    Message2 m = Message2.obtain();
                    messageHandler.handleMessage(770, m, null);
                    m.recycle();
                    
                } else {
                    ConfigManager.getInstance().setInt("gray_package_status", 2);
                }
            }
        }
    }
    
    private void notifyUpgradeAvailable(String version, String title, String url, int type) {
        // Sent as message 696 with key 75 true, while the auto path sends message 1116 with key 75
        // false.
        Message2 m = Message2.obtain()
                .put(248, version)
                .put(249, title)
                .put(6, url)
                .put(264, Integer.valueOf(type))
                .put(248, version)
                .put(75, Boolean.valueOf(true));
        messageHandler.handleMessage(696, m, null);
        m.recycle();
    }
    
    /**
     * Returns true only when the version matches upgradeVersion, a 1004 task with flag 8 exists,
     * and its finished download is handed to the UI; a matching task that is not finished is
     * marked checked instead.
     */
    public final boolean tryUpgradeTo(String version, String title) {
        boolean result = false;
        
        if (upgradeVersion.equalsIgnoreCase(version)) {
            TaskMessage task = findUpgradeInfo(true);
            
            if (task != null) {
                if (sendUpgradeDownload(task, version, title)) {
                    result = true;
                    
                } else {
                    dismissUpgrade();
                }
            }
        }
        
        return result;
    }
    
    /**
     * Persists both values so the constructor restores them on the next start.
     */
    public final void setUpgradeInfo(String version, String description) {
        upgradeVersion = version;
        upgradeDescription = description;
        ConfigManager.getInstance().setString("upgrade_version", upgradeVersion);
        ConfigManager.getInstance().setString("upgrade_description", upgradeDescription);
    }
    
    private boolean sendUpgradeDownload(TaskMessage task, String version, String title) {
        if (task != null) {
            String url = task.getStringOr(18, "");
            String cookie = task.getStringOr(17, "");
            // forceMode is field 24 equal to 8, the flag findUpgradeInfo uses for type 1004; key
            // 75 is sent as its negation.
            boolean forceMode = 8 == task.getIntOr(24, 0);
            
            // Field 14 defaults to 1004, so a task without it fails the 1003 test; fields 17 and
            // 18 must both be non-empty and must pass FileTypeUtil.existsInDirectory.
            if (task.getIntOr(14, 1004) == 1003 && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(cookie) && FileTypeUtil.existsInDirectory(cookie, url)) {
                Message2 m = Message2.obtain()
                        .put(160, task)
                        .put(75, Boolean.valueOf(!forceMode))
                        .put(248, version)
                        .put(249, title);
                messageHandler.handleMessage(1115, m, null);
                m.recycle();

                return true;
            }
        }
        
        return false;
    }

    private static boolean canAutoUpgrade() {
        boolean wifi = ConfigManager.getInstance().getBool("auto_upgrade_only_wifi");
        int type = NetworkMonitor.getInstance().getNetworkType();
        // True on network type 1 or when the wifi-only preference is off; for example, wifi-only
        // on with type 0 gives false.
        return type == 1 || !wifi;
    }
    
    public static void autoUpgradeIfReady() {
        TaskMessage info = findUpgradeInfo(true);
        // Unlike autoUpgrade, this ignores the wifi-only preference and needs only a connection.
        if (info != null && NetworkMonitor.getInstance().isConnected()) {
            queueUpgrade(info);
        }
    }
    
    public static void autoUpgrade() {
        TaskMessage info = findUpgradeInfo(true);
        if (info != null) {
            // When the network rule blocks the download, the task is paused rather than left
            // running.
            if (canAutoUpgrade()) {
                queueUpgrade(info);

            } else if (info != null) {
                DownloadManagerBridge.getInstance().pauseTask(info.getTaskId());
            }
        }
    }
    
    private static void queueUpgrade(TaskMessage info) {
        if (info != null) {
            DownloadManagerBridge.getInstance().startTask(info.getTaskId());
        }
    }
    
    public static void dismissUpgrade() {
        TaskMessage task = findUpgradeTask();
        if (task != null) {
            DownloadManagerBridge.getInstance().setTaskChecked(task.getTaskId(), true);
        }
    }
    
    /**
     * Prefers the 1002 task with flag 1 and falls back to the 1004 task with flag 8.
     */
    private static TaskMessage findUpgradeTask() {
        TaskMessage task = findUpgradeInfo(false);
        if (task == null) {
            task = findUpgradeInfo(true);
        }
        return task;
    }
    
    private static TaskMessage findUpgradeInfo(boolean force) {
        TaskMessage info = null;
        int taskType = force ? 1004 : 1002;
        int taskFlag = force ? 8 : 1;
        
        // Returns the first task of the type whose field 24 equals the flag; info is reset on each
        // miss, so null comes back when none match or the count is 0.
        for (int i = 0, count = DownloadManagerBridge.getInstance().countTasks(taskType); i < count; i++) {
            info = DownloadManagerBridge.getInstance().getTaskAt(taskType, i);
            if (info != null && taskFlag == info.getIntOr(24, 0)) {
                break;
            }
            info = null;
        }
        
        return info;
    }
    
    private void notifyUpgradeStatus(String statusKey, int statusType) {
        // The key also serves as the fallback text when no resource string exists.
        String statusText = ResourceStore.getInstance().getString(statusKey, statusKey);
        Message2 m = Message2.obtain()
                .put(216, Integer.valueOf(statusType))
                .put(217, statusText);
        messageHandler.handleMessage(857, m, null);
        m.recycle();
    }
}
