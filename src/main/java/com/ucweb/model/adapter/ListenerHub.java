/*
 * Gathers releasable listeners in one list and registers a single forwarder with the tab manager,
 * so each release from there reaches every listener gathered here.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

import java.util.ArrayList;
import java.util.List;

public final class ListenerHub
{
    List<Releasable> listeners;
    private Releasable forwarder;
    
    public ListenerHub() {
        this.listeners = new ArrayList<Releasable>();
        // The forwarder reads this same listeners list on each release, so listeners added or
        // cleared later are still seen.
        TabManager.getInstance().addListener(this.forwarder = new ForwardingListener(this));
    }
    
    public final void addListener(final Releasable releasable) {
        // Adding the same listener twice leaves one entry, so a forwarded release reaches it once.
        if (!this.listeners.contains(releasable)) {
            this.listeners.add(releasable);
        }
    }
    
    public final void clear() {
        this.listeners.clear();
    }
}
