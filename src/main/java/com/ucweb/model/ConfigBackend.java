package com.ucweb.model;

/**
 * Access to internal configuration data.
 */
public interface ConfigBackend {
    /**
     * Load a table.
     *
     * @param configId Table ID
     * @return true iff the table could be loaded.
     */
    public boolean load(int configId);

    /**
     * Reload the configs.
     *
     * @param configId Table ID
     * @return true iff the configs are reloaded.
     */
    public boolean reload(int configId);

    /**
     * Save config item.
     * @param configId Config ID.
     * @return true iff the config is saved.
     */
    public boolean save(int configId);

    /**
     * Save all entries.
     */
    public boolean saveAll();

    /**
     * Called before a language change is committed.
     */
    public boolean onLanguagePreChange();

    /**
     * Create an item in the given table.
     * @param configId A config ID.
     *
     * @return The index of the new item, negative on failure.
     */
    public int getInt(int configId, int id);

    /**
     * Get the item count of the given config id.
     */
    public int getItemCount(int configId, int id);

    /**
     * Remove record item with the given column id & serial index.
     * @param componentId Config ID.
     */
    public boolean deleteItem(int componentId, int i);

    /**
     * Store a byte value.
     */
    public boolean updateBytes(byte[] src, int offset);

    /**
     * Store a String value.
     */
    public boolean updateString(int configId, int pref, String src,
            int serialNumber);

    /**
     * Store an integer value.
     */
    public boolean updateInt(int configId, int column, int data,
            int serialNumber);
}
