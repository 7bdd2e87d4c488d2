/*
 * Hosts two views in one frame: a search-suggestion list, and a panel holding the history list, a
 * divider and a clear-history footer. Command 1087 drives everything. It first syncs the mode from
 * the shared source hub, which swaps in either the primary or the secondary adapter pair. It then
 * shows suggestions for a non-empty keyword or history for an empty one, loading data into the
 * active adapter. The footer click listener and the panel's measuring code read the mode and
 * adapters directly, so these package fields must stay in step.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.PageHistoryStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.item.Source;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

import java.util.List;

/**
 * 提示列表容器
 */
@SuppressLint("ViewConstructor")
public class NaviSuggestionContainer extends FrameLayout implements DialogHost {

	private static final int FOOTER_HEIGHT = DimensionUtil.dpToPxInt(50f);
	/**
	 * Package-visible because the panel subtracts it from the available height when deciding
	 * whether the history list should fill the remaining space.
	 */
	static final int FOOTER_BOTTOM_MARGIN = DimensionUtil.dpToPxInt(10f);
	private final static int FOOTER_TEXT_SIZE = DimensionUtil.dpToPxInt(20f);
	private final static int ICON_WIDTH = DimensionUtil.dpToPxInt(20f);
	private final static int ICON_HEIGHT = ICON_WIDTH;

	/** 页脚 区域的分割线高度 */
	private final static int DIVIDER_HEIGHT = Math.max(1, DimensionUtil.dpToPxInt(1));

	private Context context = null;
	/**
	 * Shared with the lists and adapters, which post their messages through it.
	 */
	MessageHandler messageHandler = null;
	/** 当前的匹配模式 */
	int mode = 0;

	/** 用户输入后，具有搜索建议的搜索结果列表视图 */
	private NaviSuggestionList searchList;
	/** 用户搜索历史列表视图 */
	NaviSuggestionList historyList;
	/** 分割线视图 */
	private View divider;
	/** 列表的底部栏，主要显示图标和清空历史的字样提示 */
	private LinearLayout footerLayout = null;
	/** 历史列表与底部栏的容器 */
	private SuggestionContainerLayout suggestionPanel;
	/** 底部栏的图标 */
	private ImageView footerIcon = null;
	/** 底部栏的字样说明文字 */
	private TextView footerText = null;

	/** 搜索结果的数据适配器 */
	private SuggestionAdapter searchAdapter = null;
	/**
	 * Cleared by the footer listener and counted by the panel in mode 1; mode 2 uses the secondary
	 * pair below instead.
	 */
	SuggestionAdapter historyAdapter = null;

	private SuggestAdapter secondarySearchAdapter = null;
	SuggestAdapter secondaryHistoryAdapter = null;

	/**
	 * Adapter last loaded by command 1087; while it is null, the background switch and the touch
	 * check are skipped.
	 */
	private SafeBaseAdapter currentAdapter = null;

	/**
	 * Creates a NaviSuggestionContainer
	 * 
	 * @param context context
	 * @param messageHandler messageHandler
	 */
	public NaviSuggestionContainer(Context context, MessageHandler messageHandler) {
		super(context);

		this.context = context;
		this.messageHandler = messageHandler;

		// The panel stacks history list, divider and footer vertically, so the footer stays below
		// the list when the list takes the weight.
		suggestionPanel = new SuggestionContainerLayout(this, this.context);
		suggestionPanel.setOrientation(LinearLayout.VERTICAL);

		historyList = new NaviSuggestionList(this.context, this.messageHandler);
		suggestionPanel.addView(historyList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		divider = new View(this.context);
		suggestionPanel.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
																		DIVIDER_HEIGHT));

