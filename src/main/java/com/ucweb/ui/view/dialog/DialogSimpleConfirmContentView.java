/*
 * Simple confirmation body: the message TextView comes from an inflated layout. setText replaces
 * its text and processCommand reapplies its color for id 228.
 */
package com.ucweb.ui.view.dialog;

import static com.ucweb.util.DimensionUtil.dpToPx;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;

/**
 * 简单的对话弹框
 *
 */
public class DialogSimpleConfirmContentView extends LinearLayout implements CommandProcessor {

    private final TextView messageView;

    public DialogSimpleConfirmContentView(Context context) {
        super(context);

        // The two-argument inflate attaches the layout to this view, so the findViewById below can
        // find the message view.
        LayoutInflater.from(context).inflate(R.layout.dialog_simple_confirm, this);
        setOrientation(LinearLayout.VERTICAL);
        messageView = (TextView)findViewById(R.id.tv_dialog_simple_confirm);
        // The size from dpToPx is applied with COMPLEX_UNIT_PX, which overrides any text size set
        // in the layout.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
        applyTheme();
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        messageView.setTextColor(theme.getColor(1484770003));
    }

    @Override
    public boolean processCommand(int id, Message2 msg, Message2 result) {
        // Only id 228 is handled, and false is returned for every other id.
        boolean processed = true;

        switch (id) {
        // 消息:主题变化
        case 228:
            applyTheme();
            break;
        default:
            processed = false;
            break;
        }

        return processed;
    }
}
