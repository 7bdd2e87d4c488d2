/*
 * Callbacks a host gives the bridge: building its JsBridge, looking up values by key, console
 * output, running scripts and reporting its host id.
 */
package com.ucweb.web.bridge;

import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

public interface BridgeHost extends CommandProcessor, MessageHandler {

	public JsBridge createBridge(final PluginHost host);

	public Object getValue(int key);

	public void printToConsole(Object message, String tag);

	public void evaluate(String script);

	public int getHostId();

}
