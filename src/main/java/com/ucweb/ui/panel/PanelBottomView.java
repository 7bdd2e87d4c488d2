/*
 * A horizontal bottom bar that lays out PanelBottomItemView children in equal-weight slots and
 * passes item clicks on to a PanelItemCallback. setContent replaces the item list and rebuilds the
 * children. applyTheme and refreshItems walk that same list, and findItemById searches it by the
 * id each item stores for itself.
 */
package com.ucweb.ui.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.theme.ResourceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部栏
 */
public class PanelBottomView extends LinearLayout implements PanelItemListener{

	private Context context;
	private PanelItemCallback listener;
	private List<PanelBottomItemView> items;

	public PanelBottomView(Context context) {
		super(context);
		init(context);
	}

	public PanelBottomView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		init(context);
	}

	public PanelBottomView(Context context, AttributeSet attributeset, int defStyle) {
		super(context, attributeset);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		items = new ArrayList<PanelBottomItemView>();
		// The list is still empty at this point, so these calls only set the bar's own background.
		applyTheme();
		refreshItems();
	}

	public final void applyTheme() {
		setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(437667572));
		for (int i = 0; i < items.size(); i++) {
			items.get(i).applyTheme();
		}
	}

	/**
	 * 刷新子项
	 */
	public final void refreshItems() {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).refreshText();
		}
	}

	public void setContent(final List<PanelBottomItemView> relist) {
		// The given list is kept as passed, and the other methods iterate it. An empty list leaves
		// the bar with no children.
		items = relist;
		removeAllViews();
		LayoutParams layoutparams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
		int i = items.size();
		if (i == 0) return ;
		// Each child has width 0 and weight 1, so all slots share the width equally. One item
		// follows two blank views and so sits in the rightmost third. Two items have a blank view
		// between them. Three or more items fill the slots in order.
		switch (i) {
		case 1:
            addView(new View(context), layoutparams);
            addView(new View(context), layoutparams);
            addView(items.get(0), layoutparams);
            return ;
        case 2:
            addView(items.get(0), layoutparams);
            addView(new View(context), layoutparams);
            addView(items.get(1), layoutparams);
            return ;
        default:
        	for (int j = 0; j < i; j++) {
        		addView(items.get(j), layoutparams);
        	}
            return ;
		}
	}

	public final PanelBottomItemView findItemById(int i) {
		// Linear scan that returns the first item whose stored id matches, or null when none
		// matches.
		for (PanelBottomItemView panelbottomitemview : items) {
            if(i == panelbottomitemview.getId()){
            	return panelbottomitemview;
            }
        }
        return null;
	}

	@Override
	public final void onItemClicked(PanelBottomItemView panelbottomitemview) {
		// Clicks are dropped until setListener has supplied a callback.
		if (listener != null){
			listener.onItemSelected(panelbottomitemview);
		}
	}

	public final void setListener(PanelItemCallback panelitemcallback) {
		listener = panelitemcallback;
	}
}
