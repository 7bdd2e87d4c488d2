/*
 * Scrollable single-message dialog body: a ScrollView wraps a FrameLayout that holds one centered
 * TextView. onMeasure stretches the frame to at least the scroll view's height, so a short message
 * sits centered vertically, while a long one can still scroll. processCommand reapplies the text
 * color for id 228.
 */
package com.ucweb.ui.view.dialog;

import static com.ucweb.util.DimensionUtil.dpToPx;
import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;

/**
 * 简单的可滚动的对话弹框
 *
 */
public class DialogScrollSimpleConfirmContentView extends ScrollView implements CommandProcessor {

    private final FrameLayout contentFrame;

    private final TextView messageView;

    public DialogScrollSimpleConfirmContentView(Context context) {
        super(context);

        contentFrame = new FrameLayout(context);
        // -1 and -1 request MATCH_PARENT, but a ScrollView still measures its child by content
        // height. onMeasure below corrects that when the content is short.
        addView(contentFrame, new FrameLayout.LayoutParams(-1, -1));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
        // Gravity.CENTER centers the message in the frame, which only affects vertical placement
        // once onMeasure has stretched the frame.
        FrameLayout.LayoutParams cfp = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
        cfp.rightMargin = cfp.leftMargin = dpToPxInt(12);
        contentFrame.addView(messageView, cfp);
        applyTheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getChildCount() > 0) {
            View view = getChildAt(0);
            int innerHeight = getMeasuredHeight();
            if (view.getMeasuredHeight() < innerHeight) {
                LayoutParams lp = (LayoutParams) view.getLayoutParams();
                // The width spec is rebuilt from the child's own width param (MATCH_PARENT here)
                // with 0 padding, so only the height changes.
                view.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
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
