package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

/**
 * History ExpandableListView
 * Dynamic themed, see initView() for details.
 */
public class HistoryExpandableListView extends ExpandableListView {
	/**
	 * Stays null until setOnHistoryItemLongClickListener() is called.
	 */
	HistoryItemLongClickListener historyItemLongClickListener = null;
	
	/**
	 * Long-click listener installed on the underlying list.
	 * @see HistoryItemLongClickListener
	 */
	private OnItemLongClickListener itemLongClickListener = new HistoryExpandableListViewLongClickListener(this);

	public HistoryExpandableListView(Context context) {
		super(context);
		initView();
	}
	
	public HistoryExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * To add the 'empty list' view to the history
	 * @param view - The view to add to history.
	 */
	public void setListEmptyView(View view) {
		// Hidden first; setEmptyView() then shows it only while the adapter is empty. This view
		// must already have a ViewGroup parent, or getParent() is null and the cast call throws.
		view.setVisibility(View.GONE);
		((ViewGroup)this.getParent()).addView(view);
		this.setEmptyView(view);
	}
	
	/**
	 * Set the OnHistoryItemLongClickListener
	 * @param listener - the OnHistoryItemLongClickListener to set.
	 */
	public void setOnHistoryItemLongClickListener(HistoryItemLongClickListener listener) { 
		historyItemLongClickListener = listener;
	}
	
	/**
	 * Don't use this method, please use 'setOnHistoryItemLongClickListener' instead,
	 * or a runtime exception will happen.
	 */
	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		// Always throws, so the listener installed in initView() can't be replaced. initView()
		// calls super's version to get past this.
		throw new RuntimeException("For HistoryExpandableListView, use setOnHistoryItemLongClickListener(OnHistoryItemLongClickListener)"
				+ " instead of setOnItemLongClickListener(OnItemLongClickListener)");
	}
	
	/**
	 * This method will initialize this view.
	 */
	private void initView() {
		//Turn off the default 'group' indicator image.
		setGroupIndicator(null);
		
		//Install our own long-click listener on the underlying list.
		super.setOnItemLongClickListener(itemLongClickListener);
		
		// No left padding and 10dp of right padding.
		setPadding(DimensionUtil.dpToPxInt(0), 0, DimensionUtil.dpToPxInt(10), 0);
		
		//the focus color
		setSelector(new ColorDrawable(ResourceHolder.getSharedInstance()
		        .getColor(-1487148750)));
		
		//Get rid of default cache color.
		setCacheColorHint(0);
		
		// updateDividers() is final, so no subclass override can run while the constructor is
		// still executing.
		updateDividers();
	}
	
	/**
	 * Dynamic theme update method.
	 */
	public final void updateDividers(){
		// One resource id gives both the group divider drawable and the child divider color. Call
		// this again to pick up a new theme.
		Drawable divider = ResourceHolder.getSharedInstance().getDrawable(-1579487238);
		setDivider(divider);
		setChildDivider(new ColorDrawable(ResourceHolder.getSharedInstance()
		        .getColor(-1579487238)));
		// Set after setDivider(), which resets the height to the drawable's own height.
		setDividerHeight(DimensionUtil.dpToPxInt(1));
	}
	
	@Override
	protected void onDetachedFromWindow(){
		
		// An IllegalArgumentException from the framework's detach is swallowed, so detaching never
		// throws it.
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {}
	}
}
