/*
 * Runs when SpeedDialManager reports a change, rechecks whether TabManager's current string
 * property 1 is among its normalized urls, and stores that in the owning SearchEngineState's
 * isCached. Combined with the stored isFavorite, it either selects the button and shows item 1, or
 * deselects it and shows item 0. An empty key changes nothing.
 */
package com.ucweb.ui.actionbutton;

import android.database.DataSetObserver;
import android.text.TextUtils;

import com.ucweb.model.TabManager;
import com.ucweb.service.SpeedDialManager;

final class ServiceChangeObserver extends DataSetObserver {
    @Override
    public final void onChanged() {
        String currentStringProperty = TabManager.getInstance().getCurrentStringProperty(1);
        if (!TextUtils.isEmpty(currentStringProperty)) {
                SpeedDialManager.getInstance();
                owner.isCached = SpeedDialManager.containsNormalizedUrl(currentStringProperty);
                boolean selected = owner.isFavorite || owner.isCached;
                owner.host.setSelected(selected);
                owner.host.setCurrentOption(selected ? 1 : 0);
        }
    }

    ServiceChangeObserver(SearchEngineState owner) {
        super();
        this.owner = owner;
    }

    final SearchEngineState owner;
}
