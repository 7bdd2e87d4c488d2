/*
 * A vertical tab widget that stacks a title bar, a cursor strip and a one-pixel divider above or
 * below a paged content area. addTab pairs each content view with a clickable title whose view id
 * encodes its index. A click maps that id back to an index and asks the pager to move there. The
 * pager reports scroll offsets through onTabSelected, which drives the title colour blend and the
 * cursor position. It reports page changes through onTabScrolled, which records currentPosition
 * and notifies the listener. Commands and theme changes are forwarded to the bar, pager, cursor
 * and the current page.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.a.a.AttrIds;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 带滑动的tab
 * */
public class ScrollTabWidget extends LinearLayout implements View.OnClickListener, CommandProcessor, UiCommandTarget, TabIndexListener {

    /**
     * Holds tabBar, tabCursor and divider in that order; relayout empties and refills it.
     */
    private LinearLayout tabBarContainer;	// 包含TabBar
    private TabBar tabBar;
    private TabCursor tabCursor;
    private LinearLayout contentContainer;	// item contentview的容器
    private TabPager pager;									// contentContainer中的容器
    /**
     * One pair per addTab call, in insertion order, so a tab's index here equals its page index in
     * the pager and its title index in tabBar.
     */
    private List<ViewPair> tabs;
    private View divider;

    /**
     * Recomputed in onTabSelected from the pager's scroll offset and in onSizeChanged from
     * currentPosition.
     */
    private int cursorOffset = 0; // cursor 绘制开始的x坐标
    private int cursorWidth = 0; // cursor 绘制的宽度
    /**
     * Applied only as the tabBar height when relayout adds it to the container.
     */
    private static final int tabBarHeight = DimensionUtil.dpToPxInt(50);

    private static final int dividerHeight = DimensionUtil.dpToPxInt(1);	// 分割线区域的高度
    /**
     * Raw pixels, used both as the cursor strip height in relayout and as the drawing height given
     * to tabCursor.setup.
     */
    private int cursorHeight = 6;
    private int cursorPadding = 0;
    private float textSize = DimensionUtil.dpToPx(20);

    private int currentPosition = 0;
    /**
     * 0 places the bar above the content and 1 below it; relayout adds neither container for any
     * other value.
     */
    private int positionStyle = 0;

    public ScrollTabWidget(Context context) {
        super(context);
        init(context, true);
    }

