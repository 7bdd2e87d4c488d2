package com.ucweb.model;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.base.TaskRunner;

/**
 * Ringbuffer holding most recently closed tabs.
 */
public final class ClosedTabStore {
    /** singleton instance. */
    static ClosedTabStore instance = null;
    /** Maximum number of retained entries. */
    private final int maxCount =
            ConfigManager.getInstance().getInt("closedtab_maxcount");

    private ClosedTabStore() {
        // nothing to do.
    }

    /**
     * Get a singleton instance.
     * @return A bounded stack of recently closed tabs.
     */
    public static ClosedTabStore getInstance() {
        // Created lazily; the reset task clears it so the next call rebuilds it.
        if (instance == null) {
            instance = new ClosedTabStore();
            TaskRunner.post(new ClosedTabResetTask());
        }
        return instance;
    }

    /**
     * Get the number of retained tabs.
     * @return The number of stored closed tabs.
     */
    public static int getClosedTabCount() {
        return ConfigStore.getInstance().getItemCount(21);
    }



    /**
     * Save a closed tab.
     * @param title Tab title
     * @param url Tab URL
     */
    public void saveClosedTab(final String title, final String url) {
        final ConfigStore store = ConfigStore.getInstance();

        // Remove the oldest tab when the store is full.
        if (getClosedTabCount() >= this.maxCount) {
            final RowSet sel = QueryBuilder.of(21).execute();
            int removeIndex = sel.size() > 0
                    ? sel.get(0).getInt(3) : -1;

            if (removeIndex != -1) {
                store.deleteItem(21, removeIndex);
            }
        }
        // getInt creates an item and returns its index. A negative index means creation failed and
        // nothing is written.
        final int index = store.getInt(21);
        if (index >= 0) {
            store.updateString(21, 130, title, index);
            store.updateString(21, 129, url, index);
        }
    }
    /**
     * Remove the closed tab entry with the given index.
     */
    public static void setClosedTabCount(final int tabId) {
        // Negative ids are ignored and nothing is deleted.
        if (tabId < 0) {
            // Ignore negative indices.
        } else {
            ConfigStore.getInstance()
                    .deleteItem(21,
                            tabId);
        }
    }
} // ClosedTabStore
