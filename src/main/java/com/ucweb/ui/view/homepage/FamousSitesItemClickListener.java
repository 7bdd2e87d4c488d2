/*
 * Turns a tap on a famous-site tile into message 1066 to the owner's listener, carrying that
 * site's URL under key 6.
 */
package com.ucweb.ui.view.homepage;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;

final class FamousSitesItemClickListener implements AdapterView.OnItemClickListener {
    final FamousSitesView owner;

    /**
     * @param owner the owner instance of this object.
     */
    FamousSitesItemClickListener(final FamousSitesView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int position, final long arg3) {
        // The position indexes owner.sites directly, the same list the adapter reads, so the
        // tapped tile and the URL match.
        final Message2 msg = Message2.obtain()
                .put(6, owner.sites.get(position).getUrl());
        owner.listener.handleMessage(1066, msg, null);
        // The message is recycled as soon as the synchronous handler call returns, so a handler
        // must not keep a reference to it.
        msg.recycle();
    }
}
