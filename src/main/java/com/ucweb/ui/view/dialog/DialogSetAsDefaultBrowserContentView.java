/*
 * Dialog body built in code as a vertical stack of three parts. The first is a content column with
 * an instruction row (icon and label), a block showing this app's icon and a name text, and a
 * second instruction row. The second is a full-width divider. The third is a button row of two
 * fixed-width areas ("always" and "just once") split by a vertical divider. refresh sets every
 * text from ResourceStore with English fallbacks. onThemeChanged sets icons, colors and styles,
 * and loads and caches the app's icon on its first run. processCommand routes id 228 to
 * onThemeChanged and 218 to refresh, and the constructor calls both once.
 */
package com.ucweb.ui.view.dialog;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.ViewStyle;

public class DialogSetAsDefaultBrowserContentView extends LinearLayout implements DialogHost {

    private static final int iconMargin = dpToPxInt(7.0F);

    private static final int bottomPadding = dpToPxInt(8.0F);

    /**
     * Clamped so both dividers stay at least 1 pixel thick even if the conversion gives 0.
     */
    private static final int dividerHeight = Math.max(1, dpToPxInt(1.0F));

    private static final int panelWidth = dpToPxInt(317.0F);

    private static final int panelLeftMargin = dpToPxInt(13.5F);

    private static final int iconSize = dpToPxInt(16.5F);

    private static final int smallMargin = dpToPxInt(7.0F);

    private static final int horizontalPadding = dpToPxInt(9.0F);

    private static final int verticalPadding = dpToPxInt(10.0F);

    private static final int smallBottomMargin = dpToPxInt(5.5F);

    private static final int leftColumnWidth = dpToPxInt(135.0F);

    private static final int leftColumnHeight = dpToPxInt(118.5F);

    private static final int bottomMarginMedium = dpToPxInt(12.0F);

    private static final int leftMarginLarge = dpToPxInt(18.0F);

    private static final int buttonAreaWidth = dpToPxInt(60.0F);

    private static final int topMarginLarge = dpToPxInt(17.0F);

    private static final int bottomMarginLarge = dpToPxInt(12.0F);

    private static final int rowHeight = dpToPxInt(50.5F);

    private static final int rightColumnWidth = dpToPxInt(168.0F);

    private static final int buttonWidth = dpToPxInt(134.5F);

    private static final int buttonHeight = dpToPxInt(42.5F);

    private static final int textSize = dpToPxInt(16.5F);

    private static final int smallTextSize = dpToPxInt(15.0F);

    private static final int buttonTextSize = dpToPxInt(19.0F);

    private Drawable iconDrawable;

    /**
     * Held so that onThemeChanged can load the application icon on demand.
     */
    private Context appContext;

    private LinearLayout firstRow;

    private ImageView firstIcon;

    private TextView firstLabel;

    private LinearLayout contentColumn;

    private LinearLayout appInfoColumn;

    private ImageView appIconView;

    private TextView appNameView;

    private LinearLayout secondRow;

    private ImageView secondIcon;

    private TextView secondLabel;


    private LinearLayout buttonRow;

    private FrameLayout alwaysArea;

    private TextView alwaysText;

    private FrameLayout justOnceArea;

    private TextView justOnceText;

    private View divider;

    private View buttonDivider;

