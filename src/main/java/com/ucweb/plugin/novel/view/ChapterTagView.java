/*
 * Shows one chapter in the chapter list: a marker icon and a single-line, ellipsized title placed
 * by margins from NovelContentWidget. bind stores the chapter's id and state. onThemeChanged shows
 * the icon only for state 1, and refresh picks the title color for states 0, 1 and 2. The attached
 * ChapterTagClickListener reads chapterId when the row is clicked.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.plugin.novel.bookdata.ChapterInfo;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.UiCommandTarget;

final class ChapterTagView extends FrameLayout implements UiCommandTarget {
    final NovelContentWidget widget;
    private ImageView icon = null;
    private TextView titleView = null;
    /**
     * Id of the bound chapter. It is -1 until bind runs, and the click listener sends nothing
     * while it is -1.
     */
    int chapterId = -1;
    /**
     * Chapter state copied from ChapterInfo in bind. It drives both the icon's visibility and the
     * title color.
     */
    private int state = 0;

    public ChapterTagView(NovelContentWidget widget, Context context) {
        super(context);
        this.widget = widget;
        icon = new ImageView(context);
        icon.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.leftMargin = NovelContentWidget.chapterMargin;
        iconParams.topMargin = NovelContentWidget.coverLeft;
        icon.setLayoutParams(iconParams);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, NovelContentWidget.tabTextSize);
        titleView.setSingleLine(true);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, NovelContentWidget.iconSize);
        titleParams.leftMargin = NovelContentWidget.itemHeight;
        titleParams.topMargin = NovelContentWidget.topOffset;
        titleView.setLayoutParams(titleParams);
        addView(icon);
        addView(titleView);
        setPadding(0, NovelContentWidget.paddingMedium, 0, NovelContentWidget.paddingMedium);
        setOnClickListener(new ChapterTagClickListener(this, widget));
    }

    public final void bind(ChapterInfo chapter_info) {
        titleView.setText(chapter_info.chapterName);
        chapterId = chapter_info.chapterId;
        // Only text and state change here. The caller must run onThemeChanged and
        // refresh afterwards, as ChapterListAdapter does.
        state = chapter_info.state;
    }

    @Override
    public final void onThemeChanged() {
        // The icon is hidden first, so a reused row whose new state is not 1 stops showing it.
        icon.setVisibility(INVISIBLE);
        icon.setImageDrawable(ResourceHolder.getSharedInstance().getScaledDrawable(746729700, NovelContentWidget.subtitleSize, NovelContentWidget.chapterTextSize));
        // Only state 1 makes the icon visible; that case simply falls into the empty default.
        switch (state) {
            case 1:
                icon.setVisibility(VISIBLE);
            default:
        }
    }

    @Override
    public final void refresh() {
        // Any state other than 0, 1 or 2 leaves the current color unchanged, so a reused row keeps
        // the color from its previous chapter.
        switch (state) {
            case 0:
                titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(-1572782760));
                break;
            case 1:
                titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(829261056));
                break;
            case 2:
                titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(-1724900328));
                break;
            default:
                break;
        }
    }
}
