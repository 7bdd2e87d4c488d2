package com.ucweb.model;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.model.item.BookmarkSource;
import com.ucweb.model.item.Source;
import com.ucweb.service.FaviconCache;
import com.ucweb.service.ServiceActions;
import com.ucweb.base.TaskRunner;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The {@code TabStore} provides access to a persisted record set.<p>To get
 * an instance call {@code forType()}. Instances provide unified access to
 * specific persisted record sets. On the other hand,
 * {@code QueryBuilder} provides means to access any arbitrary record set.</p>
 */
public final class TabStore {
    /** Mapped storage instances. */
    static TabStore storeType5 = null, storeType56 = null, storeType52 = null;
    /**
     * Icon size (32dp in pixels).
     */
    public static float iconSize = DimensionUtil.dpToPx(32.0F);
    /** Table id served by this store. */
    private int groupId = -1;
    /** Data observers. */
    final DataSetObservable observers = new DataSetObservable();

    /**
     * Private; instances come only from forType().
     */
    private TabStore() {
        // nothing to do.
    }

    /**
     * Get an instance.
     * @param storeTypeId Table id (5, 52 or 56).
     * @return A tab store instance, or null for other ids.
     */
    public static TabStore forType(final int storeTypeId) {
        // Each supported table id has its own lazily created store, and any other id returns null.
        // The reset task is posted once per creation and clears only that id's field.
        TabStore result = null;
        switch (storeTypeId) {
        case 5:
            if (storeType5 == null) {
                storeType5 = new TabStore();
                TaskRunner.post(new TabStoreResetTask());
            }
            storeType5.groupId = storeTypeId;
            result = storeType5;
            break;

        case 52:
            if (storeType52 == null) {
                storeType52 = new TabStore();
                TaskRunner.post(new TabStoreResetTask3());
            }
            storeType52.groupId = storeTypeId;
            result = storeType52;
            break;

        case 56:
            if (storeType56 == null) {
                storeType56 = new TabStore();
                TaskRunner.post(new TabStoreResetTask2());
            }
            storeType56.groupId = storeTypeId;
            result = storeType56;
            break;

        }
        return result;
    }

    /**
     * Get the root entry id.
     * @return The id of the root entry of this store.
     */
    public int getActiveId() {
        return DBBridge.getRootId(groupId);
    }

    /**
     * Notify the observers of every created store.
     */
    public static void notifyAllStores() {
        if (storeType5 != null) {
            storeType5.notifyObservers();
        }
        if (storeType56 != null) {
            storeType56.notifyObservers();
        }
        if (storeType52 != null) {
            storeType52.notifyObservers();
        }
    }

    /**
     * Add an entry with the given title under the given parent.
     */
    public void addEntry(final int parentId, final String title) {
        // insertedId stays -1 when the action cannot be prepared or returns no attributes.
        // Observers are still notified below.
        int insertedId = -1;
        if (ServiceActions.prepareAction(19)) {
            ServiceActions.setIntAttribute(19, 232, groupId);
            ServiceActions.setStringAttribute(19, 229, title);
            // Type 9 is the value isType9 and containsUrl treat as a folder, so addEntry always
            // creates folders.
            ServiceActions.setIntAttribute(19, 233, 9);
            ServiceActions.setIntAttribute(19, 226, parentId);
            final BinaryRecord resultAttrs =
                    ServiceActions.handleSyncAction(19, 143);
            if (resultAttrs != null) {
                insertedId = (Integer) resultAttrs.getInt2(177);
            }
        }

        // Clear the state flag of the newly added item.
        if (insertedId != -1) {
            // New entries start with state 0. With notify set, observers hear of the change here
            // and again after this block.
            setStateInternal(insertedId, false, true);
        }

        notifyObservers();
    }

    /**
     * Add an entry with title and URL under the given parent.
     * @return The id of the new entry, or -1.
     */
    public int addEntryWithUrl(final int parentId, final String title,
            final String url) {
        int insertedId = -1;
        if (ServiceActions.prepareAction(19)) {
            ServiceActions.setIntAttribute(19, 232, groupId);
            ServiceActions.setStringAttribute(19, 229, title);
            ServiceActions.setStringAttribute(19, 230, url);
            // Type 10 is not 9, so entries created here count as non-folders.
            ServiceActions.setIntAttribute(19, 233, 10);
            ServiceActions.setIntAttribute(19, 226, parentId);
            final BinaryRecord resultAttrs =
                    ServiceActions.handleSyncAction(19, 143);
            if (resultAttrs != null) {
                insertedId = (Integer) resultAttrs.getInt2(177);
            }
        }

        // Clear the state flag of the newly added item.
        if (insertedId != -1) {
            setStateInternal(insertedId, false, true);
        }

        notifyObservers();
        return insertedId;
    }

