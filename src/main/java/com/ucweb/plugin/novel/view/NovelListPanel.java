/*
 * Stacks a ListView above an EmptyBookmarkView, and showList and showEmpty make exactly one of
 * them visible. processCommand applies theme command 0 to the list and passes both command 0 and
 * command 1 on to the empty view.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ucweb.message.CommandProcessor;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;

final class NovelListPanel extends LinearLayout implements CommandProcessor,
		UiCommandTarget {
	final NovelContentWidget widget;
	private ListView listView = null;
	private EmptyBookmarkView emptyView = null;

	public NovelListPanel(NovelContentWidget widget, Context context) {
		super(context);
		this.widget = widget;
		setOrientation(VERTICAL);
		listView = new ListView(context);
		emptyView = new EmptyBookmarkView(widget, context);
		// Both children stay visible until showList or showEmpty is called.
		addView(listView);
		addView(emptyView);
		onThemeChanged();
		refresh();
	}

	public final void showList() {
		listView.setVisibility(VISIBLE);
		emptyView.setVisibility(GONE);
	}

	public final void showEmpty() {
		listView.setVisibility(GONE);
		emptyView.setVisibility(VISIBLE);
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void onThemeChanged() {
		listView.setSelector(new ColorDrawable(ResourceHolder
				.getSharedInstance().getColor(-1487148750)));
		// A cache color hint of 0 is transparent, so the list draws no solid backdrop while
		// scrolling.
		listView.setCacheColorHint(0);
	}

	@Override
	public final boolean processCommand(int cmd, Message2 msg, Message2 res) {
		switch (cmd) {
		// Case 0 has no break, so after retheming the list it also forwards command 0 to the empty
		// view.
		case 0:
			onThemeChanged();
		case 1:
			emptyView.processCommand(cmd, msg, res);
		}
		return false;
	}

	public final ListView getListView() {
		return listView;
	}
}
