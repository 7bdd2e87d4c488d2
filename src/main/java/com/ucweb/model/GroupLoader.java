/*
 * Loads a two-level group tree from table 41 into memory. The root's child rows become groups, and
 * each group's own child rows supply its entry strings. A lazily created singleton registers a
 * GroupResetTask so it can be discarded. load notifies the listener with message 788 after groups
 * have been read.
 */
package com.ucweb.model;

import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.LifecycleListener;

import java.util.ArrayList;

public final class GroupLoader {

    static GroupLoader instance;

    private ArrayList<GroupItem> groups;

    static {
    	instance = null;
    }

    private GroupLoader() {
        this.groups = null;
    }

    public static GroupLoader getInstance() {
        if(GroupLoader.instance == null) {
            // Registered only on first access, so each created instance gets one reset task.
            TaskRunner.register(new GroupResetTask());
            GroupLoader.instance = new GroupLoader();
        }

        return GroupLoader.instance;
    }

    public final boolean load(LifecycleListener listener) {
        RowSet rows = QueryBuilder.of(41).whereInt(4, 3, DBBridge.getRootId(41)).execute();
        // With no root rows, the previous groups stay untouched and no message is sent.
        if(rows.size() != 0) {
            // The list is allocated once, sized to the first row count, and then cleared on every
            // later load.
            if(this.groups == null) {
                this.groups = new ArrayList<GroupItem>(rows.size());
            }

            this.groups.clear();
            for(RowReader row : rows) {
                GroupItem item = new GroupItem();
                item.name = row.getString(171);
                int id = row.getInt(3);
                RowSet children = QueryBuilder.of(41).whereInt(4, 3, id).execute();
                // Groups with no child rows are skipped, so the list can hold fewer groups than
                // there are rows.
                if(children.size() != 0) {
                    ArrayList<String> id_array = new ArrayList<String>(children.size());
                    for(RowReader child : children) {
                        id_array.add(child.getString(172));
                    }

                    item.entries = id_array;
                    this.groups.add(item);
                }
            }

            listener.handleMessage(788, null, null);
        }

        // Returns true whether or not any rows were found.
        return true;
    }
}