    public DialogSetAsDefaultBrowserContentView(Context context) {
        super(context);

        appContext = context;
        setOrientation(LinearLayout.VERTICAL);
        // Horizontal padding uses iconMargin on both sides. The bottom uses bottomPadding, and
        // there is no top padding.
        setPadding(iconMargin, 0, iconMargin, bottomPadding);

        // No layout params are set, and the drawable comes from onThemeChanged at iconSize, so the
        // icon's size follows the drawable.
        firstIcon = new ImageView(context);

        firstLabel = new TextView(context);
        LinearLayout.LayoutParams firstLabelParams = new LinearLayout.LayoutParams(-2, -2);
        firstLabelParams.leftMargin = smallMargin;
        firstLabel.setLayoutParams(firstLabelParams);
        firstLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        firstRow = new LinearLayout(context);
        // The row is padded on the sides and bottom only. setGravity(CENTER_VERTICAL) lines up the
        // icon with the label.
        firstRow.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
        firstRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams firstRowParams = new LinearLayout.LayoutParams(-2, -2);
        firstRowParams.bottomMargin = smallBottomMargin;
        firstRow.setLayoutParams(firstRowParams);
        firstRow.addView(firstIcon);
        firstRow.addView(firstLabel);

        appIconView = new ImageView(context);
        LinearLayout.LayoutParams appIconParams = new LinearLayout.LayoutParams(-2, -2);
        appIconParams.topMargin = topMarginLarge;
        appIconParams.bottomMargin = bottomMarginLarge;
        appIconView.setLayoutParams(appIconParams);

        appNameView = new TextView(context);
        appNameView.setGravity(Gravity.CENTER_HORIZONTAL);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

        appInfoColumn = new LinearLayout(context);
        appInfoColumn.setOrientation(LinearLayout.VERTICAL);
        appInfoColumn.setGravity(Gravity.CENTER_HORIZONTAL);
        // A fixed-size box (leftColumnWidth by leftColumnHeight) with the app icon above the app
        // name, both centered horizontally.
        LinearLayout.LayoutParams appInfoColumnParams = new LinearLayout.LayoutParams(leftColumnWidth, leftColumnHeight);
        appInfoColumnParams.leftMargin = leftMarginLarge;
        appInfoColumnParams.bottomMargin = bottomMarginMedium;
        appInfoColumn.setLayoutParams(appInfoColumnParams);
        appInfoColumn.addView(appIconView);
        appInfoColumn.addView(appNameView);

        secondIcon = new ImageView(context);

        secondLabel = new TextView(context);
        LinearLayout.LayoutParams secondLabelParams = new LinearLayout.LayoutParams(-2, -2);
        secondLabelParams.leftMargin = smallMargin;
        secondLabel.setLayoutParams(secondLabelParams);
        secondLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        secondRow = new LinearLayout(context);
        secondRow.setGravity(Gravity.CENTER_VERTICAL);
        secondRow.setPadding(horizontalPadding, 0, horizontalPadding, verticalPadding);
        LinearLayout.LayoutParams secondRowParams = new LinearLayout.LayoutParams(-2, -2);
        secondRowParams.bottomMargin = smallBottomMargin;
        secondRow.setLayoutParams(secondRowParams);
        secondRow.addView(secondIcon);
        secondRow.addView(secondLabel);

        contentColumn = new LinearLayout(context);
        contentColumn.setOrientation(LinearLayout.VERTICAL);
        // The column's width is fixed at panelWidth, so long labels wrap or clip within that width
        // instead of widening the dialog.
        LinearLayout.LayoutParams contentColumnParams = new LinearLayout.LayoutParams(panelWidth, -2);
        contentColumnParams.leftMargin = panelLeftMargin;
        contentColumn.setLayoutParams(contentColumnParams);
        contentColumn.addView(firstRow);
        contentColumn.addView(appInfoColumn);
        contentColumn.addView(secondRow);

        divider = new View(context);
        // A horizontal divider: full width, dividerHeight pixels tall.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, dividerHeight);
        divider.setLayoutParams(dividerParams);

        alwaysArea = new FrameLayout(context);
        // -1 height makes each button area fill the rowHeight of buttonRow, and both areas share
        // rightColumnWidth.
        LinearLayout.LayoutParams alwaysAreaParams = new LinearLayout.LayoutParams(rightColumnWidth, -1);
        alwaysArea.setLayoutParams(alwaysAreaParams);
        alwaysText = new TextView(context);
        alwaysText.setGravity(Gravity.CENTER);
        alwaysText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        // The "always" text gets a fixed button-sized box centered in its area, while the "just
        // once" text below wraps its content. Only alwaysText receives a ViewStyle in
        // onThemeChanged.
        FrameLayout.LayoutParams alwaysTextParams = new FrameLayout.LayoutParams(buttonWidth, buttonHeight, Gravity.CENTER);
        alwaysArea.addView(alwaysText, alwaysTextParams);

        buttonDivider = new View(context);
        // A vertical divider: dividerHeight pixels wide and as tall as the button row.
        LinearLayout.LayoutParams buttonDividerParams = new LinearLayout.LayoutParams(dividerHeight, -1);
        buttonDivider.setLayoutParams(buttonDividerParams);

        justOnceArea = new FrameLayout(context);
        LinearLayout.LayoutParams justOnceAreaParams = new LinearLayout.LayoutParams(rightColumnWidth, -1);
        justOnceArea.setLayoutParams(justOnceAreaParams);
        justOnceText = new TextView(context);
        justOnceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        FrameLayout.LayoutParams justOnceTextParams = new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
        justOnceArea.addView(justOnceText, justOnceTextParams);

        buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(-1, rowHeight);
        buttonRow.setLayoutParams(buttonRowParams);
        buttonRow.addView(alwaysArea);
        buttonRow.addView(buttonDivider);
        buttonRow.addView(justOnceArea);

        addView(contentColumn);
        addView(divider);
        addView(buttonRow);
        // Theme first, then text: onThemeChanged fills the icons, colors and cached app icon, and
        // refresh fills the labels. Neither depends on the other's result.
        onThemeChanged();
        refresh();
    }

