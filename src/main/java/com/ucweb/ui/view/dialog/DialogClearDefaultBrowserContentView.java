/*
 * Dialog body built entirely in code, with three sections overlaid in one fixed-height
 * FrameLayout. The top section holds a bold title, a divider and an info line. A right-aligned
 * column, pushed down by topMarginButton, holds the clear-defaults label in a fixed box and a
 * click-here text. A bottom-anchored section holds a second title, divider and info line. refresh
 * fills every text from ResourceStore with English fallbacks, and onThemeChanged sets colors and
 * styles from the shared Theme. processCommand routes id 228 to onThemeChanged and 218 to refresh.
 * The constructor calls both once so the view starts fully populated.
 */
package com.ucweb.ui.view.dialog;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.ViewStyle;

public class DialogClearDefaultBrowserContentView extends FrameLayout implements DialogHost {

    private static final int dialogWidth = dpToPxInt(271.0F);

    private static final int dialogPadding = dpToPxInt(28.0F);

    private static final int smallTextSize = dpToPxInt(15.0F);

    private static final int textSize = dpToPxInt(15.0F);

    private static final int sideMargin = dpToPxInt(8.0F);

    private static final int leftMarginSmall = dpToPxInt(10.5F);

    private static final int bottomMarginSmall = dpToPxInt(9.5F);

    private static final int topMarginMedium = dpToPxInt(12.5F);

    private static final int topMarginLarge = dpToPxInt(12.0F);

    private static final int bottomMarginTiny = dpToPxInt(4.0F);

    private static final int topMarginButton = dpToPxInt(100.0F);

    private static final int rightMarginButton = dpToPxInt(16.0F);

    private static final int buttonTextSize = dpToPxInt(17.5F);

    private static final int topMarginSmall = dpToPxInt(7.0F);

    private static final int subTextSize = dpToPxInt(20.0F);

    private static final int paddingSide = dpToPxInt(9.0F);

    private static final int paddingTop = dpToPxInt(9.0F);

    private static final int buttonWidth = dpToPxInt(144.0F);

    private static final int buttonHeight = dpToPxInt(46.0F);

    private static final int iconAreaWidth = dpToPxInt(161.0F);

    private static final int iconAreaHeight = dpToPxInt(60.0F);

    /**
     * Clamped so that a conversion yielding 0 still leaves both dividers 1 pixel tall.
     */
    private static final int dividerHeight = Math.max(1, dpToPxInt(1.0F));

    private FrameLayout rootContainer;

    private LinearLayout firstSection;

    private TextView defaultLaunchTitle;

    private View firstDivider;

    private TextView defaultLaunchInfo;

    private LinearLayout rightSection;

    private FrameLayout clearDefaultsArea;

    private TextView clearDefaultsText;

    private TextView clickHereText;

    private LinearLayout bottomSection;

    private TextView permissionTitle;

    private View secondDivider;

    private TextView permissionInfo;

