/*
 * Tracks TabManager's current string property 1 as a key and shows whether it is in
 * TabStore.get(5) or known to SpeedDialManager. updateEnabled sets enabled, selected and item
 * together: item 2 when flag 8 is set or the key is blank, 1 when the key is a favorite or cached,
 * else 0. The constructor registers two observers that update the same flags when either store
 * changes later.
 */
package com.ucweb.ui.actionbutton;

import android.database.DataSetObserver;

import com.ucweb.model.TabStore;
import com.ucweb.model.TabManager;
import com.ucweb.service.SpeedDialManager;
import com.ucweb.util.StringUtils;

public final class SearchEngineState extends OptionState
{
    @Override
    public final void updateEnabled() {
        TabManager tabManager = TabManager.getInstance();
        String cvt = tabManager.getCurrentStringProperty(1);
        if (tabManager.isFlagSet(8)) {
            this.lastKey = "";
            this.host.setSelected(false);
            this.host.setEnabled(false);
            this.host.setCurrentOption(2);
        } else if (lastKey == null ? cvt != null : !lastKey.equals(cvt)) {
            boolean notEmpty = !StringUtils.isBlank(cvt);
            host.setEnabled(notEmpty);
            // A blank key leaves the button disabled but selected, on item 2.
            host.setSelected(!notEmpty);
            int type;
            if (notEmpty) {
                TabStore tabStore = TabStore.get(5);
                isFavorite = tabStore.contains(cvt, tabStore.getActiveId(), true);
                SpeedDialManager.getInstance();
                isCached = SpeedDialManager.containsNormalizedUrl(cvt);
                type = (this.isFavorite || this.isCached) ? 1 : 0;
            } else {
                type = 2;
            }
            this.host.setCurrentOption(type);
            lastKey = cvt;
        }
    }

    @Override
    public final void updateOption() {
        // ActionButton.setData calls this before updateEnabled, which then picks the real item
        // when the key has changed.
        host.setCurrentOption(0);
    }

    /**
     * Shared with the two observers; each updates one flag and combines it with the other.
     */
    boolean isCached;

    boolean isFavorite;

    private String lastKey;

    private DataSetObserver modelObserver;

    private DataSetObserver serviceObserver;

    /**
     * Registration happens at construction, so each new SearchEngineState adds one observer to
     * each store.
     */
    public SearchEngineState() {
        super();
        this.lastKey = "";
        this.modelObserver = new ModelChangeObserver(this);
        this.serviceObserver = new ServiceChangeObserver(this);
        TabStore.get(5).registerObserver(this.modelObserver);
        SpeedDialManager.getInstance().registerObserver(this.serviceObserver);
    }
}
