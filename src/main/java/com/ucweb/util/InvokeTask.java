/*
 * Runnable that calls a reflected method and lets another thread block until the call finishes.
 * UiThreadInvoker posts it to the UI thread, waits with awaitCompletion, then reads getResult. The
 * semaphore starts at zero, so the wait ends only after run releases it.
 */
package com.ucweb.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

final class InvokeTask implements Runnable {
    
    Object result = null;
    Semaphore completion = new Semaphore(0);
    Object target = null;
    Object[] args = null;
    Method method = null;
    
    public InvokeTask(Method method, Object target, Object... args) {
        this.method = method;
        this.target = target;
        this.args = args;
    }
    
    /**
     * An interrupt does not end the wait early; the interrupt status is restored on return.
     */
    final void awaitCompletion() {
        try {
            completion.acquire();
        } catch (InterruptedException e) {
            completion.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void run() {
        try {
            // The three reflection exceptions are swallowed and result stays null, which looks the
            // same as a method that returns null. The release below still runs in those cases.
            result = method.invoke(target, args);
        } catch (IllegalArgumentException iae) {
        } catch (IllegalAccessException iae) {
        } catch (InvocationTargetException e) {
        }
        completion.release();
    }
    
    public final Object getResult() {
        return result;
    }
}
