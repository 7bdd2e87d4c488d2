/*
 * Holds a lazily created single instance that maps fixed action names to integer ids, falling back
 * to the page_home id for any unknown name. Static loaders read nested rows through QueryBuilder.
 * loadGroups finds the one row matching a page, and for each child pairs names from loadNames with
 * items from loadModels by key into a SourceGroup.
 */
package com.ucweb.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ucweb.bridge.DBBridge;
import com.ucweb.base.TaskRunner;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.model.item.SuggestionItem;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class PageRegistry {
    /**
     * Set lazily by getInstance and cleared by access$000.
     */
    static PageRegistry instance = null;
    private final Hashtable<String, Integer> pageIds;

    private PageRegistry() {
        super();
        this.pageIds = new Hashtable<>();
        this.pageIds.put("page_home", Integer.valueOf(398));
        this.pageIds.put("page_forward", Integer.valueOf(397));
        this.pageIds.put("page_backward", Integer.valueOf(396));
        this.pageIds.put("page_up", Integer.valueOf(476));
        this.pageIds.put("page_down", Integer.valueOf(477));
        this.pageIds.put("page_top", Integer.valueOf(478));
        this.pageIds.put("page_bottom", Integer.valueOf(479));
        this.pageIds.put("page_refresh", Integer.valueOf(483));
        this.pageIds.put("page_stop_refresh", Integer.valueOf(484));
        this.pageIds.put("tab_close", Integer.valueOf(482));
        this.pageIds.put("tab_new", Integer.valueOf(481));
        this.pageIds.put("tab_switch", Integer.valueOf(480));
        this.pageIds.put("bookmark_add", Integer.valueOf(485));
        this.pageIds.put("night_mode", Integer.valueOf(493));
        this.pageIds.put("daytime_mode", Integer.valueOf(494));
        this.pageIds.put("mainmenu", Integer.valueOf(399));
        this.pageIds.put("enter_private_mode", Integer.valueOf(942));
        this.pageIds.put("exit_private_mode", Integer.valueOf(943));
        this.pageIds.put("show_quick_menu", Integer.valueOf(944));
        this.pageIds.put("hide_quick_menu", Integer.valueOf(945));
        this.pageIds.put("enter_barcode", Integer.valueOf(486));
    }

    /**
     * Builds the instance and posts a CacheResetTask only on a call that finds no instance;
     * otherwise it returns the cached object.
     */
    public static PageRegistry getInstance() {
        if(PageRegistry.instance == null) {
            PageRegistry.instance = new PageRegistry();
            TaskRunner.post(new CacheResetTask());
        }

        return PageRegistry.instance;
    }

    /**
     * id must be non-null, since Hashtable.containsKey throws NullPointerException on null; any
     * other unknown name yields the page_home id, 398.
     */
    public final int getPageId(String id) {
        int result;
        if(this.pageIds.containsKey(id)) {
            result = this.pageIds.get(id).intValue();
        }
        else {
            result = this.pageIds.get("page_home").intValue();
        }

        return result;
    }

    /**
     * Finds the row under DBBridge.getRootId(45) whose field 189 equals currentId, then maps each
     * child's field 190 to its field 192. Returns an empty array when no parent is found (-1) and
     * skips empty names.
     */
    public static SparseArray<String> loadNames(int currentId) {
        SparseArray<String> names = new SparseArray<>();
        int parentId = QueryBuilder.of(45).from(3).whereInt(4, 3, DBBridge.getRootId(45)).whereInt(189, 3, currentId).execute().getFirstId();
        if(-1 != parentId) {
            for(RowReader row : QueryBuilder.of(45).whereInt(4, 3, parentId).execute()) {
                int key = row.getInt(190);
                String name = row.getString(192);
                if(!TextUtils.isEmpty(name)) {
                    // A repeated key replaces the earlier name, as SparseArray.append does.
                    names.append(key, name);
                }
            }
        }

        return names;
    }

    /**
     * Same lookup as loadNames under root 43, matching field 182. Each child's field 183 maps to a
     * SuggestionItem built from fields 181 and 57, and no child is skipped.
     */
    public static SparseArray<SuggestionItem> loadModels(int currentId) {
        SparseArray<SuggestionItem> models = new SparseArray<>();
        int parentId = QueryBuilder.of(43).from(3).whereInt(4, 3, DBBridge.getRootId(43)).whereInt(182, 3, currentId).execute().getFirstId();
        if(-1 != parentId) {
            for(RowReader row : QueryBuilder.of(43).whereInt(4, 3, parentId).execute()) {
                int key = row.getInt(183);
                String value = row.getString(181);
                int type = row.getInt(57);
                models.append(key, new SuggestionItem("", value, type));
            }
        }

        return models;
    }

    public static List<SourceGroup> loadGroups(String page) {
        List<SourceGroup> arrayList = new ArrayList<>();
        RowSet rowSet = QueryBuilder.of(44).whereInt(4, 3, DBBridge.getRootId(44)).whereString(185, 9, page)
                .execute();
        // Only a single match counts; zero or several matching rows give an empty list.
        if(rowSet.getCount() == 1) {
            // Field 3 of the match is the parent id for the child query.
            int parentId = rowSet.getRow(0).getInt(3);
            for(RowReader row : QueryBuilder.of(44).whereInt(4, 3, parentId).execute()) {
                int modelsId = row.getInt(186);
                int namesId = row.getInt(187);
                SparseArray<SuggestionItem> models = PageRegistry.loadModels(modelsId);
                SparseArray<String> names = PageRegistry.loadNames(namesId);
                // A child with no names or no models is skipped.
                if(names.size() == 0 || models.size() == 0) {
                    continue;
                }

                SourceGroup group = new SourceGroup(namesId);
                int j = names.size();
                // For example, names {1:A, 2:B} and models {1:m1} give m1 with text A, then a new
                // item with m1's url, its hits and text B.
                for(int i = 0; i < j; ++i) {
                    int key = names.keyAt(i);
                    SuggestionItem item;
                    // Names without a matching model fall back to the first model
                    if(models.get(key) == null) {
                        // Models is non-empty here, so index 0 exists. Each such name gets its own
                        // copy of it, so the names set later do not overwrite each other's text.
                        item = new SuggestionItem("", models.valueAt(0).getUrl(), models.valueAt(0).getHits());
                    }
                    else {
                        item = models.get(key);
                    }

                    // For a matched key this sets the text on the object stored in models itself.
                    item.setText(names.valueAt(i));
                    group.add(item);
                }

                arrayList.add(group);
            }
        }

       return arrayList;
    }

    // Clears the cached instance
    static PageRegistry access$000() {
        // Returns null rather than the instance; the next getInstance builds a fresh map and posts
        // another CacheResetTask.
        PageRegistry.instance = null;
        return null;
    }
}
