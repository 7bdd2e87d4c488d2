package com.ucweb.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ucweb.util.ReferrerTracker;

/**
 * Receives the store's INSTALL_REFERRER broadcast: the channel is stored, and a running browser is
 * told (SystemBroadcastReceiver) to report it.
 */
public class ReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ReferrerTracker.trackReferrer(context, intent.getStringExtra("referrer"))) {
            context.sendBroadcast(new Intent("com.android.google.referrer.receive"));
        }
    }
}
