/*
 * Item click handler that passes the clicked suggestion, cast to Source, to the suggestion view's
 * websiteClickListener; with no listener set the click is ignored.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.model.item.Source;

final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final MyNaviEditSuggestionView suggestionView;

    SuggestionItemClickListener(MyNaviEditSuggestionView view) {
        suggestionView = view;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (suggestionView.websiteClickListener != null) {
            suggestionView.websiteClickListener.onModelChanged((Source) suggestionView.adapter.getItem(position));
        }
    }
}
