/*
 * Scans the bridge's task map and asks the service to delete each task whose getIntOr(14, 1004)
 * value is 1000, 1001 or 1005. If any task matched, it calls scheduleCleanup to repost itself one
 * second later, and it keeps doing so until no task returns one of those values.
 */
package com.ucweb.model;

import com.ucweb.service.TaskMessage;

final class CleanupRunnable implements Runnable {
    final DownloadManagerBridge owner;

    private CleanupRunnable(DownloadManagerBridge owner) {
        this.owner = owner;
    }

    CleanupRunnable(DownloadManagerBridge owner, byte unused) {
        this(owner);
    }

    @Override
    public final void run() {
        // The count is read once before the loop, so this pass does not visit tasks added to the
        // map while it runs.
        int count = this.owner.tasks.size();
        boolean pending = false;

        for(int index = 0; index < count; ++index) {
            TaskMessage task = this.owner.tasks.valueAt(index);
            switch(task.getIntOr(14, 1004)) {
                case 1000:
                case 1001:
                case 1005:
                    this.owner.service.deleteTask(task.getTaskId());
                    pending = true;
                    break;
                default:
                    break;
            }
        }

        // repeat while tasks are still in one of these states
        if (pending) {
            this.owner.scheduleCleanup();
        }

    }
}
