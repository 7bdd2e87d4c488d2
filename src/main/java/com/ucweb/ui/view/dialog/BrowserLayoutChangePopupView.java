/*
 * Popup that reuses the settings popup and differs only in its items, which are LayoutChoiceItem
 * views, and in a few sizing constants kept in this class.
 */
package com.ucweb.ui.view.dialog;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ucweb.message.MessageHandler;

/**
 * 浏览器视图切换
 *
 */
@SuppressLint("ViewConstructor")
public class BrowserLayoutChangePopupView extends SettingsPopupView {

    static final int itemWidth = dpToPxInt(90);

    static final int itemHeight2 = dpToPxInt(80);

    static final int itemMargin = dpToPxInt(15);

    static final int itemPadding2 = dpToPxInt(20);

    public BrowserLayoutChangePopupView(Context context, MessageHandler messageHandler) {
        super(context, messageHandler);
    }

    /**
     * Overrides the parent's item factory, so each item this popup creates is a LayoutChoiceItem.
     */
    @Override
    final RadioItem createItemView(Context context) {
        return new LayoutChoiceItem(context);
    }
}