		footerLayout = new LinearLayout(this.context);
		footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		footerLayout.setGravity(Gravity.CENTER);
		footerLayout.setOnClickListener(new ClearHistoryClickListener(this));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, FOOTER_HEIGHT);
		params.bottomMargin = FOOTER_BOTTOM_MARGIN;
		footerLayout.setLayoutParams(params);

		footerIcon = new ImageView(this.context);
		params = new LinearLayout.LayoutParams(ICON_WIDTH, ICON_HEIGHT);
		params.rightMargin = DimensionUtil.dpToPxInt(11f);
		footerIcon.setLayoutParams(params);

		footerText = new TextView(this.context);
		footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, FOOTER_TEXT_SIZE);

		footerLayout.addView(footerIcon);
		footerLayout.addView(footerText);

		suggestionPanel.addView(footerLayout);

		searchList = new NaviSuggestionList(this.context, this.messageHandler);

		// Both start hidden; only command 1087 makes one of them visible.
		suggestionPanel.setVisibility(View.GONE);
		searchList.setVisibility(View.GONE);

		LayoutParams pparams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(suggestionPanel, pparams);
		addView(this.searchList, pparams);

		// Adapters are created here but attached to the lists only by setShowState, so the lists
		// have none until the first 1087.
		searchAdapter = new SuggestionAdapter(this.context, this.messageHandler);
		historyAdapter = new SuggestionAdapter(this.context, this.messageHandler);
		secondarySearchAdapter = new SuggestAdapter(this.context, this.messageHandler);
		secondaryHistoryAdapter = new SuggestAdapter(this.context, this.messageHandler);

		// Runs last because applyTheme touches the divider, both lists and the footer views.
		applyTheme();
	}

	/**
	 * Maps a hub source mode of 2 to mode 2 and any other value to 1. Both lists are rebound only
	 * when the mode changes, so repeated calls do not reset their adapters. msg is not read.
	 */
	public void setShowState(Message2 msg) {
		int source = SuggestSourceHub.getInstance().getSourceMode();

		int expectMode = source == 2 ? 2 : 1;
		switch (expectMode) {
			case 1:
				if (mode != 1) {
					searchList.setAdapter(searchAdapter);
					historyList.setAdapter(historyAdapter);
					mode = 1;
				}
				break;
			default:
				if (mode != 2) {
					searchList.setAdapter(secondarySearchAdapter);
					historyList.setAdapter(secondaryHistoryAdapter);
					mode = 2;
				}
		}
	}

	/**
	 * Called on language changed
	 */
	@Override
	public final void refresh() {
		ResourceStore store = ResourceStore.getInstance();
		footerText.setText(store.getString("clear_record", "Clear History"));
	}

	/**
	 * Called on theme changed
	 */
	@Override
	public final void onThemeChanged() {
		applyTheme();
	}

	public static void noOp() {
	}

	/**
	 * The whole body is gated on needsUpdate(this), so the lists and footer are restyled only when
	 * that check passes.
	 */
	private void applyTheme() {
		Theme h = ResourceHolder.getSharedInstance();
		if (h.needsUpdate(this)) {
			setBackgroundColor(h.getColor(-88776153));
			divider.setBackgroundColor(ResourceHolder.getSharedInstance()
					.getColor(-1579487238));
			searchList.onThemeChanged();
			historyList.onThemeChanged();
			ViewStyle.setBackground(footerIcon, h.getSizedDrawable(753419016, ICON_WIDTH, ICON_HEIGHT));
			footerText.setTextColor(h.getColor(-1842833417));
		}
	}

	/**
	 * 设置“清除搜索历史”区域的可见性
	 */
	final void setFooterVisible(boolean show) {
		// The divider shares the footer's visibility, so an empty history shows neither.
		footerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		divider.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean processCommand(int cmdId, Message2 arg1, Message2 arg2) {
		// Only 1087 counts as handled; 1306 and every other id return false.
		boolean processed = true;
		switch (cmdId) {
			case 1087:
				// A null arg1 is still reported as handled but changes nothing.
				if (arg1 != null) {
					// Must run first, because the branches below switch on mode.
					setShowState(arg1);
					final String keyword = (String) Message2.getValue(arg1, 58, null);
					final String url = (String) Message2.getValue(arg1, 6, null);
					final boolean requestSuggestData = (Boolean) Message2.getValue(arg1, 125, Boolean.FALSE);
					final boolean showHistory = (Boolean) Message2.getValue(arg1, 469, Boolean.FALSE);
					final boolean bKeywordEmpty = TextUtils.isEmpty(keyword);
					// A typed keyword with no url and no history request hides both views. For
					// example, keyword "ab", url null and showHistory false leave an empty frame.
					if (url == null && !showHistory && !TextUtils.isEmpty(keyword)) {
						searchList.setVisibility(View.GONE);
						suggestionPanel.setVisibility(View.GONE);
					} else {
						// 输入字符为空，则 不显示搜索建议，否则显示搜索建议
						searchList.setVisibility(bKeywordEmpty ? View.GONE : View.VISIBLE);
						// 输入的内容为空的时候显示搜索历史的，否则搜索历史要隐藏起来
						suggestionPanel.setVisibility(!bKeywordEmpty ? View.GONE : View.VISIBLE);
						switch (mode) {
							case 1:
								if (bKeywordEmpty) {
									// History is the page history store in full; the footer
									// appears only if it has at least one entry.
									PageHistoryStore suggest = PageHistoryStore.getInstance();
									final List<Source> items = suggest.getAll();
									historyAdapter.setItems(items);
									historyAdapter.notifyDataSetChanged();
									setFooterVisible(!items.isEmpty());// 如果获得的历史记录列表不为空，则显示历史清空区域
									currentAdapter = historyAdapter;
								} else {
									SuggestManager suggestMgr = SuggestManager.getInstance();
									// The query takes url, not keyword, together with
									// requestSuggestData.
									List suggestions = (List) suggestMgr.query(url, requestSuggestData).suggestions;
									searchAdapter.setItems(suggestions);
									searchAdapter.notifyDataSetChanged();
									currentAdapter = searchAdapter;
								}
								break;
							case 2:
								if (bKeywordEmpty) {
									LocalSuggestProvider localSuggest = LocalSuggestProvider.getInstance();
									// Mode 2 fetches its history as a local search with an empty
									// query and the flag false.
									LocalSuggestResult result = localSuggest.search("", false);
									secondaryHistoryAdapter.setItems(result.items);
									secondaryHistoryAdapter.notifyDataSetChanged();
									setFooterVisible(!result.items.isEmpty());// 如果获得的历史记录列表不为空，则显示历史清空区域
									currentAdapter = secondaryHistoryAdapter;
								} else {
									LocalSuggestProvider localSuggest = LocalSuggestProvider.getInstance();
									LocalSuggestResult result = localSuggest.search(url, requestSuggestData);
									secondarySearchAdapter.setItems(result.items);
									secondarySearchAdapter.notifyDataSetChanged();
									currentAdapter = secondarySearchAdapter;
								}
						}
						// The background depends on whether the active adapter has rows. Zero rows
						// selects the same colour applyTheme sets.
						if (currentAdapter != null) {
							setBackgroundColor(ResourceHolder.getSharedInstance()
									.getColor(currentAdapter.getCount() > 0 ? 203953398
											: -88776153));
						}
					}
				}
				break;
			case 1306:
				processed = false;
				break;
			default:
				processed = false;
		}

		return processed;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// While the visible adapter is empty, every touch event first posts 1139.
		if (currentAdapter != null && currentAdapter.getCount() == 0) {
			messageHandler.handleMessage(1139, null, null);
		}

		super.dispatchTouchEvent(ev);

		// Always true, so touches are consumed even when no child handled them and never reach
		// views behind this container.
		return true;
	}

}
