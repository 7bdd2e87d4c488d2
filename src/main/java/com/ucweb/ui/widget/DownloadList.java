/*
 * Builds the download list page: a vertical layout holding a DownloadExpandableListView and an
 * inflated empty view placed beside it through setListEmptyView. The adapter is attached only when
 * the page reaches a window, where every group is expanded. As CommandProcessor it turns 64, 716
 * and 953 into adapter refreshes and passes 218 and 228 on to the list, the adapter and any bottom
 * tips. As MessageHandler it removes the bottom tips on 1043 or 1044 and forwards 1033.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.adapter.DownloadExpandableListAdapter;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

/**
 * 下载列表页面
 */
@SuppressLint("ViewConstructor")
public class DownloadList extends LinearLayout implements CommandProcessor, MessageHandler {

	private DownloadExpandableListView expandableListView = null;
	private MessageHandler messageHandler = null;
	private RelativeLayout emptyView = null;
	private DownloadExpandableListAdapter adapter = null;
	private DownloadListBottomTips bottomTips;
	Context context = null;

	public DownloadList(Context context, MessageHandler messageHandler) {
		super(context);

		this.context = context;
		this.messageHandler = messageHandler;

		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		this.emptyView = (RelativeLayout) LayoutInflater.from(this.context).inflate(
				R.layout.download_mgr_empty_view, null, false);// 获取emptyview布局

		this.expandableListView = new DownloadExpandableListView(this.context, this.messageHandler);

		this.expandableListView.setGroupIndicator(null);// 将每个分组前的箭头隐藏
		this.expandableListView.setClickable(true);
		// Created here but set on the list only in onAttachedToWindow.
		this.adapter = new DownloadExpandableListAdapter(this.context, this.messageHandler);
		this.expandableListView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));// 设置高度的值

		this.addView(this.expandableListView);

		this.setPadding(0, 0, 0, 0); // 设置整体的padding 值为0
		TextView emptyViewTextView = ((TextView) this.emptyView.findViewById(R.id.tv_download_mgr_emptyview));
		emptyViewTextView.setText(ResourceStore.getInstance().getString("no_task", "empty"));
		// Must follow addView above, since setListEmptyView adds the empty view to the list's
		// parent, which is this layout.
		this.expandableListView.setListEmptyView(this.emptyView);

		this.applyTheme();
		this.refreshEmptyText();
	}

	@Override
	public boolean processCommand(int commandId, Message2 msg, Message2 responseMsg) {
		switch (commandId) {
		// These three ids only refresh the adapter; every handled case returns true after the
		// switch.
		case 64:
		case 716:
		case 953:
			this.notifyDataChange();
			break;
		case 218:
			this.refreshEmptyText();
			this.expandableListView.processCommand(218, null, null);
			this.adapter.processCommand(218, null, null);
			if (this.bottomTips != null)
				this.bottomTips.refresh();
			break;
		case 228:
			this.applyTheme();
			this.expandableListView.processCommand(228, null, null);
			this.adapter.processCommand(228, null, null);
			if (this.bottomTips != null)
				this.bottomTips.onThemeChanged();
			break;
		case 958:
			this.messageHandler.handleMessage(511, null, null);
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * Each attach sets the adapter again and expands every group. n is read once, right after
	 * setAdapter, while no group is open, so the count equals the group count: 3 groups give n = 3
	 * and expand groups 0, 1 and 2.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.expandableListView.setAdapter(this.adapter);
		for (int i = 0, n = this.expandableListView.getCount(); i < n; i++) {
			this.expandableListView.expandGroup(i);
		}
	}

	private void notifyDataChange() {
		this.adapter.notifyDataSetChanged();
	}

	private void refreshEmptyText() {
		TextView emptyViewTextView = ((TextView) this.emptyView
				.findViewById(R.id.tv_download_mgr_emptyview));
		emptyViewTextView.setText(ResourceStore.getInstance().getString("no_task", "empty"));// 获取 text "empty"
	}

	private void applyTheme() {
		Theme s = ResourceHolder.getSharedInstance();
		View emptyIcon = this.emptyView.findViewById(R.id.ic_download_mgr_emptyview);

		int iconSize = DimensionUtil.dpToPxInt(100.0F);
		emptyIcon.setBackgroundDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(
				744710818, iconSize, iconSize));// 设置背景图

		TextView emptyViewTextView = ((TextView) this.emptyView
				.findViewById(R.id.tv_download_mgr_emptyview));
		emptyViewTextView.setTextColor(s.getColor(1066844338));// 设置字体的颜色

		this.notifyDataChange();// 重新设置Adapter数据
	}

	/**
	 * Always returns false, even for the two ids it acts on. 1043 sends 1033 and then 1043 itself
	 * on to the outer handler, while 1044 sends only 1033.
	 */
	@Override
	public boolean handleMessage(int id, Message2 msg, Message2 responseMsg) {
		switch (id) {
		case 1043:
			this.removeBottomTips();
			this.messageHandler.handleMessage(1033, null, null);
			this.messageHandler.handleMessage(id, null, null);
			break;
		case 1044:
			this.removeBottomTips();
			this.messageHandler.handleMessage(1033, null, null);
		}
		return false;
	}

	/**
	 * Nulling the field makes the null checks in processCommand skip the tips afterwards, and
	 * false is stored under should_show_video_removed_tips.
	 */
	private void removeBottomTips() {
		removeView(bottomTips);
		bottomTips = null;
		ConfigManager.getInstance().setBool("should_show_video_removed_tips",
				false);
	}
}
