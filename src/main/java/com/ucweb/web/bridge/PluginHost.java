/*
 * One instance exists per BridgeHost; it holds that host's plugins, keyed by plugin id, and routes
 * calls between them. JavaScript calls arrive through invokePlugin or handleCommandUrl, and
 * commands arrive through broadcast and dispatchCommand. Events, scripts and console text go out
 * through the BridgeHost. After destroy clears the host reference, isDetached is true and
 * PluginHandler stops delivering queued messages.
 */
package com.ucweb.web.bridge;

import android.util.SparseArray;

import com.ucweb.base.Message2;

public final class PluginHost {

	PluginHost(final BridgeHost host, final PluginRegistry registry) {
		if (host == null) {
			throw new RuntimeException("host can't be null");
		}
		bridgeHost = host;
		this.registry = registry;
		// The bridge is created before initPlugins, so a plugin's onStart can already reach it
		// through getCommandHandler, as PrimePlugin does.
		commandHandler = host.createBridge(this);

		initPlugins();
	}

	private BridgeHost bridgeHost;
	private final PluginRegistry registry;
	private final JsBridge commandHandler;
	private final SparseArray<WebPlugin> plugins = new SparseArray<WebPlugin>();

	public void printToConsole(final Object msg) {
		if (bridgeHost != null) {
			BridgeConfig.getInstance();
			bridgeHost.printToConsole(msg, "Console");
		}
	}

	final Object invokePlugin(final int id, final int methodId, final Object ... param) {
		int pluginId = PluginInfo.pluginId(id);
		final PluginInfo info = registry.getPluginInfo(pluginId);
		final WebPlugin plugin = plugins.get(pluginId);

		// Returns null when the plugin is not attached to this host, and the JsBridge getters then
		// cast that null.
		return plugin == null ? null : info.invoke(plugin, id, methodId, param);
	}

	final boolean handleCommandUrl(final String command) {
		return commandHandler != null ? commandHandler.handleUrlCommand(command) : false;
	}

	final void broadcast(final int command, final Message2 params) {
		for (int i = 0, len = plugins.size(); i < len; ++i) {
			plugins.valueAt(i).onCommand(command, params);
		}
	}

	final void destroy() {
		for (int i = 0, len = plugins.size(); i < len; ++i) {
		    plugins.valueAt(i).onDestroy();
		}
		plugins.clear();
		bridgeHost = null;
	}

	final boolean dispatchCommand(final int pluginId, final int command, final Message2 data, final Message2 params) {
		final WebPlugin plugin = plugins.get(pluginId);
		return plugin != null && plugin.processCommand(command, data, params);
	}

	final boolean deliverToPlugin(final int pluginId, final int command, final Message2 data) {
		return registry.deliverToPlugin(pluginId, command, data);
	}

	final void sendEvent(final Message2 data) {
		if (bridgeHost != null) {
			bridgeHost.handleMessage(162, data, null);
		}
	}

	final void evaluate(final String script) {
		// Null or empty scripts are dropped. Otherwise bridgeHost must still be set, because it is
		// not checked here, nor in getHostId or getHostValue.
		if (script != null && !script.isEmpty()) {
			bridgeHost.evaluate(script);
		}
	}

	final int getHostId() {
		return bridgeHost.getHostId();
	}

	public final Object getHostValue(final int key) {
		return bridgeHost.getValue(key);
	}

	final boolean isDetached() {
		return bridgeHost == null;
	}

	final void attachPlugin(final PluginInfo info) {
		// The plugin is stored before onStart runs, so calls it makes from onStart can already
		// find it by id.
		WebPlugin plugin = info.createPlugin(this);
		plugins.put(info.id, plugin);
		plugin.onStart();
	}

	final void detachPlugin(final PluginInfo info) {
		final SparseArray<WebPlugin> ps = plugins;
        // The plugin must be attached to this host. It is stopped, removed and then destroyed, so
        // it can no longer be looked up while onDestroy runs.
        WebPlugin plugin = ps.get(info.id);
        plugin.onStop();
        ps.remove(info.id);
        plugin.onDestroy();
	}

	final JsBridge getCommandHandler() {
		return commandHandler;
	}

	private void initPlugins() {
		// Reads the singleton registry rather than the one passed in, and attaches only the infos
		// marked attached.
		final SparseArray<PluginInfo> infos = PluginRegistry.getInstance().getPluginInfos();
		for (int i = 0, len = infos.size(); i < len; ++i) {
			PluginInfo info = infos.valueAt(i);
			if (info.isAttached()) {
				attachPlugin(info);
			}
		}
	}

}
