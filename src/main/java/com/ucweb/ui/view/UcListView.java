/*
 * A ListView that installs one vertical LinearLayout as its only real header and another as its
 * only real footer. The public header and footer add and remove calls go into those containers
 * instead. Headers and footers can thus change at any time without touching the list's own header
 * and footer entries. onThemeChanged sets the selector, divider and divider height from the shared
 * theme.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

public class UcListView extends ListView {
	
	/**
	 * 分割线的高度
	 */
    private static final int DIVIDER_HEIGHT = Math.max(1,
            DimensionUtil.dpToPxInt(1));

    /**
     * 头部容器
     */
    private LinearLayout headerContainer;

    /**
     * 底部容器
     */
    private LinearLayout footerContainer;

    public UcListView(Context context) {
        super(context);
        refresh();
    }

    public UcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public UcListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refresh();
    }

    /**
     * 初始化ListView
     */
    private void refresh() {
        // Called only from the constructors. It uses super.addHeaderView and super.addFooterView
        // because the overrides below redirect into the containers being created here.
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        // A transparent cache hint means the list draws no solid colour behind its items while
        // scrolling.
        setCacheColorHint(Color.TRANSPARENT);
        headerContainer = createContainer();
        footerContainer = createContainer();
        super.addHeaderView(headerContainer);
        super.addFooterView(footerContainer);
    }

    /**
     * 刷新颜色
     */
    public void onThemeChanged() {
        setSelector(
                ResourceHolder.getSharedInstance().getDrawable(
                        194034955));
        setDivider(
                ResourceHolder.getSharedInstance().getColorDrawable(
                        -1579487238));
        // Set after setDivider, because ListView.setDivider resets the height to the drawable's
        // intrinsic height; the height is 1 dp but at least 1 px.
        setDividerHeight(DIVIDER_HEIGHT);
    }

    /**
     * 创建头部或底部的容器
     *
     * @return linear layout
     */
    private LinearLayout createContainer() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // AbsListView.LayoutParams are needed because each container is a direct child of the
        // list.
        container.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return container;
    }

    @Override
    public void addHeaderView(View v) {
        headerContainer.addView(v);
    }

    @Override
    public void addFooterView(View v) {
        footerContainer.addView(v);
    }

    @Override
    public boolean removeHeaderView(View v) {
        // Returns true even when v was not in the header container.
        headerContainer.removeView(v);
        return true;
    }

    @Override
    public boolean removeFooterView(View v) {
        footerContainer.removeView(v);
        return true;
    }

}
