/*
 * Keeps two parallel lists of SubNavigationItem, one entry per page. items supplies the headers
 * and owns the web pages used as content. itemsForOrientation3 supplies the footers, which have no
 * web page, no side margin and itemPadding on each side. Group positions index both lists.
 * setItems rebuilds them together, and the scroll helpers find a group's web page through items.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.service.PageInfo;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.widget.FoldingBarAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the header, content and footer views of each sub navigation group.
 */
final class SubNavigationPagerAdapter implements FoldingBarAdapter {
    final SubNavigationGroupView owner;
    private final List<SubNavigationItem> items;
	private final List<SubNavigationItem> itemsForOrientation3;

    /**
     * @param owner the owner instance of this object.
     */
    public SubNavigationPagerAdapter(final SubNavigationGroupView owner) {
	    this.owner = owner;
	    items = new ArrayList<SubNavigationItem>();
	    itemsForOrientation3 = new ArrayList<SubNavigationItem>();
    }

	/**
	 * Sets pages.
	 */
	public void setItems(List<PageInfo> pdl) {
		// Each old item receives command 20 before both lists are cleared.
		for (SubNavigationItem item1 : items) {
			item1.processCommand(20, null, null);

		}
		for (SubNavigationItem item1 : itemsForOrientation3) {
			item1.processCommand(20, null, null);
		}
		items.clear();
		itemsForOrientation3.clear();

		for (PageInfo dp : pdl) {
			// Each page gets two views: a header copy with a web page, and a footer copy without
			// one.
			SubNavigationItem vh = createItem(dp, true);
			SubNavigationItem item3 = createItem(dp, false);
			// The footer copy drops the 32 dp container margin and uses itemPadding as horizontal
			// padding instead.
			item3.setGroupContainerLeftAndRightMargin(0);
			item3.setPadding(SubNavigationGroupView.itemPadding, 0,
				SubNavigationGroupView.itemPadding, 0);
			items.add(vh);
			itemsForOrientation3.add(item3);
		}
	}

    /**
     * Both copies take the new data, and the header copy's web page is reloaded. An out-of-range
     * position throws from List.get.
     */
    public final void setItemData(int position, PageInfo dp) {
        SubNavigationItem vh = items.get(position);
        SubNavigationItem item3 = itemsForOrientation3.get(position);
        vh.setData(dp);
        vh.pauseWebPage();
        item3.setData(dp);
    }

    /**
     * Creates an item for the given page; with content, its web page is created as well.
     */
    private SubNavigationItem createItem(final PageInfo page, boolean withContent) {
        // A null page yields a null item.
        SubNavigationItem vh = null;
        if (page != null) {
	        vh = new SubNavigationItem(owner.getContext(), owner.parentHandler);
	        vh.setData(page);
            if (withContent) {
                vh.createWebPage();
	            // The newly created page is reloaded straight away so it loads the data just set.
	            vh.pauseWebPage();
            }
            // The theme is only applied when ResourceHolder says the new view is out of date.
            if (ResourceHolder.getSharedInstance().needsThemeUpdate(vh)) {
				vh.processCommand(228, null, null);
			}
        }
        return vh;
    }

    @Override
    public final int getGroupCount() {
        // items is assigned once in the constructor, so the count is simply its size.
        return items == null ? 0 : items.size();
    }

    @Override
    public final View getHeader(int position) {
        return items.get(position);
    }

    @Override
    public final View getContent(int position) {
        FoldingWebPage container = items.get(position).getWebPage();
        if (container == null) {
            // Header items from setItems always have a web page, so null here only arises for
            // items built some other way.
            container = null;
        } else {
            // The height is the owner's maxSize, the longer screen side, so expanded content is as
            // tall as the screen in either orientation.
            container.setLayoutParams(new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.MATCH_PARENT, owner.maxSize));
        }
        return container;
    }

    @Override
    public final View getFooter(int position) {
		return itemsForOrientation3.get(position);
	}

    /**
     * direction is passed as the scroll amount. The result is false when there is no item or web
     * page, and otherwise whatever scrollContentBy returns.
     */
    public final boolean canScrollPage(int position, int direction) {
        SubNavigationItem item = items.get(position);
        boolean result = false;
        if (item == null) {
            result = false;
        } else {
            FoldingWebPage container = item.getWebPage();
            result = container == null ? false : container.scrollContentBy(direction);
        }
        return result;
    }

    public final void resetScroll(int position) {
        SubNavigationItem item = items.get(position);
        if (item != null) {
            FoldingWebPage container = item.getWebPage();
            if (container != null) {
                // Scrolls the group's web page back to its origin.
                container.setWebScroll(0, 0);
            }
        }
    }

    public final void refreshAll() {
        // The divider colour is applied first, then every item in both lists is re-themed if
        // needed, and finally the bar's header gets its background colour.
        owner.applyDividerColor();
        for (SubNavigationItem item : items) {
	        if (ResourceHolder.getSharedInstance().needsThemeUpdate(item)) {
				item.processCommand(228, null, null);
	        }
        }
		for (SubNavigationItem item : itemsForOrientation3) {
			if (ResourceHolder.getSharedInstance().needsThemeUpdate(item)) {
				item.processCommand(228, null, null);
			}
		}
        owner.headerView.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(852420958));
    }
}
