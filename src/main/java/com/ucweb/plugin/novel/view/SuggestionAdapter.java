/*
 * Backs the search suggestion list with a List of SuggestionItem set through setItems. It creates
 * or reuses one SuggestionItemView per row, and the rows send their clicks to the MessageHandler
 * kept here. refresh and onThemeChanged both just redraw through notifyDataSetChanged.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.DimensionUtil;

import java.util.List;

public final class SuggestionAdapter extends SafeBaseAdapter implements
		UiCommandTarget {
	/**
	 * Shared row dimensions in pixels, converted from dp once when the class loads.
	 * SuggestionItemView uses historyIconSize as the title text size.
	 */
	static final int historyIconSize = DimensionUtil.dpToPxInt(20f);
	static final int suggestionIconSize = DimensionUtil.dpToPxInt(20f);
	static final int listIconSize = DimensionUtil.dpToPxInt(24f);
	static final int textMargin = DimensionUtil.dpToPxInt(16f);
	static final int smallGap = DimensionUtil.dpToPxInt(6f);
	static final int verticalPadding = DimensionUtil.dpToPxInt(12f);
	private Context context = null;
	MessageHandler listener = null;
	List<SuggestionItem> items = null;

	public SuggestionAdapter(Context context, MessageHandler uiHandler) {
		this.context = context;
		listener = uiHandler;
	}

	@Override
	public final int getCount() {
		int count = 0;
		// A null list counts as zero rows.
		if (items != null) {
			count = items.size();
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SuggestionItemView siv = (SuggestionItemView) convertView;
		if (siv == null) {
			siv = new SuggestionItemView(this, context);
		}
		siv.bind(items.get(position));
		if (ResourceHolder
				.getSharedInstance().shouldRefresh(siv)) {
			siv.onThemeChanged();
		}
		return siv;
	}

	public final void setItems(List<SuggestionItem> items2) {
		// The list is kept by reference, so later changes to it appear on the next redraw.
		items = items2;
		notifyDataSetChanged();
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