    @Override
    public boolean processCommand(int id, Message2 arg1, Message2 arg2) {
        // Returns false for any id other than 228 and 218.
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

    @Override
    public final void refresh() {
        ResourceStore store = ResourceStore.getInstance();
        firstLabel.setText(store.getString("choose_uc_hd", "choose uc browser hd"));
        appNameView.setText(store.getString("app_name", "app name"));
        secondLabel.setText(store.getString("choose_always", "choose always"));
        alwaysText.setText(store.getString("always", "always"));
        justOnceText.setText(store.getString("just_once", "just once"));
    }

    @Override
    public final void onThemeChanged() {
        Theme holder = ResourceHolder.getSharedInstance();
        // Both row icons are requested at iconSize, with -1 as the third argument, and replaced on
        // each theme change.
        firstIcon.setImageDrawable(holder.getDrawable(626197708, iconSize, -1));
        firstLabel.setTextColor(holder.getColor(-364844813));
        // Guarded because this method may run while appIconView is still unset.
        if (appIconView != null) {
            final Context appContext = this.appContext;
            // The icon is loaded only once. Later calls reuse the cached Drawable and just re-tint
            // it. If no context, ApplicationInfo or PackageManager is available, icon stays null,
            // the load is retried on the next call, and appIconView is left unchanged.
            if (iconDrawable == null) {
                Drawable icon;
                if (appContext == null) {
                    icon = null;
                } else {
                    ApplicationInfo appInfo = appContext.getApplicationInfo();
                    PackageManager pm = appContext.getPackageManager();
                    if (appInfo == null || pm == null) {
                        icon = null;
                    } else {
                        icon = appInfo.loadIcon(appContext.getPackageManager());
                    }
                }
                iconDrawable = icon;
            }
            Drawable drawable = iconDrawable;
            if (drawable != null) {
                // The "night_mode" flag decides the filter. The cached drawable is dimmed when the
                // flag is true and has its filter cleared otherwise, so switching modes back and
                // forth restores the original look.
                if (ConfigManager.getInstance().getBool("night_mode")) {
                    DrawableTintUtil.applyDimFilter(drawable);
                } else {
                    DrawableTintUtil.clearColorFilter(drawable);
                }
                appIconView.setImageDrawable(drawable);
            }
        }
        appNameView.setTextColor(holder.getColor(2031563228));
        secondIcon.setImageDrawable(holder.getDrawable(667038242, iconSize, -1));
        secondLabel.setTextColor(holder.getColor(-364844813));
        alwaysText.setTextColor(holder.getColor(716023031));
        justOnceText.setTextColor(holder.getColor(716023031));
        // Both dividers share one color key, so the horizontal and vertical lines match.
        divider.setBackgroundColor(holder.getColor(-1780748515));
        buttonDivider.setBackgroundColor(holder.getColor(-1780748515));
        // Both instruction rows get the same style key, and this view itself also gets a style,
        // which is applied last.
        ViewStyle.apply(firstRow, holder.getStyle(460788408));
        ViewStyle.apply(appInfoColumn, holder.getStyle(487172069));
        ViewStyle.apply(secondRow, holder.getStyle(460788408));
        ViewStyle.apply(alwaysText, holder.getStyle(459826396));
        ViewStyle.apply(this, holder.getStyle(359073912));
    }
}