    public DialogClearDefaultBrowserContentView(Context context) {
        super(context);

        // The title and its matching permissionTitle share smallTextSize and fake-bold paint, so
        // the two headings look the same.
        defaultLaunchTitle = new TextView(context);
        defaultLaunchTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        TextPaint defaultLaunchTitlePaint = defaultLaunchTitle.getPaint();
        defaultLaunchTitlePaint.setFakeBoldText(true);
        LinearLayout.LayoutParams defaultLaunchTitleParams = new LinearLayout.LayoutParams(-2, -2);
        defaultLaunchTitleParams.leftMargin = leftMarginSmall;
        defaultLaunchTitleParams.bottomMargin = bottomMarginSmall;
        defaultLaunchTitle.setLayoutParams(defaultLaunchTitleParams);

        firstDivider = new View(context);
        // -1 is MATCH_PARENT, so the divider spans the section's full width at dividerHeight
        // pixels.
        LinearLayout.LayoutParams firstDividerParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        firstDivider.setLayoutParams(firstDividerParams);

        defaultLaunchInfo = new TextView(context);
        defaultLaunchInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams defaultLaunchInfoParams = new LinearLayout.LayoutParams(-2, -2);
        defaultLaunchInfoParams.topMargin = topMarginMedium;
        defaultLaunchInfoParams.leftMargin = leftMarginSmall;
        defaultLaunchInfo.setLayoutParams(defaultLaunchInfoParams);

        firstSection = new LinearLayout(context);
        firstSection.setOrientation(LinearLayout.VERTICAL);
        // The 3-argument FrameLayout.LayoutParams sets gravity. FILL_HORIZONTAL with TOP pins this
        // section to the top edge of rootContainer, across its width.
        LayoutParams firstSectionParams = new LayoutParams(-1, -2, Gravity.FILL_HORIZONTAL | Gravity.TOP);
        firstSectionParams.topMargin = topMarginLarge;
        firstSectionParams.leftMargin = sideMargin;
        firstSectionParams.rightMargin = sideMargin;
        firstSection.setLayoutParams(firstSectionParams);
        firstSection.addView(defaultLaunchTitle);
        firstSection.addView(firstDivider);
        firstSection.addView(defaultLaunchInfo);

        clearDefaultsText = new TextView(context);
        clearDefaultsText.setGravity(Gravity.CENTER);
        clearDefaultsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        // The label has a fixed size (buttonWidth by buttonHeight) centered inside the larger
        // clearDefaultsArea box (iconAreaWidth by iconAreaHeight). This leaves a margin around it
        // in which clearDefaultsArea's style can show.
        LayoutParams clearDefaultsTextParams = new LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER);
        clearDefaultsText.setLayoutParams(clearDefaultsTextParams);

        clearDefaultsArea = new FrameLayout(context);
        LinearLayout.LayoutParams clearDefaultsAreaParams = new LinearLayout.LayoutParams(iconAreaWidth, iconAreaHeight);
        clearDefaultsArea.setLayoutParams(clearDefaultsAreaParams);
        clearDefaultsArea.addView(clearDefaultsText);

        clickHereText = new TextView(context);
        // Zero bottom padding: only the sides and the top are padded by 9dp-derived values.
        clickHereText.setPadding(paddingSide, paddingTop, paddingSide, 0);
        clickHereText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        LinearLayout.LayoutParams clickHereTextParams = new LinearLayout.LayoutParams(-2, -2);
        clickHereTextParams.topMargin = topMarginSmall;
        clickHereText.setLayoutParams(clickHereTextParams);

        rightSection = new LinearLayout(context);
        rightSection.setOrientation(LinearLayout.VERTICAL);
        rightSection.setGravity(Gravity.CENTER_HORIZONTAL);
        // RIGHT with TOP anchors this column to the top-right corner. topMarginButton then moves
        // it down below the top section's area rather than beside the title.
        FrameLayout.LayoutParams rightSectionParams = new FrameLayout.LayoutParams(-2, -2, Gravity.RIGHT | Gravity.TOP);
        rightSectionParams.topMargin = topMarginButton;
        rightSectionParams.rightMargin = rightMarginButton;
        rightSection.setLayoutParams(rightSectionParams);
        rightSection.addView(clearDefaultsArea);
        rightSection.addView(clickHereText);

        permissionTitle = new TextView(context);
        TextPaint permissionTitlePaint = permissionTitle.getPaint();
        permissionTitlePaint.setFakeBoldText(true);
        permissionTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
        LinearLayout.LayoutParams permissionTitleParams = new LinearLayout.LayoutParams(-1, -2);
        permissionTitleParams.bottomMargin = bottomMarginSmall;
        permissionTitleParams.leftMargin = leftMarginSmall;
        permissionTitle.setLayoutParams(permissionTitleParams);

        secondDivider = new View(context);
        LinearLayout.LayoutParams secondDividerParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        secondDivider.setLayoutParams(secondDividerParams);

        permissionInfo = new TextView(context);
        permissionInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LinearLayout.LayoutParams permissionInfoParams = new LinearLayout.LayoutParams(-1, -2);
        permissionInfoParams.topMargin = topMarginMedium;
        permissionInfoParams.leftMargin = leftMarginSmall;
        permissionInfo.setLayoutParams(permissionInfoParams);

