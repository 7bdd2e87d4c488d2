/*
 * Handler on the background looper that keeps recovery file I/O off the calling thread. Message 1
 * carries a Bundle in obj, marshals it through a Parcel into a journal file and moves that onto
 * the recovery file; message 2 removes the recovery file. One looper handles both, so a save and a
 * delete sent without delay run in the order they were sent.
 */
package com.ucweb.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;

import com.ucweb.base.AppContext;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Background handler that writes state bundles to disk using
 * a journal-then-rename strategy.
 */
final class RecoveryStateWriter extends Handler {

    public RecoveryStateWriter() {
        super(BackgroundThreads.getBackgroundLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // Write state to journal, then rename to final file
                Parcel parcel = Parcel.obtain();
                // Any exception here, including a missing or wrong-typed obj, is swallowed so the
                // background thread keeps running and the old recovery file is left as it was.
                try {
                    Bundle bundle = (Bundle) msg.obj;
                    bundle.writeToParcel(parcel, 0);

                    File journal = new File(AppContext.getFilesDirectory(),
                            "uc_recovery_state.journal");
                    FileOutputStream fos = new FileOutputStream(journal);
                    fos.write(parcel.marshall());
                    fos.close();

                    File finalFile = new File(AppContext.getFilesDirectory(),
                            "uc_recovery_state");
                    // If the rename fails, for example because the target already exists, the old
                    // file is deleted and the rename tried once more; a second failure is not
                    // reported.
                    if (!journal.renameTo(finalFile)) {
                        finalFile.delete();
                        journal.renameTo(finalFile);
                    }
                } catch (Throwable e) {
                    // Silently ignore write errors
                } finally {
                    // Recycled in finally so the pooled Parcel is returned even when writing
                    // throws.
                    parcel.recycle();
                }
                break;

            case 2: // Delete the recovery state file
                File stateFile = new File(
                        AppContext.getFilesDirectory(), "uc_recovery_state");
                if (stateFile.exists()) {
                    stateFile.delete();
                }
                break;
        }
    }
}
