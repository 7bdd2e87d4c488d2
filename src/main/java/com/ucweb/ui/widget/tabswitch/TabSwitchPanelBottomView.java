package com.ucweb.ui.widget.tabswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ResourceIds;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.util.DimensionUtil;

/**
 * Bottom strip of the tab switcher: a row of page dots marking the current pager progress, the
 * new-tab button, which sends message 972 to the panel, the private-mode switch on the left (985
 * to enter, 986 to leave, as the panel is in normal or private mode) and the back button on the
 * right (1180, back to the current tab).
 */
public class TabSwitchPanelBottomView extends FrameLayout implements CommandProcessor {

    private static final int DOT_RADIUS = DimensionUtil.dpToPxInt(3.0F);
    private static final int DOT_SPACING = DimensionUtil.dpToPxInt(12.0F);
    private static final int BUTTON_SIZE = DimensionUtil.dpToPxInt(48.0F);
    private static final int IMAGE_SIZE = DimensionUtil.dpToPxInt(20.0F);
    private static final int IMAGE_TEXT_SPACING = DimensionUtil.dpToPxInt(8.0F);

    final MessageHandler messageHandler;
    private final ProImageView newTabButton;
    private final ImageDescriptionButton privateButton;
    private final ImageDescriptionButton backButton;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int indicatorCount;
    private float indicatorProgress;
    private boolean nightMode;

    public TabSwitchPanelBottomView(Context context, TabSwitchPanel panel) {
        super(context);
        this.messageHandler = panel;
        setWillNotDraw(false);
        newTabButton = new ProImageView(context);
        newTabButton.setImage(context.getResources().getDrawable(android.R.drawable.ic_input_add));
        newTabButton.setOnClickListener(new TabSwitchBottomClickListener(this, 972));
        addView(newTabButton, new FrameLayout.LayoutParams(BUTTON_SIZE, BUTTON_SIZE,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        privateButton = newTextButton(context, Gravity.LEFT | Gravity.BOTTOM);
        backButton = newTextButton(context, Gravity.RIGHT | Gravity.BOTTOM);
        backButton.setOnClickListener(new TabSwitchBottomClickListener(this, 1180));
        onThemeChanged();
    }

    public final void setIndicatorCount(int count) {
        if (indicatorCount != count) {
            indicatorCount = count;
            invalidate();
        }
    }

    /** Pager progress in pages, e.g. 1.5 is half way between the second and third tab. */
    public final void setIndicatorProgress(float progress) {
        if (indicatorProgress != progress) {
            indicatorProgress = progress;
            invalidate();
        }
    }

    public final void setProgress(float progress) {
        setIndicatorProgress(progress);
    }

    private ImageDescriptionButton newTextButton(Context context, int gravity) {
        ImageDescriptionButton button = new ImageDescriptionButton(context, 0);
        button.setImageSize(IMAGE_SIZE);
        button.setImageTextSpan(IMAGE_TEXT_SPACING);
        button.setPadding(IMAGE_TEXT_SPACING, 0, IMAGE_TEXT_SPACING, 0);
        addView(button, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, BUTTON_SIZE, gravity));
        return button;
    }

    /** nightMode is the panel's private mode: the switch offers the other mode. */
    public final void onThemeChanged() {
        int textColor = nightMode ? Color.GRAY : Color.WHITE;
        dotPaint.setColor(textColor);
        Theme theme = ResourceHolder.getSharedInstance();
        ResourceStore strings = ResourceStore.getInstance();
        String privateText = nightMode ? "exit_private_mode" : "enter_private_mode";
        privateButton.setDrawable(theme.getDrawable(nightMode ? ResourceIds.tab_switch_menu_normal_mode_button
                : ResourceIds.tab_switch_menu_incognito_mode_button));
        privateButton.setText(strings.getString(privateText, privateText));
        privateButton.setTextColor(textColor);
        privateButton.setOnClickListener(new TabSwitchBottomClickListener(this, nightMode ? 986 : 985));
        backButton.setDrawable(theme.getDrawable(ResourceIds.multiwin_back));
        backButton.setText(strings.getString("back", "back"));
        backButton.setTextColor(textColor);
        invalidate();
    }

    public final void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean processCommand(int commandId, Message2 params, Message2 result) {
        switch (commandId) {
            case 1364:
                nightMode = false;
                onThemeChanged();
                return true;
            case 1365:
                nightMode = true;
                onThemeChanged();
                return true;
            case 1082:
                refresh();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicatorCount <= 1) {
            return;
        }
        float width = (indicatorCount - 1) * DOT_SPACING;
        float startX = (getWidth() - width) / 2.0F;
        float y = getPaddingTop() / 2.0F;
        int current = Math.round(Math.max(0, Math.min(indicatorCount - 1, indicatorProgress)));
        for (int i = 0; i < indicatorCount; i++) {
            dotPaint.setAlpha(i == current ? 255 : 96);
            canvas.drawCircle(startX + i * DOT_SPACING, y, DOT_RADIUS, dotPaint);
        }
    }
}
