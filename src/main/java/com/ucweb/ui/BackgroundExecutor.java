/*
 * Runs BackgroundTask instances on a pool of two threads, created on the first call; tasks beyond
 * two wait in the pool's queue.
 */
package com.ucweb.ui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static ExecutorService executor;

    public static <T> void execute(BackgroundTask<T> task) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        BackgroundTask.prepare();
        executor.submit(task);
    }
}
