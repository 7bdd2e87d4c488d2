/*
 * Settings popup that uses the plain RadioItem row, a label with a checkbox, with no extra layout
 * of its own.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;

import com.ucweb.message.MessageHandler;

public class SystemSettingsPopupView extends SettingsPopupView {
    public SystemSettingsPopupView(Context context, MessageHandler handler) {
        super(context, handler);
    }

    @Override
    final RadioItem createItemView(Context context) {
        return new RadioItem(context);
    }
}
