/*
 * Scrollable panel showing an update title above a block of detail text, stacked vertically with
 * 20dp margins. The title starts as the localized template. Message 683 replaces each "$" in that
 * template with the string under key 248 and sets the detail text from key 249. Messages 218 and
 * 228 reload the template and the text color.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.util.DisplayUtil;

//检查更新时显示的检查更新
public class CheckUpdateWidget extends ScrollView implements CommandProcessor {

    private static final int margin = DisplayUtil.dpToPx(20.0f);
    private static final int textSizePx = DisplayUtil.dpToPx(16.0f);
    private LinearLayout container;
    private TextView titleText;
    private TextView detailText;

    /**
     * 构造函数
     *
     * @param context {@link Context}
     */
    public CheckUpdateWidget(Context context) {
        super(context);
        container = new LinearLayout(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        detailText = new TextView(context);
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

        // One LayoutParams object is shared by both text views, so both get the same margins and
        // any change to it affects both.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayoutParams.leftMargin = margin;
        textLayoutParams.rightMargin = margin;
        textLayoutParams.topMargin = margin;
        container.addView(titleText, textLayoutParams);
        container.addView(detailText, textLayoutParams);
        applyTextColor();
        loadTitle();
    }


    /**
     * 设置主题颜色
     */
    private void applyTextColor() {
        // The title and the detail text share one theme color.
        int color = ResourceHolder.getSharedInstance().getColor(1484770003);
        //设置字体颜色
        titleText.setTextColor(color);
        detailText.setTextColor(color);
    }

    //加载语言包中的文字
    private void loadTitle() {
        titleText.setText(ResourceStore.getInstance().getString("whether_upgrade_to_new_version", "whether_upgrade_to_new_version"));
    }


    /**
     * @param msgId  消息号
     * @param event  消息源
     * @param response  消息目标
     * @return 处理结果
     */
    @Override
    public boolean processCommand(int msgId, Message2 event, Message2 response) {
        boolean handled = true;
        switch (msgId) {
            case 218:
                loadTitle();
                break;

            case 228:
                applyTextColor();
                break;

            case 683:
                //获取更新标题
                String s = (String) event.get(248);
                String format = ResourceStore.getInstance().getString(
                        "whether_upgrade_to_new_version", "whether_upgrade_to_new_version");
                //替换标题中的占位符
                format = format.replace("$", s);
                // String.replace swaps every "$", so a template "Upgrade to $?" with "X" becomes
                // "Upgrade to X?".
                titleText.setText(format);
                //设置更新内容
                detailText.setText((String) event.get(249));
                break;
            default:
                handled = false;
                break;
        }
        // True only for 218, 228 and 683.
        return handled;
    }
}
