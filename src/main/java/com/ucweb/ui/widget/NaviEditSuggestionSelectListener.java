/*
 * Model-change handler that fills the edit widget's title and url from the chosen Source through
 * setContent; the source must not be null.
 */
package com.ucweb.ui.widget;

import com.ucweb.model.item.Source;
import com.ucweb.ui.view.ModelChangeListener;

final class NaviEditSuggestionSelectListener implements ModelChangeListener {
    final MyNaviEditWidget widget;

    NaviEditSuggestionSelectListener(MyNaviEditWidget widget) {
        this.widget = widget;
    }

    public final void onModelChanged(Source source) {
        this.widget.setContent(source.getTitle(), source.getUrl());
    }
}
