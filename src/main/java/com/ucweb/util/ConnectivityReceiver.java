/*
 * Receives connectivity-change broadcasts and copies the new network type and connected flag into
 * the monitor's shared update task. It then posts that task to run after 1.5 seconds.
 */
package com.ucweb.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.ucweb.ui.handler.UiHandler;

final class ConnectivityReceiver extends BroadcastReceiver
{
    final NetworkMonitor owner;

    ConnectivityReceiver(NetworkMonitor monitor)
    {
        super();
        owner = monitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null && intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");

            // Maps the raw platform type to the monitor's own constants.
            int networkType = NetworkMonitor.toNetworkType(networkInfo.getType());
            boolean connected = networkInfo.isConnected();

            owner.updater.setNetworkType(networkType);
            owner.updater.setConnected(connected);

            // Each broadcast overwrites the same updater fields, so when a post runs it sees the
            // values from the latest broadcast.
            UiHandler.postDelayed(owner.updater, 1500L, true);
        }
    }
}
