/*
 * Builds a pop-up panel with two items, lastLineItem above handItem, separated by a thin divider
 * line, each labelled through ResourceStore. The outer message handler is passed straight to each
 * item rather than handled here. The view itself reacts only to command 0, which re-runs
 * applyTheme. applyTheme both sets the drawables and checks the two saved settings that decide
 * whether each item's index is reset.
 */
package com.ucweb.plugin.novel.view.reader;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;

// more menu display
@SuppressLint("ViewConstructor")
public class NovelReaderMoreMenuView extends LinearLayout implements CommandProcessor {
	/**
	 * max keeps the line at least 1 pixel tall if the conversion rounds down to 0.
	 */
	private static final int dividerHeight = java.lang.Math.max(dpToPxInt(1f), 1); // 线高度
	private MoreMenuItem lastLineItem; // 显示上一行
	private View divider; // 中间线
	private MoreMenuItem handItem; // 左右手习惯
	private MessageHandler commandHandler = null;
	int topMargin = dpToPxInt(22f);
	private int itemWidth = dpToPxInt(81f); // 图片宽度
	private int itemHeight = dpToPxInt(38f); // 图片高度
	private int dividerMargin = dpToPxInt(24f); // 线的边距
	int bottomMargin = dpToPxInt(26f);

	public NovelReaderMoreMenuView(Context context, MessageHandler messageHandler) {
		super(context);

		commandHandler = messageHandler;

		ResourceStore store = ResourceStore.getInstance();
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		lastLineItem = new MoreMenuItem(this, getContext(), commandHandler);
		lastLineItem.setLabel(store.getString("novel_show_last_line", "NOVEL_SHOW_LAST_LINE"));
		divider = new LinearLayout(getContext());
		// Full width minus dividerMargin on both sides, so the line stops short of the panel
		// edges.
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
		dividerParams.leftMargin = dividerMargin;
		dividerParams.rightMargin = dividerMargin;
		divider.setLayoutParams(dividerParams);
		handItem = new MoreMenuItem(this, getContext(), commandHandler);
		handItem.setLabel(store.getString("novel_manipulate_habit", "NOVEL_MANIPULATE_HABIT"));

		// Height 0 with weight 1 on both items splits the height left after the divider evenly;
		// one params object serves both.
		final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
		addView(lastLineItem, itemParams);
		addView(divider);
		addView(handItem, itemParams);

		applyTheme();

		// The panel itself does not consume clicks.
		setClickable(false);
	}

	@Override
	public boolean processCommand(int commandId, Message2 param, Message2 reserve) {
		switch (commandId) {
		case 0:
			applyTheme();
			break;
		}
		return true;
	}

	private void applyTheme() {
		lastLineItem.setDrawables(new int[] { 110, 109 }, new Drawable[] { ResourceHolder.getSharedInstance().getDrawable(706388136, itemWidth, itemHeight), ResourceHolder.getSharedInstance().getDrawable(601687838, itemWidth, itemHeight) });
		// resetIndex runs on lastLineItem only when novel_show_last_line is true, and on handItem
		// only when novel_use_right_hand is false. Because applyTheme also runs on command 0, a
		// theme change repeats these checks against the current settings.
		if (com.ucweb.prefs.ConfigManager.getInstance().getBool("novel_show_last_line")) {
			lastLineItem.resetIndex();
		}
		handItem.setDrawables(new int[] { 112, 111 }, new Drawable[] { ResourceHolder.getSharedInstance().getDrawable(631665861, itemWidth, itemHeight), ResourceHolder.getSharedInstance().getDrawable(546091027, itemWidth, itemHeight) });
		if (!com.ucweb.prefs.ConfigManager.getInstance().getBool("novel_use_right_hand")) {
			handItem.resetIndex();
		}
		divider.setBackgroundDrawable(ResourceHolder.getSharedInstance().getBackgroundDrawable(-1579487238));
		setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(291222814, -1, -1));
	}

}
