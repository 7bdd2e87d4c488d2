/*
 * Keeps an app-side mirror of download tasks: a SparseArray maps task ids to TaskMessage objects,
 * and four id lists group those ids by message type (1001 video, 1003, 1004, anything else into
 * otherIds). Calls from the UI go to DownloadServiceClient. addTask, removeTaskById and the
 * removal helpers update the mirror and then schedule two follow-ups: a debounced CleanupRunnable
 * on a private Handler, and a PendingCheckRunnable that sends command 930 to the controller when
 * the mirror has changed. createInstance must run before getInstance. Video housekeeping flags
 * tasks by age and by total size against configured limits.
 */
package com.ucweb.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;
import com.ucweb.controller.BrowserController;
import com.ucweb.model.adapter.PreviewCallback;
import com.ucweb.model.adapter.PreviewStateDispatcher;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.DownloadServiceClient;
import com.ucweb.service.RemoteDownloadService;
import com.ucweb.service.TaskMessage;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.handler.UiHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class DownloadManagerBridge {
    /**
     * Set by createInstance and cleared to null when a DestroyInstanceTask executes.
     */
    static DownloadManagerBridge instance = null;
    BrowserController controller = null;
    DownloadServiceClient service = null;
    /**
     * Holds the tasks themselves, while the four lists hold only ids. removeFinishedTasks,
     * pauseVideos and trimVideoCapacity dereference the lookup result without a null check, so
     * they rely on each listed id having an entry here.
     */
    SparseArray<TaskMessage> tasks = new SparseArray<>();
    private ArrayList<Integer> otherIds = new ArrayList<>();
    private ArrayList<Integer> videoIds = new ArrayList<>();
    private ArrayList<Integer> audioIds = new ArrayList<>();
    private ArrayList<Integer> imageIds = new ArrayList<>();
    /**
     * Set by scheduleCheck, then read and cleared by PendingCheckRunnable, which tells the
     * controller only when this is true.
     */
    boolean dirty = false;
    /**
     * Counts polls in a row that found nothing changed; PendingCheckRunnable stops polling once
     * this passes 180.
     */
    int idleCount = 0;
    /**
     * Non-null while a poller is running; scheduleCheck checks it so that a second poller is never
     * posted.
     */
    Runnable checkTask = null;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the bridge.
     */
    private final Handler handler = new Handler();
    /**
     * A single shared instance, so scheduleCleanup can cancel a pending run by identity before it
     * posts again.
     */
    private final CleanupRunnable cleanupTask = new CleanupRunnable(this, (byte) 0);
    private PreviewCallback listener = new DownloadStateListener(this);
    private PreviewStateDispatcher listAdapter;

    private DownloadManagerBridge(BrowserController controller) {
        this.controller = controller;
        this.service = new DownloadServiceClient(this);
        this.listAdapter = new PreviewStateDispatcher();
        this.listAdapter.addCallback(this.listener);
    }

    /**
     * Always builds a new bridge, replacing any previous one, and submits a DestroyInstanceTask to
     * TaskRunner that sets the field back to null when it executes.
     */
    public static DownloadManagerBridge createInstance(BrowserController controller) {
        instance = new DownloadManagerBridge(controller);
        TaskRunner.submit(new DestroyInstanceTask());
        return instance;
    }

    public static DownloadManagerBridge getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DownloadManagerBridge.createInstance() before calling DownloadManagerBridge.getInstance()");
        } else {
            return instance;
        }
    }

    public final void initAll() {
        this.service.sendSettings();
        this.service.sendUserAgent();
        this.service.requestStatus();
        this.service.requestTaskList();
    }

    public final void startDownloads() {
        this.service.sendSettings();
    }

    public final void pauseDownloads() {
        this.service.sendUserAgent();
    }

    public final void submitTask(TaskMessage task) {
        if (task != null) {
            this.service.sendTask(task);
        }

    }

    /**
     * Does nothing for an unknown id. An empty getStringOr(18, "") path counts as not enough
     * space. Without enough space it sends command 936 to the controller with key 237 set to false
     * (enableDownloads sends the same command with true). Otherwise it calls the service's
     * pauseTask and schedules a cleanup.
     */
    public final void startTask(int taskId) {
        TaskMessage task = this.getTask(taskId);
        if (task != null) {
            String path = task.getStringOr(18, "");
            boolean enoughSpace;
            if (TextUtils.isEmpty(path)) {
                enoughSpace = false;
            } else {
                // Converts megabytes to bytes, and the L suffixes keep the product in long. A
                // setting of 200 gives 200 * 1024 * 1024 = 209,715,200, and the path's free space
                // must be strictly greater than that.
                long requiredSpace = ConfigManager.getInstance().getInt("video_download_free_space_size") * 1024L * 1024L;
                long freeSpace = PlatformInfoProvider.getInstance().getLongByName(path);
                enoughSpace = freeSpace > requiredSpace;
            }

            if (!enoughSpace) {
                Message2 message = Message2.obtain();
                message.put(237, false);
                this.controller.processCommand(936, message, null);
                message.recycle();
            } else {
                this.service.pauseTask(taskId);
                this.scheduleCleanup();
            }
        }

    }

    public final void pauseTask(int taskId) {
        this.service.resumeTask(taskId);
    }

    public final void setTaskChecked(int taskId, boolean checked) {
        this.service.setTaskFlag(taskId, checked);
    }

    public final void renameTask(int taskId, String name) {
        this.service.sendTaskExtra(taskId, name);
    }

    public final void removeTask(int taskId) {
        this.service.removeTask(taskId);
        this.scheduleCleanup();
    }

    /**
     * Unlike getStatusList, which falls back to otherIds, an unknown category here yields 0.
     */
    public final int countTasks(int category) {
        int count;
        switch(category) {
            case 1001:
                count = this.videoIds.size();
                break;
            case 1002:
                count = this.otherIds.size();
                break;
            case 1003:
                count = this.audioIds.size();
                break;
            case 1004:
                count = this.imageIds.size();
                break;
            default:
                count = 0;
        }

        return count;
    }

    /**
     * Returns -1 when position is past the end of the video list or when the id has no task in the
     * map.
     */
    public final int getVideoTaskId(int position) {
        TaskMessage task = this.getTaskAtOrder(1001, position, true);
        return task == null ? -1 : task.getTaskId();
    }

    /**
     * Does a linear, case-insensitive search of the video tasks by getThumbType, returning the
     * first match. A null or empty name returns null at once, because TextUtils.isEmpty treats
     * null as empty.
     */
    public final TaskMessage findVideoByName(String name) {
        TaskMessage result;
        if (!TextUtils.isEmpty(name)) {
            int count = this.videoIds.size();

            for(int index = 0; index < count; ++index) {
                TaskMessage task = this.tasks.get(this.videoIds.get(index));
                if (task != null && task.getThumbType().equalsIgnoreCase(name)) {
                    return task;
                }
            }

            result = null;
        } else {
            result = null;
        }

        return result;
    }

    public final TaskMessage getTaskAt(int category, int position) {
        return this.getTaskAtOrder(category, position, true);
    }

    /**
     * When fromStart is false, counting starts at the end: with 5 ids, position 0 reads index 4
     * and position 4 reads index 0. Only the upper bound is checked, so callers must pass position
     * >= 0. An id with no task yields null.
     */
    public final TaskMessage getTaskAtOrder(int category, int position, boolean fromStart) {
        List<Integer> ids = this.getStatusList(category);
        TaskMessage task;
        if (ids.size() <= position) {
            task = null;
        } else {
            int taskId;
            if (fromStart) {
                taskId = ids.get(position);
            } else {
                taskId = ids.get(ids.size() - position - 1);
            }

            task = this.tasks.get(taskId);
        }

        return task;
    }

    /**
     * Splits the name at its last '.' and searches otherIds for a getStringOr(17, "unknown") name
     * that is the base name, an optional "(n)" and then the extension. For "a.mp4", existing names
     * "a.mp4" and "a(2).mp4" count as duplicates, but "ab.mp4" does not. A name with no dot, or
     * one ending in a dot, is never a duplicate.
     */
    public final boolean hasDuplicateName(String fileName) {
        int dotIndex = fileName.lastIndexOf(46);
        boolean duplicate;
        if (dotIndex == -1 || dotIndex == fileName.length() - 1) {
            duplicate = false;
        } else {
            String extension = fileName.substring(dotIndex);
            String baseName = fileName.substring(0, dotIndex);
            int count = this.otherIds.size();
            duplicate = false;

            for(int index = 0; index < count; ++index) {
                TaskMessage task = this.tasks.get(this.otherIds.get(index));
                // The first id with no task ends the whole search, so entries after it are not
                // compared.
                if (task == null) {
                    break;
                }

                String existingName = task.getStringOr(17, "unknown");
                if (existingName.endsWith(extension) && existingName.startsWith(baseName)) {
                    // Between base name and extension only nothing or a counter such as "(2)" may remain
                    String suffix = existingName.substring(baseName.length(), existingName.length() - extension.length());
                    if (Pattern.compile("^(\\(\\d+\\))?$").matcher(suffix).matches()) {
                        duplicate = true;
                        break;
                    }
                }
            }
        }

        return duplicate;
    }

    public final TaskMessage getTask(int taskId) {
        return this.tasks.get(taskId);
    }

    /**
     * For every task in the category whose getReason is 1003, calls setTaskFlag(id, flag) and
     * drops its id from the category list, but keeps the task in the map. It returns how many ids
     * were dropped and always schedules a controller refresh, even when none were dropped.
     */
    public final int removeFinishedTasks(boolean flag, int category) {
        List<Integer> ids = this.getStatusList(category);
        int size = ids.size();
        // Ids are gathered first and removed after the loop, so the list is not changed while its
        // indices are walked.
        List<Integer> removed = new ArrayList<>();
        int removedCount = 0;

        for(int index = 0; index < size; ++index) {
            TaskMessage task = this.tasks.get(ids.get(index));
            if (task.getReason() == 1003) {
                this.service.setTaskFlag(task.getTaskId(), flag);
                removedCount++;
                removed.add(ids.get(index));
            }
        }

        // getStatusList returns the bridge's own list, so this edits the live category list.
        ids.removeAll(removed);
        this.scheduleCheck();
        return removedCount;
    }

    /**
     * For each id, sets the service flag to true and removes the id from the map, the video list
     * and the other list; the audio and image lists keep their entries.
     */
    public final void removeTasks(ArrayList<Integer> tasks) {
        for(Integer id : tasks) {
            int taskId = id;
            this.service.setTaskFlag(taskId, true);
            this.tasks.remove(taskId);
            // Integer.valueOf selects remove(Object), which removes the id by value; remove(int)
            // would treat the id as an index.
            this.videoIds.remove(Integer.valueOf(taskId));
            this.otherIds.remove(Integer.valueOf(taskId));
        }

    }

    /**
     * First tries removeFinishedTasks(false, 1002). Only when that dropped nothing does it take
     * the first id in otherIds, flag it false, and remove it from the map and from the list that
     * its message type selects.
     */
    public final void removeFirstTask() {
        int removedCount = this.removeFinishedTasks(false, 1002);
        if (removedCount == 0) {
            if (this.otherIds.size() > 0) {
                TaskMessage task = this.tasks.get(this.otherIds.get(0));
                if (task != null) {
                    this.service.setTaskFlag(task.getTaskId(), false);
                    switch(task.getMessageType()) {
                        case 1001:
                            this.videoIds.remove(Integer.valueOf(task.getTaskId()));
                            break;
                        case 1003:
                            this.audioIds.remove(Integer.valueOf(task.getTaskId()));
                            break;
                        case 1004:
                            this.imageIds.remove(Integer.valueOf(task.getTaskId()));
                            break;
                        default:
                            this.otherIds.remove(Integer.valueOf(task.getTaskId()));
                    }

                    this.tasks.remove(task.getTaskId());
                    this.scheduleCheck();
                }
            }

        }
    }

    public final boolean containsName(String name) {
        boolean found;
        if (this.findVideoByName(name) != null) {
            found = true;
        } else {
            found = false;
        }

        return found;
    }

    /**
     * Returns true as soon as any task in the category has getReason equal to status; ids without
     * a task are skipped.
     */
    public final boolean hasTaskWithStatus(int category, int status) {
        boolean found = false;
        List<Integer> ids = this.getStatusList(category);
        if (ids != null) {
            if (ids.size() <= 0) {
                found = false;
            } else {
                Iterator<Integer> iterator = ids.iterator();

                while(true) {
                    if (iterator.hasNext()) {
                        Integer id = iterator.next();
                        TaskMessage task = this.tasks.get(id);
                        if (task == null || status != task.getReason()) {
                            continue;
                        }

                        found = true;
                        break;
                    }
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Calls startTask for each task in the category whose getReason is 1002, so each one goes
     * through the free-space check and may trigger the controller's 936 message instead.
     */
    public final void startTasksWithStatus(int category) {
        List<Integer> ids = this.getStatusList(category);
        if (ids != null) {
            if (ids.size() <= 0) {
                return;
            }

            for(Integer id : ids) {
                int taskId = id;
                TaskMessage task = this.tasks.get(taskId);
                if (task != null) {
                    switch(task.getReason()) {
                        case 1002:
                            this.startTask(task.getTaskId());
                            break;
                        default:
                            break;
                    }
                }
            }
        }

    }

    /**
     * Calls the service's resumeTask for each video task whose getReason is 1000 or 1001. Every
     * video id must have a task in the map.
     */
    public final void pauseVideos() {
        int count = this.videoIds.size();

        for(int index = 0; index < count; ++index) {
            TaskMessage task = this.tasks.get(this.videoIds.get(index));
            switch(task.getReason()) {
                case 1000:
                case 1001:
                    this.service.resumeTask(task.getTaskId());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Returns the live list, not a copy, so callers that modify it change the bridge's state.
     * Category 1002 and any unknown category map to otherIds, so the result is never null.
     */
    public final List<Integer> getStatusList(int category) {
        ArrayList<Integer> ids;
        switch(category) {
            case 1001:
                ids = this.videoIds;
                break;
            case 1002:
            default:
                ids = this.otherIds;
                break;
            case 1003:
                ids = this.audioIds;
                break;
            case 1004:
                ids = this.imageIds;
        }

        return ids;
    }

    /**
     * Starts RemoteDownloadService with an explicit intent when a context is available, then binds
     * through the client in every case. A SecurityException from startService is caught, so the
     * bind call is still reached.
     */
    public final void startDownloadService() {
        DownloadServiceClient client = this.service;
        Context context = AppContext.get();
        if (context != null) {
            try {
                context.startService(new Intent(context, RemoteDownloadService.class));
            } catch (SecurityException e) {
                StringBuilder message = (new StringBuilder("catch security exception while starting download service ")).append(e.toString());
            }
        }

        this.service.bind();
    }

    /**
     * Does nothing before createInstance. Otherwise it unbinds first and then shuts the client
     * down, and the static field keeps its value.
     */
    public static void shutdown() {
        if (instance != null) {
            DownloadManagerBridge bridge = instance;
            bridge.service.unbind();
            bridge.service.shutdown();
        }

    }

    /**
     * Marks the mirror dirty and starts a poller on the UI handler if none is running. Later calls
     * while it runs only set the flag, so many changes within one 300 ms poll collapse into a
     * single command 930.
     */
    private void scheduleCheck() {
        this.dirty = true;
        if (this.checkTask == null) {
            this.checkTask = new PendingCheckRunnable(this);
            UiHandler.post(this.checkTask);
        }

    }

    /**
     * Debounces cleanup: removing the pending callback before posting means a burst of calls leads
     * to one CleanupRunnable run, one second after the last call.
     */
    final void scheduleCleanup() {
        this.handler.removeCallbacks(this.cleanupTask);
        this.handler.postDelayed(this.cleanupTask, 1000L);
    }

    /**
     * Passes each id in the list to the service's deleteTask; a null list is ignored.
     */
    public final void startTasks(ArrayList<Integer> tasks) {
        if (tasks != null) {
            for(int index = 0; index < tasks.size(); ++index) {
                this.service.deleteTask(tasks.get(index));
            }
        }

    }

    /**
     * Files the task by message type, stores it in the map and adds its id to the list only once,
     * so adding an updated task again replaces the map entry without duplicating the id. It then
     * schedules both a cleanup and a controller refresh.
     */
    public final void addTask(TaskMessage task) {
        if (task != null) {
            int taskId = task.getTaskId();
            ArrayList<Integer> ids;
            switch(task.getMessageType()) {
                case 1001:
                    // A video task whose getExtra is -1 is passed to listAdapter, on which
                    // DownloadStateListener is registered as the callback.
                    if (task.getExtra() == -1) {
                        this.listAdapter.schedulePreviewCheck(task);
                    }
                    ids = this.videoIds;
                    break;
                case 1003:
                    ids = this.audioIds;
                    break;
                case 1004:
                    ids = this.imageIds;
                    break;
                default:
                    ids = this.otherIds;
            }

            // SparseArray.append is tuned for increasing keys, but it still replaces an existing
            // entry that has the same id.
            this.tasks.append(taskId, task);
            if (!ids.contains(taskId)) {
                ids.add(taskId);
            }

            this.scheduleCleanup();
            this.scheduleCheck();
        }

    }

    /**
     * addTask has already posted the cleanup, so the extra call for reasons 1000, 1001 and 1005
     * only moves the same debounced run one second past this point.
     */
    public final void addVideoTask(TaskMessage task) {
        this.addTask(task);
        switch(task.getReason()) {
            case 1000:
            case 1001:
            case 1005:
                this.scheduleCleanup();
        }

    }

    public final void addAndStart(TaskMessage task) {
        this.addTask(task);
        this.startTask(task.getTaskId());
    }

    /**
     * An id of 0 or less skips the removal but still schedules a refresh; a positive id is dropped
     * from the map and from all four lists.
     */
    public final void removeTaskById(int taskId) {
        if (taskId > 0) {
            this.tasks.remove(taskId);
            this.otherIds.remove(Integer.valueOf(taskId));
            this.videoIds.remove(Integer.valueOf(taskId));
            this.audioIds.remove(Integer.valueOf(taskId));
            this.imageIds.remove(Integer.valueOf(taskId));
        }

        this.scheduleCheck();
    }

    /**
     * The message is built after addTask, so the controller's 445 handler sees the task already in
     * the mirror. The final scheduleCleanup pushes the debounced cleanup one second past the
     * notification.
     */
    public final void postTaskAdded(TaskMessage task) {
        this.addTask(task);
        Message2 message = Message2.obtain();
        message.put(158, task.getTaskId());
        message.put(159, task.getIntOr(24, 0));
        message.put(160, task);
        this.controller.handleMessage(445, message, null);
        message.recycle();
        this.scheduleCleanup();
    }

    /**
     * Empties the mirror without telling the service and without scheduling a refresh.
     */
    public final void clearAll() {
        this.tasks.clear();
        this.otherIds.clear();
        this.videoIds.clear();
        this.audioIds.clear();
        this.imageIds.clear();
    }

    /**
     * Runs the age check first, then sums getLong(16) over all video tasks. While the total is at
     * or above capacity, it flags tasks from the end of the list with setTaskChecked(true). For
     * example, with sizes 3, 2 and 1 GiB and a 5 GiB cap, the total of 6 drops the 1 GiB task to
     * reach 5, which is still >= 5, so the 2 GiB task is flagged too, leaving 3.
     */
    public final void trimVideoCapacity() {
        this.cleanExpiredVideos();
        DownloadManagerBridge bridge = getInstance();
        int videoCount = bridge.countTasks(1001);
        boolean changed;
        int index;
        if (videoCount > 0) {
            changed = false;
            long capacity = ConfigManager.getInstance().getInt("video_capacity_restrict");
            if (capacity > 0L) {
                // The setting is in gigabytes: a value of 2 gives 2 * 1024^3 = 2,147,483,648
                // bytes.
                capacity = capacity * 1024L * 1024L * 1024L;
            } else {
                // 5 GB by default
                capacity = 5368709120L;
            }

            long totalSize = 0L;

            // After this loop, index equals videoCount, and the trimming loop below counts down
            // from that value.
            for(index = 0; index < videoCount; ++index) {
                totalSize += bridge.getTaskAtOrder(1001, index, true).getLong(16);
            }

            // drop the last videos until the total fits
            while(totalSize >= capacity && index > 0) {
                TaskMessage task = bridge.getTaskAtOrder(1001, --index, true);
                totalSize -= task.getLong(16);
                bridge.setTaskChecked(task.getTaskId(), true);
                changed = true;
            }

            if (changed) {
                // A single command 930 covers every task flagged in this call.
                this.controller.processCommand(930, null, null);
            }
        }

    }

    /**
     * With no video tasks, deletes each entry directly inside the offline video folder. That
     * folder is the platform directory (defaulting to /mnt/sdcard) joined to
     * offlinevideo_download_path. Otherwise it flags each video whose start time is older than the
     * configured limit.
     */
    public final void cleanExpiredVideos() {
        DownloadManagerBridge bridge = getInstance();
        boolean changed = false;
        int videoCount = bridge.countTasks(1001);
        if (videoCount <= 0) {
            String directory = PlatformInfoProvider.getInstance().getString(26, "/mnt/sdcard");
            String subPath = ConfigManager.getInstance().getString("offlinevideo_download_path");
            File videoDir;
            // Joins the two parts with exactly one slash: "/a/" + "/b" drops a slash to give
            // "/a/b", "/a" + "b" inserts one, and the mixed cases are joined as they are.
            if (directory.endsWith("/") && subPath.startsWith("/")) {
                directory = directory + subPath.substring(1);
            } else if (!directory.endsWith("/") && !subPath.startsWith("/")) {
                directory = directory + "/" + subPath;
            } else {
                directory = directory + subPath;
            }

            videoDir = new File(directory);
            // listFiles returns null when the folder is missing or unreadable, which skips the
            // deletion. File.delete removes a directory only if it is empty.
            File[] files = videoDir.listFiles();
            if (files != null) {
                for(int index = 0; index < files.length; ++index) {
                    files[index].delete();
                }
            }
        } else {
            // The setting is in days: 7 gives 7 * 86,400,000 = 604,800,000 ms, and 0 or less falls
            // back to the 30-day default.
            long maxAge = ConfigManager.getInstance().getInt("video_time_restrict");
            if (maxAge > 0L) {
                maxAge = maxAge * 24L * 60L * 60L * 1000L;
            } else {
                // 30 days by default
                maxAge = 2592000000L;
            }

            long now = Calendar.getInstance().getTimeInMillis();

            for(int index = 0; index < videoCount; ++index) {
                TaskMessage task = bridge.getTaskAtOrder(1001, index, true);
                // The value is treated as seconds and multiplied by 1000L in long arithmetic. A
                // task with 0 or less is never flagged.
                int createdSeconds = task.getIntOr(26, 0);
                if (createdSeconds > 0) {
                    long age = now - createdSeconds * 1000L;
                    if (age >= maxAge) {
                        bridge.setTaskChecked(task.getTaskId(), true);
                        changed = true;
                    }
                }
            }

            if (changed) {
                this.controller.processCommand(930, null, null);
            }
        }

    }

    public final void enableDownloads() {
        Message2 message = Message2.obtain();
        message.put(237, true);
        this.controller.processCommand(936, message, null);
        message.recycle();
    }

    public final void resumeTask(int taskId) {
        this.service.setPriority(taskId);
    }

    /**
     * Returns true when the free bytes reported for path exceed the reserve plus length. For
     * example, a 50 MB reserve and a 10,000,000-byte file need more than 52,428,800 + 10,000,000 =
     * 62,428,800 bytes.
     */
    public static boolean hasFreeSpace(String path, long length) {
        int reserveMegabytes = ConfigManager.getInstance().getInt("necessary_free_size_for_download");
        return PlatformInfoProvider.getInstance().getLongByName(path) > reserveMegabytes * 1024L * 1024L + length;
    }
}
