/*
 * Feeds a list of Source items to a ListView, recycling SuggestionItemView rows and rebinding each
 * one as it is shown. The row view and the panel's height check read the size constants directly.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.message.MessageHandler;
import com.ucweb.model.item.Source;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;

import java.util.List;

/**
 * 搜索建议与历史列表的数据适配器
 */
public final class SuggestionAdapter extends SafeBaseAdapter implements UiCommandTarget {
	static final int TITLE_TEXT_SIZE = DimensionUtil.dpToPxInt(19f);
	static final int URL_TEXT_SIZE = DimensionUtil.dpToPxInt(15f);
	static final int ARROW_SIZE = DimensionUtil.dpToPxInt(17f);
	static final int ICON_SIZE = DimensionUtil.dpToPxInt(20f);
	static final int ICON_LEFT_MARGIN = DimensionUtil.dpToPxInt(18f);

	/**
	 * Fixed row height; the panel multiplies it by the item count to decide whether history
	 * overflows.
	 */
	static final int ITEM_HEIGHT = DensityUtil.dpToPx(110);

	private Context context = null;
	MessageHandler messageHandler = null;

	String keyword = "";
	/**
	 * Stored exactly as passed to setItems; null counts as zero rows.
	 */
	List<Source> items = null;

	/**
	 * Creates a new adapter
	 * 
	 * @param context
	 *            context
	 * @param messageHandler
	 *            messageHandler
	 */
	public SuggestionAdapter(Context context, MessageHandler messageHandler) {
		this.context = context;
		this.messageHandler = messageHandler;
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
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
		// Recycled views are cast directly, so the list must only hold rows created by this
		// method.
		SuggestionItemView item = (SuggestionItemView) convertView;
		if (item == null) {
			item = new SuggestionItemView(this, context);
		}
		item.bind(items.get(position));
		// After new data is bound, a row is re-themed only when needsUpdate reports it.
		if (ResourceHolder.getSharedInstance().needsUpdate(item)) {
			item.onThemeChanged();
		}
		return item;
	}

	/**
	 * The second argument is the start offset of the span and the third is its length. Content is
	 * returned unchanged for a zero length or when the span would pass the end. For example,
	 * "hello" with start 1 and length 3 colours "ell"; start 3 with length 3 needs 6 > 5 and is
	 * skipped.
	 */
	static CharSequence highlight(CharSequence content, int color, int textLength) {
		if (textLength == 0 || color + textLength > content.length()) {
			return content;
		}
		SpannableStringBuilder colored = new SpannableStringBuilder(content);
		int highlight = ResourceHolder.getSharedInstance()
				.getColor(-950363738);
		ForegroundColorSpan fcs = new ForegroundColorSpan(highlight);
		colored.setSpan(fcs, color, color + textLength,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return colored;
	}

	/**
	 * Sets list items
	 * 
	 * @param items
	 *            items
	 */
	public final void setItems(List<Source> items) {
		this.items = items;
		// Notifies at once, so callers that also call notifyDataSetChanged trigger a second
		// refresh.
		notifyDataSetChanged();
	}

	/**
	 * Called on language changed
	 */
	@Override
	public final void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Called on theme changed
	 */
	@Override
	public final void onThemeChanged() {
		notifyDataSetChanged();
	}

	public static int getItemHeight() {
		return ITEM_HEIGHT;
	}
}