        bottomSection = new LinearLayout(context);
        bottomSection.setOrientation(LinearLayout.VERTICAL);
        // BOTTOM gravity anchors this section to the bottom edge of rootContainer, with
        // bottomMarginTiny above that edge. Its position does not depend on the heights of the
        // other two sections.
        LayoutParams bottomSectionParams = new LayoutParams(-1, -2, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        bottomSectionParams.leftMargin = sideMargin;
        bottomSectionParams.rightMargin = sideMargin;
        bottomSectionParams.bottomMargin = bottomMarginTiny;
        bottomSection.setLayoutParams(bottomSectionParams);
        bottomSection.addView(permissionTitle);
        bottomSection.addView(secondDivider);
        bottomSection.addView(permissionInfo);

        rootContainer = new FrameLayout(context);
        // Width fills the parent, and the height is fixed at the dialogWidth value. Because
        // rootContainer is a FrameLayout, its three children overlap, and their gravities and
        // margins alone keep them apart.
        FrameLayout.LayoutParams rootContainerParams = new FrameLayout.LayoutParams(-1, dialogWidth, Gravity.CENTER_HORIZONTAL);
        rootContainer.setLayoutParams(rootContainerParams);
        // Only horizontal padding: each section's own margins set the vertical spacing.
        rootContainer.setPadding(dialogPadding, 0, dialogPadding, 0);
        rootContainer.addView(firstSection);
        rootContainer.addView(rightSection);
        rootContainer.addView(bottomSection);

        addView(rootContainer);
        // Texts and colors are set once at construction. After that they change only through
        // processCommand or direct calls to refresh and onThemeChanged.
        refresh();
        onThemeChanged();
    }

    @Override
    public boolean processCommand(int id, Message2 arg1, Message2 arg2) {
        // Returns false for any id other than 228 and 218, reporting the command as not handled
        // here.
        boolean processed = true;
        switch (id) {
            // 消息:主题变化
            case 228:
                onThemeChanged();
                break;
            // 消息:语言变化
            case 218:
                refresh();
                break;
            default:
                processed = false;
        }
        return processed;
    }


    /**
     * Each getString call passes a key and an English fallback. Only the six TextViews are
     * touched, so calling this again just replaces their text.
     */
    @Override
    public final void refresh() {
        ResourceStore store = ResourceStore.getInstance();
        defaultLaunchTitle.setText(store.getString("default_launch", "default launch"));
        defaultLaunchInfo.setText(store.getString("default_launch_info", "default launch info"));
        clearDefaultsText.setText(store.getString("clear_defaults", "clear defaults"));
        clickHereText.setText(store.getString("click_here", "click here"));
        permissionTitle.setText(store.getString("permission", "permission"));
        permissionInfo.setText(store.getString("permission_info", "permission info"));
    }

    /**
     * The two titles share one color key and the two info lines share another, so each heading and
     * body pair stays matched. Both dividers also use one key.
     */
    @Override
    public final void onThemeChanged() {
        Theme holder = ResourceHolder.getSharedInstance();

        defaultLaunchTitle.setTextColor(holder.getColor(-1582378080));
        defaultLaunchInfo.setTextColor(holder.getColor(651781958));

        permissionTitle.setTextColor(holder.getColor(-1582378080));
        permissionInfo.setTextColor(holder.getColor(651781958));

        clickHereText.setTextColor(holder.getColor(-364844813));

        firstDivider.setBackgroundColor(holder.getColor(-982408018));
        secondDivider.setBackgroundColor(holder.getColor(-982408018));

        // After the colors, ViewStyle.apply is called with a theme style for four views: the
        // click-here text, the label, its surrounding box and rootContainer.
        ViewStyle.apply(clickHereText, holder.getStyle(403279484));
        ViewStyle.apply(clearDefaultsText, holder.getStyle(493787148));
        ViewStyle.apply(clearDefaultsArea, holder.getStyle(459826396));
        ViewStyle.apply(rootContainer, holder.getStyle(475916444));
    }
}
