/*
 * Shows a list of search suggestions with an optional header row of hot words and a "clear
 * history" footer. The footer appears only when some suggestion is a history item. The constructor
 * builds the list, header and footer first, then calls refresh for the text and onThemeChanged for
 * colors and drawables, because both of those touch the child views. updateSuggestions rebuilds
 * the header and footer and hands new items to the shared adapter. A touch-down anywhere in the
 * view sends message 216 to the handler before the event is dispatched as usual.
 */
package com.ucweb.plugin.novel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.DimensionUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class NovelSuggestionList extends FrameLayout implements DialogHost {
	/**
	 * Pixel sizes are converted from dp once, when the class loads, and are shared by all
	 * instances.
	 */
	private static final int paddingLeft = DimensionUtil.dpToPxInt(6.0F);
	private static final int paddingRight = DimensionUtil.dpToPxInt(6.0F);
	private static final int paddingBottom = DimensionUtil.dpToPxInt(7.5F);
	/**
	 * Math.max keeps the divider at least one pixel tall even when the dp conversion rounds down
	 * to 0.
	 */
	private static final int dividerHeight = Math.max(1, DimensionUtil.dpToPxInt(1.0F));
	private static final int textSize = DimensionUtil.dpToPxInt(20.0F);
	private static final int iconWidth = DimensionUtil.dpToPxInt(30.0F);
	private static final int iconHeight = DimensionUtil.dpToPxInt(30.0F);
	private static final int footerHeight = DimensionUtil.dpToPxInt(50.0F);
	private SuggestionAdapter adapter = null;
	private UcListView listView = null;
	private Context context = null;
	/**
	 * Package-private handler that is passed to the adapter and the hot word list, and is also
	 * used by dispatchTouchEvent.
	 */
	MessageHandler messageHandler = null;
	private HotWordList hotWordList = null;
	private LinearLayout footerView = null;
	private ImageView footerIcon = null;
	private TextView clearHistoryText = null;

	public NovelSuggestionList(Context context, MessageHandler messageHandler) {
		super(context);
		this.context = context;
		this.messageHandler = messageHandler;
		this.listView = new UcListView(this.context);
		setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
		this.adapter = new SuggestionAdapter(this.context, this.messageHandler);
		this.hotWordList = new HotWordList(this.context, this.messageHandler);
		// AbsListView.LayoutParams are used because the hot word list is added to the list as a
		// header: full width, wrapped height.
		this.hotWordList.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
		this.hotWordList.setHorizontalScrollBarEnabled(false);
		// The value 2 is View.OVER_SCROLL_NEVER.
		this.hotWordList.setOverScrollMode(2);
		this.listView.setPadding(0, 0, 0, 0);
		this.listView.setAdapter(this.adapter);
		this.footerView = new LinearLayout(this.context);
		this.footerView.setOrientation(LinearLayout.HORIZONTAL);
		// Gravity 17 is Gravity.CENTER, which centres the icon and text in the footer row.
		this.footerView.setGravity(17);
		this.footerView.setLayoutParams(new AbsListView.LayoutParams(-1, footerHeight));
		this.footerIcon = new ImageView(this.context);
		this.footerIcon.setLayoutParams(new FrameLayout.LayoutParams(iconWidth, iconHeight));
		this.clearHistoryText = new TextView(this.context);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size already converted from dp is not
		// scaled a second time.
		this.clearHistoryText.setTextSize(0, textSize);
		this.footerView.addView(this.footerIcon);
		this.footerView.addView(this.clearHistoryText);
		// A click anywhere on the footer row, icon or text, goes to this one listener.
		this.footerView.setOnClickListener(new SuggestionRetryClickListener(this));
		addView(this.listView);
		// Both calls must come after every child view exists, since they set text, colors and
		// drawables on those views.
		refresh();
		onThemeChanged();
	}

	/**
	 * Rebuilds the header and footer, then installs the new items; suggestions must be non-null
	 * because it is iterated, while null or empty words only removes the header.
	 */
	public final void updateSuggestions(List<String> words, List<SuggestionItem> suggestions) {
		// The scan stops at the first History item, because one is enough to show the footer.
		boolean hasHistoryItem = false;
		for (SuggestionItem item : suggestions) {
			if (item.type == com.ucweb.plugin.novel.view.SuggestionType.History) {
				hasHistoryItem = true;
				break;
			}
		}

		if (hasHistoryItem) {
			// Removing first keeps the same footer from being added twice on repeated updates.
			this.listView.removeFooterView(this.footerView);
			this.listView.addFooterView(this.footerView);
		} else {
			this.listView.removeFooterView(this.footerView);
		}
		if (words != null && words.size() > 0) {
			// Clears the hot word list, then refills it, then removes and re-adds the header, the
			// same way as the footer so the header is never added twice.
			this.hotWordList.clear();
			this.hotWordList.setWords(words);
			this.listView.removeHeaderView(this.hotWordList);
			this.listView.addHeaderView(this.hotWordList);
		} else {
			this.listView.removeHeaderView(this.hotWordList);
		}
		this.adapter.setItems(suggestions);
		// The adapter is set again after the header and footer change, so the list binds the new
		// items together with the current header and footer.
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public boolean processCommand(int arg0, Message2 arg1, Message2 arg2) {
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The adapter is re-set on every attach to the window.
		this.listView.setAdapter(this.adapter);
	}

	@Override
	public final void refresh() {
		this.adapter.refresh();
		// Looks up the footer label by key, with an English fallback if the key is missing.
		this.clearHistoryText.setText(ResourceStore.getInstance().getString("clear_search_history",
				"Clear History"));
	}

	@Override
	public final void onThemeChanged() {
		setBackgroundDrawable(null);
		// Padding on the left, right and bottom only; the list starts flush with the top edge.
		setPadding(paddingLeft, 0, paddingRight, paddingBottom);
		this.listView.setDivider(new ColorDrawable(ResourceHolder.getSharedInstance().getColor(
				-1579487238)));
		this.listView.setDividerHeight(dividerHeight);
		this.listView.setSelector(new ColorDrawable(ResourceHolder.getSharedInstance().getColor(
				-1487148750)));
		// A cache color hint of 0 (transparent) keeps the list from painting a solid color behind
		// items while scrolling over the cleared background.
		this.listView.setCacheColorHint(0);
		this.footerIcon.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(
				753419016, iconWidth, iconHeight));
		this.clearHistoryText.setTextColor(ResourceHolder.getSharedInstance().getColor(
				-1842833417));
		// Passes the theme change on to the hot word header and the adapter, which style their own
		// rows.
		this.hotWordList.refreshItems();
		this.adapter.onThemeChanged();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN notifies the handler; every event, including that one, is still
		// dispatched to the children normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			messageHandler.handleMessage(216, null, null);
		}
		return super.dispatchTouchEvent(ev);
	}
}
