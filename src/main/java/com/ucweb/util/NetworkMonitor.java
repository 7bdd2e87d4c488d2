/*
 * Tracks the current network type and connected flag. Both are seeded from the active network at
 * construction and later updated by a broadcast receiver through the shared NetworkUpdateTask. The
 * receiver is attached by register() and detached by unregister(). The listener receives message
 * 48 for a type change and 47 for a connection change, but only while the state is active. pause()
 * remembers the type so that resume() can report a type change that happened in between.
 */
package com.ucweb.util;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ucweb.base.AppContext;
import com.ucweb.base.TaskRunner;
import com.ucweb.message.MessageHandler;

public final class NetworkMonitor
{
    static NetworkMonitor instance;

    /**
     * Built on first use, when a reset task is also registered with TaskRunner to clear the static
     * field.
     */
    public static NetworkMonitor getInstance() {
        if(instance == null) {
            instance = new NetworkMonitor();
            TaskRunner.register(new NetworkMonitorReset());
        }
        return instance;
    }

    /**
     * With no active network the fields keep their defaults: unknown type and not connected.
     */
    private NetworkMonitor() {
        ConnectivityManager cm = (ConnectivityManager)AppContext.getContext().getSystemService("connectivity");
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        if(activeInfo != null) {
            connected = activeInfo.isConnected();
            networkType = toNetworkType(activeInfo.getType());
            lastNetworkType = networkType;
        }
        filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new ConnectivityReceiver(this);
        // The state is active from construction, even before register() attaches the receiver.
        state = StateActive;
    }
    public final void setListener(MessageHandler listener) {
        this.listener = listener;
    }
    public final void unregister() {
        AppContext.getContext().unregisterReceiver(receiver);
        state = StateUnregistered;
    }
    public final void register() {
        AppContext.getContext().registerReceiver(receiver, filter);
        state = StateActive;
    }
    /**
     * Sends message 48 only in the active state; in any other state the type is stored with no
     * message.
     */
    final void notifyTypeChanged() {
        switch(state) {
            case StateActive:
                listener.handleMessage(48, null, null);
                break;
        }
    }
    public final void pause() {
        state = StatePaused;
        lastNetworkType = networkType;
    }
    /**
     * The state is set to active first because notifyTypeChanged() sends nothing otherwise. E.g.
     * Wi-Fi at pause and mobile at resume yields one message 48. Connection changes made during
     * the pause are not replayed.
     */
    public final void resume() {
        state = StateActive;
        if(lastNetworkType != networkType)
            notifyTypeChanged();
    }
    public final int getNetworkType() { return networkType; }
    public final boolean isConnected() { return connected; }

    /**
     * All five mobile variants map to GeneralNetwork (0) and Wi-Fi maps to WifiNetwork (1). Any
     * other type, such as Ethernet, maps to UnknownNetwork (-1).
     */
    public static int toNetworkType(int subType) {
        int network;
        switch(subType)
        {
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                network = GeneralNetwork;
                break;
            case ConnectivityManager.TYPE_WIFI:
                network = WifiNetwork;
                break;
            default:
                network = UnknownNetwork;
        }
        return network;
    }

    /**
     * Single update task shared with the receiver, which writes into it before each post.
     */
    final NetworkUpdateTask updater = new NetworkUpdateTask(this);
    MessageHandler listener;
    boolean connected = false;
    int state = StateInit;
    int networkType = UnknownNetwork;
    private int lastNetworkType = UnknownNetwork;
    private IntentFilter filter;
    private BroadcastReceiver receiver;

    public static final int UnknownNetwork = -1;
    public static final int WifiNetwork = 1;
    public static final int GeneralNetwork = 0;
    private static final int StateInit = 1;
    private static final int StateActive = 2;
    private static final int StatePaused = 3;
    private static final int StateUnregistered = 4;
}
