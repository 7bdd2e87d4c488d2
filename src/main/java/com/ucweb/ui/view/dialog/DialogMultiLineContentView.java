/*
 * Scrollable dialog body showing up to four separate multi-line paragraphs. The constructor
 * creates exactly four TextViews in a vertical LinearLayout inside this ScrollView. setText fills
 * them by position, and processCommand reapplies the text color for id 228.
 */
package com.ucweb.ui.view.dialog;

import static com.ucweb.util.DimensionUtil.dpToPx;
import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;

/**
 * 用于显示一段多行文本
 *
 */
@SuppressLint("ViewConstructor")
public class DialogMultiLineContentView extends ScrollView implements CommandProcessor {
    /**
     * Both param objects are shared by every instance. All four lines reuse lineParams, so its
     * margins and gravity apply to each line.
     */
    private static final FrameLayout.LayoutParams scrollParams;
    private static final LinearLayout.LayoutParams lineParams;
    static {
        scrollParams = new FrameLayout.LayoutParams(-1, -2);
        lineParams = new LinearLayout.LayoutParams(-1, -2);
        lineParams.gravity = Gravity.LEFT;
        final int px = dpToPxInt(20);
        // The same converted 20dp value is used for the left and right margins, giving symmetric
        // side insets.
        lineParams.rightMargin = lineParams.leftMargin = px;
        lineParams.bottomMargin = dpToPxInt(10);
    }

    private LinearLayout linesContainer;

    public DialogMultiLineContentView(Context context) {
        super(context);

        initViews(context);
    }

    private void initViews(Context context) {
        // Turns off the scroll fade so the top and bottom lines are not dimmed.
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setPadding(0, dpToPxInt(20), 0, dpToPxInt(10));
        linesContainer = new LinearLayout(context);
        linesContainer.setOrientation(LinearLayout.VERTICAL);
        addView(linesContainer, scrollParams);
        // The number of lines is fixed at 4. setText can show at most four paragraphs, and any
        // line it does not fill stays empty.
        for (int i=0; i<4; ++i) {
            TextView tv = new TextView(context);
            tv.setLayoutParams(lineParams);
            // dpToPx is used here instead of dpToPxInt, and the value is applied with
            // COMPLEX_UNIT_PX as a pixel size.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18));
            tv.setSingleLine(false);
            linesContainer.addView(tv);
        }
        applyTheme();
    }

    public void setText(CharSequence... lines) {
        linesContainer.getChildCount();
        int i = 0;
        for (int n=Math.min(lines.length, linesContainer.getChildCount());
                i < n; ++i) {
            ((TextView)linesContainer.getChildAt(i)).setText(lines[i]);
        }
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

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();

        // Every line gets the same theme color, looked up again on each theme change.
        for (int i=0, n=linesContainer.getChildCount();
                i < n; ++i) {
            ((TextView)linesContainer.getChildAt(i)).setTextColor(theme.getColor(1484770003));
        }
    }
}
