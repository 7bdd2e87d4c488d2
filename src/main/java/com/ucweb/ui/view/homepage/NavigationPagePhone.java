/*
 * Phone navigation page. A FrameLayout stacks a ScrollViewEx and, above it, a sticky container.
 * The scroll content is a vertical LinearLayout whose first child holds the weather view with the
 * search box, a banner, the famous-sites grid and a divider. A SubNavigationGroupView gets the
 * same scroll content and the page list, and a NavigationPageAnimator built on these views slides
 * or collapses pages. Commands reload data, re-theme or update one page. Every message goes on to
 * the parent handler after the slide and collapse cases are handled here.
 */
package com.ucweb.ui.view.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.PageInfo;
import com.ucweb.service.PageRepository;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.widget.BannerWidget;
import com.ucweb.ui.widget.FakeSearchWidget;
import com.ucweb.ui.widget.NavigationPageAnimator;
import com.ucweb.ui.widget.ScrollView.ScrollViewEx;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ViewLayoutUtil;
import com.ucweb.weather.WeatherView;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class NavigationPagePhone extends FrameLayout implements CommandProcessor, MessageHandler {

    private static final int sitesLeftMargin;
    private static final int sitesRightMargin;
    private static final int titleTopMargin;
    private static final int dividerSideMargin;
    private static final int dividerHeight;
    private static final int sitesBottomMargin;
    /**
     * Height given to a group footer while it is pinned in the sticky container.
     */
    final private static int stickyHeight;
    private static final int searchSideMargin;
    private static final int searchTopMargin;
    private static final int searchBottomMargin;
    private static final int bannerHeight;
    private static final int bannerPaddingLeft;
    private static final int bannerPaddingRight;
    private static final int bannerPaddingTop;
    private static final int bannerPaddingBottom;
    private static final int searchHeight;
    /**
     * Used as both the over-scroll and the over-fling distance of the scroller.
     */
    private static final int overScrollDistance;
    private final MessageHandler parentHandler;

    private PageRepository dataProvider;
    SubNavigationGroupView feedAdapter;
    private FamousSitesView famousSites;
    private FakeSearchWidget searchWidget;
    private LinearLayout scrollContent;
    private FrameLayout stickyContainer;
    private BannerWidget bannerWidget;
    private NavigationPageAnimator overScrollHelper;
    private LinearLayout weatherContainer;
    private LinearLayout contentLayout;
    private WeatherView weatherView;
    private View dividerView;
    ScrollViewEx scrollView;

    static {
        // Screens below large size get a shorter search box and smaller margins above and below it.
        searchHeight = DensityUtil.dpToPx(DisplayUtil.isBelowLargeSize() ? 92 : 102);
        // Every size in this block is converted from dp once, when the class loads, and is never
        // recomputed.
        overScrollDistance = DimensionUtil.dpToPxInt(80);
        // Math.max keeps the divider at least one pixel high even where 1 dp rounds down to 0
        // pixels.
        dividerHeight = Math.max(1, DimensionUtil.dpToPxInt(1));
        titleTopMargin = DensityUtil.dpToPx(32);
        sitesBottomMargin = DensityUtil.dpToPx(32);
        sitesLeftMargin = DensityUtil.dpToPx(10);
        sitesRightMargin = DensityUtil.dpToPx(10);
        dividerSideMargin = DensityUtil.dpToPx(32);
        stickyHeight = DensityUtil.dpToPx(120);
        bannerPaddingLeft = DensityUtil.dpToPx(32);
        bannerPaddingRight = DensityUtil.dpToPx(32);
        bannerPaddingTop = DensityUtil.dpToPx(32);
        bannerPaddingBottom = DensityUtil.dpToPx(20);
        bannerHeight = DimensionUtil.dpToPxInt(116);
        searchSideMargin = DensityUtil.dpToPx(30);
        searchTopMargin = DensityUtil.dpToPx(DisplayUtil.isBelowLargeSize() ? 25 : 28);
        searchBottomMargin = DensityUtil.dpToPx(DisplayUtil.isBelowLargeSize() ? 28 : 35);
    }

    public NavigationPagePhone(Context context, MessageHandler parent) {
        super(context);
        parentHandler = parent;
        scrollView = new ScrollViewEx(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setPadding(0, 0, 0, 0);
        scrollView.setFillViewport(true);
        scrollView.setFlingExpandedHeight(10000);
        // Mode 0 lets the scroller over-scroll even when its content fits.
        scrollView.setOverScrollMode(0);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setOverFlingDistance(overScrollDistance);
        scrollView.setOverScrollDistance(overScrollDistance);
        scrollContent = new LinearLayout(context);
        scrollContent.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(scrollContent, ViewLayoutUtil.matchParams);
        stickyContainer = new FrameLayout(context);
        addView(scrollView, ViewLayoutUtil.matchParams);
        // The sticky container is added after the scroller, so it draws on top of it across the
        // whole frame. It stays empty until updateStickyTile pins a footer in it.
        addView(stickyContainer, ViewLayoutUtil.matchParams);
        weatherContainer = new LinearLayout(context);
        weatherContainer.setOrientation(LinearLayout.VERTICAL);
        weatherView = new WeatherView(context, parentHandler);
        // The search box spans the width minus searchSideMargin on each side. The ll variable is
        // reused below, but the grid and the divider each get a new params object.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1, searchHeight);
        ll.leftMargin = ll.rightMargin = searchSideMargin;
        ll.bottomMargin = searchBottomMargin;
        ll.topMargin = searchTopMargin;
        searchWidget = new FakeSearchWidget(context, this);
        searchWidget.setLayoutParams(ll);
        weatherContainer.addView(weatherView);
        weatherContainer.addView(searchWidget);
        bannerWidget = new BannerWidget(getContext(), this);
        bannerWidget.setPadding(bannerPaddingLeft, bannerPaddingTop, bannerPaddingRight, bannerPaddingBottom);
        bannerWidget.setLayoutParams(new FrameLayout.LayoutParams(-1, bannerHeight));
        ll = new LinearLayout.LayoutParams(-2, -2);
        ll.topMargin = titleTopMargin;
        ll.bottomMargin = sitesBottomMargin;
        ll.leftMargin = sitesLeftMargin;
        ll.rightMargin = sitesRightMargin;
        famousSites = new FamousSitesView(context, this);
        famousSites.setPadding(0, 0, 0, 0);
        famousSites.setExpanded(true);
        famousSites.setLayoutParams(ll);
        dividerView = new View(context);
        ll = new LinearLayout.LayoutParams(-1,dividerHeight);
        ll.leftMargin = ll.rightMargin = dividerSideMargin;
        dividerView.setLayoutParams(ll);
        feedAdapter = new SubNavigationGroupView(context, this, scrollContent);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(weatherContainer);
        contentLayout.addView(bannerWidget);
        contentLayout.addView(famousSites);
        contentLayout.addView(dividerView);
        scrollContent.addView(contentLayout);
        // The repository is loaded before the grid and the page groups read its column items and
        // pages.
        dataProvider = PageRepository.getInstance();
        dataProvider.load();
        famousSites.setData(dataProvider.getColumnItems());
        ArrayList<PageInfo> pages = dataProvider.getPages();
        feedAdapter.setPageList(pages);
        overScrollHelper = new NavigationPageAnimator(this, contentLayout, feedAdapter, scrollView);
        scrollView.setOnScrollChangedListener(new NavigationScrollListener(this));
        scrollView.setOverScrollHandler(new NavigationScrollHandler(this));
        // applyTheme runs last because it uses dividerView, weatherView, searchWidget, famousSites
        // and feedAdapter, and all of them must already exist.
        applyTheme();
    }

    /**
     * Returns how far the header of the group at position sits above this view's top on screen.
     * The value is positive when the header is above, 0 when aligned and negative when below. With
     * this view at screen y 100 and the header at y 40, the result is 60.
     */
    final int getTileOffset(int position) {
        View target = feedAdapter.getGroupHeader(position);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int[] container = new int[2];
        getLocationOnScreen(container);
        return container[1] - location[1];
    }

    /**
     * When a group is expanded and its header has reached or passed this view's top, that group's
     * footer is pinned in the sticky container at stickyHeight. Otherwise the sticky container is
     * emptied. findExpandedIndex returning -1 is treated as no expanded group.
     */
    public final void updateStickyTile() {
        int position = feedAdapter.findExpandedIndex();
        if (-1 != position) {
            View view = feedAdapter.getGroupFooter(position);
            if (getTileOffset(position) >= 0) {
                // The footer is added only when it has no parent. A footer that is already pinned
                // stays where it is, and addView is never called with a view that has a parent,
                // which it rejects.
                if (view.getParent() == null) {
                    stickyContainer.removeAllViews();
                    LayoutParams fl = new LayoutParams(-1, stickyHeight);
                    stickyContainer.addView(view, fl);
                }
            } else {
                stickyContainer.removeAllViews();
            }
        } else {
            stickyContainer.removeAllViews();
        }
    }

    @Override
    public boolean processCommand(int cmd, Message2 params, Message2 regChild) {
        // Commands not listed below return false.
        boolean handled = false;
        switch (cmd) {
            case 218:
                searchWidget.refreshText();
                handled = true;
                break;
            case 228:
                applyTheme();
                bannerWidget.processCommand(cmd, params, regChild);
                handled = true;
                break;
            case 229:
                refreshSearchTheme();
                handled = true;
                break;
            case 1021:
                bannerWidget.processCommand(cmd, params, regChild);
                handled = true;
                break;
            case 1023:
                // After the reload, any pinned footer is removed and the scroller returns to the
                // top, so sticky state from the old list does not carry over.
                dataProvider.load();
                famousSites.setData(dataProvider.getColumnItems());
                ArrayList<PageInfo> pages = dataProvider.getPages();
                feedAdapter.setPageList(pages);
                stickyContainer.removeAllViews();
                scrollView.scrollTo(0, 0);
                handled = true;
                break;
            case 1024:
                // params must carry an Integer under key 66. The page at that position is fetched
                // again from the repository and handed to the matching group.
                int position = (Integer) params.get(66, true);
                PageInfo item = PageRepository.getInstance().getPage(position);
                feedAdapter.setItemData(position, item);
                handled = true;
                break;
        }
        return handled;
    }

    @Override
    public boolean handleMessage(int what, Message2 params, Message2 regChild) {
        int position;
        switch (what) {
            // Both cases read the position from key 223. 1124 collapses that page. 1123 slides to
            // it by its current header offset, then calls updatePage for it. The parent handler's
            // result is returned in every case.
            case 1124:
                position = ((Integer) params.get(223)).intValue();
                overScrollHelper.collapseToPage(position);
                break;
            case 1123:
                position = ((Integer) params.get(223)).intValue();
                int dy = getTileOffset(position);
                overScrollHelper.slideToPage(position, dy);
                dataProvider.updatePage(position);
                break;
        }
        return parentHandler.handleMessage(what, params, regChild);
    }

    /**
     * At or above the top (scrollY <= 0, including over-scroll), the scroller takes the resolved
     * theme colour that the weather area also uses. At or past the end of the range, it takes the
     * page colour. In between, the colour is left as it was. With a range of 500, scrollY 0 gives
     * the top colour, 500 the page colour, and 250 no change.
     */
    final void updateBackground() {
        int scrollY = scrollView.getScrollY();
        int total = scrollView.getScrollRange();
        if (scrollY <= 0) {
            Theme holder = ResourceHolder.getSharedInstance();
            int switchColor = ThemeManager.getInstance().resolveColorId(-980448419);
            scrollView.setBackgroundColor(holder.getColor(switchColor));
        }
        else if (scrollY >= total) {
            Theme holder = ResourceHolder.getSharedInstance();
            int color = holder.getColor(852420958);
            scrollView.setBackgroundColor(color);
        }
    }

    private void refreshSearchTheme() {
        updateBackground();
        searchWidget.updateIcon();
        // The weather area gets the same resolved colour that updateBackground gives the scroller
        // at the top.
        int switchColor = ThemeManager.getInstance().resolveColorId(-980448419);
        int color = ResourceHolder.getSharedInstance().getColor(switchColor);
        weatherContainer.setBackgroundColor(color);
    }

    /**
     * refreshSearchTheme updates the scroller background, the search icon and the weather area
     * first. Then this view, the scroll content and the grid take the page colour, and the divider
     * takes its own colour. After that, feedAdapter.removeAllChildViews is called and the weather
     * view and search box re-theme themselves.
     */
    private void applyTheme() {
        refreshSearchTheme();
        setBackgroundColor(ResourceHolder.getSharedInstance().getColor(852420958));
        scrollContent.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(852420958));
        dividerView.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-1162322103));
        famousSites.refresh();
        feedAdapter.removeAllChildViews();
        weatherView.onThemeChanged();
        searchWidget.applyTheme();
        famousSites.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(852420958));
    }
}
