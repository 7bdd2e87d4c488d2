/*
 * Adapter behind the draggable speed dial grid for the widget's current folder. It caches the
 * folder's item count from SpeedDialManager and may add a trailing add tile. It fills each tile
 * with up to four previews, each a label and a color: a group's first children, or the item
 * itself.
 */
package com.ucweb.ui.widget;

import android.text.TextUtils;
import android.view.View;

import com.ucweb.controller.BinaryRecord;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.service.DialItem;
import com.ucweb.service.ServiceActions;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.ui.view.draggabletiles.DraggableTilesAdapter;

import java.util.Locale;

final class SpeedDialAdapter extends DraggableTilesAdapter {
    /**
     * Cached item count of widget.folderId; refreshCount must run again after the folder changes,
     * or getCount and the add-tile position go stale.
     */
    int count = 0;
    private final View.OnClickListener clickListener = new SpeedDialItemClickListener2(this);
    final SpeedDialWidget widget;
    private final Object[] tmpObjects = new Object[4];
    private final int[] tmpInts = new int[4];
    private final SpeedDialItemListener itemListener = new SpeedDialItemActionListener(this);

    public SpeedDialAdapter(SpeedDialWidget widget) {
        this.widget = widget;
        SpeedDialManager.getInstance().registerObserver(new SpeedDialDataObserver(this, widget));
        refreshCount();
    }

    final void refreshCount() {
        // A folderId of -1 yields an empty grid.
        if (this.widget.folderId == -1) {
            this.count = 0;
            return;
        }
        SpeedDialManager.getInstance();
        this.count = SpeedDialManager.getPageItemCount(this.widget.folderId);
    }

    @Override
    public final int getCount() {
        if (this.widget.folderId == -1) {
            return 0;
        }
        // Decide whether an extra "add" tile follows the items
        switch (this.widget.addItemType) {
            // Type 1 adds the tile only while the widget does not hide it, type 2 always adds it,
            // and every other type never does.
            case 1:
                if (this.widget.isAddItemHidden()) {
                    return this.count;
                }
                break;
            case 2:
                break;
            default:
                return this.count;
        }
        // With 5 items and maxItemCount 8 this gives 6 tiles, the last being the add tile; with 8
        // items it gives 8, so a full page shows no add tile.
        return Math.min(this.count + 1, this.widget.maxItemCount);
    }

    @Override
    public final int getItemType(int i) {
        return SpeedDialWidget$SpeedDialItemView.scaleBySize(i);
    }

    @Override
    public final View getView(int i, View view, boolean editMode) {
        SpeedDialWidget$SpeedDialItemView speedDialItemView = (SpeedDialWidget$SpeedDialItemView) view;
        if (speedDialItemView == null) {
            speedDialItemView = new SpeedDialWidget$SpeedDialItemView(this.widget.getContext());
        }
        speedDialItemView.setOnClickListener(this.clickListener);
        speedDialItemView.setListener(this.itemListener);
        speedDialItemView.setIsEditMode(editMode);
        // Position count is the add tile, which exists only when getCount included it.
        if (i == this.count) {
            speedDialItemView.setAddItem();
        } else {
            SpeedDialManager.getInstance();
            DialItem item = SpeedDialManager.loadItem(this.widget.folderId, i);
            if (item == null) {
                return null;
            }
            Object[] labels = this.tmpObjects;
            int[] colors = this.tmpInts;
            boolean isGroup = item.isGroup();
            int itemCount;
            if (item.isGroup()) {
                // At most four children are previewed, matching the buffer size. The loop stops at
                // the first missing child, so itemCount counts only filled slots: 3 children with
                // the second one missing gives 1.
                itemCount = Math.min(SpeedDialManager.getPageItemCount(item.itemId), 4);
                int groupId = item.itemId;
                for (int index = 0; index < itemCount; index++) {
                    DialItem child = SpeedDialManager.loadItem(groupId, index);
                    if (child == null) {
                        itemCount = index;
                        break;
                    }
                    labels[index] = resolveLabel(child);
                    colors[index] = resolveColor(child);
                }
            } else {
                itemCount = 1;
                labels[0] = resolveLabel(item);
                colors[0] = resolveColor(item);
            }
            boolean isEditable = item.isEditable();
            speedDialItemView.setData(item.title, isGroup, itemCount, colors, labels, isEditable);
            // Release references held by the shared label buffer
            Object[] buffer = this.tmpObjects;
            for (int index = 0; index < buffer.length; index++) {
                buffer[index] = null;
            }
        }
        // Reapplied only when the theme holder reports this view out of date, for new and reused
        // views alike.
        if (ResourceHolder.getSharedInstance().needsThemeUpdate(speedDialItemView)) {
            speedDialItemView.applyTheme();
        }
        return speedDialItemView;
    }

    @Override
    public final void recycleView(View view) {
        SpeedDialWidget$SpeedDialItemView.clearSelection((SpeedDialWidget$SpeedDialItemView) view);
    }

    /**
     * Builds the color for one preview. It queries service action 17 with the item's decoded URL
     * and reads integer field 125 of the returned record. Without a URL, a prepared action or a
     * record, it falls back to a theme color.
     */
    private static int resolveColor(DialItem speedDialItem) {
        int i = 0;
        String decodedUrl = speedDialItem.getDecodedUrl();
        if (decodedUrl != null && ServiceActions.prepareAction(17)) {
            ServiceActions.setStringAttribute(17, 163, decodedUrl);
            BinaryRecord record = ServiceActions.handleSyncAction(17, 139);
            if (record != null) {
                // OR-ing with -16777216 sets the top eight bits, so any value found is nonzero and
                // never triggers the fallback below.
                i = ((Integer) record.getInt2(125)).intValue() | -16777216;
            }
        }
        return i == 0 ? ResourceHolder.getSharedInstance().getColor(2123141312) : i;
    }

    /**
     * Builds the label for one preview: the item's icon when it has one, otherwise text from
     * extractUrl. With an empty title, text longer than 12 characters is cut to its first 11 and
     * is also written back as the item's title. With a title, text longer than 12 characters is
     * replaced by the title's first letter in upper case, so the title News gives N.
     */
    private static Object resolveLabel(DialItem speedDialItem) {
        Object obj = speedDialItem.getIcon();
        if (obj == null) {
            String name = SpeedDialManager.extractUrl(speedDialItem.title, speedDialItem.url);
            obj = name;
            if (TextUtils.isEmpty(speedDialItem.title)) {
                if (name.length() > 12) {
                    name = name.substring(0, 11);
                    obj = name;
                }
                speedDialItem.title = name;
            } else if (name.length() > 12) {
                obj = speedDialItem.title.substring(0, 1).toUpperCase(Locale.ENGLISH);
            }
        }
        return obj;
    }
}
