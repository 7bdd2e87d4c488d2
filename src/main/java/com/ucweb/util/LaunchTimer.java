/*
 * A lazily created singleton that stamps the current time for a few message ids. It reports the
 * load and ready intervals, both measured from the start stamp. A reset task registered with
 * TaskRunner on creation zeroes the timer and drops the instance.
 */
package com.ucweb.util;

import com.ucweb.base.TaskRunner;

public final class LaunchTimer
{
    static LaunchTimer instance = null;

    public static LaunchTimer getInstance() {
        if(instance == null) {
            instance = new LaunchTimer();
            TaskRunner.register(new LaunchTimerReset());
        }
        return instance;
    }
    private LaunchTimer() { reset(); }
    final void reset() {
        startTime = loadedTime = readyTime = 0L;
        pausedTime = resumedTime = 0L;
        resumeCount = 0;
    }

    private long startTime;
    private long readyTime;
    private long pausedTime;
    private long resumedTime;
    private long loadedTime;
    private int resumeCount;

    /**
     * Returns true for an id it records and false for any other id, which leaves every field
     * untouched. A repeated id overwrites its earlier stamp.
     */
    public final boolean recordEvent( int messageId ) {
        switch(messageId) {
            case 152:
                startTime = System.currentTimeMillis();
                break;
            case 154:
                loadedTime = System.currentTimeMillis();
                break;
            case 20:
                readyTime = System.currentTimeMillis();
                break;
            case 18:
                pausedTime = System.currentTimeMillis();
                break;
            // Each 17 is also counted, so hasMultipleResumes becomes true on the second one.
            case 17:
                resumedTime = System.currentTimeMillis();
                ++resumeCount;
                break;
            default:
                return false;
        }
        return true;
    }
    public final boolean hasMultipleResumes() { return resumeCount > 1; }
    /**
     * Every stamp starts at 0, so until both ids are seen the result is not an interval. E.g. with
     * only 154 recorded, this returns the raw epoch time.
     */
    public final long getLoadDuration() { return loadedTime - startTime; }
    public final long getReadyDuration() { return readyTime - startTime; }
}
