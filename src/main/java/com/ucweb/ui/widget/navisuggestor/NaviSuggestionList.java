/*
 * Wraps one ListView in a themed frame and reports drag starts through the shared handler via
 * ListScrollListener. The container sets its adapter and forwards theme changes. The list claims
 * every command it receives but acts on none.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

/**
 * 导航提示的下拉列表区域
 */
@SuppressLint("ViewConstructor")
public class NaviSuggestionList extends FrameLayout implements DialogHost {

	private static final  int  PADDING_LEFT = DimensionUtil.dpToPxInt(6);
	private static final  int  PADDING_RIGHT = DimensionUtil.dpToPxInt(6);

	/** 分割线高度 */
	private static final int DIVIDER_HEIGHT = Math.max(1, DimensionUtil.dpToPxInt(1));

	/** 显示搜索情况的列表 */
	ListView listView = null;
	/** 滚动监听器 */
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	private Context context = null;
	/**
	 * Read by ListScrollListener to post its scroll message.
	 */
	MessageHandler messageHandler = null;

	/**
	 * Creates a NaviSuggestionList
	 * 
	 * @param context
	 *            context
	 * @param messageHandler
	 *            messageHandler
	 */
	public NaviSuggestionList(Context context, MessageHandler messageHandler) {
		super(context);

		this.context = context;
		this.messageHandler = messageHandler;

		listView = new ListView(this.context);
		listView.setPadding(0, 0, 0, 0);
		listView.setOnScrollListener(scrollListener);
		LayoutParams fparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(listView, fparams);

		applyTheme();
	}

	/**
	 * 设置列表的数据适配器
	 * 
	 * @param adapter 指定的数据适配器
	 */
	public void setAdapter(ListAdapter adapter) {
		// A null adapter is ignored, leaving the previous one in place rather than clearing the
		// list.
		if (adapter != null) {
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Called on language changed
	 */
	@Override
	public final void refresh() {
	}

	/**
	 * Called on theme changed
	 */
	@Override
	public final void onThemeChanged() {
		applyTheme();
	}

	@Override
	public boolean processCommand(int cmdId, Message2 arg1, Message2 arg2) {
		// Returns true for every id, so callers treat any command as handled.
		return true;
	}

	private void applyTheme() {
		final Theme h = ResourceHolder.getSharedInstance();

		// Background and the 6 dp side padding are reapplied on each theme change.
		setBackgroundColor(h.getColor(203953398));
		setPadding(PADDING_LEFT, 0, PADDING_RIGHT, 0);

		// 设置分割线
		listView.setDivider(new ColorDrawable(h.getColor(-1579487238)));
		listView.setDividerHeight(DIVIDER_HEIGHT);

		// 设置选中效果
		listView.setSelector(new ColorDrawable(
				ResourceHolder.getSharedInstance().getColor(-1487148750)));
		// A zero cache colour hint makes the scrolling cache transparent, so the themed background
		// shows while the list scrolls.
		listView.setCacheColorHint(0);
	}
}
