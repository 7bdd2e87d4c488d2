/*
 * A FoldingBar of sub-navigation groups whose header, content and footer views come from a
 * SubNavigationPagerAdapter. The constructor stores the parent handler, records the longer screen
 * side as the height for expanded content, installs the adapter, refreshes theming and attaches
 * the toggle listener. setPageList rebuilds every group. Methods that take a group position check
 * it first and throw a RuntimeException when it is out of range.
 */
package com.ucweb.ui.view.homepage;

import android.content.Context;
import android.graphics.Point;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.PageInfo;
import com.ucweb.ui.widget.FoldingBar;
import com.ucweb.ui.widget.FoldingBarListener;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DisplayUtil;

import java.util.List;

public final class SubNavigationGroupView extends FoldingBar implements MessageHandler {
    static final int itemPadding = DensityUtil.dpToPx(32);
    final MessageHandler parentHandler;
    /**
     * Stays -1 until the constructor runs. The adapter reads it as the height of each web page's
     * content.
     */
    int maxSize = -1;

    private final SubNavigationPagerAdapter adapter3;
	/**
	 * Field initialisers run before the constructor body, so the listener already holds this when
	 * setListener is called.
	 */
	private FoldingBarListener itemClickListener = new SubNavigationItemClickListener(this);

    public SubNavigationGroupView(Context context, final MessageHandler h, LinearLayout container) {
        super(context, container);
        parentHandler = h;
        adapter3 = new SubNavigationPagerAdapter(this);

		Point size = DisplayUtil.getRealScreenSize();
        // The longer side of the real screen size; for example, a 1080 x 1920 screen gives 1920
        // whichever way it is held.
        maxSize = Math.max(size.x, size.y);

        // The adapter is installed before refreshAll, which themes every item view, and before the
        // toggle listener is attached.
        setAdapter(adapter3);
        adapter3.refreshAll();
        setListener(itemClickListener);
    }

	/**
	 * 设置子导航页数据并刷新
	 */
	public final void setPageList(List<PageInfo> pageList) {
		// setItems replaces every item view, so the adapter is set again to make the bar re-read
		// the group count and views.
		adapter3.setItems(pageList);
		setAdapter(adapter3);
		adapter3.refreshAll();
	}

    /**
     * 设置子导航页数据
     */
    public final void setItemData(int index, PageInfo item) {
        // The null check comes first, so a null item is ignored even when the index is out of
        // range.
        if (item != null) {
            if (!isValidGroup(index)) {
                throw new RuntimeException("the group position is out bround!");
            }
            adapter3.setItemData(index, item);
        }
    }

    /**
     * Only re-runs the adapter's theme and divider refresh.
     */
    public final void removeAllChildViews() {
        adapter3.refreshAll();
    }

	 /**
     * Returns true if current group can scroll, false otherwise.
     * @param groupPosition position of the group.
     * @param dy how much to scroll by.
     */
    public final boolean canScrollPage(int groupPosition, int dy) {
        if (!isValidGroup(groupPosition)) {
            throw new RuntimeException("the group position is out bround!");
        }
        // Delegates to the group's web page, which reports whether it scrolled by dy.
        return adapter3.canScrollPage(groupPosition, dy);
    }

    @Override
    public final void expandGroup(int groupPosition) {
        if (!isValidGroup(groupPosition)) {
            throw new RuntimeException("the group position is out bround!");
        }
        // The group's web page is scrolled back to its origin before expanding, so a reopened
        // group starts at the top.
        adapter3.resetScroll(groupPosition);
        super.expandGroup(groupPosition);
    }

	@Override
    public final boolean handleMessage(int msgId, Message2 msg1, Message2 msg2) {
        // Never consumes a message.
        final boolean toConsume = false;
        return toConsume;
    }
}
