/*
 * Runnable whose run() hands straight off to a native method; the three long fields are read or
 * written from native code, and the constructor only clears key.
 */
package com.ucweb.runengine;

import com.ucweb.annotation.AccessedByNative;

public class InvokeLaterRunnable implements Runnable {
 
    @AccessedByNative
    private long key;
    @AccessedByNative
    private long dataPointer;
    @AccessedByNative
    private long notifyPointer;

    public InvokeLaterRunnable() {
        key = 0;
    }

    @Override
    public void run() {
        doRun();
    }

    private native void doRun();
}
