/*
 * Shows a path as a horizontally scrolling row of clickable text crumbs, with optional image
 * separators between them. setCrumbs splits a slash-separated path and builds one crumb per
 * segment, tagged with the path up to that segment. It can prepend a root crumb tagged "/",
 * schedules a scroll to the end, and binds one shared click listener to every crumb. applyTheme
 * colours crumbs and separators, then gives the last crumb its own colour and makes it
 * unclickable.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewStyle;

public class UcLevelCrumbsView extends HorizontalScrollView
        implements CommandProcessor {

    /**
     * crumb分割线的宽度
     */
    private static final int SEPARATOR_WIDTH = DimensionUtil.dpToPxInt(30);

    /**
     * crumb对应的padding值
     */
    private static final int PADDING = DimensionUtil.dpToPxInt(10);

    /**
     * crumb的容器
     */
    private LinearLayout crumbContainer;

    /**
     * 是否显示分割线
     */
    private boolean showSeparators = true;

    /**
     * 点击事件的监听
     */
    private View.OnClickListener itemClickListener = new CrumbClickListener(this);

    /**
     * 点击事件的回调
     */
    CrumbSelectListener levelClickListener;

    /**
     * Context
     */
    private Context context;

    public UcLevelCrumbsView(Context context) {
        super(context);
        // The stored context is used to build every crumb and separator.
        this.context = context;
        init();
    }

    public UcLevelCrumbsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 初始化，包括crumb容器
     */
    private void init() {
        // The container wraps its content width, so a long path can grow wider than this view and
        // be scrolled horizontally.
        crumbContainer = new LinearLayout(this.context);
        crumbContainer.setPadding(PADDING, 0, PADDING, 0);
        addView(crumbContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setPadding(PADDING, 0, PADDING, 0);
    }

    private static TextView createCrumb(Context context) {
        TextView crumb = new TextView(context);
        LinearLayout.LayoutParams lp
                = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        crumb.setLayoutParams(lp);
        crumb.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(20));
        crumb.setSingleLine();
        crumb.setGravity(Gravity.CENTER_VERTICAL);
        return crumb;
    }

    /**
     * 创建分割线
     */
    private static View createSeparator(Context context) {
        ProImageView separator = new ProImageView(context);
        // Separators are 30 dp wide; their drawable is set later in applyTheme.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SEPARATOR_WIDTH, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.FILL_VERTICAL;
        separator.setLayoutParams(lp);
        return separator;
    }

    /**
     * 设置点击的监听，并设置点击事件
     */
    public void setOnLevelItemClickListener(CrumbSelectListener listener) {
        levelClickListener = listener;
        // applyTheme must run after the listeners are bound, because setOnClickListener makes a
        // view clickable again and applyTheme turns the last crumb back off.
        bindItemClicks();
        applyTheme();
    }

    /**
     * 遍历crumb容器,绑定点击事件
     */
    private void bindItemClicks() {
        int childCount = crumbContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = crumbContainer.getChildAt(i);
            // Only crumbs get the listener; separator children are skipped.
            if (child instanceof TextView) {
                ((TextView) child).setOnClickListener(itemClickListener);
            }
        }
    }

    /**
     * 设置目录
     */
    public final void setCrumbs(String path, String sdTitle) {
        // A null path leaves the current crumbs untouched.
        if (path == null) {
            return;
        }
        crumbContainer.removeAllViews();
        String[] items = StringUtils.split(path, "/", false, false);
        TextView crumb;
        View separator;
        // The root crumb shows sdTitle and is tagged "/"; a separator follows it only if there are
        // path segments and separators are enabled.
        if (sdTitle != null) {
            crumb = createCrumb(this.context);
            crumb.setText(sdTitle);
            crumbContainer.addView(crumb);
            crumb.setTag("/");
            if (items.length > 0 && showSeparators) {
                separator = createSeparator(this.context);
                crumbContainer.addView(separator);
            }
        }

        // If the split yields a and b, the crumbs are tagged "/a" and "/a/b".
        String prefix = "";
        for (int i = 0, count = items.length; i < count; i++) {
            crumb = createCrumb(this.context);
            crumb.setText(items[i]);
            crumbContainer.addView(crumb);
            prefix += "/" + items[i];
            crumb.setTag(prefix);

            // Separators go between segments only, never after the last one.
            if (i != items.length - 1 && showSeparators) {
                separator = createSeparator(this.context);
                crumbContainer.addView(separator);
            }
        }
        // The scroll is posted with a 100 ms delay rather than run now, so it runs after this call
        // returns.
        UiHandler.postDelayed(new ScrollToEndTask(this), 100L);
        bindItemClicks();
        // Binding before theming keeps the last crumb unclickable, as in
        // setOnLevelItemClickListener.
        applyTheme();
    }

    /**
     * 刷新级别按钮的主题
     */
    private void applyTheme() {
        TextView dockBG = null;
        ResourceTheme dockIcon = null;

        final Theme theme = ResourceHolder.getSharedInstance();
        int childCount = crumbContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = crumbContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(theme.getColor(1469480269));
                ViewStyle.setBackground(child,
                        theme.getDrawable(62271476));
                // After the loop, dockBG is the last crumb in the row.
                dockBG = (TextView) child;
            } else {
                // Every non-TextView child is taken to be a ProImageView, and gets the theme
                // drawable tinted with the separator colour.
                dockIcon = (ResourceTheme) theme.getDrawable(
                        1381982865);
                dockIcon.setColor(
                        theme.getColor(-1579487238));
                ((ProImageView) child).setDrawable(dockIcon);
            }
        }

        // The last crumb gets a colour resolved through ThemeManager and is made unclickable; with
        // no crumbs this step is skipped.
        if (dockBG != null) {
            dockBG.setTextColor(theme.getColor(ThemeManager.getInstance().resolveColorId(
                    -950363738)));
            dockBG.setClickable(false);
        }
        setBackgroundColor(
                theme.getColor(1853860688));
    }

    public final void refresh() {
        applyTheme();
    }

    @Override
    public boolean processCommand(int commandId, Message2 param, Message2 result) {
        boolean handled;
        switch (commandId) {
            case 228:
                // Command 228 is the only one handled here.
                applyTheme();
                handled = true;
                break;

            default:
                handled = false;
                break;
        }

        return handled;
    }
}
