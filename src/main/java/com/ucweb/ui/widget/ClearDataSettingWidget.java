/*
 * Holds the check boxes of the clear-data settings, inflated from a layout whose container gets
 * one UcCheckBox per item. Message 683 reads the clear_data config int, splits it into four flags
 * and rebuilds the boxes for history, browsing data, cookies and form passwords in that order.
 * getClearFlags reads the same four boxes back by position into an int whose bits 1, 2, 4 and 8
 * follow that order. Because of this, it needs 683 to have run first.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.support.FlagSet;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.view.UcCheckBox;
import com.ucweb.util.DisplayUtil;

/**
 * 清除数据设置控件
 *
 */
@SuppressLint("ViewConstructor")
public class ClearDataSettingWidget extends LinearLayout implements CommandProcessor {

    private Context context;

    /**
     * xml root view
     */
    private LinearLayout rootView = null;
    //用来显示复选框的容器
    private LinearLayout checkboxContainer;
    private static final int textSpacing = DisplayUtil.dpToPx(16.0f);
    private static final int textSizePx = DisplayUtil.dpToPx(16.0f);

    /**
     * constructor
     *
     * @param context context
     */
    public ClearDataSettingWidget(Context context) {
        super(context);
        this.context = context;
        if (rootView == null) {
            //加载布局文件
            rootView = (LinearLayout) LayoutInflater.from(this.context).inflate(
                    R.layout.system_settings_clear_data_body, null);
            //获取显示复选框容器
            checkboxContainer = (LinearLayout) rootView.findViewById(R.id.checkboxes_container);

        }
        //将xml文件中的布局添加到当前视图
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The layout was inflated without a parent, so it is attached here with MATCH_PARENT
        // params.
        addView(rootView, layoutParams);
    }

    /**
     * Adds an entry with the specified title. Automatically checks it
     * if it is enabled.
     *
     * @param title   The title of the widget.
     * @param enabled Whether or not the widget is turned on by default.
     */
    private void addCheckBox(String title, boolean enabled) {
        UcCheckBox checkBox = new UcCheckBox(getContext());
        checkBox.setTextSpacing(textSpacing);
        // The size is in pixels, already converted from 16dp when the class loaded.
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        //设置字体颜色
        checkBox.setTextColor(ResourceHolder.getSharedInstance().getColor(1484770003));

        //设置文字
        checkBox.setText(title);
        checkBox.setSingleLine(true);
        //设置复选框选中
        checkBox.setChecked(enabled);
        LayoutParams checkBoxParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Each box gets a 10dp bottom margin and only the first also a 10dp top margin, so the
        // space above the first box matches the gap between boxes.
        int margin = checkBoxParams.bottomMargin = DisplayUtil.dpToPx(10.0f);
        if (checkboxContainer.getChildCount() == 0) {
            checkBoxParams.topMargin = margin;
        }
        //将复选框添加到容器
        checkboxContainer.addView(checkBox, checkBoxParams);
    }

    /**
     * 从语言包获取文字
     *
     * @param string 语言包中的文字key
     * @return 语言包中的文字
     */
    private static String localize(String string) {
        return ResourceStore.getInstance().getString(string, string);
    }

    /**
     * 获取由各复选框选中状态组成的标志位
     *
     * @return 选中项的标志位
     */

    public final int getClearFlags() {
        FlagSet flags = new FlagSet();

        // Children are read by index 0 to 3 in the order 683 adds them, so the container needs all
        // four boxes or isChecked is called on null.
        flags.bit1 = ((UcCheckBox) checkboxContainer.getChildAt(0)).isChecked();
        flags.bit2 = ((UcCheckBox) checkboxContainer.getChildAt(1)).isChecked();
        flags.bit4 = ((UcCheckBox) checkboxContainer.getChildAt(2)).isChecked();
        flags.bit8 = ((UcCheckBox) checkboxContainer.getChildAt(3)).isChecked();
        // For example, history and cookies checked give 1 | 4 = 5.
        int flagsInt =
                ((flags.bit1) ? 1 : 0) |
                        ((flags.bit2) ? 2 : 0) |
                        ((flags.bit4) ? 4 : 0) |
                        ((flags.bit8) ? 8 : 0);
        return flagsInt;
    }

    @Override
    public boolean processCommand(int msgId, Message2 event, Message2 response) {
        boolean handled = false;

        switch (msgId) {
            // 683 rebuilds from scratch by removing the old boxes first, so repeated messages
            // never stack extra boxes and indices 0 to 3 keep their meaning.
            case 683:
                // 读取配置中的清除项
                FlagSet flagsBeforeClear
                        = FlagSet.fromBits(ConfigManager.getInstance().getInt("clear_data"));
                // 清理复选框
                checkboxContainer.removeAllViews();
                // 重新添加复选框
                addCheckBox(localize("browser_history"), flagsBeforeClear.bit1);
                addCheckBox(localize("browsing_data"), flagsBeforeClear.bit2);
                addCheckBox(localize("cookies"), flagsBeforeClear.bit4);
                addCheckBox(localize("form_password"), flagsBeforeClear.bit8);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

}
