/*
 * Frame layout that holds one replaceable content view inside a tab bar, inset on both sides. It
 * forwards theme-change and refresh events to that content as numeric commands when the content is
 * a CommandProcessor.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.message.CommandProcessor;
import com.ucweb.ui.UiCommandTarget;

final class TabContentView extends FrameLayout implements UiCommandTarget {
	final TabBar tabBar;
	private View content = null;

	public TabContentView(TabBar parent, Context context) {
		super(context);
		tabBar = parent;
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public final void setContentView(View contentView) {
		// Removing the previous view first keeps exactly one content child in the frame.
		if (content != null) {
			removeView(content);
		}
		content = contentView;
		// Gravity 17 is Gravity.CENTER, so the content is centred within the inset area.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 17);
		// Both side margins reuse the tab bar's static item height as the inset.
		params.leftMargin = TabBar.itemHeight;
		params.rightMargin = TabBar.itemHeight;
		addView(contentView, params);
	}

	public final View getContentView() {
		return content;
	}

	public final void setContentText(String text) {
		// Content that is not a TextViewEx ignores the text.
		if (content instanceof TextViewEx) {
			TextViewEx tv = (TextViewEx) content;
			tv.setTextId(text);
		}
	}

	public final void setContentColor(int color) {
		// TextView content is tinted through its text color; any other view gets the color as its
		// background.
		if (content instanceof TextView) {
			TextView tv = (TextView) content;
			tv.setTextColor(color);
		} else {
			content.setBackgroundColor(color);
		}
	}

	private boolean dispatchCommand(int commandId) {
		if (content instanceof CommandProcessor) {
			CommandProcessor processor = (CommandProcessor) content;
			// The processor's own return value is passed on, and content that is not a processor
			// yields false.
			return processor.processCommand(commandId, null, null);
		}
		return false;
	}

	@Override
	public final void onThemeChanged() {
		// The handled flag is dropped; the command is fired once per theme change.
		dispatchCommand(228);
	}

	@Override
	public final void refresh() {
		dispatchCommand(218);
	}
}
