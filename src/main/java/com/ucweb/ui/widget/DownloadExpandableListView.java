/*
 * An ExpandableListView for download tasks that themes its dividers and selector, records touches
 * with a TouchPointTracker, and hands long clicks and child clicks to listener objects built
 * around this view. handleTaskClick turns a task's state into one of five message ids for the
 * handler. Command 228 reapplies the theme, and an IllegalArgumentException while detaching is
 * swallowed.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ucweb.activity.TouchPointTracker;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.TaskMessage;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

public class DownloadExpandableListView extends ExpandableListView implements CommandProcessor {
	MessageHandler messageHandler = null;
	TouchPointTracker touchListener = null;

	// 根据任务状态发送对应的点击消息
	void handleTaskClick(TaskMessage task) {
		// The task id always goes under key 252. A task with no state under key 14 defaults to
		// 1004 and so sends 448, and only state 1003 also attaches the task itself under 160.
		Message2 msg = Message2.obtain();
		msg.put(252, Integer.valueOf(task.getTaskId()));
		switch (task.getIntOr(14, 1004)) {
		case 1000:
		case 1001:
		case 1005:
			// For states 1000, 1001 and 1005, a key-21 value of -1 or -2 sends 450, and anything
			// else, absence included, sends 446. These branches recycle the message and return
			// early, so it is recycled only once.
			switch (task.getIntOr(21, 0)) {
			case -2:
			case -1:
				this.messageHandler.handleMessage(450, msg, null);
				msg.recycle();
				return;
			default:
				this.messageHandler.handleMessage(446, msg, null);
				msg.recycle();
				return;
			}
		case 1002:
			this.messageHandler.handleMessage(447, msg, null);
			break;
		case 1003:
			msg.put(160, task);
			this.messageHandler.handleMessage(440, msg, null);
			break;
		default:
			this.messageHandler.handleMessage(448, msg, null);
			break;
		}
		msg.recycle();
	}

	/**
	 * Leaves messageHandler null until the package-visible field is assigned, and handleTaskClick
	 * dereferences it.
	 */
	public DownloadExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();

	}

	/**
	 * @param messageHandler
	 *            下载窗口的messageHandler
	 */
	public DownloadExpandableListView(Context context, MessageHandler messageHandler) {
		super(context);
		this.initView();
		this.messageHandler = messageHandler;
	}



	/**
	 * 显示空view
	 */
	public void setListEmptyView(View EmptyView) {
		// The list must already sit in a ViewGroup, because the empty view is added to that
		// parent; setEmptyView then swaps visibility as the adapter empties or fills.
		EmptyView.setVisibility(View.GONE);// 默认隐藏
		((ViewGroup) this.getParent()).addView(EmptyView);
		this.setEmptyView(EmptyView);
	}



	private void initView() {
		this.setSelector(new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1487148750)));
		this.setCacheColorHint(0);// 设置拖动时背景色为透明
		this.touchListener = new TouchPointTracker();
		this.setOnTouchListener(this.touchListener);
		this.applyTheme();
		this.setOnItemLongClickListener(new DownloadExpandableListViewLongClickListener(this));
		this.setOnChildClickListener(new DownloadExpandableListViewChildClickListener(this));// 设置每个子项目的点击方法
	}

	private void applyTheme() {
		this.setDivider(ResourceHolder.getSharedInstance().getColorDrawable(-1579487238));
		this.setChildDivider(ResourceHolder.getSharedInstance().getColorDrawable(-1579487238));
		this.setDividerHeight(DimensionUtil.dpToPxInt(1.0F));// 设置分界线高度
		this.setSelector(new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1487148750)));
	}



	@Override
	public boolean processCommand(int commandId, Message2 arg1, Message2 arg2) {
		switch (commandId) {
		case 228:
			this.applyTheme();
			return true;
		}
		return false;
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			// 忽略分离时抛出的异常
		}
	}
}
