/*
 * Base bridge that turns typed JavaScript notifications and value requests into
 * PluginHost.invokePlugin calls, passing the method id and a kind code. Notify methods discard the
 * result, and get methods cast it to the expected type. The log hooks and handleUrlCommand are
 * no-op defaults that subclasses such as JsUrlCommandParser override. isEnabled reports false
 * unless a subclass overrides it.
 */
package com.ucweb.web.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsBridge {

	public JsBridge(final PluginHost host) {
		this.host = host;
	}

	private final PluginHost host;

	public void logi(final String tag, final String msg) {}

	public void logw(final String tag, final String msg) {}

	public void loge(final String tag, final String msg) {}

	/**
	 * Returning false means the command was not consumed, and PluginHost.handleCommandUrl passes
	 * that result on.
	 */
	public boolean handleUrlCommand(final String command) {
		return false;
	}

	public boolean isEnabled() {
		return false;
	}

	// the second argument of invokePlugin selects the value kind: 1..10 notify, 101..109 get
	public void notify(final int javaMethodId) {
		host.invokePlugin(javaMethodId, 1);
	}

	public void notifyBool(final int javaMethodId, final boolean value) {
		host.invokePlugin(javaMethodId, 2, value);
	}

	public void notifyBools(final int javaMethodId, final boolean[] values) {
	    // The cast makes the array a single element of the varargs parameter list.
	    host.invokePlugin(javaMethodId, 6, (Object) values);
	}

	public void notifyInt(final int javaMethodId, final int value) {
		host.invokePlugin(javaMethodId, 3, value);
	}

	public void notifyInts(final int javaMethodId, final int[] values) {
        host.invokePlugin(javaMethodId, 7, (Object) values);
    }

	public void notifyFloat(final int javaMethodId, final float value) {
		host.invokePlugin(javaMethodId, 4, value);
	}

	public void notifyFloats(final int javaMethodId, final float[] values) {
        host.invokePlugin(javaMethodId, 8, (Object) values);
	}

	public void notifyString(final int javaMethodId, final String value) {
		host.invokePlugin(javaMethodId, 5, value);
	}

    public void notifyJson(final int javaMethodId, final JSONObject json) {
        host.invokePlugin(javaMethodId, 9, json);
    }

    public void notifyJsonArray(final int javaMethodId, final JSONArray jsonArray) {
        host.invokePlugin(javaMethodId, 10, jsonArray);
    }

    /**
     * The result is unboxed, so when the plugin is not attached to this host and invokePlugin
     * returns null, this throws NullPointerException; getInt and getFloat behave the same way. The
     * get kinds do not follow the notify order: int is 101, bool is 105 and string is 107.
     */
    public boolean getBool(final int javaMethodId) {
        return (Boolean)host.invokePlugin(javaMethodId, 105);
    }

    /**
     * Array and JSON getters return null when the plugin is not attached, because casting null
     * succeeds.
     */
    public boolean[] getBools(final int javaMethodId) {
        return (boolean[])host.invokePlugin(javaMethodId, 106);
    }

    public int getInt(final int javaMethodId) {
        return (Integer)host.invokePlugin(javaMethodId, 101);
	}

    public int[] getInts(final int javaMethodId) {
        return (int[])host.invokePlugin(javaMethodId, 102);
    }

    public float getFloat(final int javaMethodId) {
        return (Float)host.invokePlugin(javaMethodId, 103);
	}

    public float[] getFloats(final int javaMethodId) {
        return (float[])host.invokePlugin(javaMethodId, 104);
    }

    public String getString(final int javaMethodId) {
        return (String)host.invokePlugin(javaMethodId, 107);
	}

    public JSONObject getJSON(final int javaMethodId) {
        return (JSONObject)host.invokePlugin(javaMethodId, 108);
	}

    public JSONArray getJSONArray(final int javaMethodId) {
        return (JSONArray)host.invokePlugin(javaMethodId, 109);
	}

}
