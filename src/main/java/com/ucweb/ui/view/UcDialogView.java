/*
 * Builds a vertical dialog panel from an inflated layout holding a title, a title divider, a
 * content frame, a bottom divider and a row of buttons. The constructor fixes the button count and
 * inflates that many buttons into the row, with a thin divider view between neighbours. It then
 * applies theme colours and, when a DialogButtonType was given, that type's button setup. Callers
 * fill in the title and button texts and add a content view that must also be a CommandProcessor.
 * processCommand handles theme and style commands here and forwards every command to that content
 * view.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

/**
 * Lint's ViewConstructor check is suppressed because there is no (Context, AttributeSet)
 * constructor, so this view can only be created in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class UcDialogView extends LinearLayout implements CommandProcessor {
    /**
     * 默认宽度
     */
    public static final int DEFAULT_WIDTH = (int) DimensionUtil.dpToPx(372);

    /**
     * 标题尺寸
     */
    private static final int TITLE_TEXT_SIZE = DimensionUtil.dpToPxInt(18);

    /**
     * 按钮文本尺寸
     */
    private static final int BUTTON_TEXT_SIZE = DimensionUtil.dpToPxInt(18);

    /**
     * 内容参数
     */
    private static final FrameLayout.LayoutParams CONTENT_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * 按钮布局参数
     */
    private static final LayoutParams BUTTON_PARAMS = new LayoutParams(0,
            ViewGroup.LayoutParams.MATCH_PARENT, 1);

    static {
        // One LayoutParams object is shared by every button of every dialog: zero width with
        // weight 1 makes the visible buttons split the row equally, and changing it at runtime
        // would affect them all.
        BUTTON_PARAMS.gravity = Gravity.CENTER_VERTICAL;
    }

    /**
     * 分割
     */
    private static final LayoutParams DIVIDER_PARAMS = new LayoutParams(
            Math.max(2, DimensionUtil.dpToPxInt(2)),
            LayoutParams.MATCH_PARENT);
    static {
        // The divider is 2 dp wide but never under 2 px, so it stays visible on low-density
        // screens; it fills the row height with no vertical margins.
        DIVIDER_PARAMS.bottomMargin = 0;
        DIVIDER_PARAMS.topMargin = 0;
    }

    /**
     * 顶部分割
     */
    private View titleDivider;

    /**
     * 底部分割
     */
    private View bottomDivider;

    /**
     * 标题控件
     */
    private TextView titleView;

    /**
     * 内容容器
     */
    private FrameLayout contentContainer;

    /**
     * 按钮容器
     */
    private LinearLayout buttonContainer;

    /**
     * 按钮列表
     */
    ArrayList<Button> buttons;

    /**
     * 底部按钮点击的监听者
     */
    OnButtonClickListener bottomButtonListener;

    /**
     * 按钮点击的监听
     */
    View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    /**
     *  内容View
     */
    private CommandProcessor contentView;

    /**
     * 类型
     */
    private final DialogButtonType settings;

    /**
     * Without a DialogButtonType, exactly two buttons are built and applyStyle does nothing.
     */
    public UcDialogView(Context context) {
        super(context);
        settings = null;
        init(context, R.layout.uc_dialog, 2);
    }

    /**
     * The button count comes from DialogButtonType.getButtonCount; the settings are kept for
     * applyStyle and getSettings.
     */
    public UcDialogView(Context context, DialogButtonType settings) {
        super(context);
        this.settings = settings;
        init(context, R.layout.uc_dialog, DialogButtonType.getButtonCount(settings));
    }

    private void init(Context context, int layoutId, int buttonConunt) {
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself so the lookups below find its children;
        // every ID must exist there, because the results are used without null checks.
        LayoutInflater.from(context).inflate(layoutId, this);
        titleView = (TextView) findViewById(R.id.uc_dialog_title);
        titleDivider = findViewById(R.id.uc_dialog_title_horizontal_divider);
        bottomDivider = findViewById(
                R.id.uc_dialog_bottom_horizontal_divider);
        contentContainer = (FrameLayout) findViewById(
                R.id.uc_dialog_content_container);
        buttonContainer = (LinearLayout) findViewById(
                R.id.uc_dialog_buttons_container);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TITLE_TEXT_SIZE);
        if (buttonConunt > 0) {
            buttons = new ArrayList<Button>(buttonConunt);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < buttonConunt; i++) {
                // A divider goes before every button but the first, so 3 buttons give button,
                // divider, button, divider, button: buttons at child indexes 0, 2, 4 and dividers
                // at 1, 3. applyTheme and setButtonVisibility depend on this order.
                if (i > 0) {
                    View divider = new View(context);
                    divider.setLayoutParams(DIVIDER_PARAMS);
                    buttonContainer.addView(divider);
                }
                // Inflated with a null parent, so the button has no parent params of its own; the
                // shared BUTTON_PARAMS are set next.
                Button button = (Button) inflater.inflate(R.layout.uc_button1, null,
                        false);
                button.setLayoutParams(BUTTON_PARAMS);
                button.setOnClickListener(buttonClickListener);
                buttonContainer.addView(button);
                buttons.add(button);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_SIZE);
            }
        } else {
            // With a count of 0 or less the row and its divider are hidden and buttons stays null,
            // so the setButton* methods then do nothing.
            buttonContainer.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
        // Theme colours are applied first, so the style from settings goes on top of them.
        applyTheme();
        applyStyle();
    }

    /**
     * 设置标题
     */
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * 标题显示的隐藏,隐藏的同时也移除顶部分割线
     */
    public void setTitleVisibility(int visibility) {
        // The divider under the title follows the title's visibility, so a hidden title leaves no
        // stray line.
        titleView.setVisibility(visibility);
        titleDivider.setVisibility(visibility);
    }

    /**
     * 设置按钮的文本
     */
    public void setButtonText(int buttonIndex, String text) {
        // buttonIndex must lie in 0 to count − 1 or ArrayList.get throws; with no buttons the call
        // is ignored.
        if (buttons != null) {
            Button button = buttons.get(buttonIndex);
            button.setText(text);
        }
    }

    /**
     * 设置按钮是否可用
     */
    public void setButtonEnabled(int buttonIndex, boolean enabled) {
        if (buttons != null) {
            Button button = buttons.get(buttonIndex);
            button.setEnabled(enabled);
        }
    }

    public void setButtonVisibility(int buttonIndex, boolean isVisibility) {
        if (buttons != null) {
            Button button = buttons.get(buttonIndex);
            if (buttonIndex >= 0) {
                int count = buttons.size();
            }
            // The divider to toggle comes from the even/odd child order: for the last button it is
            // the one before it (2i − 1), otherwise the one after it (2i + 1). With 3 buttons,
            // button 2 maps to child 3 and button 0 to child 1. With a single button no divider is
            // touched.
            int divider = 1;
            if (buttons.size() > 1) {
                //隐藏的是最后一个，divider是buttonIndex*2-1，否则是buttonIndex*2+1
                divider = (buttonIndex == (buttons.size() - 1)) ?
                        (buttonIndex * 2 - 1) : (buttonIndex * 2 + 1);
                View view = buttonContainer.getChildAt(divider);
                view.setVisibility(isVisibility ? View.VISIBLE : View.GONE);

            }
            // GONE, not INVISIBLE, so the remaining weighted buttons take over the freed width.
            button.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置内容的View，注意的是：content child是已经有内容的view，而不是要填充内容
     * 的容器
     */
    public void setContentView(CommandProcessor contentView) {
        // A null params argument makes the overload use CONTENT_PARAMS: full width, height
        // wrapping the content.
        setContentView(contentView, null);
    }

    /**
     * 设置内容的View，参数同上同样的原意
     */
    public void setContentView(CommandProcessor contentView,
            FrameLayout.LayoutParams params) {
        // The content must also be a View or the cast throws. Earlier content is not removed here;
        // clearContent does that and also clears this field.
        this.contentView = contentView;
        if (params == null) {
            params = CONTENT_PARAMS;
        }
        contentContainer.addView((View) contentView, params);
    }

    /**
     * 清除所有的内容
     */
    public final void clearContent() {
        // Dropping the reference as well stops processCommand from forwarding commands to the
        // removed view.
        ViewGroup contentContainer = this.contentContainer;
        contentContainer.removeAllViews();
        this.contentView = null;
    }

    /**
     * 设置底部分割线的margin值
     */
    public void setBottomHorizontalDividerMargin(int edgeMargin) {
        // The margins are changed in place without setLayoutParams, so they show on the next
        // layout pass; the cast needs the divider's parent to give it LinearLayout params.
        LayoutParams params = (LayoutParams) bottomDivider.getLayoutParams();
        params.leftMargin = edgeMargin;
        params.rightMargin = edgeMargin;
    }

    /**
     * 设置顶部部分割线的margin值
     */
    public void setTopHorizontalDividerMargin(int edgeMargin) {
        // Same in-place margin change as for the bottom divider.
        LayoutParams params = (LayoutParams) titleDivider.getLayoutParams();
        params.leftMargin = edgeMargin;
        params.rightMargin = edgeMargin;
    }

    /**
     * 设置对话框的宽度
     */
    public void setWidth(int width) {
        // getLayoutParams must be non-null, so the dialog must already have params;
        // setLayoutParams then requests a new layout.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }

    /**
     * 设置对话框的高度
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }

    /**
     * 设置底部按钮的点击事件
     */
    public void setBottomButtonListener(OnButtonClickListener listener) {
        // Like buttons, this field is package-visible; ButtonClickListener is built with this view
        // in the field initializer.
        bottomButtonListener = listener;
    }

    /**
     * 获取对话框的相关setting
     */
    public final DialogButtonType getSettings() {
        return settings;
    }

    public final CommandProcessor getContentView() {
        return contentView;
    }

    /**
     * 刷新按钮的相关设置
     */
    private void applyStyle() {
        // Only a dialog created with a DialogButtonType has a style to reapply.
        if (settings != null) {
            DialogButtonType.applyButtons(this, settings);
        }
    }

    /**
     * 刷新整个Dialog对应的值
     */
    private void applyTheme() {
        // The background, the title colour and both dividers are read from the shared theme on
        // each call, so a later call picks up a changed theme.
        final Theme theme = ResourceHolder.getSharedInstance();
        setBackgroundDrawable(theme.getDrawable(290468484));
        titleView.setTextColor(theme.getColor(1484770003));
        titleDivider.setBackgroundColor(theme.getColor(-1579487238));
        bottomDivider.setBackgroundColor(theme.getColor(-1579487238));

        int childCount = buttonContainer.getChildCount();
        // 偶数为Button,奇数为divider
        for (int pos = 0; pos < childCount; pos++) {
            View child = buttonContainer.getChildAt(pos);
            if ((pos % 2) == 0) {
                // The cast to Button holds only because init puts a divider before each button but
                // the first.
                child.setBackgroundDrawable(theme.getDrawable(62271476));
                ((Button)child).setTextColor(theme.getColorStateList(-1171526684));
            } else {
                child.setBackgroundColor(theme.getColor(-1579487238));
            }
        }
    }

    @Override
    public boolean processCommand(int command, Message2 param, Message2 result) {
        // Command 228 reapplies the theme, 218 reapplies the style, and any other command counts
        // as not handled here.
        boolean handled = true;
        switch (command) {
            case 228:
                applyTheme();
                break;

            case 218:
                applyStyle();
                break;

            default:
                handled = false;
                break;
        }

        if (contentView != null) {
            // The content view receives every command, including those handled above, with a null
            // result; the return is true if either side handled it.
            handled |= contentView.processCommand(command, param, null);
        }

        return handled;
    }
}
