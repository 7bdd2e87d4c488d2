/*
 * Vertical panel that, before each measure, sizes the history list from the item count of the
 * adapter selected by its container's mode.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 提示列表容器的视图。根据列表内容的高度调整历史列表的布局参数。
 */
final class SuggestionContainerLayout extends LinearLayout {
    final NaviSuggestionContainer container;

    public SuggestionContainerLayout(NaviSuggestionContainer container, Context context) {
        super(context);
        this.container = container;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.historyList.getLayoutParams();
        int tHeight = 0;
		switch (container.mode) {
			case 1:
				tHeight = SuggestionAdapter.getItemHeight() * container.historyAdapter.getCount();
				break;
			case 2:
				tHeight = SuggestAdapter.getItemHeight() * container.secondaryHistoryAdapter.getCount();
				break;
			default:
				tHeight = 0;
				break;
		}
        // The list gets weight 1 and fills the space above the footer once its rows would reach
        // the available height minus the bottom margin. For example, 1000 px available, a 30 px
        // margin and three 330 px rows give 990 >= 970, so the list takes the weight. Fewer rows
        // wrap content, and mode 0 counts as zero height.
        if (tHeight >= height - NaviSuggestionContainer.FOOTER_BOTTOM_MARGIN) {
            params.height = 0;
            params.weight = 1.0f;
        } else {
            params.height = LayoutParams.WRAP_CONTENT;
            params.weight = 0.0f;
        }
        container.historyList.setLayoutParams(params);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
