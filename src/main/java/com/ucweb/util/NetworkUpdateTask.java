/*
 * Carries the values from the latest broadcast. When run, it copies into the monitor only the
 * values that differ and notifies once for each change.
 */
package com.ucweb.util;

final class NetworkUpdateTask implements Runnable {
    final NetworkMonitor owner;
    NetworkUpdateTask(NetworkMonitor monitor) {
        owner = monitor;
        networkType = -1;
        connected = false;
    }
    private int networkType;
    private boolean connected;
    public final void setNetworkType(int type) { networkType = type; }
    public final void setConnected(boolean isOn) { connected = isOn; }
    @Override
    public final void run() {
        if (networkType != owner.networkType) {
            owner.networkType = networkType;
            owner.notifyTypeChanged();
        }

        // A connection change is reported as message 47 only when the monitor state is 2, the
        // active state; otherwise the flag changes with no message.
        if (connected != owner.connected) {
            owner.connected = connected;
            switch (owner.state) {
                case 2: // StateActive
                    owner.listener.handleMessage(47, null, null);
            }
        }
    }
}
