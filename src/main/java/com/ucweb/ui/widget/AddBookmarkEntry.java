/*
 * Plain mutable record of a type code, a label and a rank, tied to the AddBookmarkWidget that owns
 * it.
 */
package com.ucweb.ui.widget;

public final class AddBookmarkEntry {

    public int type;
    public String label;
    public int rank;
    final AddBookmarkWidget widget;
    
    public AddBookmarkEntry(AddBookmarkWidget nb) {
        widget = nb;
        type = 0;
        label = null;
        rank = 0;
    }
}
