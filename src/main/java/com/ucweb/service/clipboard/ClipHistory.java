package com.ucweb.service.clipboard;

import java.util.ArrayList;

/**
 * History of copied clips, shared by the clipboard listener and the message handler.
 */
public interface ClipHistory {

    void addItem(ClipItem item);

    ArrayList<ClipItem> getItems();

    void clear();

}
