/*
 * Callback an adapter fires when its tile data has changed.
 */
package com.ucweb.ui.view.draggabletiles;

public interface DataChangeListener {
    void onChanged();
}
