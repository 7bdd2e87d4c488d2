/*
 * Lays out MenuItemView children in a grid of up to four columns and three rows, while subclasses
 * decide what a selection does. setContent swaps the children and sets the column offset used by
 * the next layout. Command 228 makes every item refresh its look.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.util.DensityUtil;

import java.util.List;

public abstract class BottomMenuContainerTabWidget extends ViewGroup implements CommandProcessor, MessageHandler, MenuItemSelectListener {
	
	private static final int leftOffset, rightOffset, topOffset, rowSpacing;
	
	private List<MenuItemView> items;
	
	private int columnOffset = 0;
	
	public BottomMenuContainerTabWidget(Context context) {
		super(context);
	}
	
	@Override
	public boolean handleMessage(int msgId, Message2 param1, Message2 param2) {
		return false;
	}
	
	@Override
	public boolean processCommand(int cmdId, Message2 param1, Message2 param2) {
		switch (cmdId) {
		case 228:
			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					MenuItemView item = items.get(i);
					item.refreshAppearance();
				}
			}
		break;
		
		default:
		break;
		}
		
		// Returns false even after refreshing, which leaves the command unhandled.
		return false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Children are measured first so that getMeasuredWidth is valid in onLayout.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
	protected void onLayout(boolean changed, int center_x, int top, int right, int bottom) {
		final int innerRightEdge = this.getMeasuredWidth() - rightOffset;
		
		int left;
		
		// With a positive offset, the grid is shifted left by the offset times the value read with
		// key 8.
		if (columnOffset > 0) {
			int screenCount = PlatformInfoProvider.getInstance().getInt(8, 0);
			left = center_x - columnOffset * screenCount;
		} else {
			left = center_x;
		}
		
		int x = left + leftOffset;
		int y = top + topOffset;
		
		final int itemCount = getChildCount();
		// This gap spreads four items across the inner width. For example, with width 1000 px, 100
		// px offsets, left 0 and 150 px items, it is (900 - 100 - 600) / 3 = 66 px.
		final int spacing = (innerRightEdge - x - MenuItemView.ITEM_WIDTH * 4) / 3;
		
		int column = 0, row = 0;
		
		for (int i = 0; i < itemCount; i++) {
			View v = getChildAt(i);
			final int childWidth = v.getMeasuredWidth();
			final int childHeight = v.getMeasuredHeight();
			// A new row starts when the child would cross the right edge or four columns are
			// already filled. Children past the third row are never laid out.
			if (x + childWidth > innerRightEdge || column >= 4) {
				x = left + leftOffset;
				
				row = row + 1;
				
				y = y + childHeight + rowSpacing;
				column = 0;
				
				if (row > 2) {// max three rows
					return;
				}
			}
			column++;
			
			v.layout(x, y, x + childWidth, y + childHeight);
			
			x += childWidth + spacing;
		}
		
		postInvalidate();
	}
	
	public void setContent(List<MenuItemView> items, int columnOffset) {
		this.items = items;
		
		removeAllViews();
		
		if (this.items != null && this.items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {
				MenuItemView item = this.items.get(i);
				addView(item);
			}
		}
		
		this.columnOffset = columnOffset;
	}
	
	@Override
	public final void onItemTapped(MenuItemView item) {
		onItemSelected(item);
	}
	
	public abstract void onItemSelected(MenuItemView item);
	
	static {
		leftOffset = DensityUtil.dpToPx(44);
		rightOffset = DensityUtil.dpToPx(44);
		topOffset = DensityUtil.dpToPx(36);
		rowSpacing = DensityUtil.dpToPx(40);
	}
}
