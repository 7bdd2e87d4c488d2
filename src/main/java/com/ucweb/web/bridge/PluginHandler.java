/*
 * Delivers messages queued by WebPlugin.sendToHandler. It stamps the host id under key 102, calls
 * the plugin's onMessage, skips delivery once the host is destroyed, and recycles the data on
 * every path.
 */
package com.ucweb.web.bridge;

import android.os.Handler;
import android.os.Message;

import com.ucweb.base.Message2;

final class PluginHandler extends Handler {
	@Override
	public final void handleMessage(final Message msg) {
		final Message2 data = (Message2)msg.obj;
		final PluginHost host = (PluginHost)data.get(104, true);
		if (host != null && !host.isDetached()) {
			data.put(102, host.getHostId());
			final WebPlugin plugin = (WebPlugin)data.get(100, true);
			final int id = (Integer)data.get(33, true);
			plugin.onMessage(id, data);
		}
		data.recycle();
	}
}