    /**
     * Register a Data Observer.
     */
    public void registerObserver(final DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    /**
     * Unregister Observer.
     */
    public void unregisterObserver(final DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }

    /**
     * Move an item from one position to another.
     */
    public void moveItem(final int oldPos, final int newPos) {
        // Observers are notified only when the action could be prepared.
        if (ServiceActions.prepareAction(19)) {
            ServiceActions.setIntAttribute(19, 232, groupId);
            ServiceActions.setIntAttribute(19, 235, oldPos);
            ServiceActions.setIntAttribute(19, 236, newPos);
            ServiceActions.handleSyncAction(19, 147);
            notifyObservers();
        }
    }

    /**
     * Trigger UI update.
     */
    private void notifyObservers() {
        final DataSetObservable obs = this.observers;
        if (obs != null) {
            obs.notifyChanged();
        }
    }

    /**
     * Get parent node id.
     */
    public int getParentId(final int id) {
        // Column 3 holds the entry id and column 4 the parent id, matching how readRecord and the
        // group queries use them.
        return QueryBuilder.of(groupId)
                .from(4)
                .whereInt(3, 3, id)
                .execute().getIntValue();
    }

    /**
     * Convert query row to tab record.
     */
    private static TabRecord readRecord(final RowSet sel, final int offset) {
        TabRecord result = null;
        // A negative offset, an offset past the end or an empty set gives null instead of
        // throwing.
        if (offset >= 0 && offset < sel.size()) {
            result = new TabRecord();
            final RowReader row = sel.get(offset);
            result.id = row.getInt(3);
            result.title = row.getString(38);
            result.url = row.getString(39);
            result.type = row.getInt(6);
            result.state = row.getInt(41);
        }
        return result;
    }

    /**
     * Lookup item by id.
     * @param id Tab id
     * @return Tab model corresponding to the given id, if any.
     */
    public TabRecord getRecordById(final int id) {
        final RowSet sel = QueryBuilder.of(groupId)
                .whereInt(3, 3, id)
                .execute();
        return readRecord(sel, 0);
    }

    /**
     * Lookup item by ordinal position within the given parent node.
     * @param offspringPos Ordinal position of the node, starting
     *          with {@code 0}.
     * @param parentId The descriptor of the node, serving as the
     *          conceptual parent.
     * @return Tab record corresponding to the given ordinal, or null.
     */
    public TabRecord getRecordInGroup(final int parentId,
            final int offspringPos) {
        // This is the same query as in getGroupMemberId, so both methods agree on what a position
        // means.
        final RowSet sel = QueryBuilder.of(groupId)
                .whereInt(4, 3, parentId)
                .limit(40, 1)
                .limit(42, 6)
                .execute();
        return readRecord(sel, offspringPos);
    }

    /**
     * Get the id of the item at the given position within the parent.
     * @param parentId Parent ID.
     * @param offspringPos Ordinal position of the item.
     * @return The item id or {@code -1} if none exists.
     */
    public int getGroupMemberId(final int parentId, final int offspringPos) {
        final RowSet sel = QueryBuilder.of(groupId)
                .whereInt(4, 3, parentId)
                .limit(40, 1)
                .limit(42, 6)
                .execute();
        // Out-of-range positions, including negatives, give -1.
        if (offspringPos < 0 || offspringPos >= sel.size()) {
            return -1;
        }
        final RowReader row = sel.get(offspringPos);
        return row.getInt(3);
    }

    /**
     * Check whether the record having the given {@code id} has a valid title.
     */
    public boolean hasTitle(final int id) {
        final String title = getTitle(id);
        // Both null and empty titles count as having no title.
        return title != null && !"".equals(title);
    }

    /**
     * Get the title corresponding to the given {@code id}.
     */
    public String getTitle(final int id) {
        final RowSet sel = QueryBuilder.of(groupId)
                .from(38)
                .whereInt(3, 3, id)
                .execute();
        return sel.getStringValue();
    }

    /**
     * Get the URL corresponding to the given {@code id}.
     */
    public String getUrl(final int id) {
        final RowSet sel = QueryBuilder.of(groupId)
                .from(39)
                .whereInt(3, 3, id)
                .execute();
        return sel.getStringValue();
    }

    /**
     * Check whether the item identified by {@code id}
     * represents a folder (type 9).
     */
    public boolean isType9(final int id) {
        final RowSet ids = QueryBuilder.of(groupId)
                .from(6)
                .whereInt(3, 3, id)
                .execute();
        return ids.getIntValue() == 9;
    }

    /**
     * Get the item count of this store for the given id.
     */
    public int getItemCount(final int typeId) {
        return ConfigStore.getInstance().getItemCount(groupId, typeId);
    }

    /**
     * Count the items under the root entry.
     */
    public int getActiveCount() {
        // Column 5 is used here, as in setChildrenState and fillSources, while removeChildren,
        // countChildren and containsUrl match the parent on column 4.
        int rootId = DBBridge.getRootId(groupId);
        final RowSet active = QueryBuilder.of(groupId)
                .whereInt(5, 3, rootId)
                .execute();
        return active.size();
    }

    /**
     * Alter title and URL of an entry.
     */
    public void updateEntry(final int id, final String title,
            final String url) {
        if (ServiceActions.prepareAction(19)) {
            ServiceActions.setIntAttribute(19, 232, groupId);
            ServiceActions.setIntAttribute(19, 225, id);
            ServiceActions.setStringAttribute(19, 229, title);
            ServiceActions.setStringAttribute(19, 230, url);
            ServiceActions.handleSyncAction(19, 146);
            notifyObservers();
        }
    }

    /**
     *
     * Alter entry attributes.
     */
    private void
            setStateInternal(final int itemId, final boolean inactive,
            final boolean notify) {
        // Column 41 is written as 1 when inactive and 0 otherwise. itemId is passed as the item
        // index argument.
        ConfigStore.getInstance().updateInt(groupId,
                41, inactive ? 1 : 0, itemId);
        if (notify) {
            notifyObservers();
        }
    }

    /**
     * Update the state of the children of a node.
     */
    public void setChildrenState(final int parentId, final boolean inactive) {
        final RowSet sel = QueryBuilder.of(groupId)
                .whereInt(5, 3, parentId)
                .execute();
        // Children are updated without notifying, and one notification follows the loop. Only
        // directly matching rows are changed; nested folders are not walked.
        final Iterator<RowReader> it = sel.iterator();
        while (it.hasNext()) {
            setStateInternal(it.next().getInt(3),
                    inactive, false);
        }
        notifyObservers();
    }

    /**
     * Set the check state of a folder or site.
     */
    public void
            setState(final int itemId, final boolean inactive,
            final boolean updateAncestors) {
        // The order is: the item itself, then its children if it is a folder, then its ancestors.
        // Ancestors are changed only when activating, walking up until the parent equals the root
        // id. The root itself is never changed.
        setStateInternal(itemId, inactive, true);
        if (isType9(itemId)) {
            setChildrenState(itemId, inactive);
        }
        if (updateAncestors) {
            if (!inactive) {
                int parentId = itemId;
                while (true) {
                    parentId = getParentId(parentId);
                    if (parentId == DBBridge.getRootId(groupId)) {
                        break;
                    } else {
                        setStateInternal(parentId, false, true);
                    }
                }
            }
        }
    }

    /**
     * Remove the children of the given parent node whose state is 1.
     */
    public void removeChildren(final int parentId) {
        // Only children whose state column 41 equals 1 are removed. Each removeEntry call notifies
        // observers separately.
        final RowSet children = QueryBuilder.of(groupId)
                .whereInt(4, 3, parentId)
                .whereInt(41, 3, 1)
                .execute();
        final Iterator<RowReader> it = children.iterator();
        while (it.hasNext()) {
            removeEntry(it.next().getInt(3));
        }
    }

    /**
     * Count the children of the given parent node whose state is 1.
     */
    public int countChildren(final int parentId) {
        // Uses the same filter as removeChildren, so it counts exactly the rows removeChildren
        // would delete.
        RowSet sel = QueryBuilder.of(groupId)
                .whereInt(4, 3, parentId)
                .whereInt(41, 3, 1)
                .execute();
        return sel.size();
    }

    /**
     * Empty the group.
     */
    public void clearGroup() {
        // Unlike the other mutators, clearing does not notify observers.
        if (ServiceActions.prepareAction(19)) {
            ServiceActions.setIntAttribute(19, 232, groupId);
            ServiceActions.handleSyncAction(19, 148);
        }
    }

    /**
     * Remove the item with the given id.
     */
    public void removeEntry(final int itemId) {
        // Observers are notified even when the action could not be prepared. removeEntryAndNotify
        // notifies only on success.
        if (ServiceActions.prepareAction(19)) {
            ServiceActions.setIntAttribute(19, 232, groupId);
            ServiceActions.setIntAttribute(19, 225, itemId);
            ServiceActions.handleSyncAction(19, 145);
        }
        notifyObservers();
    }

    /**
     * Delete entry by its id.
     */
    public void removeEntryAndNotify(final int entryId) {
        if (ServiceActions.prepareAction(19)) {
            ServiceActions.setIntAttribute(19, 232, groupId);
            ServiceActions.setIntAttribute(19, 225, entryId);
            ServiceActions.handleSyncAction(19, 145);
            notifyObservers();
        }
    }

    /**
     * Check whether the given URL is a duplicate of a child entry.
     * @param parentId The group to search within.
     * @param recursive Whether to search recursively.
     */
    public boolean
            containsUrl(final String desiredUrl, final int parentId,
            final boolean recursive) {
        boolean result = false;
        // A null URL, or one that normalizes to null, reports no duplicate.
        if (desiredUrl == null) {
            // do nothing.
        } else {
            final String normalUrl = StringUtils.normalize(desiredUrl);
            if (normalUrl != null) {
                final RowSet children = QueryBuilder.of(groupId)
                        .whereInt(4, 3, parentId)
                        .execute();
                for (final RowReader child : children) {
                    final boolean isFolder =
                            child.getInt(6) == 9;
                    // In recursive mode, folders are searched with the already normalized URL.
                    // Otherwise folders are skipped, and only non-folder entries are compared
                    // after normalizing both sides.
                    if (recursive && isFolder) {
                        if (this.containsUrl(normalUrl,
                                child.getInt(3),
                                true)) {
                            return true;
                        }
                    } else if (isFolder
                            || !normalUrl.equals(StringUtils.normalize(
                                    child.getString(39)))) {
                        continue;
                    } else {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Check whether a record with the given title resides within
     * the given parent group.
     * @param parentId Folder ID
     */
    public boolean hasTitleIn(final String title, final int parentId) {
        if (title == null) {
            return false;
        }
        // Finds a match only among direct children of parentId.
        final RowSet sel = QueryBuilder.of(groupId)
                .select(9)
                .whereInt(4, 3, parentId)
                .whereString(38, 9, title)
                .execute();
        return sel.size() > 0;
    }

    /**
     * Gather site sources under the root entry.
     * @param favicons Whether to normalize the URLs.
     */
    public List<Source> getSources(final boolean favicons) {
        final List<Source> sources = new ArrayList<>();
        // Collects only rows matched on column 5 against the root id.
        final int rootId = DBBridge.getRootId(groupId);
        fillSources(sources, rootId, favicons);
        return sources;
    }

    /**
     * Gather site sources starting at the given folder.
     *
     * @param outSources Output source list.
     * @param rootNodeId ID of the root folder to scan.
     * @param extractFavIco Whether to normalize the URLs.
     */
    private void
            fillSources(final List<Source> outSources, final int rootNodeId,
            final boolean extractFavIco) {
        final RowSet children = QueryBuilder.of(groupId)
                .select(10)
                .whereInt(5, 3, rootNodeId)
                .execute();
        for (final RowReader child : children) {
            String url = child.getString(39);
            if (extractFavIco) {
                url = StringUtils.normalize(url);
            }
            child.getInt(3);
            String name = child.getString(38);
            // The favicon lookup uses the normalized URL when normalization is requested.
            Bitmap favIco = FaviconCache.getInstance().loadBitmap(url, 0);
            outSources.add(new BookmarkSource(url, name, favIco));
        }
    }

    /**
     * Collect ids of entries whose URL matches the given value.
     *
     * @param outIds Record ids are saved to.
     * @param title The URL to search for.
     * @param parent The ID of the folder to search within.
     */
    private void fillIdsByTitle(final List<Integer> outIds,
            final String title, final int parent) {
        // Matches column 39, the column readRecord reads as the URL, against rows whose column 5
        // equals parent.
        final RowSet children = QueryBuilder.of(groupId)
                .whereInt(5, 3, parent)
                .whereString(39, 9, title)
                .execute();
        for (final RowReader child : children) {
            outIds.add(child.getInt(3));
        }
    }

    /**
     * Check whether a node has no children with state 0.
     */
    public boolean hasNoOpenChildren(final int parentId) {
        final RowSet sel = QueryBuilder.of(groupId)
                .whereInt(5, 3, parentId)
                .whereInt(41, 3, 0)
                .execute();
        // Also true for a node with no matching rows at all.
        return sel.size() == 0;
    }

    /**
     * Get the ids of the entries whose URL matches the given value.
     * @return null for a null or empty value.
     */
    public List<Integer> getIdsByTitle(final String title) {
        List<Integer> result = null;
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null.
        if (title != null && !TextUtils.isEmpty(title)) {
            result = new ArrayList<>();
            this.fillIdsByTitle(result, title, DBBridge.getRootId(groupId));
        }
        return result;
    }

    public static TabStore getInstance(final int storeTypeId) { return forType(storeTypeId); }

    public static TabStore get(final int storeTypeId) { return forType(storeTypeId); }

    public static TabStore getStore(final int storeTypeId) { return forType(storeTypeId); }

    public static void invalidateAll() { notifyAllStores(); }

    /** Save this store's table. */
    public boolean save() { return ConfigStore.getInstance().save(groupId); }

    public int addEntry(final int parentId, final String title, final String url) { return addEntryWithUrl(parentId, title, url); }

    public void addFolder(final int parentId, final String title) { addEntry(parentId, title); }

    public boolean hasEntry(final String url, final int parentId, final boolean recursive) {
        return containsUrl(url, parentId, recursive);
    }

    public boolean hasFolder(final String title, final int parentId) { return hasTitleIn(title, parentId); }

    public void update(final int id, final String title, final String url) { updateEntry(id, title, url); }

    public void removeFolder(final int id) { removeEntry(id); }

    public void clearRecords(final int rootId) { clearGroup(); }

    public List<Integer> findIds(final String url) { return getIdsByTitle(url); }

    public List<Integer> findIndices(final String url) { return getIdsByTitle(url); }

    public String getName(final int id) { return getTitle(id); }

    public int countRecords(final int parentId) { return getItemCount(parentId); }

    public int getChildCount(final int parentId) { return getItemCount(parentId); }

    /** Children of the entry at the given position. */
    public int getChildCount(final int parentId, final int offspringPos) {
        final int id = getGroupMemberId(parentId, offspringPos);
        return id == -1 ? 0 : getItemCount(id);
    }

    /** A shown folder is stale once its entry is gone. */
    public boolean isStale(final int id) { return getRecordById(id) == null; }

    public void addObserver(final DataSetObserver observer) { registerObserver(observer); }

    public void removeObserver(final DataSetObserver observer) { unregisterObserver(observer); }

    public boolean contains(final String url, final int parentId, final boolean recursive) {
        return containsUrl(url, parentId, recursive);
    }

    public int getItemId(final int parentId, final int offspringPos) { return getGroupMemberId(parentId, offspringPos); }

    public int getParent(final int id) { return getParentId(id); }

    public int getParentFolderId(final int id) { return getParentId(id); }

    public int getBookmarkIdFor(final int id) { return getParentId(id); }

    public TabRecord getItem(final int id) { return getRecordById(id); }

    public TabRecord getItem(final int parentId, final int offspringPos) { return getRecordInGroup(parentId, offspringPos); }

    public TabRecord getBookmark(final int parentId, final int offspringPos) { return getRecordInGroup(parentId, offspringPos); }

    public TabRecord getRecord(final int id) { return getRecordById(id); }

    public TabRecord getRecord(final int parentId, final int offspringPos) { return getRecordInGroup(parentId, offspringPos); }

    public String getFolderName(final int id) { return getTitle(id); }

    public String getTitleFor(final int id) { return getTitle(id); }

    public int getCount(final int parentId) { return getItemCount(parentId); }

    public List<Source> getItems(final boolean favicons) { return getSources(favicons); }

    /** Checked entries have state 1. */
    public int getCheckedCount(final int parentId) { return countChildren(parentId); }

    public boolean isAllChecked(final int parentId) { return hasNoOpenChildren(parentId); }

    public boolean isChecked(final int id) {
        final TabRecord record = getRecordById(id);
        return record != null && record.state == 1;
    }

    public void setChecked(final int parentId, final boolean checked) { setChildrenState(parentId, checked); }

    public void setChecked(final int id, final boolean checked, final boolean updateAncestors) {
        setState(id, checked, updateAncestors);
    }

    public void setItemChecked(final int id, final boolean checked, final boolean updateAncestors) {
        setState(id, checked, updateAncestors);
    }
} // TabStore
