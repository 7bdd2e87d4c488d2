/*
 * Runs when the TabStore from TabStore.get(5) reports a change, and rechecks whether TabManager's
 * current string property 1 is in that store, storing the result in the owning SearchEngineState's
 * isFavorite. An empty key changes nothing.
 */
package com.ucweb.ui.actionbutton;

import android.database.DataSetObserver;
import android.text.TextUtils;

import com.ucweb.model.TabManager;
import com.ucweb.model.TabStore;

final class ModelChangeObserver extends DataSetObserver {
    @Override
    public final void onChanged() {
        String property = TabManager.getInstance().getCurrentStringProperty(1);
        if (!TextUtils.isEmpty(property)) {
            TabStore tabStore = TabStore.get(5);
            owner.isFavorite = tabStore.contains(property, tabStore.getActiveId(), true);
            // isCached is kept from the last check by SearchEngineState or ServiceChangeObserver,
            // so either flag alone selects the button and shows item 1.
            boolean selected = owner.isFavorite || owner.isCached;
            owner.host.setSelected(selected);
            owner.host.setCurrentOption(selected ? 1 : 0);
        }
    }

    ModelChangeObserver(SearchEngineState owner) {
        super();
        this.owner = owner;
    }

    final SearchEngineState owner;
}
