/*
 * One folding-bar row for a sub-navigation page. It stacks a fixed-height horizontal header (icon
 * with a corner badge, title, subtitle and a trailing expand indicator) above a divider, and can
 * add a FoldingWebPage below as expandable content. setData stores the PageInfo, passes it to any
 * web page and redraws the header. createWebPage builds the web page once and adds it hidden.
 * expand and collapse toggle its visibility together with the indicator and the selected flag.
 * Command 228 re-themes the row and its page, and command 285 is only passed to the page. Messages
 * from the page are forwarded to the parent handler.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.PageInfo;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.widget.FoldingBarItem;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;

public class SubNavigationItem extends android.widget.LinearLayout implements CommandProcessor, MessageHandler, FoldingBarItem {
    /**
     * The header row's height, applied to the container through
     * setGroupContainerLeftAndRightMargin.
     */
    private static final int itemHeight = DensityUtil.dpToPx(120);
    private static final int groupMargin = DensityUtil.dpToPx(32);
    static final int sideMargin = DensityUtil.dpToPx(32);
    private static final int iconSize = DensityUtil.dpToPx(48);
    private static final int iconLeftMargin = DensityUtil.dpToPx(16);
    private static final int trailingLeftMargin = DensityUtil.dpToPx(20);
    private static final int trailingRightMargin = DensityUtil.dpToPx(16);
    private static final int trailingIconSize = DensityUtil.dpToPx(24);
    /**
     * The badge values go through DimensionUtil's float conversion, which accepts fractional
     * values such as 7.5 dp; the other sizes use DensityUtil's integer form.
     */
    private static final int badgeSize = DimensionUtil.dpToPxInt(18.0f);
    private static final int badgeTopMargin = DimensionUtil.dpToPxInt(7.5f);
    private static final int badgeRightMargin = DimensionUtil.dpToPxInt(7.5f);
    private static final int titleTextSize = DensityUtil.dpToPx(32);
    private static final int titleLeftMargin = DensityUtil.dpToPx(36);
    private static final int subtitleTextSize = DensityUtil.dpToPx(24);
    private final MessageHandler parentHandler;
    private LinearLayout container;
    private FrameLayout iconContainer;
    private ImageView icon;
    private ImageView badge;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView trailingIcon;
    private SubNavigationDivider footer;
    private FoldingWebPage webPage;
    /**
     * Mirrors whether expand or collapse ran last. The theme refresh uses it to choose the
     * indicator drawable.
     */
    private boolean selected = false;
    private PageInfo data;

    public SubNavigationItem(Context context, final MessageHandler h) {
        super(context);
        parentHandler = h;

        setPadding(0, 0, 0, 0);
        setOrientation(VERTICAL);

        container = new LinearLayout(context);
        iconContainer = new FrameLayout(context);
        iconContainer.setPadding(0, 0, 0, 0);

        icon = new ImageView(context);
        icon.setFocusable(false);
        icon.setClickable(false);
        // The icon fills its FrameLayout, which is exactly iconSize square, and is centred in it.
        icon.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        badge = new ImageView(context);
        badge.setFocusable(false);
        badge.setClickable(false);
        // The badge is pinned to the icon's top-right corner, inset 7.5 dp from each edge, so it
        // overlaps the icon.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.RIGHT);
        lp.topMargin = badgeTopMargin;
        lp.rightMargin = badgeRightMargin;
        badge.setLayoutParams(lp);
        iconContainer.addView(icon);
        iconContainer.addView(badge);
        LinearLayout.LayoutParams pageIconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        pageIconLayoutParams.leftMargin = iconLeftMargin;
        iconContainer.setLayoutParams(pageIconLayoutParams);

        titleView = new TextView(context);
        // Both text views start disabled; updateContent switches their enabled state from the
        // page's secondary flag.
        titleView.setEnabled(false);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.LEFT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // Zero width with weight 1 makes the title take all spare width, which pushes the subtitle
        // and the indicator to the right end.
        LinearLayout.LayoutParams titleViewLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        titleViewLayoutParams.leftMargin = titleLeftMargin;
        titleView.setLayoutParams(titleViewLayoutParams);

        subtitleView = new TextView(context);
        subtitleView.setEnabled(false);
        subtitleView.setSingleLine();
        subtitleView.setGravity(Gravity.CENTER_HORIZONTAL);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        LinearLayout.LayoutParams subtitleViewLayoutParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleView.setLayoutParams(subtitleViewLayoutParams);

        trailingIcon = new ImageView(context);
        LinearLayout.LayoutParams trailingIconLayoutParams = new LinearLayout.LayoutParams(trailingIconSize, trailingIconSize);
        trailingIconLayoutParams.leftMargin = trailingLeftMargin;
        trailingIconLayoutParams.rightMargin = trailingRightMargin;
        trailingIcon.setLayoutParams(trailingIconLayoutParams);

        // The header row and its children never take focus themselves.
        container.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        container.setFocusable(false);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // Uses the default 32 dp side margin; the adapter later sets the footer copies to 0.
        setGroupContainerLeftAndRightMargin(groupMargin);

        container.addView(iconContainer);
        container.addView(titleView);
        container.addView(subtitleView);
        container.addView(trailingIcon);

        // The divider is given this item, and setDividerColor and the theme refresh later drive
        // it.
        footer = new SubNavigationDivider(this, context);

        addView(container);
        addView(footer);
    }

    public void setGroupContainerLeftAndRightMargin(int px) {
        // A new params object is built on each call, so the header is always full width minus px
        // on both sides and exactly itemHeight tall.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        p.rightMargin = px;
        p.leftMargin = px;
        container.setLayoutParams(p);
    }

    /**
     * Data can arrive before the web page exists; createWebPage then passes the stored data on.
     */
    public void setData(PageInfo data) {
        this.data = data;
        if (webPage != null) {
            webPage.setPageData(this.data);
        }
        updateContent();
    }

    /**
     * Only the first call builds anything; later calls do nothing.
     */
    public final void createWebPage() {
        if (webPage == null) {
            final Message2 msg = Message2.obtain()
                .put(10, ConfigCenter.getInstance().getLocaleMapper().mapLanguage("iPad"))
                .put(93, true)
                .put(82, true);

            final FoldingWebPage w = new FoldingWebPage(getContext(), this, msg);
            w.setNeedUpdate(true);
            // The option message is recycled right after the FoldingWebPage constructor, so that
            // constructor has to read the options while it runs.
            msg.recycle();
            webPage = w;
            webPage.setPageData(data);

            // Collapsing before the page is added means it joins the layout hidden, with the
            // indicator and selected flag in the collapsed state.
            collapse();
            addView(webPage);
        }
    }

    /**
     * Calls reloadPage on the web page when one exists, and does nothing otherwise.
     */
    public final void pauseWebPage() {
        if (webPage != null) {
            webPage.reloadPage();
        }
    }

    public final FoldingWebPage getWebPage() {
        return webPage;
    }

    /**
     * Primary flag 1 or 2 shows the badge with one of two drawables; any other value hides it. The
     * badge step is skipped when data is null.
     */
    private void updateContent() {
        if (data != null && badge != null) {
            switch (data.getPrimaryFlagValue()) {
                case 1:
                    badge.setVisibility(VISIBLE);
                    badge.setBackgroundDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(609640860, -1, -1));
                    break;
                case 2:
                    badge.setVisibility(VISIBLE);
                    badge.setBackgroundDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(609742519, -1, -1));
                    break;
                default:
                    badge.setVisibility(GONE);
            }
        }
        // A secondary flag of 1 enables both text views; every other value disables them.
        switch (data.getSecondaryFlagValue()) {
            case 1:
                titleView.setEnabled(true);
                subtitleView.setEnabled(true);
                break;
            default:
                titleView.setEnabled(false);
                subtitleView.setEnabled(false);
        }
        // The title row shows the page's URL, and the subtitle shows its title, with a single
        // space in place of a null or empty title.
        titleView.setText(data.getUrl());
        String text = data.getTitle();
        subtitleView.setText(TextUtils.isEmpty(text) ? " " : text);
        // The icon drawable is rebuilt on every update so the current theme filter applies.
        BitmapDrawable drawable = new BitmapDrawable(data.getImage());
        ResourceHolder.getSharedInstance().applyThemeFilter(drawable);
        icon.setImageDrawable(drawable);
    }

    @Override
    public boolean handleMessage(int msgId, Message2 msg1, Message2 msg2) {
        switch (msgId) {
            // Message 168 gets key 87 set to 1 before forwarding. Every message, changed or not,
            // then goes to the parent, whose result is returned.
            case 168:
                msg1.put(87, Integer.valueOf(1));
                break;
        }
        return parentHandler.handleMessage(msgId, msg1, msg2);
    }

    @Override
    public boolean processCommand(int cmdId, Message2 msg1, Message2 msg2) {
        switch (cmdId) {
            // Theme refresh: content first, then background, text colours, the indicator chosen by
            // selected, the divider and finally the web page.
            case 228:
                if (data != null) {
                    this.updateContent();
                }
                setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(47068904));
                titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(-1297065147));
                subtitleView.setTextColor(ResourceHolder.getSharedInstance().getColor(-1214625594));
                trailingIcon.setImageDrawable(ResourceHolder.getSharedInstance()
                        .getDrawable(selected ? 610965192 : 720271367));
                footer.applyBackground();
                if (webPage != null) {
                    webPage.processCommand(228, null, null);
                }
                break;
            // Command 285 is only meaningful to the web page and is dropped when there is none.
            case 285:
                if (webPage != null) {
                    webPage.processCommand(cmdId, msg1, msg2);
                }
                break;
        }
        // Always reports the command as not consumed.
        return false;
    }

    @Override
    public final void expand() {
        if (webPage != null) {
            webPage.setVisibility(VISIBLE);
        }
        selected = true;
        trailingIcon.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(610965192));
    }

    @Override
    public final boolean isExpanded() {
        // Without a web page this is false even after expand(), although selected is then true.
        return webPage != null && webPage.getVisibility() == VISIBLE;
    }

    @Override
    public void setDividerColor(int i) {
        // The divider colour index goes straight to the footer.
        footer.setColorIndex(i);
    }

    @Override
    public final void collapse() {
        if (webPage != null) {
            webPage.setVisibility(GONE);
        }
        selected = false;
        trailingIcon.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(720271367));
    }
}
