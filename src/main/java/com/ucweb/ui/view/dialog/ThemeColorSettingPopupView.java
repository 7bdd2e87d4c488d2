/*
 * Settings popup whose rows are ThemeColorItem views; the swatch sizes are converted from dp and
 * visible across the package, with the corner radius kept as a float.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;

import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

public class ThemeColorSettingPopupView extends SettingsPopupView {
    static final int swatchSpacing = DimensionUtil.dpToPxInt(10);
    static final int swatchInset = DimensionUtil.dpToPxInt(12);
    static final float swatchCornerRadius = DimensionUtil.dpToPx(4);
    static final int swatchSize = DimensionUtil.dpToPxInt(20);

    public ThemeColorSettingPopupView(Context context, MessageHandler handler) {
        super(context, handler);
    }

    @Override
    final RadioItem createItemView(Context context) {
        return new ThemeColorItem(context);
    }
}
