package com.ucweb.base;

/**
 * A hook registered with TaskRunner, mostly by a singleton's getInstance(). The reset hook
 * (execute() or one of its other names) runs when the runner is released and drops what the task
 * guards; the cleanup hook (cleanup() or one of its other names) runs when the runner stops and
 * lets go of observers. A hook returns true when the task is done, which removes it from the
 * runner. Subclasses override one hook of each kind under the name they use.
 */
public abstract class Task {
    public boolean execute() {
        return run() || reset() || perform() || onRelease() || doWork() || onDismiss();
    }

    public boolean cleanup() {
        return release() || releaseObservers() || onTrim() || onFinished();
    }

    public boolean run() { return false; }
    public boolean reset() { return false; }
    public boolean perform() { return false; }
    public boolean onRelease() { return false; }
    public boolean doWork() { return false; }
    public boolean onDismiss() { return false; }
    public boolean release() { return false; }
    public boolean releaseObservers() { return false; }
    public boolean onTrim() { return false; }
    public boolean onFinished() { return false; }
}
