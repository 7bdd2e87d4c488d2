/*
 * Watches every EditText registered through addField and, on each edit, checks whether all of them
 * hold non-blank text. It stores the result in the widget's directoryEnabled flag and then sends
 * message 866 to the widget's handler. While suppressed is set, edits neither change the flag nor
 * send the message.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

public final class BookmarkFormWatcher implements TextWatcher {

    List<EditText> fields;
    Context context;
    boolean suppressed;
    final AddBookmarkWidget widget;
    
    public BookmarkFormWatcher(AddBookmarkWidget bw, Context c) {
        widget = bw;
        fields = new LinkedList<EditText>();
        context = null;
        suppressed = false;
        context = c;
    }

    public final void addField(EditText field) {
        fields.add(field);
    }

    @Override
    public final void afterTextChanged(Editable Text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!suppressed) {
            widget.directoryEnabled = true;
            for (EditText field : fields) {
                String text = field.getText().toString();
                text = text.trim();
                // A field that is empty or only whitespace, such as "  ", trims to length 0 and
                // clears the flag; with no registered fields the flag stays true.
                if (text.length() <= 0) {
                    widget.directoryEnabled = false;
                }
            }
            widget.messageHandler.handleMessage(866, null, null);
        }
    }
}
