/*
 * Adapter that shows the current CustomSource suggestions as WebsiteItemView rows with highlighted
 * text and rebinds all rows when the theme changes. Recycled rows reapply the theme only when the
 * shared ResourceHolder says they need it; new rows skip that check.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.model.item.CustomSource;
import com.ucweb.ui.view.SafeBaseAdapter;
import com.ucweb.ui.view.WebsiteItemView;

import java.util.List;

final class SuggestionAdapter extends SafeBaseAdapter implements ThemeChangeListener {
    final MyNaviEditSuggestionView suggestionView;
    private List<CustomSource> suggestions;

    SuggestionAdapter(MyNaviEditSuggestionView view) {
        suggestionView = view;
    }

    public final void setSuggestions(List<CustomSource> suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    public final int getCount() {
        // A null list before setSuggestions reads as no rows.
        return this.suggestions != null ? this.suggestions.size() : 0;
    }

    public final Object getItem(int position) {
        return this.suggestions != null ? this.suggestions.get(position) : null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        WebsiteItemView v = (WebsiteItemView) view;
        CustomSource source = this.suggestions.get(position);
        if (v == null) {
            v = new WebsiteItemView(suggestionView.context);
            v.setHighlightData(source);
        } else {
            if (ResourceHolder.getSharedInstance().needsThemeRefresh(v)) {
                v.applyTheme();
            }
            v.setHighlightData(source);
        }
        return v;
    }

    public final void onThemeChanged() {
        // Rebinding through getView is what lets recycled rows pick up the new theme.
        notifyDataSetChanged();
    }
}
