/*
 * List adapter that shows IndexedLabel suggestions as SuggestItemView rows and owns the message
 * handler that the rows' click listeners send to. setItems swaps the list and notifies the view.
 * getView reuses a recycled row when one is given, binds it to its label, and reapplies the theme
 * only when the shared resource holder reports the row as out of date. The static sizes are
 * computed once, when the class loads, and the row layout reads them.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.searchbox.IndexedLabel;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

import java.util.List;

public final class SuggestAdapter extends SafeBaseAdapter implements UiCommandTarget {
	private List<IndexedLabel> items = null;
	private Context context = null;
	MessageHandler messageHandler = null;
	
	/**
	 * Rows use the larger icon box and icon sizes unless the display is below tablet size.
	 */
	static final int ICON_BOX_SIZE = DimensionUtil.dpToPxInt(DisplayUtil.isBelowTabletSize() ? 69f : 78f);
	static final int ICON_SIZE = DimensionUtil.dpToPxInt(DisplayUtil.isBelowTabletSize() ? 25.5f : 30f);
	static final int LEFT_ICON_SIZE = DimensionUtil.dpToPxInt(20);
	static final int LEFT_MARGIN = DimensionUtil.dpToPxInt(16);
	static final int TEXT_SIZE = DimensionUtil.dpToPxInt(18);
	static final int TEXT_MARGIN = LEFT_MARGIN; 
	static final int ITEM_HEIGHT= DensityUtil.dpToPx(110);
	
	public SuggestAdapter(Context context, MessageHandler handler) {
		super();
		this.context = context;
		this.messageHandler = handler;
	}
	
	public static int getItemHeight() {
		return ITEM_HEIGHT;
	}
	
	public final void setItems(final List<IndexedLabel> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list shows no rows before setItems is first called.
		return items != null ? items.size() : 0;
	}

	@Override
	public final Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public final long getItemId(int index) {
		return index;
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		// The cast relies on every recycled row having been created by this adapter.
		SuggestItemView itemView = (SuggestItemView)convertView;
		if (itemView == null) {
			itemView = new SuggestItemView(this, this.context);
		}
		itemView.bind(items.get(index));
		if (ResourceHolder.getSharedInstance().needsUpdate(itemView)) {
			itemView.onThemeChanged();
		}
		return itemView;
	}

	@Override
	public final void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public final void onThemeChanged() {
		notifyDataSetChanged();
	}
}
