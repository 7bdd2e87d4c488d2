/*
 * Placeholder shown when there are no bookmarks: a centered image above a centered message. Its
 * sizes are fixed in dp and converted to pixels once per instance. refresh sets the localized text
 * and onThemeChanged sets the text color and image. processCommand routes command 0 to
 * onThemeChanged and command 1 to refresh.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

final class EmptyBookmarkView extends LinearLayout implements CommandProcessor,
		UiCommandTarget {
	final NovelContentWidget widget;
	/**
	 * The image is scaled to 233 by 110 dp, so on a 2x density screen it is drawn at 466 by 220
	 * px.
	 */
	private final int iconWidth = DimensionUtil.dpToPxInt(233f);
	private final int iconHeight = DimensionUtil.dpToPxInt(110f);
	private final int iconTopMargin = DimensionUtil.dpToPxInt(130f);
	private final int textTopMargin = DimensionUtil.dpToPxInt(41f);
	private final int textSize = DimensionUtil.dpToPxInt(19f);
	private ImageView icon;
	private TextView textView;

	public EmptyBookmarkView(NovelContentWidget widget, Context context) {
		super(context);
		this.widget = widget;
		setOrientation(VERTICAL);
		icon = new ImageView(context);
		LayoutParams iconParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.gravity = Gravity.CENTER;
		iconParams.topMargin = iconTopMargin;
		icon.setLayoutParams(iconParams);
		addView(icon);
		textView = new TextView(context);
		LayoutParams textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER;
		textParams.topMargin = textTopMargin;
		textView.setLayoutParams(textParams);
		// textSize is already converted to pixels, so the unit is PX to avoid scaling it a second
		// time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addView(textView);
		// Both run in the constructor, so the text, color and image are set before the view is
		// first shown.
		refresh();
		onThemeChanged();
	}

	@Override
	public final void refresh() {
		textView.setText(ResourceStore.getInstance().getString(
				"novel_no_bookmark",
				"novel_no_bookmark"));
	}

	@Override
	public final void onThemeChanged() {
		Theme mTheme = ResourceHolder.getSharedInstance();
		textView.setTextColor(mTheme
				.getColor(1815301807));
		icon.setImageDrawable(mTheme.getScaledDrawable(
				750425605, iconWidth, iconHeight));
	}

	@Override
	public final boolean processCommand(int cmd, Message2 msg, Message2 res) {
		switch (cmd) {
		case 0:
			onThemeChanged();
			break;
		case 1:
			refresh();
			break;
		}
		// Returns false for every command, including the ones it handled.
		return false;
	}
}
