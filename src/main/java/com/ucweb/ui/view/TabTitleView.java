/*
 * Builds a horizontal row with an icon view followed by a single-line text view, both vertically
 * centred, and passes title, color and selection calls on to those two children. Both children are
 * created with this container as their first argument. The ids given to setIcon and setTitleColor
 * go straight to each child's setColors. Command 228 makes both children recompute their color.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.util.DimensionUtil;

// 标签视图的标题部分，是一个包含图标和文本的小容器
public class TabTitleView extends LinearLayout implements CommandProcessor {

    private Context context;
    private TabIconView iconView;
    private TabTextView titleView;

    public TabTitleView(Context context) {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);

        // 创建图标控件
        iconView = new TabIconView(this, this.context);

        // 创建标题文本控件
        titleView = new TabTextView(this, this.context);
        // The size unit is COMPLEX_UNIT_PX, so the 18dp value is converted to pixels first.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPx(18f));//设置字体大小
        titleView.setSingleLine();

        // 默认尺寸为23x23dp
        final int actualSide = DimensionUtil.dpToPxInt(23f);
        LayoutParams lpIcon = new LayoutParams(actualSide, actualSide);
        lpIcon.gravity = Gravity.CENTER_VERTICAL;
        iconView.setLayoutParams(lpIcon);

        // 设置标题文本的布局参数，并且添加左边距为7dp
        LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpText.gravity = Gravity.CENTER_VERTICAL;
        lpText.leftMargin = DimensionUtil.dpToPxInt(7f);
        titleView.setLayoutParams(lpText);

        addView(iconView);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(int normalId, int selectedId) {
        iconView.setColors(normalId, selectedId);
    }

    public void setTitleColor(int normalId, int selectedId) {
        titleView.setColors(normalId, selectedId);
    }

    // 设置选中状态
    @Override
    public void setSelected(boolean selected) {
        // Selection goes only to the two children. super.setSelected is not called, so the
        // container's own selected state stays as it was.
        titleView.setSelected(selected);
        iconView.setSelected(selected);
    }

    @Override
    public boolean processCommand(int commandId, Message2 param, Message2 result) {
        switch (commandId) {
            // Both children recompute their color and the command is reported as handled. Every
            // other id returns false so it can be passed on.
            case 228:
                titleView.updateColor();
                iconView.updateColor();
                return true;
            default:
                break;
        }
        return false;
    }

}
