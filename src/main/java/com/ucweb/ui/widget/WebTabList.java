/*
 * Horizontal scrolling strip that keeps one WebTabItem per TabManager tab inside tabContainer,
 * keyed by tab id in tabsById. refreshTabs is the main sync step: it drops items whose tab is
 * gone, adds items for new tab ids next to the selected one, refreshes every item and moves the
 * selection to TabManager's current tab. relayoutTabs sets item widths and overlap and hands the
 * totals to dragHelper; width changes go to host as message 756. Placeholder items with ids -1 and
 * -2 wait in pendingItem until refreshTabs adopts one for the next new tab id. The helper
 * listeners share animation state through skipNextSelect, busy and mode.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.collection.IntArrayList;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;

public class WebTabList extends HorizontalScrollView implements MessageHandler {
	
	WebTabListLayout tabContainer;
	
	private static final int firstLeftMargin = DimensionUtil.dpToPxInt(2.0F);
	
	/**
	 * Negative, so each item overlaps its left neighbour by 28dp; only the first child gets
	 * firstLeftMargin instead.
	 */
	private static final int itemLeftMargin = -DimensionUtil.dpToPxInt(28.0F);

	private static final int wideItemWidth = DimensionUtil.dpToPxInt(230.0F);
	
	private static final int narrowItemWidth = DimensionUtil.dpToPxInt(195.0F);
	
	private static final int fadingEdgeLength = DimensionUtil.dpToPxInt(12.0F);
	
	final MessageHandler host;
	
	public final boolean homeMode;
	
	/**
	 * Set to 0 by resetAnimationState, 1 by enterPreviewMode and 2 by enterEditMode; onDrag and
	 * canPreview read it.
	 */
	private int mode = 0;

	/**
	 * Set by addTemporaryTab and closeTab. While it is true, the next removeTab neither animates
	 * nor removes the view from the container, and the next tab id that refreshTabs finds new
	 * clears it.
	 */
	boolean skipNextSelect = false;
	
	final SparseArray<WebTabItem> tabsById = new SparseArray<WebTabItem>();
	
	/**
	 * selectedId is a tab id and selectedIndex is that item's child index in tabContainer; each
	 * insert or removal left of it shifts selectedIndex by one.
	 */
	int selectedId = -1;
	
	int selectedIndex = -1;
	
	WebTabListAnimator dragHelper = null;
	
	boolean busy = false;
	
	/**
	 * Placeholder from showPendingTab or addTemporaryTab; the first unknown tab id in refreshTabs
	 * takes it over instead of creating a new item.
	 */
	WebTabItem pendingItem;
	
	private GestureDetector gestureDetector;
	
	private View.OnClickListener itemClickListener = new WebTabListClickListener(this);
	
	private AnimatorListener scrollListener = new WebTabListSelectListener(this);
	
	private AnimatorListener layoutListener = new WebTabListStateListener(this);

	// Removes the view reported by the animator and keeps the selected index in step.
	final void detachDraggedItem() {
		// A null view means nothing is waiting, and no relayout happens.
		View view = dragHelper.takePendingView();
		if (view != null) {
			int index = tabContainer.indexOfChild(view);
			ViewUtils.removeFromParent(view);
			// Removing a child to the left of the selected item moves the selected item one place
			// left.
			if (index >= 0 && index < selectedIndex) {
				selectedIndex--;
			}
			if (index < 0) {
				WebTabList.class.getName();
			}
			relayoutTabs();
		}
	}

	public WebTabList(Context context, MessageHandler handler, boolean homeMode) {
		super(context);
		this.host = handler;
		this.homeMode = homeMode;
		this.setHorizontalFadingEdgeEnabled(true);
		this.setHorizontalScrollBarEnabled(false);
		this.setFadingEdgeLength(fadingEdgeLength);
		this.tabContainer = new WebTabListLayout(this, this.getContext());
		this.tabContainer.setLayoutParams(new FrameLayout.LayoutParams(-2, -1));
		this.tabContainer.setOrientation(0);
		this.dragHelper = new WebTabListAnimator(this, this.tabContainer);
		this.dragHelper.setOnStartListener(this.scrollListener);
		this.dragHelper.setOnEndListener(this.layoutListener);
		this.gestureDetector = new GestureDetector(this.getContext(), new WebTabListGestureListener(this));
		this.addView(this.tabContainer);
		setOverScrollMode(2);
	}

	/**
	 * Example: tabsById holds 4 and 7 with 7 selected, and TabManager reports tabs 7 and 9 with 9
	 * current. Item 4 is removed, 9 gets an item right after 7, both are refreshed, and 9 is
	 * selected and scrolled to.
	 */
	public final void refreshTabs(boolean refresh) {
		TabManager manager = TabManager.getInstance();
		SparseArray<WebTabItem> tabs = this.tabsById;
		IntArrayList tabsToRemove = new IntArrayList();

		// check for deleted tabs
		for (int i = tabs.size() - 1; i >= 0; --i) {
			// Property 22 false for an id marks that tab as gone.
			boolean valid = manager.getBoolProperty(22, tabs.keyAt(i));
			if (!valid) {
				tabsToRemove.add(tabs.keyAt(i));
			}
		}
		int removeCount = tabsToRemove.size();
		if (removeCount > 0) {
			// Only the last removal may animate, so a batch removal plays at most one animation.
			for (int idx = 0; idx < removeCount; ++idx) {
				if (idx == removeCount - 1) {
					// only request layout animation on last tab
					removeTab(tabsToRemove.get(idx), refresh);	
				} else {
					// remove tab without layout animation
					removeTab(tabsToRemove.get(idx), false);
				}
				
			}
		}

		// add new tabs
		int tabCount = manager.getCurrentIntProperty(homeMode ? 18 : 17);
		// In homeMode both the count (18 instead of 17) and the per-index id (20 instead of 19)
		// come from the other property pair.
		int idPropType = homeMode ? 20 : 19;
		for (int i = 0; i < tabCount; ++i) {
			int tabId = manager.getIntProperty(idPropType, i);
			if (tabs.indexOfKey(tabId) < 0) {
				if (this.skipNextSelect) {
					this.skipNextSelect = false;
				}

				// Adopting the placeholder keeps its view and position; it is deselected because
				// the selection pass below decides which item is selected.
				if (this.pendingItem != null) {
					this.pendingItem.setTabId(tabId);
					this.pendingItem.setSelected(false);
					this.tabsById.put(tabId, this.pendingItem);
					this.pendingItem = null;
				} else {
					this.dragHelper.startAnimation();
					int idx = 0;
					// With nothing selected the new item goes at index tabsById.size(); otherwise
					// it goes directly right of the selected item.
					if (this.selectedId < 0) {
						idx = this.tabsById.size();
					} else {
						idx = this.tabContainer.indexOfChild(this.tabsById.get(this.selectedId)) + 1;
					}

					WebTabItem tab = this.createTab(tabId, idx);
					this.tabsById.put(tabId, tab);
					// Keeps selectedIndex on the same item when the insert lands to its left.
					if (idx < this.selectedIndex) {
						++this.selectedIndex;
					}

					// With refresh false the item is added without notifying host or animating.
					if (refresh) {
						this.notifyTabAdded(tab);
					}
				}
			}

			// refresh tab
			WebTabItem tab = tabs.get(tabId);
			// tabs is the same SparseArray as tabsById, so items added or adopted above are found
			// and refreshed here too.
			tab.refreshState();
		}

		// select current tab
		int currentTabId = manager.getCurrentIntProperty(11);
		// Acts only when the current tab changed; a current id that has no item leaves selectedId
		// at -1.
		if (this.selectedId != currentTabId) {
			WebTabItem tab = this.tabsById.get(this.selectedId);
			if (tab != null) {
				tab.setSelected(false);
			}
			if (currentTabId >= 0) {
				tab = this.tabsById.get(currentTabId);
				if (tab != null) {
					tab.setSelected(true);
					this.selectedIndex = this.tabContainer.indexOfChild(tab);
					this.dragHelper.scrollToItem(tab);
				} else {
					currentTabId = -1;
				}
			}
			this.selectedId = currentTabId;
			this.tabContainer.invalidate();
		}
	}

	/**
	 * Example with wide items: three children give 3 × 230dp − 2 × 28dp = 634dp. With shrink only
	 * two count, giving 432dp, the width once one item has gone.
	 */
	public final int computeTotalWidth(boolean shrink) {
		int count = tabContainer.getChildCount();
		int width = getItemWidth();
		if (count > 1 && shrink) {
			--count;
		}

		return (width * count) + ((count - 1) * itemLeftMargin);
	}

	/**
	 * Items start with width 0; relayoutTabs, run right after the insert, gives every child the
	 * current width and margins.
	 */
	private WebTabItem createTab(int id, int index) {
		WebTabItem view = new WebTabItem(this.getContext(), this, id, this.homeMode);
		view.setOnClickListener(this.itemClickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1);
		params.leftMargin = itemLeftMargin;
		this.tabContainer.addView(view, index, params);
		// The -2 placeholder from addTemporaryTab is added hidden (GONE).
		if (id == -2) {
			ViewUtils.setVisibility(view, View.GONE);
		}

		relayoutTabs();
		return view;
	}
	
	/**
	 * Expects id to be in tabsById. The item is destroyed in every branch, but only the branch
	 * that neither skips nor animates removes the view itself.
	 */
	private void removeTab(int id, boolean animate) {
		WebTabItem tab = this.tabsById.get(id);
		tab.setOnClickListener(null);
		int idx = tabContainer.indexOfChild(tab);
		tabsById.remove(id);
		relayoutTabs();
		dragHelper.startAnimation();
		if (skipNextSelect) {
			skipNextSelect = false;
		} else if (animate) {
			notifyTabRemoved(tab);
		} else {
			ViewUtils.removeFromParent(tab);
			if (idx < selectedIndex) {
				selectedIndex -= 1;
			}
		}
		tab.destroy();
	}
	
	/**
	 * Reports the width of all children to host, runs the helper's animateRemove and cancel on the
	 * item, then sends 757.
	 */
	private void notifyTabAdded(WebTabItem tab) {
		Message2 msg = Message2.obtain();
		msg.put(46, computeTotalWidth(false));
		host.handleMessage(756, msg, null);
		msg.recycle();
		dragHelper.animateRemove(tab);
		dragHelper.cancel();
		host.handleMessage(757, null, null);
	}

	/**
	 * Same sequence as notifyTabAdded, but the width is counted one item short and the helper runs
	 * animateAdd.
	 */
	private void notifyTabRemoved(WebTabItem tab) {
		Message2 msg = Message2.obtain();
		msg.put(46, computeTotalWidth(true));
		host.handleMessage(756, msg, null);
		msg.recycle();
		dragHelper.animateAdd(tab);
		dragHelper.cancel();
		host.handleMessage(757, null, null);
	}
	
	/**
	 * Platform int 36 gives 230dp for 2 and 195dp for 1; any other value gives 0, which collapses
	 * every item to zero width.
	 */
	private static int getItemWidth() {
		int width = 0;
		int layoutMode = PlatformInfoProvider.getInstance().getInt(36, 0);
		if (layoutMode == 2) {
			width = wideItemWidth;
		} else if (layoutMode == 1) {
			width = narrowItemWidth;
		}

		return width;
	}
	
	/**
	 * Re-applies selection and scrolling for selectedId without querying TabManager; does nothing
	 * when no item has that id.
	 */
	public final void selectCurrent() {
		WebTabItem tab = this.tabsById.get(this.selectedId);
		if (tab != null) {
			tab.setSelected(true);
			dragHelper.scrollToItem(tab);
		}
	}
	
	/**
	 * The total passed to dragHelper equals computeTotalWidth(false) and ignores the first item's
	 * positive margin.
	 */
	final void relayoutTabs() {
		int count = tabContainer.getChildCount();
		int width = getItemWidth();
		for (int i = 0; i < count; ++i) {
			View tab = tabContainer.getChildAt(i);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
			params.leftMargin = itemLeftMargin;
			params.width = width;

		}
		if (count > 0) {
			View tab = tabContainer.getChildAt(0);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
			params.leftMargin = firstLeftMargin;	
		}
		int totalWidth = width * count + (count - 1) * itemLeftMargin;
		dragHelper.setMetrics(totalWidth, width, itemLeftMargin);
		this.requestLayout();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Exceptions thrown during dispatch are dropped and the event is reported as not consumed;
		// onTouchEvent does the same after feeding the gesture detector.
		boolean consumed = false;
		try {
			consumed = super.dispatchTouchEvent(ev);
		} catch (Exception ignored) {

		}
		return consumed;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		boolean consumed = false;
		try {
			consumed = super.onTouchEvent(ev);
		} catch (Exception ignored) {

		}
		return consumed;
	}

	/**
	 * Puts the -1 placeholder at the far left, selected, and reports the new width.
	 */
	public final void showPendingTab() {
		pendingItem = createTab(-1, 0);
		pendingItem.setSelected(true);
		sendConfigUpdate();
	}
	
	final void removePendingItem() {
		ViewUtils.removeFromParent(pendingItem);
		pendingItem = null;
	}

	/** The gesture's animation is over: the next removeTab animates again. */
	final void onTabAnimationFinished() {
		skipNextSelect = false;
	}

	final void resetAnimationState() {
		busy = false;
		mode = 0;
	}

	public final void enterPreviewMode() {
		mode = 1;
	}

	public final void enterEditMode() {
		mode = 2;
	}

	/**
	 * Inserts the placeholder hidden, at the place refreshTabs would use for a new tab, selects
	 * it, forces its expand button on and announces it through notifyTabAdded.
	 */
	public final void addTemporaryTab() {
		busy = false;
		skipNextSelect = true;
		int idx = 0;
		if (selectedId < 0) {
			idx = tabsById.size();
		} else {
			idx = tabContainer.indexOfChild(tabsById.get(selectedId)) + 1;
		}

		pendingItem = createTab(-2, idx);
		pendingItem.setSelected(true);
		pendingItem.updateExpandButton(true);
		notifyTabAdded(pendingItem);
	}

	/**
	 * For an id with no item, only the two flags are set.
	 */
	public final void closeTab(int tabId) {
		busy = false;
		skipNextSelect = true;
		WebTabItem tab = tabsById.get(tabId);
		if (tab != null) {
			notifyTabRemoved(tab);
		}

	}

	/**
	 * Passes progress straight to dragHelper; in mode 1 it first shows the pending placeholder,
	 * including the hidden -2 one.
	 */
	public final void onDrag(float progress) {
		if (mode == 1 && pendingItem != null) {
			ViewUtils.setVisibility(this.pendingItem, View.VISIBLE);
		}

		dragHelper.setProgress(progress);
	}
	
	/**
	 * Locking sets busy and pauses the helper; unlocking clears busy and resumes it.
	 */
	public final void setLocked(boolean lock) {
		if (lock) {
			busy = true;
			dragHelper.pause();
		} else {
			busy = false;
			dragHelper.resume();
		}

	}

	/**
	 * Example: in mode 1 with 3 tabs and property 21 at 10 the result is true. At the limit it
	 * falls through and is false unless mode is 2 with more than one child.
	 */
	public final boolean canPreview() {
		if (mode == 1) {
			TabManager manager = TabManager.getInstance();
			int tabCount = manager.getCurrentIntProperty(homeMode ? 18 : 17);
			int maxTabCount = manager.getCurrentIntProperty(21);
			if (tabCount < maxTabCount) {
				return true;
			}
		}
		return (mode == 2 && tabContainer.getChildCount() > 1);
	}

	/**
	 * Message 756 carries flag 303 as true and the full width under key 46; the message is
	 * recycled as soon as host returns.
	 */
	public final void sendConfigUpdate() {
		Message2 msg = Message2.obtain().put(303, true).put(46, computeTotalWidth(false));
		host.handleMessage(756, msg, null);
		msg.recycle();
	}

	public final void collapseItems() {
		int count = tabContainer.getChildCount();
		for (int i = 0; i < count; ++i) {
			WebTabItem tab = (WebTabItem) tabContainer.getChildAt(i);
			tab.refreshTitle();
		}
	}

	public final void expandItems() {
		int count = tabContainer.getChildCount();
		for (int i = 0; i < count; ++i) {
			WebTabItem tab = (WebTabItem) tabContainer.getChildAt(i);
			tab.applyTheme();
		}
	}

	/**
	 * Items use this list as their host, so their messages are forwarded unchanged to host.
	 */
	@Override
	public boolean handleMessage(int msgType, Message2 msg, Message2 msgReply) {
		return this.host.handleMessage(msgType, msg, msgReply);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Posted, so the scroll task runs after this method and the relayout below have finished.
		post(new WebTabListScrollTask(this));
		Message2 msg = Message2.obtain().put(303, true).put(46, computeTotalWidth(false));
		host.handleMessage(756, msg, null);
		msg.recycle();
		super.onConfigurationChanged(newConfig);
		relayoutTabs();
	}
}
