/*
 * Manages speed-dial pages and their items, stored in table 13 under the root id from DBBridge.
 * Reads go straight through QueryBuilder, except the page list, which ensureLoaded caches in items
 * until takePendingIndex or removeItem clears it. Writes go to service 25 as prepareAction, then
 * attributes, then one synchronous action, and most writers then call notifyChanged so
 * DataSetObservable observers refresh. Items are addressed either by page id plus index in the
 * page query, with loadItem and indexOfItem converting between the two, or directly by item id.
 */
package com.ucweb.service;

import android.database.DataSetObservable;
import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpeedDialManager extends DataSetObservable {
    /**
     * Shared instance, created by getInstance and set back to null by SpeedDialResetTask.
     */
    static SpeedDialManager instance;
    private static final Pattern urlPattern;
    /**
     * Cached page rows from ensureLoaded; null means not yet loaded or cleared.
     */
    private RowSet items;

    static {
        // matches a run of characters that are not ASCII or CJK punctuation
        urlPattern = Pattern.compile("[^!\\\\\"#$%&()*+,-.:;<=>?@\\[\\]^_`{|}~/\uff01\u201c\u201d\uffe5\u2018\u2019\ufffd\u300b\u3010\u3011\u2014\u300e\u300f\u300c\u300d\u3002\uff08\uff09\uff0c\u3001\uff1a\uff1b\uff1f\u00b7\ufffd]+");
    }

    public SpeedDialManager() {
        this.items = null;
    }

    public static SpeedDialManager getInstance() {
        if(instance == null) {
            instance = new SpeedDialManager();
            // Each newly made instance registers its own SpeedDialResetTask with TaskRunner.
            TaskRunner.register(new SpeedDialResetTask());
        }

        return instance;
    }

    public final void preloadIcons() {
        ConfigStore.getInstance().getBool(13);
        // Only after an upgrade, walks every cached page and asks FaviconCache to fetch the icon
        // of each item on it, by decoded url.
        if(VersionTracker.getInstance().isUpgrade()) {
            this.ensureLoaded();
            Iterator iterator = this.items.iterator();

            while(iterator.hasNext()) {
                RowReader row = (RowReader)iterator.next();
                int pageId = row.getInt(3);
                int count = getPageItemCount(pageId);

                for(int i = 0; i < count; ++i) {
                    FaviconCache.getInstance().fetchFavicon(loadItem(pageId, i).getDecodedUrl());
                }
            }
        }

    }

    public final void removeNovelEntry() {
        // Deletes only the first row whose url matches the novel url, ignoring case; if the rows
        // run out without a match, nothing is deleted.
        RowSet rows = QueryBuilder.of(13).whereInt(5, 3, DBBridge.getRootId(13)).whereInt(6, 6, 34).whereInt(6, 6, 33).execute();
        if(rows.getCount() != 0) {
            Iterator iterator = rows.iterator();

            RowReader row;
            do {
                if(!iterator.hasNext()) {
                    return;
                }

                row = (RowReader)iterator.next();
            } while(!"innerfunc://novel".equalsIgnoreCase(row.getString(89)));

            this.deleteItemById(row.getInt(3));
        }

    }

    public final void addNovelEntry() {
        // containsUrl keeps the entry from being added twice.
        if(containsUrl("innerfunc://novel")) {
            return;
        }
        ServiceActions.prepareAction(17);
        ServiceActions.setStringAttribute(17, 163, "novel");
        ServiceActions.setIntAttribute(17, 165, Integer.valueOf("41b68e", 16).intValue());
        ServiceActions.setIntAttribute(17, 164, 0);
        ServiceActions.handleSyncAction(17, 140);
        DialItem item = new DialItem();
        item.itemType = 35;
        item.title = "小说全搜";
        item.url = "innerfunc://novel";
        // Index -1 makes loadItem return null, so writeItem sends position -1. The entry goes to
        // the first page that is not full, or to the last page when all are full.
        this.writeItem(this.findFirstNonFullPage(), -1, item);
    }

    public static List<DialPageInfo> getDialPageInfos() {
        ArrayList list = new ArrayList();
        // Each page row yields one DialPageInfo; a page with no layout text keeps 0 columns and 0
        // rows.
        RowSet rows = QueryBuilder.of(14).whereInt(105, 3, 0).execute();
        if(rows.getCount() != 0) {
            Iterator iterator = rows.iterator();

            while(true) {
                while(iterator.hasNext()) {
                    RowReader row = (RowReader)iterator.next();
                    DialPageInfo info = new DialPageInfo();
                    info.sortKey = row.getInt(94);
                    String layout = row.getString(103);
                    if(!TextUtils.isEmpty(layout)) {
                        try {
                            // layout looks like "name:columns`name:rows"
                            String[] parts = layout.split("`");
                            String columnsText = parts[0].substring(parts[0].indexOf(":") + 1);
                            String rowsText = parts[1].substring(parts[1].indexOf(":") + 1);
                            info.columns = Integer.valueOf(columnsText);
                            info.rows = Integer.valueOf(rowsText);
                            // Row counts of 9 and up become 999, and smaller ones drop by one. For
                            // example, layout "c:4`r:3" gives 4 columns and 2 rows, and "c:5`r:10"
                            // gives 5 columns and 999 rows.
                            if(info.rows >= 9) {
                                info.rows = 999;
                            } else {
                                --info.rows;
                            }
                        } catch (Exception e) {
                            info.columns = 0;
                            info.rows = 0;
                        }
                    }

                    list.add(info);
                }

                return list;
            }
        } else {
            return list;
        }
    }

    public static int getPageItemCount(int pageId) {
        // Takes the item count of a page from ConfigStore rather than counting rows.
        return ConfigStore.getInstance().getItemCount(13, pageId);
    }

    public final int getItemCount() {
        this.ensureLoaded();
        // Counts pages in the cached list, not items on a page.
        return this.items.getCount();
    }

    public final boolean isPageFull(int pageId) {
        // the first page has its own item limit
        int maxCount;
        // getPageIdAt(0) loads the page list if needed. A page is full once its count reaches the
        // limit, so with a limit of 8 the eighth item fills it.
        if (this.getPageIdAt(0) == pageId) {
            maxCount = ConfigManager.getInstance().getInt("mynavi_max_speed_item_count");
        } else {
            maxCount = ConfigManager.getInstance().getInt("speed_dial_page_max_item_count");
        }

        return getPageItemCount(pageId) >= maxCount;
    }

    public static boolean isPageEmpty(int pageId) {
        // A negative count from ConfigStore also counts as empty.
        return getPageItemCount(pageId) <= 0;
    }

    public static boolean isFolderPage(int itemId) {
        DialItem item = loadItemById(itemId);
        // An id with no row is not a folder page.
        return item != null && item.itemType == 33;
    }

    public final int takePendingIndex() {
        int result = -1;
        if(ServiceActions.prepareAction(25)) {
            ServiceActions.setIntAttribute(25, 260, 1);
            ServiceActions.setIntAttribute(25, 247, 33);
            ServiceActions.setIntAttribute(25, 254, DBBridge.getRootId(13));
            // Sends action 215, the same one writeItem uses, with type 33 and the root as page.
            // The result is field 192 of the reply, or -1 when preparation fails or no record
            // comes back.
            BinaryRecord record = ServiceActions.handleSyncAction(25, 215);
            if (record != null) {
                result = (Integer)record.getValue(192);
            }

            // The page cache is cleared even when no record comes back, so the next read queries
            // again.
            this.items = null;
        }

        return result;
    }

    public final void removeItem(int index) {
        // Index counts among the root's children, and nothing is sent when no item is there. The
        // page cache is cleared, but observers are not notified.
        DialItem item = loadItem(DBBridge.getRootId(13), index);
        if(item != null && ServiceActions.prepareAction(25)) {
            ServiceActions.setIntAttribute(25, 260, 1);
            ServiceActions.setIntAttribute(25, 258, item.itemId);
            ServiceActions.handleSyncAction(25, 216);
            this.items = null;
        }

    }

    public final int getPageIdAt(int index) {
        int pageId = -1;
        // Returns -1 for a negative index or one past the cached pages; the list is loaded only
        // for non-negative indexes.
        if(index >= 0) {
            this.ensureLoaded();
            if(index < this.items.getCount()) {
                pageId = this.items.getRow(index).getInt(3);
            }
        }

        return pageId;
    }

    public final int indexOfPageId(int pageId) {
        this.ensureLoaded();
        int index = -1;
        if(this.items.getCount() > 0) {
            Iterator iterator = this.items.iterator();
            int position = -1;

            RowReader row;
            do {
                if(!iterator.hasNext()) {
                    return index;
                }

                row = (RowReader)iterator.next();
                ++position;
            } while(pageId != row.getInt(3));

            // The index is the zero-based position in the cached page list, or -1 when no row has
            // this page id.
            index = position;
        }

        return index;
    }

    private void ensureLoaded() {
        if(this.items == null) {
            // The page list is every row of table 13 whose column 4, which loadItemById reads as
            // pageId, holds the root id.
            this.items = QueryBuilder.of(13).whereInt(4, 3, DBBridge.getRootId(13)).limit(3, 3).execute();
        }

    }

    public final int findFirstNonFullPage() {
        this.ensureLoaded();
        Iterator iterator = this.items.iterator();

        // falls back to the last page when every page is full
        int pageId = -1;
        do {
            if(!iterator.hasNext()) {
                // With no pages at all this returns -1.
                return pageId;
            }

            RowReader row = (RowReader)iterator.next();
            pageId = row.getInt(3);
        } while(this.isPageFull(pageId));

        return pageId;
    }

    public final boolean isFirstPage(int pageId) {
        int firstPageId = this.getPageIdAt(0);
        return firstPageId != -1 && pageId == firstPageId;
    }

    public final boolean isLastPage(int pageId) {
        // With no pages the index is -1, getPageIdAt gives -1, and the result is false.
        int lastPageId = this.getPageIdAt(this.getItemCount() - 1);
        return lastPageId != -1 && pageId == lastPageId;
    }

    public static void preloadPageIcons(int pageId) {
        // Only an item of type 33 has its children walked.
        if(isFolderPage(pageId)) {
            int count = getPageItemCount(pageId);

            for(int i = 0; i < count; ++i) {
                DialItem item = loadItem(pageId, i);
                // Favicons are fetched only for children with no icon in the cache.
                if(item.getIcon() == null) {
                    FaviconCache.getInstance().fetchFavicon(item.getDecodedUrl());
                }
            }
        }

    }

    public static DialItem loadItemById(int itemId) {
        RowSet rows = QueryBuilder.of(13).whereInt(3, 3, itemId).execute();
        if(rows.getCount() == 0) {
            return null;
        } else {
            RowReader row = rows.getRow(0);
            DialItem item = new DialItem();
            // A second query reads column 4 of the same row as the page id, because loadFrom does
            // not set pageId.
            item.pageId = QueryBuilder.of(13).from(4).whereInt(3, 3, itemId).execute().getFirstValue();
            item.loadFrom(row);
            return item;
        }
    }

    public final void ungroupFolder(int folderId) {
        DialItem folder = loadItemById(folderId);
        // Only a type-34 item holding exactly one child is handled. The request carries the
        // folder's id, page and position plus the child's id.
        if(folder != null && folder.itemType == 34 && getPageItemCount(folderId) == 1) {
            DialItem child = loadItem(folderId, 0);
            if(ServiceActions.prepareAction(25)) {
                ServiceActions.setIntAttribute(25, 260, 1);
                ServiceActions.setIntAttribute(25, 255, folder.itemId);
                ServiceActions.setIntAttribute(25, 254, folder.pageId);
                ServiceActions.setIntAttribute(25, 256, folder.position);
                ServiceActions.setIntAttribute(25, 258, child.itemId);
                ServiceActions.handleSyncAction(25, 218);
                this.notifyChanged();
            }
        }

    }

    public static ArrayList<DialItem> findItemsByUrl(String url) {
        Object result;
        // Empty input returns null; otherwise the result is a list, empty when nothing matches.
        // Both urls are decoded, normalized and compared ignoring case, with a null stored url
        // treated as empty. Each match is reloaded by id so that its pageId is set.
        if(TextUtils.isEmpty(url)) {
            result = null;
        } else {
            RowSet rows = QueryBuilder.of(13).whereInt(5, 3, DBBridge.getRootId(13)).whereInt(6, 6, 34).execute();
            url = StringUtils.normalizeUrl(StringUtils.decodeUrl(url));
            ArrayList matches = new ArrayList();
            Iterator iterator = rows.iterator();

            while(true) {
                RowReader row;
                String rowUrl;
                do {
                    if(!iterator.hasNext()) {
                        return matches;
                    }

                    row = (RowReader)iterator.next();
                    rowUrl = row.getString(89);
                    if(rowUrl == null) {
                        rowUrl = "";
                    }
                } while(!url.equalsIgnoreCase(StringUtils.normalizeUrl(StringUtils.decodeUrl(rowUrl))));

                matches.add(loadItemById(row.getInt(3)));
            }
        }

        return (ArrayList)result;
    }

    public final void setPageTitle(int itemId, String title) {
        ConfigStore.getInstance().setString(13, 88, title, itemId);
        this.notifyChanged();
    }

    public static boolean containsUrl(String url) {
        boolean result;
        if(TextUtils.isEmpty(url)) {
            // An empty url is reported as present.
            result = true;
        } else {
            RowSet rows = QueryBuilder.of(13).whereInt(5, 3, DBBridge.getRootId(13)).whereInt(6, 6, 34).whereInt(6, 6, 33).execute();
            if(rows.getCount() == 0) {
                result = false;
            } else {
                url = StringUtils.normalizeUrl(StringUtils.decodeUrl(url));
                Iterator iterator = rows.iterator();

                String rowUrl;
                do {
                    if(!iterator.hasNext()) {
                        return false;
                    }

                    rowUrl = ((RowReader)iterator.next()).getString(89);
                    if(rowUrl == null) {
                        rowUrl = "";
                    }
                } while(!url.equalsIgnoreCase(StringUtils.normalizeUrl(StringUtils.decodeUrl(rowUrl))));

                return true;
            }
        }

        return result;
    }

    public static boolean containsItemId(int resourceId) {
        // Matches on column 92, which DialItem reads as resourceId, across the same rows
        // findItemsByUrl scans, and returns true on the first hit.
        Iterator iterator = QueryBuilder.of(13).whereInt(5, 3, DBBridge.getRootId(13)).whereInt(6, 6, 34).execute().iterator();

        RowReader row;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            row = (RowReader)iterator.next();
        } while(resourceId != row.getInt(92));

        return true;
    }

    public static boolean containsNormalizedUrl(String url) {
        boolean result;
        if(TextUtils.isEmpty(url)) {
            result = true;
        } else {
            // Unlike containsUrl, this uses a different query filter and also answers true when
            // the url normalizes to empty text.
            String normalized = StringUtils.normalizeUrl(StringUtils.decodeUrl(url));
            result = true;
            if(!TextUtils.isEmpty(normalized)) {
                Iterator iterator = QueryBuilder.of(13).whereInt(5, 3, DBBridge.getRootId(13)).whereInt(6, 6, 34).execute().iterator();

                String rowUrl;
                do {
                    if(!iterator.hasNext()) {
                        return false;
                    }

                    rowUrl = ((RowReader)iterator.next()).getString(89);
                    if(rowUrl == null) {
                        rowUrl = "";
                    }
                } while(!normalized.equalsIgnoreCase(StringUtils.normalizeUrl(StringUtils.decodeUrl(rowUrl))));

                return true;
            }
        }

        return result;
    }

    public final boolean replaceItem(int sourcePageId, int sourceIndex, int targetPageId, int targetIndex, String title) {
        boolean replaced = false;
        DialItem source = loadItem(sourcePageId, sourceIndex);
        if(source != null) {
            DialItem target = loadItem(targetPageId, targetIndex);
            // Nothing is sent unless both source and target exist. The request names the source's
            // page and id, the target's page, id and position, and the given title, with an empty
            // string for attribute 250.
            if(target != null && ServiceActions.prepareAction(25)) {
                ServiceActions.setIntAttribute(25, 260, 1);
                ServiceActions.setIntAttribute(25, 257, source.pageId);
                ServiceActions.setIntAttribute(25, 258, source.itemId);
                ServiceActions.setIntAttribute(25, 254, targetPageId);
                ServiceActions.setIntAttribute(25, 255, target.itemId);
                ServiceActions.setIntAttribute(25, 256, target.position);
                ServiceActions.setStringAttribute(25, 248, title);
                ServiceActions.setStringAttribute(25, 250, "");
                ServiceActions.handleSyncAction(25, 219);
                this.notifyChanged();
                replaced = true;
            }
        }

        return replaced;
    }

    public final boolean moveItem(int sourcePageId, int sourceIndex, int targetPageId, int targetIndex) {
        DialItem source = loadItem(sourcePageId, sourceIndex);
        if(source == null) {
            return false;
        } else {
            DialItem target = loadItem(targetPageId, targetIndex);
            int targetPosition;
            // A missing target, such as an index past the end of the page, sends position -1.
            if(target == null) {
                targetPosition = -1;
            } else {
                targetPosition = target.position;
            }

            if(!ServiceActions.prepareAction(25)) {
                return false;
            } else {
                ServiceActions.setIntAttribute(25, 260, 1);
                ServiceActions.setIntAttribute(25, 257, source.pageId);
                ServiceActions.setIntAttribute(25, 258, source.itemId);
                ServiceActions.setIntAttribute(25, 259, source.position);
                ServiceActions.setIntAttribute(25, 254, targetPageId);
                ServiceActions.setIntAttribute(25, 256, targetPosition);
                ServiceActions.handleSyncAction(25, 217);
                this.notifyChanged();
                return true;
            }
        }
    }

    // first run of non-punctuation text, else the host of the url
    public static String extractUrl(String text, String url) {
        String result;
        if(text == null) {
            // Null text yields the empty string without looking at the url.
            result = "";
        } else {
            result = null;
            Matcher matcher = urlPattern.matcher(text);
            if(matcher.find()) {
                result = matcher.group();
            }

            if(result == null) {
                result = StringUtils.getHost(url);
                // When the url alone gives no host, it is tried again with an http scheme in
                // front.
                if(TextUtils.isEmpty(result)) {
                    result = StringUtils.getHost("http://" + url);
                }
            }

            // A null host also ends as the empty string, so the result is never null.
            if(result == null) {
                result = "";
            }
        }

        return result;
    }

    public final void setItem(int pageId, int index, DialItem item) {
        this.writeItem(pageId, index, item);
    }

    private void writeItem(int pageId, int index, DialItem item) {
        // The new item takes the position of the item now at index; a missing item, as with index
        // -1, gives position -1.
        DialItem existing = loadItem(pageId, index);
        int position;
        if(existing == null) {
            position = -1;
        } else {
            position = existing.position;
        }

        if(ServiceActions.prepareAction(25)) {
            ServiceActions.setIntAttribute(25, 260, 1);
            ServiceActions.setIntAttribute(25, 247, item.itemType);
            ServiceActions.setIntAttribute(25, 254, pageId);
            ServiceActions.setIntAttribute(25, 256, position);
            ServiceActions.setStringAttribute(25, 248, item.title);
            ServiceActions.setStringAttribute(25, 249, item.url);
            ServiceActions.setStringAttribute(25, 250, item.iconUrl);
            ServiceActions.setIntAttribute(25, 253, item.resourceId);
            ServiceActions.handleSyncAction(25, 215);
            this.notifyChanged();
        }

    }

    public final boolean deleteItem(int pageId, int index) {
        DialItem item = loadItem(pageId, index);
        // A missing item counts as already deleted and returns true; otherwise the result is
        // whether service 25 could be prepared.
        return item == null?true:this.deleteItemById(item.itemId);
    }

    private boolean deleteItemById(int itemId) {
        if(!ServiceActions.prepareAction(25)) {
            return false;
        } else {
            ServiceActions.setIntAttribute(25, 260, 1);
            ServiceActions.setIntAttribute(25, 258, itemId);
            ServiceActions.handleSyncAction(25, 216);
            this.notifyChanged();
            return true;
        }
    }

    public static DialItem loadItem(int pageId, int index) {
        if(index < 0) {
            return null;
        } else {
            // The index is the item's place in this query's rows. Negative or out-of-range indexes
            // give null, and pageId comes from the argument because loadFrom does not read it.
            RowSet rows = QueryBuilder.of(13).whereInt(4, 3, pageId).limit(86, 3).execute();
            if(index >= rows.getCount()) {
                return null;
            } else {
                RowReader row = rows.getRow(index);
                DialItem item = new DialItem();
                item.pageId = pageId;
                item.loadFrom(row);
                return item;
            }
        }
    }

    public static int indexOfItem(int pageId, int itemId) {
        int index = -1;
        // Runs the same page query as loadItem, so the index returned feeds straight back into
        // loadItem. It is -1 when the page is empty or holds no such item.
        RowSet rows = QueryBuilder.of(13).whereInt(4, 3, pageId).limit(86, 3).execute();
        if (rows.getCount() != 0) {
            Iterator iterator = rows.iterator();
            int position = -1;

            boolean found;
            while(true) {
                if(!iterator.hasNext()) {
                    found = false;
                    break;
                }

                RowReader row = (RowReader)iterator.next();
                ++position;
                if(itemId == row.getInt(3)) {
                    found = true;
                    break;
                }
            }

            if(found) {
                index = position;
            }
            return index;
        }

        return index;
    }
}
