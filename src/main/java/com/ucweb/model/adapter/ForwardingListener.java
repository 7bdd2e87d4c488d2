/*
 * Fans one release call out to every listener held in the hub's list, in the order they were
 * added.
 */
package com.ucweb.model.adapter;

import com.ucweb.model.Releasable;

final class ForwardingListener implements Releasable
{
    final ListenerHub hub;
    
    ForwardingListener(final ListenerHub hub) {
        this.hub = hub;
    }
    
    @Override
    public final void release() {
        for (final Releasable releasable : this.hub.listeners) {
            releasable.release();
        }
    }
}
