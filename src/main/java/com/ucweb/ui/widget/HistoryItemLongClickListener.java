/*
 * Receives the history entry of a long-clicked child row.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.item.HistorySource;

interface HistoryItemLongClickListener {
    void onChildLongClick(HistorySource historysource);
}