    /**
     * Reads positionStyle before init, so the first relayout already uses the XML value.
     */
    public ScrollTabWidget(Context context, AttributeSet att) {
        super(context, att);
        if (att != null) {
            TypedArray a = getContext().obtainStyledAttributes(att, AttrIds.ScrollTabWidget);
            int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    // The attribute at index 0 of the styled set supplies the position style.
                    case 0:
                        positionStyle = a.getInt(attr, 0);
                        break;
                }
            }
            // Releases the TypedArray once the attributes have been read.
            a.recycle();
        }
        init(context, true);
    }

    public ScrollTabWidget(Context context, boolean isRequiredLayout) {
        super(context);
        init(context, isRequiredLayout);
    }

    /**
     * Builds every child view first and then calls relayout, which attaches them. When
     * isRequiredLayout is true it also clears the bar container background, sets the active title
     * colour and sets up the cursor.
     */
    private void init(Context context, boolean isRequiredLayout) {
        setOrientation(VERTICAL);
        tabs = new ArrayList<ViewPair>();
        tabBarContainer = new LinearLayout(context);
        tabBarContainer.setOrientation(VERTICAL);

        tabBar = new TabBar(context);
        tabCursor = new TabCursor(context);

        contentContainer = new LinearLayout(context);
        pager = new TabPager(context);
        // Lets the pager report scroll progress and page changes back through onTabSelected and
        // onTabScrolled.
        pager.setListener(this);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentContainer.addView(pager, params);

        relayout();
        if (isRequiredLayout) {
            setTabbarContainerBg(null);
            setTabItemTextColor(TAB_ACTIVE, ResourceHolder.getSharedInstance().getColor(305218958));
            // cursorWidth is still 0 at this point; onSizeChanged later supplies the width derived
            // from the tab count.
            tabCursor.setup(cursorWidth, cursorHeight, cursorPadding);
        }
    }

    /**
     * 设置tab position style
     * 0：position top
     * 1：position bottom
     * @param style 位置类型
     * */
    public void setPositionSytle(int style) {
        // Relayout runs only on a real change, because it removes and re-adds every child view.
        if (this.positionStyle != style) {
            this.positionStyle = style;
            relayout();
        }
    }

    /**
     * Clears both this layout and the bar container before adding views again, so repeated calls
     * never duplicate children. The divider is a new view on each call, so it takes its colour
     * only from a later onThemeChanged.
     */
    private void relayout() {
        if (getChildCount() > 0) {
            removeAllViews();
        }

        if (tabBarContainer.getChildCount() > 0) {
            tabBarContainer.removeAllViews();
        }
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, tabBarHeight);
        tabBarContainer.addView(tabBar, params);
        params  = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, cursorHeight);
        tabBarContainer.addView(tabCursor, params);
        params  = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dividerHeight );
        divider = new View(getContext());
        tabBarContainer.addView(divider,  params);

        if (positionStyle == 0) {
            params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            addView(tabBarContainer, params);
            params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            addView(contentContainer, params);
        } else if (positionStyle == 1) {
            params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 lets the content take all the remaining height, which keeps the bar at the
            // bottom.
            params.weight = 1;
            addView(contentContainer, params);
            params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            addView(tabBarContainer, params);
        }
    }



    /**
     * 响应tab的点击操作
     * 滑动至该tab
     */
    @Override
    public void onClick(View v) {
        // Title ids are the tab index plus TAB_ID_OFFSET, so subtracting recovers the index; the
        // third tab's title gives 2. selectTab ignores results outside the list.
        selectTab(v.getId() - TAB_ID_OFFSET, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 更新cursor起始坐标
        int totalWidth = tabBarContainer.getMeasuredWidth() - tabBarContainer.getPaddingLeft() - tabBarContainer.getPaddingRight();
        // Example: 600 px wide with 2 tabs gives 600 / 2 = 300. Math.max keeps an empty tab list
        // from dividing by zero.
        int tabWidth = totalWidth/Math.max(tabs.size(), 1);
        // totalWidth cancels out, leaving totalWidth * currentPosition / tabs.size(); with 600 px,
        // position 1 of 2 this is 300.
        cursorOffset = (int) (totalWidth * ((float) (currentPosition * totalWidth) / (float) (tabs.size() * totalWidth)));
        cursorWidth = tabWidth;
        // Only the width is pushed to the cursor here; onTabSelected sets its offset.
        tabCursor.setCursorWidth(cursorWidth);

        invalidate();
    }

    @Override
    public final void onTabSelected(int offset) {
        // The distance the pager scrolls per tab: one page width plus the margin between pages.
        int pagesize = pager.getWidth() + pager.getTabMargin();
        // The distance of the scroll from the current page's start; divided by pagesize it becomes
        // a fraction the bar uses for colour blending. For example, pagesize 620, currentPosition
        // 1 and offset 930 give delta 310, a fraction of 0.5.
        int delta = offset - (currentPosition * pagesize);
        tabBar.onOffsetChanged((float) delta / (float) pagesize);
        // Scales the offset into bar coordinates as a fraction of the whole scroll range, then
        // centres the cursor in its tab slot. With a 600 px pager, margin 20, 2 tabs, offset 620
        // and a 200 px cursor: 620 / 1240 * 600 = 300, plus (300 - 200) / 2 = 50, giving 350.
        cursorOffset = (int) ((float) offset / ((pager.getWidth() + pager.getTabMargin()) * tabs.size())
                * pager.getWidth()) + (pager.getWidth() / tabs.size() - tabCursor.getCursorWidth()) / 2;
        tabCursor.setCursorOffset(cursorOffset);
    }


    @Override
    public final void onTabScrolled(int position) {
        // The listener runs before currentPosition and the bar's highlighted index are updated.
        if (listener != null) {
            listener.onTabChanged(position);
        }
        currentPosition = position;
        // Recolours every title so only the new index shows the active colour.
        tabBar.setCurrentIndex(position);
    }

    private IntCallback listener;
    public void setOnTabChangedListener(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * 添加一页tab
     * @param view contentview的内容
     * @param title 显示的标题
     * */
    public final void addTab(View view, String title) {
        TextViewEx text = new TextViewEx(getContext());
        text.setSingleLine();
        text.setTextId(title);
        // 17 is Gravity.CENTER, centring the title both ways.
        text.setGravity(17);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The id is taken from the size before the pair is added, so it equals the new tab's index
        // plus TAB_ID_OFFSET.
        text.setId(tabs.size() + TAB_ID_OFFSET);
        text.setOnClickListener(this);
        // The bar item, the pager page and the pair are appended together, which keeps the three
        // lists aligned by index.
        tabBar.addItem(text);
        pager.addView(view);
        ViewPair pair = new ViewPair(this, view, text);
        tabs.add(pair);
    }

    public final void selectTab(int position, boolean smooth) {
        // Out-of-range positions are ignored; currentPosition changes only when the pager reports
        // back through onTabScrolled.
        if(position >= 0 && tabs != null && position < tabs.size()) {
            pager.setCurrentItem(position, smooth);
        }
    }

    public final View getTabView(int index) {
        // Returns the tab's content view, or null for an index outside the list.
        return index >= 0 && tabs != null && index < tabs.size() ? tabs.get(index).firstView
                : null;
    }

    public final int getTabCount() {
        return tabs.size();
    }

    public void setAllowMove(boolean flag) {
        pager.setAllowMove(flag);
    }

    public final void showTabs() {
        tabBarContainer.setVisibility(VISIBLE);
    }

    /**
     * 仅隐藏tab（真正的tab）
     * */
    public final void hideTabs() {
        // GONE removes the bar, cursor and divider from layout, so the content fills the freed
        // space.
        tabBarContainer.setVisibility(GONE);
    }

    public void setTabbarBg(Drawable background) {
        if (null != tabBar) {
            tabBar.setBackgroundDrawable(background);
        }
    }

    public void setTabbarBgColorId(int colorId) {
        if (null != tabBar) {
            tabBar.setBackgroundColorId(colorId);
        }
    }

    public void setTabbarContainerBg(Drawable background) {
        if (null != tabBarContainer) {
            tabBarContainer.setBackgroundDrawable(background);
        }
    }

    public void setTabbarContainerPadding(int left, int top, int right, int bottom) {
        tabBarContainer.setPadding(left, top, right, bottom);
    }

    /**
     * 设置tabbar高度
     * */
    public void setTabbarHeight(int height) {
        LinearLayout.LayoutParams layoutParam = (LayoutParams) tabBar.getLayoutParams();
        layoutParam.height = height;
    }

    public void setTabItemTitle(int type, String title) {
        tabBar.setTabItemTitle(type, title);
    }
    
    /**
     * Matches pairs by identity on the content view and retitles the bar item at that index; a
     * null view changes nothing.
     */
    public void setTabItemTitle(View view, String title){
    	if(view!=null){
    		for(int i=0;i<tabs.size();i++){
    			ViewPair tab = tabs.get(i);
    			if(tab.firstView==view){
    				if(tab.secondView!=null){
    					tabBar.setTabItemTitle(i, title);
    				}
    			}
    		}
    	}
    }

    public void setTabItemTextSize(float textSize) {
        tabBar.setTabItemTextSize(textSize);
    }

    public void setTabItemTextColor(int index, int color) {
        tabBar.setTabItemTextColor(index, color);
    }

    public void setCursorWidth(int width) {
        tabCursor.setCursorWidth(width);
    }

    /**
     * Changes both the cursor's drawing height and the strip's layout height. Any exception from
     * reading or casting the layout params is swallowed, leaving only the drawing height changed.
     */
    public void setCursorHeight(int height) {
        tabCursor.setCursorHeight(height);

        try {
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams)tabCursor.getLayoutParams();
            layoutParams.height = height;
            tabCursor.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    public void setCursorPadding(int padding) {
        tabCursor.setCursorPadding(padding);
    }

    public void setCursorColor(int idorcolor) {
        tabCursor.setCursorColor(idorcolor);
    }

    public void setCursorBackgroundColor(int color) {
        tabCursor.setCursorBackgroundColor(color);
    }

    public void setCursorStyle(int style) {
        tabCursor.setCursorStyle(style);
    }

    public void setCursorFadeOutDelay(int delay) {
        tabCursor.setFadeOutDelay(delay);
    }

    public void setCursorFadeOutDuration(int duration) {
        tabCursor.setFadeOutDuration(duration);
    }

    /**
     * 获取当前页的序号
     * */
    public final int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setOverScrolledSytle(int style) {
        pager.setOverScrolledStyle(style);
    }
    public void setEdgeEffect(OverscrollEffect edgeEffect, boolean rotate) {
        pager.setEdgeEffect(edgeEffect, rotate);
    }
    public void setEdgeEffect(Drawable edge, Drawable glow) {
        pager.setEdgeEffect(edge, glow);
    }
    public void setEdgeBouceDragger(int value) {
        pager.setEdgeBouceDragger(value);
    }
    public void setTabMargin(int margin) {
        pager.setTabMargin(margin);
    } // 设置tab间的间距

    public void setTabBackgroundDrawable(Drawable drawable) {
        pager.setBackgroundDrawable(drawable);
    }

    public void setContentPadding(int left, int top, int right, int bottom) {
        pager.setPadding(left, top, right, bottom);
    }

    public void setContentContainerPadding (int left, int top, int right, int bottom) {
        contentContainer.setPadding(left, top, right, bottom);
    }

    /**
     * Same effect as setAllowMove.
     */
    public void setAllowTabChangging(boolean isAllowed) {
        pager.setAllowMove(isAllowed);
    }

    @Override
    public final void onThemeChanged() {
        tabBar.onThemeChanged();
        pager.onThemeChanged();
        tabCursor.onThemeChanged();
        // The only place the divider's colour is set; the colour id is resolved through the theme
        // manager before lookup.
        divider.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(ThemeManager.getInstance().resolveColorId(-292473475)));
    }

    @Override
    public final void refresh() {
        tabBar.refresh();
    }


    public void setTabbarBottomDividerBgColor(int bottomLineColor) {
        tabBar.setTabbarBottomDividerBgColor(bottomLineColor);
    }


    // =========================================command processor======================================
    @Override
    public boolean processCommand(int command, Message2 msg, Message2 returnValue) {

        // Commands 218 and 228 refresh or re-theme the widget and report true. Command 1305 is
        // delegated to the current page's content view when it is a CommandProcessor, and its
        // result is returned. Every other command returns false.
        switch (command) {
            case 218:
                tabBar.refresh();
                break;
            case 228:
                onThemeChanged();
                break;
            case 1305:
                // currentPosition is the last page reported through onTabScrolled.
                View view = tabs.get(currentPosition).firstView;
                if (view instanceof CommandProcessor) {
                    return ((CommandProcessor) view).processCommand(command, msg, returnValue);
                } else {
                    return false;
                }
            default:
                return false;
        }

        return true;
    }


    private static final int TAB_ACTIVE = 1;
    /**
     * Added to a tab's index to form its title view id, which onClick reverses.
     */
    private static final int TAB_ID_OFFSET = 150929408;
}
