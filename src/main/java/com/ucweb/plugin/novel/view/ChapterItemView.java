/*
 * Builds one bookmark row: an icon, a chapter title and a one-line summary stacked in a
 * FrameLayout and placed by margins taken from NovelContentWidget's shared dimensions. bind fills
 * the row from a FavoriteItem, looking up the chapter name through NovelDataManager. It also keeps
 * the chapter id and offset that ChapterItemClickListener reads on click. Colors and the icon come
 * from the shared theme holder through applyTheme, which the constructor calls once.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.plugin.novel.bookdata.ChapterInfo;
import com.ucweb.plugin.novel.bookdata.FavoriteItem;
import com.ucweb.plugin.novel.bookdata.NovelDataManager;
import com.ucweb.theme.ResourceHolder;

final class ChapterItemView extends LinearLayout {
	final NovelContentWidget widget;
	private FrameLayout container = null;
	private ImageView icon = null;
	private TextView titleView = null;
	private TextView summaryView = null;
	/**
	 * Chapter id and offset of the bound favorite. They stay -1 and 0 until bind runs, and
	 * ChapterItemClickListener passes them on.
	 */
	int chapterId = -1;
	int chapterFlag = 0;

	public ChapterItemView(NovelContentWidget widget, Context context) {
		super(context);
		this.widget = widget;
		setOrientation(HORIZONTAL);
		container = new FrameLayout(getContext());
		titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				NovelContentWidget.tabTextSize);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) (NovelContentWidget.tabTextSize * 1.5f));
		params.leftMargin = NovelContentWidget.bookmarkItemHeight;
		params.topMargin = NovelContentWidget.bookmarkTopOffset;
		params.rightMargin = NovelContentWidget.bookmarkGap;
		titleView.setLayoutParams(params);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		icon = new ImageView(context);
		icon.setPadding(0, 0, 0, 0);
		FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		iconParams.leftMargin = NovelContentWidget.bookmarkTextSize;
		iconParams.topMargin = NovelContentWidget.bookmarkLeft;
		icon.setLayoutParams(iconParams);
		summaryView = new TextView(getContext());
		summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				NovelContentWidget.paddingSmall);
		summaryView.setEllipsize(TextUtils.TruncateAt.END);
		summaryView.setSingleLine();
		FrameLayout.LayoutParams summaryParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		summaryParams.leftMargin = NovelContentWidget.bookmarkItemHeight;
		summaryParams.topMargin = NovelContentWidget.bookmarkRight;
		summaryParams.rightMargin = NovelContentWidget.bookmarkGap;
		summaryView.setLayoutParams(summaryParams);
		// Inside the FrameLayout, children added later draw over earlier ones, so the text sits
		// above the icon where they overlap.
		container.addView(icon);
		container.addView(titleView);
		container.addView(summaryView);
		addView(container, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setPadding(0, NovelContentWidget.paddingTiny, 0,
				NovelContentWidget.paddingTiny);
		// Runs after the child views exist, because it sets their colors and drawable.
		applyTheme();
		setOnClickListener(new ChapterItemClickListener(this, widget));
	}

	public final void bind(FavoriteItem favorite) {
		ChapterInfo chapter = NovelDataManager.getInstance()
				.getChapter(widget.bookId, favorite.chapterId);
		// A chapter that cannot be found (null) leaves the title empty instead of throwing.
		String title = chapter != null ? chapter.chapterName
				: "";
		titleView.setText(title);
		// Ideographic spaces (U+3000) are stripped from the favorite's title, and a null title
		// becomes an empty summary.
		String summary = favorite.title != null ? favorite.title.replaceAll(
				"\u3000", "") : "";
		summaryView.setText(summary);
		chapterId = favorite.chapterId;
		// The favorite's offset is stored as chapterFlag and becomes the third argument to
		// sendBookmarkSelected.
		chapterFlag = favorite.offset;
	}

	/**
	 * Reads both text colors and the icon from the shared theme holder, scaling the icon to
	 * NovelContentWidget's bookmark dimensions.
	 */
	public final void applyTheme() {
		titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(
				-201915406));
		summaryView.setTextColor(ResourceHolder.getSharedInstance().getColor(
				992825143));
		icon.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(
				759285491, NovelContentWidget.bookmarkMargin,
				NovelContentWidget.bookmarkIconSize));
	}
}
