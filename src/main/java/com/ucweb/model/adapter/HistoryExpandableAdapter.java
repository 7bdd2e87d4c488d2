/*
 * Builds a date-grouped expandable list of history entries. rebuildGroups pulls every entry from
 * ModelFacade, sorts them newest first, and counts how many fall into each DateGrouper day group.
 * groupSizes slots 0 to 2 hold the day groups and slot 3 counts entries that fit no day group.
 * resolveGroup maps a visible group position to a day slot, skipping empty slots;
 * getChildrenCount, getGroup and getChild all go through it, so they agree on which slot a
 * position means.
 */
package com.ucweb.model.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.model.ModelFacade;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.item.HistorySource;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.view.HistoryExpandableListGroupItem;
import com.ucweb.ui.view.HistoryExpandableListRowItem;
import com.ucweb.ui.view.SafeExpandableAdapter;
import com.ucweb.util.DateGrouper;

import java.util.ArrayList;
import java.util.Collections;

public final class HistoryExpandableAdapter extends SafeExpandableAdapter implements
        ThemeChangeListener {
    /**
     * Source that rebuildGroups reads every history entry from.
     */
    private ModelFacade dataManager;
    private Context context;
    /**
     * Slots 0 to 2 are per-day-group counts and slot 3 counts entries that fit no group; the array
     * is allocated once and reset on each rebuild.
     */
    private int[] groupSizes;
    private DateGrouper dateClassifier;
    /**
     * Number of non-empty day groups found by the last rebuild, from 0 to 3.
     */
    private int groupCount;
    private ArrayList<HistorySource> items;

    public HistoryExpandableAdapter(Context context) {
        this.items = new ArrayList<HistorySource>();
        this.context = context;
        dataManager = ModelFacade.getInstance();
        dateClassifier = new DateGrouper(this.context);
        groupSizes = new int[4];
        rebuildGroups();
    }

    /**
     * Re-reads all entries and regroups them, then notifies the list.
     */
    public final void reload() {

        rebuildGroups();
    }

    @Override
    public final Object getChild(int group, int child) {
        final int g = resolveGroup(group);
        // Child index inside the flat sorted list: skip the slot 3 entries, then the sizes of
        // every earlier day slot. For example, with slot 3 at 2, slot 0 at 4 and resolved slot 1,
        // child 0 sits at index 6. This relies on slot 3 entries sorting ahead of all grouped
        // ones.
        int position = child + groupSizes[3];
        for (int i = 0; i < g; i++) {
            position += groupSizes[i];
        }
        return items.get(position);
    }

    @Override
    public final long getChildId(int group, int child) {
        return child;
    }

    @Override
    public final View getChildView(int group, int child, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Reuses the recycled row when the list offers one, otherwise creates a new one.
        HistoryExpandableListRowItem item = (HistoryExpandableListRowItem) convertView;
        if (null == item) {
            item = new HistoryExpandableListRowItem(context);
        }
        final HistorySource source = (HistorySource) getChild(group, child);
        item.setData(source);
        // The theme is applied right away only when register returns true.
        if (ResourceHolder.getSharedInstance().register(item)) {
            item.onThemeChanged();
        }
        return item;
    }

    @Override
    public final int getChildrenCount(int group) {
        final int g = resolveGroup(group);
        return groupSizes[g];
    }

    @Override
    public final Object getGroup(int group) {
        final int g = resolveGroup(group);
        Object item;
        // Resolved slots 0 and 1 each get their own label. Slot 2 falls to the default branch and
        // shares its label.
        switch (g) {
        case 0:
            item = ResourceStore.getInstance().getString("today", "today");
            break;
        case 1:
            item = ResourceStore.getInstance().getString("yesterday", "yesterday");
            break;
        default:
            item = ResourceStore.getInstance().getString("three_days_ago", "older");
            break;
        }
        return item;
    }

    @Override
    public final int getGroupCount() {
        return groupCount;
    }

    @Override
    public final long getGroupId(final int group) {
        return group;
    }

    @Override
    public final View getGroupView(int group, boolean isExpanded, View convertView,
            ViewGroup parent) {
        HistoryExpandableListGroupItem item = (HistoryExpandableListGroupItem) convertView;
        if (null == item) {
            item = new HistoryExpandableListGroupItem(context);
        }
        // The expanded flag is pushed to the group row before its label is set.
        item.setState(isExpanded);
        final Object obj = getGroup(group);
        item.setDate(obj.toString());
        if (ResourceHolder.getSharedInstance().register(item)) {
            item.onThemeChanged();
        }
        return item;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public final void onThemeChanged() {
        // A theme change only redraws the rows; the data is not reloaded.
        notifyDataSetChanged();
    }

    public final void rebuildGroups() {
        // Counters and the list are reset first, because collectAll appends into items and the
        // counts are accumulated from zero.
        groupCount = 0;
        for (int i = 0; i < 4; i++) {
            groupSizes[i] = 0;
        }
        items.clear();
        dataManager.collectAll(items);
        // Sorting first makes day groups come out in order, which the lastGroup check below
        // depends on.
        Collections.sort(items, new ByTimeDescComparator(this));
        int lastGroup = -1;
        final int n = items.size();
        for (int i = 0; i < n; i++) {
            final long time = items.get(i).getTime();
            // A negative result triggers one retry with a freshly built DateGrouper, which then
            // stays in use. Only if the retry is also negative is the entry counted in slot 3.
            int group = dateClassifier.classifyTime(time);
            if (0 > group) {
                dateClassifier = new DateGrouper(context);
                group = dateClassifier.classifyTime(time);
            }
            if (0 > group) {
                // slot 3 counts items whose time fits no day group
                groupSizes[3]++;
            } else {
                // A later-day group opens a new visible group. An entry whose group is not later
                // than the last one is counted in the last group instead, so the group numbers
                // never go backwards.
                if (group > lastGroup) {
                    groupCount++;
                    if (2 == group) {
                        // the oldest group takes all remaining items
                        groupSizes[group] = n - i;
                        break;
                    }
                } else {
                    group = lastGroup;
                }
                groupSizes[group]++;
                lastGroup = group;
            }
        }
        notifyDataSetChanged();
    }

    private int resolveGroup(int group) {
        int op;
        // Only positions 0 to 2 are valid, since there are at most three day groups.
        if (0 > group || 3 <= group) {
            throw new AssertionError("group position out of range");
        }
        // With all three groups present, or none, the position maps straight to its slot.
        if (3 == groupCount || 0 == groupCount) {
            op = group;
        } else {
            // map the visible position to a day group, skipping empty ones
            int g = -1;
            // Each pass moves g to the next non-empty slot. With sizes {0, 5, 3}, position 0 maps
            // to slot 1 and position 1 maps to slot 2.
            for (; 0 <= group; group--) {
                g++;
                while (0 == groupSizes[g]) {
                    g++;
                }
            }
            op = g;
        }
        return op;
    }
}
