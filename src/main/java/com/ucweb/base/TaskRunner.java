package com.ucweb.base;

import java.util.ArrayList;

/**
 * Holds the tasks registered in this process and runs their hooks at the lifecycle points:
 * stop() runs each cleanup hook (once per start), release() runs each reset hook. A task whose
 * hook returns true is removed.
 */
public final class TaskRunner {
    private static final ArrayList<Task> tasks = new ArrayList<Task>();
    private static boolean stopped;

    private TaskRunner() {
    }

    public static void register(final Task task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public static void post(final Task task) { register(task); }
    public static void submit(final Task task) { register(task); }
    public static void execute(final Task task) { register(task); }
    public static void addTask(final Task task) { register(task); }

    /** Marks the runner running, so the next stop() runs the cleanup hooks again. */
    public static synchronized void start() {
        stopped = false;
    }

    public static void init() { start(); }
    public static void resume() { start(); }

    /** Runs the cleanup hooks, unless the runner is already stopped. */
    public static void stop() {
        synchronized (TaskRunner.class) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        runHooks(false);
    }

    public static void pause() { stop(); }

    /** Runs the reset hooks. */
    public static void release() {
        runHooks(true);
    }

    public static void shutdown() { release(); }

    private static void runHooks(final boolean reset) {
        final Task[] snapshot;
        synchronized (tasks) {
            snapshot = tasks.toArray(new Task[tasks.size()]);
        }
        for (Task task : snapshot) {
            if (reset ? task.execute() : task.cleanup()) {
                synchronized (tasks) {
                    tasks.remove(task);
                }
            }
        }
    }
}
