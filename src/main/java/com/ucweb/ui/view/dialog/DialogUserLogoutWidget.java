/*
 * Shows a single centred, multi-line warning before logout inside a padded FrameLayout. The text
 * and its colour are set once in the constructor, and the view handles no commands.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.util.DimensionUtil;

/**
 * 用户登出前提示信息对话框内容视图
 */
public class DialogUserLogoutWidget extends FrameLayout implements CommandProcessor {

    /**
     * Applied as a raw pixel size with COMPLEX_UNIT_PX.
     */
    private static final int textSize = DimensionUtil.dpToPxInt(18);
    private TextView messageView;
    private MessageHandler handler;

    public DialogUserLogoutWidget(Context context, MessageHandler handler) {
        super(context);
        this.handler = handler;
        Context ctx = getContext();
        // The padding constants are static and set at class initialization, so they can be used
        // here even though they are declared below.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        messageView = new TextView(ctx);
        messageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Multi-line, so a long localized message wraps inside the 24 dp side padding instead of
        // being cut.
        messageView.setSingleLine(false);
        addView(messageView);

        // The colour is read once here; because processCommand handles nothing, a later theme
        // change does not recolour the text.
        messageView.setTextColor(ResourceHolder.getSharedInstance().getColor(-1215421316));
        messageView.setText(ResourceStore.getInstance().getString("user_data_restore_tips", "you can't use the cloud service when you logout, Make sure logout account ?"));
    }

    /**
     * Returns false for every id, so the view never updates after construction.
     */
    @Override
    public boolean processCommand(int id, Message2 msg, Message2 result) {
        return false;
    }

    private static final int paddingLeft = DimensionUtil.dpToPxInt(24);
    private static final int paddingTop = DimensionUtil.dpToPxInt(48);
    private static final int paddingRight = DimensionUtil.dpToPxInt(24);
    private static final int paddingBottom = DimensionUtil.dpToPxInt(48);
}
