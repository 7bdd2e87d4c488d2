/*
 * Process-wide registry that gives each plugin class an id, records whether it is attached, and
 * keeps one PluginHost per host id. Registering or unregistering a class attaches or detaches its
 * plugin on every live host. addHost builds a host that attaches every plugin currently marked
 * attached.
 */
package com.ucweb.web.bridge;

import android.util.SparseArray;

import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;
import com.ucweb.message.MessageHandler;

import java.util.HashMap;

public final class PluginRegistry {
	
    private PluginRegistry() {
        // PrimePlugin is registered first, so it always gets id 1.
        register(PrimePlugin.class, null);
    }
    
	public static PluginRegistry getInstance() {
		if (instance == null) {
			instance = new PluginRegistry();
			// The task lets TaskRunner release or trim this instance, and a new one is built on
			// the next call.
			TaskRunner.register(new ResetRegistryTask());
		}
		return instance;
	}

	public int register(final Class<?> plugin, final MessageHandler handler) {
		PluginInfo info;
		if (classIds.containsKey(plugin)) {
			final int id = classIds.get(plugin);
			info = pluginInfos.get(id);
		} else {
			// Ids run 1, 2, 3 in registration order. A repeat registration reuses the existing
			// info and ignores the new handler.
			int id = classIds.size() + 1;
			classIds.put(plugin, id);

			info = new PluginInfo(id, plugin, handler);
			pluginInfos.append(id, info);
		}

		// Only an info that was not yet attached is pushed to the hosts, so registering twice does
		// not attach twice.
		if (!info.isAttached()) {
			info.setAttached(true);
			SparseArray<PluginHost> hosts = this.hosts;
			for (int i = 0, len = hosts.size(); i < len; ++i) {
			    hosts.valueAt(i).attachPlugin(info);
			}
		}

		return info.id;
	}

	public boolean unregister(final Class<?> plugin) {
		if (!classIds.containsKey(plugin)) {
			return false;
		}

		int id = classIds.get(plugin);

		PluginInfo info = pluginInfos.get(id);
		// A detached class keeps its id and info, so registering it again reattaches it under the
		// same id.
		if (!info.isAttached()) {
			return true;
		}

		info.setAttached(false);
		SparseArray<PluginHost> hosts = this.hosts;
		for (int i = 0, len = hosts.size(); i < len; ++i) {
			hosts.valueAt(i).detachPlugin(info);
		}

		return true;
	}

	public void addHost(final BridgeHost host) {
		hosts.append(host.getHostId(), new PluginHost(host, this));
	}

	public void removeHost(final int hostId) {
		int index = hosts.indexOfKey(hostId);
		if (index >= 0) {
			// The PluginHost is destroyed before removal so that each of its plugins gets
			// onDestroy.
			hosts.valueAt(index).destroy();
			hosts.remove(hostId);
		}
	}

	public void sendToHost(final int hostId, final int event, final Message2 params) {
		final PluginHost host = hosts.get(hostId);
		if (host != null) {
			host.broadcast(event, params);
		}
	}

    public boolean handleCommandUrl(final int hostId, final String command) {
        PluginHost host = hosts.get(hostId);
        return host != null && host.handleCommandUrl(command);
    }

    public boolean dispatchCommand(final int hostId, final int pluginId, final int command, final Message2 data, final Message2 params) {
        PluginHost host = hosts.get(hostId);
        return host != null && host.dispatchCommand(pluginId, command, data, params);
    }

	boolean deliverToPlugin(final int pluginId, final int id, final Message2 notification) {
		PluginInfo info = pluginInfos.get(pluginId);
		// The result is false whether or not a handler exists, and pluginId must already be
		// registered.
		if (info.handler != null) {
			info.handler.handleMessage(id, notification, null);
		}
		return false;
	}

	SparseArray<PluginInfo> getPluginInfos() {
		return pluginInfos;
	}

	PluginInfo getPluginInfo(final int id) {
		return pluginInfos.get(id);
	}

	static PluginRegistry instance;

	final SparseArray<PluginInfo> pluginInfos = new SparseArray<PluginInfo>();
	final HashMap<Class<?>, Integer> classIds = new HashMap<Class<?>, Integer>();

	private final SparseArray<PluginHost> hosts = new SparseArray<PluginHost>();

}
