/*
 * Runs a reflected method on the main thread and returns its result, blocking the caller until the
 * call completes. A null method returns null.
 */
package com.ucweb.util;

import android.os.Looper;

import com.ucweb.ui.handler.UiHandler;

import java.lang.reflect.Method;

public final class UiThreadInvoker {
    
    public static Object invokeOnUiThread(Object target, Method method, Object... methodArgs) {
        Object result = null;
        if (method != null) {
            InvokeTask task = new InvokeTask(method, target, methodArgs);
            // On the main thread the task runs inline, since posting it and then waiting would
            // block the only thread that could run it.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                UiHandler.post(task);
                task.awaitCompletion();
            }
            result = task.getResult();
        }
        return result;
    }
}
