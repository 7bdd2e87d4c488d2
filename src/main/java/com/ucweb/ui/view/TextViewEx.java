/*
 * Text view whose text comes from ResourceStore by a string id and whose text color comes from the
 * shared Theme by a color id. Command 218 reloads the text and command 228 reloads the color.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;

public class TextViewEx extends TextView implements CommandProcessor, UiCommandTarget {

    /**
     * -1 means no color id has been set yet, and onThemeChanged then leaves the current text color
     * untouched.
     */
    private int colorId = -1;
    private String textId = "";

    public TextViewEx(Context context) {
        super(context);
        // At this point textId is still empty and colorId is -1, so refresh looks up the empty id
        // and onThemeChanged does nothing.
        refresh();
        onThemeChanged();
    }

    public void setTextId(String textId) {
        if (this.textId != textId) {
            this.textId = textId;
            ResourceStore sr = ResourceStore.getInstance();
            setText(sr.getString(this.textId, this.textId));
        }
    }

    public void setTextColorId(int colorId) {
        if (this.colorId != colorId) {
            this.colorId = colorId;
            Theme sh = ResourceHolder.getSharedInstance();
            setTextColor(sh.getColor(this.colorId));
        }
    }

    @Override
    public final void refresh() {
        ResourceStore sr = ResourceStore.getInstance();
        // The id is passed both as the lookup key and as the second argument of getString.
        setText(sr.getString(textId, textId));
    }

    @Override
    public final void onThemeChanged() {
        if (colorId != -1) {
            Theme sh = ResourceHolder.getSharedInstance();
            setTextColor(sh.getColor(colorId));
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 p1, Message2 p2) {
        switch(commandId) {
            case 228:
                onThemeChanged();
                return true;
            case 218:
                refresh();
                return true;
        }
        return false;
    }
}
