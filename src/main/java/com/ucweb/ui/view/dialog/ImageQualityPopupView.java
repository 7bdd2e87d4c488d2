/*
 * Settings popup whose rows are TrafficSavingItem views, built with this popup as a back
 * reference; list handling comes from SettingsPopupView.
 */
package com.ucweb.ui.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
public class ImageQualityPopupView extends SettingsPopupView {
    static final int itemSpacing = DimensionUtil.dpToPxInt(20);

    public ImageQualityPopupView(Context context, MessageHandler handler) {
        super(context, handler);
    }

    @Override
    final RadioItem createItemView(Context context) {
        return new TrafficSavingItem(this, context);
    }
}
