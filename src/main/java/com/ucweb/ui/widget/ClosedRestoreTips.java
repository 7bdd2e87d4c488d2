/*
 * Shows a one-line localized tip inside a PopupArrowView, padded 16dp on the sides and 24dp top
 * and bottom. Message 957 sets the arrow's second direction value from the boolean under key 62
 * and posts hideRunnable to run after 10 seconds. Message 1040 cancels that pending run. Messages
 * 218 and 228 reload the text and the theme colors.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.CommandView;
import com.ucweb.locale.Refreshable;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.view.PopupArrowView;
import com.ucweb.util.DisplayUtil;

/**
 * 恢复已关闭窗口提示
 */
public class ClosedRestoreTips extends FrameLayout implements CommandView {
    private static final int verticalPadding = DisplayUtil.dpToPx(24.0f);
    private static final int horizontalPadding = DisplayUtil.dpToPx(16.0f);
    private static final int textSizePx = DisplayUtil.dpToPx(18.0f);

    /**
     * 内嵌文本控件
     */
    private TextView textView;
    /**
     * 弹出控件
     */
    private PopupArrowView arrowView;
    /**
     * 消息处理器
     */
    MessageHandler messageHandler;
    //延时执行的隐藏任务
    private Runnable hideRunnable = new ClosedRestoreTipsTask(this);

    /**
     * 构造
     *
     * @param context    上下文
     * @param msgHandler 消息处理器
     */
    public ClosedRestoreTips(Context context, MessageHandler msgHandler) {
        super(context);
        messageHandler = msgHandler;

        textView = new TextView(context);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setGravity(Gravity.CENTER);
        // MATCH_PARENT lets the text fill the arrow view's content area, and Gravity.CENTER then
        // centers it there.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        arrowView = new PopupArrowView(context);
        arrowView.setArrowDirection(1, -1);
        arrowView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        arrowView.setContentView(textView);
        arrowView.setContainerPadding(0, 0, 0, 0);
        addView(arrowView);
        refreshText();
        refreshView();
    }

    @Override
    public boolean processCommand(int msgId, Message2 event, Message2 response) {
        switch (msgId) {
            case 218:
                refreshText();
                break;
            case 228:
                refreshView();
                break;
            // In either direction branch, 957 then schedules the hide task 10000 ms later through
            // UiHandler.
            case 957:
                // A missing key defaults to false, which gives the same -1 direction set in the
                // constructor.
                Boolean show = (Boolean) Message2.getOrDefault(event, 62, false);
                if (show) {
                    arrowView.setArrowDirection(1, -3);
                } else {
                    arrowView
                            .setArrowDirection(1, -1);
                }

                // 10秒后执行隐藏任务
                UiHandler.postDelayed(hideRunnable, 10000L);
                break;
            // 1040 only cancels the pending hide and changes nothing shown.
            case 1040:
                // 取消10秒后隐藏的任务
                UiHandler.cancel(hideRunnable);
                break;
            default:
                break;
        }

        // Returns false for every message, including those acted on above.
        return false;
    }

    /**
     * Updates the text from locale
     */
    @Override
    public final void refreshText() {
        final ResourceStore locale = ResourceStore.getInstance();
        textView.setText(locale.getString("closed_restore_tips", "closed_restore_tips"));
    }


    /**
     * Update the theme colors
     */
    @Override
    public final void refreshView() {
        // The popup's own colors come from updateTheme, so only the text color is set here.
        arrowView.updateTheme();
        textView.setTextColor(ResourceHolder.getSharedInstance().getColor(1484770003));
    }
}
