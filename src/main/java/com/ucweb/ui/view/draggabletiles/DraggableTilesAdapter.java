/*
 * Abstract source of tile views, the tile count and each tile's item type, with a single change
 * listener. setChangeListener replaces any earlier listener, and notifyDataChanged calls it or
 * does nothing when none is set.
 */
package com.ucweb.ui.view.draggabletiles;

import android.view.View;

public abstract class DraggableTilesAdapter {

    private DataChangeListener changeListener;

    public abstract View getView(int position, View view, boolean focus);

    public abstract int getCount();

    public abstract void recycleView(View view);

    public abstract int getItemType(int position);

    public final void setChangeListener(DataChangeListener dl) {
        changeListener = dl;
    }

    public final void notifyDataChanged() {
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }
}
