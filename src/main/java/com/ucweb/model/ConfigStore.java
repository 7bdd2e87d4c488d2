package com.ucweb.model;

import com.ucweb.base.TaskRunner;

/**
 * Configuration storage.
 */
public final class ConfigStore {
    /** Singleton configuration instance. */
    static ConfigStore instance;
    /** Backend used instead of the native one when set. */
    static ConfigBackend backend;
    /** Backend of this instance. */
    private final ConfigBackend backend2;

    /**
     *
     * @return An instance of this class.
     */
    public static ConfigStore getInstance() {
        // The backend is fixed when the instance is created: the static override if set, otherwise
        // the native one. A later change to backend takes effect only after the reset task clears
        // instance.
        if (instance == null) {
            instance = new ConfigStore(backend == null
                    ? new NativeConfigBackend() : backend);
            TaskRunner.post(new ConfigResetTask());
        }
        return instance;
    }

    /** Construct a ConfigStore instance. */
    private ConfigStore(final ConfigBackend backend) {
        this.backend2 = backend;
    }

    /**
     * Load a table.
     *
     * @param configId Table ID
     * @return true iff the table could be loaded.
     */
    public boolean getBool(final int configId) {
        // Despite its name, this loads the given table through the backend.
        return this.backend2.load(configId);
    }

    /**
     * Reload the configs.
     *
     * @param configIdId Table ID
     * @return true iff the configs are reloaded.
     */
    public boolean reload(final int configIdId) {
        return this.backend2.reload(configIdId);
    }

    /**
     * Save config item.
     * @param configIdId Config ID.
     * @return true iff the config is saved.
     */
    public boolean save(final int configIdId) {
        return this.backend2.save(configIdId);
    }

    /**
     * Save all entries.
     */
    public boolean saveAll() {
        return this.backend2.saveAll();
    }

    /**
     * Called before a language change is committed.
     *
     * @return the backend's result.
     */
    public boolean onLanguagePreChange() {
        return this.backend2.onLanguagePreChange();
    }

    /**
     * Create an item in the given table.
     * @param configIdId A config ID.
     *
     * @return The index of the new item, negative on failure.
     */
    public int getInt(final int configIdId) {
        // Passes -1 as the item id. Per the contract above, this creates an item and returns its
        // index, or a negative value on failure.
        return this.getInt(configIdId, -1);
    }

    public int getInt(final int configIdId, final int configItemId) {
        return this.backend2.getInt(configIdId, configItemId);
    }

    /**
     * Get the item count of the given config group.
     */
    public int getItemCount(final int configId) {
        // Passes -1 as the offset argument.
        return this.getItemCount(configId, -1);
    }

    /**
     * Get the item count of the given config id.
     */
    public int getItemCount(final int configId, final int desiredOffset) {
        return this.backend2.getItemCount(configId, desiredOffset);
    }

    /**
     * Remove record item with the given column id & serial index.
     * @param configId Config ID.
     */
    public boolean deleteItem(final int configId, final int configItemSubId) {
        return this.backend2.deleteItem(configId, configItemSubId);
    }

    /**
     * Store a byte value.
     */
    public boolean updateBytes(final byte[] value, final int itemIndex) {
        // No table id is passed; the backend decides where the bytes are stored.
        return this.backend2.updateBytes(value, itemIndex);
    }

    /**
     * Store a String value.
     */
    public boolean updateString(final int configId, final int configItemId,
            final String value, final int itemIndex) {
        return this.backend2.updateString(configId, configItemId, value,
                itemIndex);
    }

    /**
     * Store an integer value.
     */
    public boolean updateInt(final int configId, final int configItemId,
            final int value, final int itemIndex) {
        return this.backend2.updateInt(configId, configItemId, value, itemIndex);
    }

    public boolean open(final int configId) { return getBool(configId); }

    public boolean refresh(final int configId) { return reload(configId); }

    public boolean reloadTable(final int configId) { return reload(configId); }

    public boolean reset(final int configId) { return reload(configId); }

    public boolean commit(final int configId) { return save(configId); }

    public boolean flush(final int configId) { return save(configId); }

    public boolean flush() { return saveAll(); }

    public int newRow(final int configId) { return getInt(configId); }

    public int allocateId(final int configId) { return getInt(configId); }

    public int nextId(final int configId) { return getInt(configId); }

    public int obtainSlot(final int configId) { return getInt(configId); }

    public int insertRow(final int configId, final int parentId) { return getInt(configId, parentId); }

    public int getCount(final int configId) { return getItemCount(configId); }

    public int count(final int configId) { return getItemCount(configId); }

    public int rowCount(final int configId) { return getItemCount(configId); }

    public int getChildCount(final int configId, final int parentId) { return getItemCount(configId, parentId); }

    public boolean delete(final int configId, final int itemId) { return deleteItem(configId, itemId); }

    public boolean deleteRow(final int configId, final int itemId) { return deleteItem(configId, itemId); }

    public boolean putBlob(final byte[] value, final int itemIndex) { return updateBytes(value, itemIndex); }

    public boolean setString(final int configId, final int column, final String value, final int itemIndex) {
        return updateString(configId, column, value, itemIndex);
    }

    public boolean insert(final int configId, final int column, final String value, final int itemIndex) {
        return updateString(configId, column, value, itemIndex);
    }

    public boolean setInt(final int configId, final int column, final int value, final int itemIndex) {
        return updateInt(configId, column, value, itemIndex);
    }

    public boolean update(final int configId, final int column, final int value, final int itemIndex) {
        return updateInt(configId, column, value, itemIndex);
    }

} // ConfigStore
