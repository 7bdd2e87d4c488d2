package com.ucweb.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.TextUtils;

import com.ucweb.base.AppContext;
import com.ucweb.model.TabSessionState;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.handler.UiHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Manages saving and restoring browser state for app recovery.
 *
 * State bundles are serialized via Parcel and written on a background
 * handler to a journal file, which is then renamed to the recovery file.
 */
public final class RecoveryStateManager {

    BrowserController controller;

    /**
     * Holds the bundle loaded by saveState until restoreWithIntent clears it.
     */
    private Bundle state = null;
    private boolean restorable = true;

    /**
     * Set when a save is posted and reset by StateSaveTask after the handoff to the writer, so at
     * most one delayed save is pending.
     */
    boolean saveScheduled = false;
    private Runnable saveTask = new StateSaveTask(this);

    Handler writer;

    public RecoveryStateManager(BrowserController controller, boolean restorable) {
        this.controller = controller;
        this.restorable = restorable;
        writer = new RecoveryStateWriter();
    }

    /**
     * Save the state right away if unclosed pages are to be kept.
     */
    public final void restore() {
        // Runs the save task synchronously on the calling thread, skipping the 15-second delay.
        if (ConfigManager.getInstance().getBool("last_unclose_page")) {
            saveTask.run();
        }
    }

    /**
     * Schedule a state save after a 15-second delay.
     * Deduplicated via {@link #saveScheduled}.
     */
    public final void scheduleSave() {
        if (!saveScheduled) {
            // Later calls made before the pending task runs are dropped.
            UiHandler.postDelayed(saveTask, 15000L);
            saveScheduled = true;
        }
    }

    /**
     * True if unclosed pages are kept or this manager was created as not restorable.
     */
    private boolean hasRecoverableState() {
        // A manager created as not restorable always reads state, whatever the preference says.
        return ConfigManager.getInstance().getBool("last_unclose_page") || !restorable;
    }

    /**
     * Read the recovery state file from disk.
     */
    private Bundle readState() {
        if (!hasRecoverableState()) {
            return null;
        }

        Parcel parcel = Parcel.obtain();
        FileInputStream fis = null;
        Bundle result = null;

        try {
            File recoveryFile = new File(AppContext.getFilesDirectory(), "uc_recovery_state");
            fis = new FileInputStream(recoveryFile);

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int bytesRead;
            // The loop stops on -1 at end of file, and also on a 0-byte read.
            while ((bytesRead = fis.read(chunk)) > 0) {
                buffer.write(chunk, 0, bytesRead);
            }

            byte[] data = buffer.toByteArray();
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);

            result = parcel.readBundle();
            // An empty bundle counts as no state, the same as a missing file.
            if (result == null || result.isEmpty()) {
                return null;
            }
        } catch (FileNotFoundException e) {
            String message = "Not state file found: " + AppContext.getFilesDirectory() + "uc_recovery_state";
        } catch (Throwable e) {
            // Silently ignore read errors
        } finally {
            parcel.recycle();
            if (fis != null) {
                try { fis.close(); } catch (IOException e) {}
            }
        }

        // Null when state is not recoverable or the file is missing, unreadable or empty.
        return result;
    }

    /**
     * Check if the recovered state contains any saved tabs.
     */
    public final boolean hasTabs() {
        // True only when at least one saved tab has a non-empty URL; tabs with blank URLs are
        // ignored.
        if (state != null) {
            TabSessionState session = TabSessionState.fromBundle(state);
            if (session != null && session.getTabCount() > 0) {
                for (int i = 0; i < session.tabs.size(); i++) {
                    if (!TextUtils.isEmpty(session.tabs.get(i).url)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Load the saved state from disk and ask the writer to delete the cached state file.
     */
    public final void saveState() {
        if (hasRecoverableState()) {
            state = readState();
        }
        // The delete message is sent even when nothing was loaded.
        writer.sendEmptyMessage(2);
    }

    /**
     * Restore the loaded pages, if any, and clear the loaded state.
     */
    public final void restoreWithIntent(Intent intent) {
        if (hasTabs()) {
            controller.recoverPreviousPages(state, intent);
        }
        // State is dropped after one attempt, so a second call restores nothing.
        state = null;
    }
}
