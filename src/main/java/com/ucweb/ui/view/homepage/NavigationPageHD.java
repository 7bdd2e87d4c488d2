/*
 * Large-screen navigation page. A ScrollView holds a FrameLayout that overlays the famous-sites
 * grid and a FoldingWebPage, both top-centred, with the web page pushed below the grid by its top
 * margin. The constructor loads the page repository, binds it to both children and applies the
 * theme background. Later commands reload the data, rebind the first page or re-theme. Messages
 * from the children go up to the parent handler unchanged, and both children's sizes are
 * recomputed on every measure pass.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ucweb.base.ConfigCenter;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.service.PageInfo;
import com.ucweb.service.PageRepository;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

import java.util.List;

public class NavigationPageHD extends ScrollView implements CommandProcessor, MessageHandler {

    private FrameLayout container;
    private FamousSitesView famousSites;
    private FoldingWebPage webPage;
    private PageRepository dataProvider;
    private MessageHandler parentHandler;

    public NavigationPageHD(Context context, MessageHandler parent) {
        super(context);
        parentHandler = parent;
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        famousSites = new FamousSitesView(context, this);
        // The grid constructor picks a column count from the screen size. It is forced to 6 here
        // afterwards, but the spacing and adapter mode that constructor chose stay as they were.
        famousSites.setColumnCount(6);
        famousSites.setExpanded(true);
        famousSites.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        Message2 params = Message2.obtain().put(10, ConfigCenter.getInstance().getLocaleMapper().mapLanguage("iPad"))
            .put(93, true)
            .put(82, true);

        webPage = new FoldingWebPage(context, this, params);
        // params is recycled once the FoldingWebPage constructor has returned.
        params.recycle();
        webPage.setExpanded(true);
        webPage.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // The web page and all its descendants are kept from taking focus.
        webPage.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        webPage.setFocusable(false);

        container = new FrameLayout(context);
        container.setPadding(0, 0, 0, 0);
        container.addView(famousSites);
        container.addView(webPage);
        addView(container, new ViewGroup.LayoutParams(-1, -1));

        // dataProvider must be set before refreshData runs, because refreshData does nothing while
        // it is null.
        dataProvider = PageRepository.getInstance();
        dataProvider.load();
        refreshData();
        applyBackground();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        clearFocus();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // screenType is 1 only when platform value 36 reads as 1; the default of 2 gives 0. Type 1
        // selects the first fraction in each pair below.
        int screenType = PlatformInfoProvider.getInstance().getInt(36, 2) == 1? 1: 0;
        LayoutParams param = (LayoutParams) famousSites.getLayoutParams();
        // Widths come from DimensionUtil.scaleTo, and heights and top margins from scaleToHeight.
        // For type 1 the grid width is 0.9 and the web page 0.85, and the web page starts at
        // 0.23177083. For type 0 these are 0.69921875, 0.67057294 and 0.35277778.
        param.width = (int) DimensionUtil.scaleTo(screenType != 0 ? 0.9F: 0.69921875F, 0);
        param.height = (int) DimensionUtil.scaleToHeight(screenType != 0 ? 0.1875F : 0.29027778F, 0);
        param.topMargin = (int) DimensionUtil.scaleToHeight(screenType != 0 ? 0.028211806F : 0.041666668F, 0);
        famousSites.setLayoutParams(param);
        param = (LayoutParams) webPage.getLayoutParams();
        param.width = (int) DimensionUtil.scaleTo(screenType != 0? 0.85F: 0.67057294F, 0);
        param.topMargin = (int) DimensionUtil.scaleToHeight(screenType != 0? 0.23177083F : 0.35277778F, 0);
        webPage.setLayoutParams(param);
        // The children's params are replaced before the superclass measures, so this same pass
        // already uses the new sizes.
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean handleMessage(int what, Message2 params, Message2 regChild) {
        return parentHandler.handleMessage(what, params, regChild);
    }

    @Override
    public boolean processCommand(int cmd, Message2 params, Message2 regChild) {
        // Commands 1023 and 218 reload all data. Command 228 is passed to the web page and then
        // the background is reapplied. Command 1024 only rebinds the first page. Any other command
        // returns false.
        boolean handled = true;
        switch (cmd) {
            case 1023:
            case 218:
                refreshData();
                break;
            case 228:
                webPage.processCommand(cmd, params, regChild);
                applyBackground();
                break;
            case 1024:
                bindPageData();
                break;
            default:
                handled = false;
        }
        return handled;
    }

    /**
     * Reloads the repository, gives the column items to the grid, shows the first page in the web
     * page, and then calls updatePage(0).
     */
    private void refreshData() {
        if (dataProvider != null) {
            dataProvider.load();
            famousSites.setData(dataProvider.getColumnItems());
            bindPageData();
            dataProvider.updatePage(0);
        }
    }

    private void bindPageData() {
        // Only the first page is ever shown. With a null or empty list nothing is rebound, and the
        // web page keeps whatever content it had.
        List pageList = dataProvider.getPages();
        PageInfo pageInfo = null;

        if (pageList != null && pageList.size() > 0) {
            pageInfo = (PageInfo) pageList.get(0);
        }

        if (pageInfo != null) {
            webPage.setPageData(pageInfo);
            webPage.reloadPage();
        }
    }

    private void applyBackground() {
        Theme holder = ResourceHolder.getSharedInstance();
        // One theme colour fills this view, the container and the web page background.
        // famousSites.refresh then resets the grid's transparent selector and redraws it.
        int color = holder.getColor(852420958);
        setBackgroundColor(color);
        container.setBackgroundColor(color);
        webPage.setWebBackgroundColor(color);
        famousSites.refresh();
    }
}
