/*
 * Base class for plugins attached to a PluginHost. The host and plugin id must be set through
 * attachHost and setPluginId before the helpers that use them run. Messages a plugin sends to
 * itself go through one static PluginHandler shared by all plugins and come back in onMessage.
 */
package com.ucweb.web.bridge;

import android.os.Handler;
import android.os.Message;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;

public abstract class WebPlugin implements CommandProcessor {

    protected void onMessage(final int id, final Message2 param) {}

    protected boolean invokeCommand(final int command, final Message2 params) {
        Message2 param = params;
        boolean needRelease = false;
        // A message created here is recycled after delivery. A caller's own params are stamped
        // with the ids and left for the caller to recycle.
        if (param == null) {
            param = Message2.obtain();
            needRelease = true;
        }
        // 102: host id, 101: plugin id
        param.put(102, host.getHostId());
        param.put(101, pluginId);
        // The registry's deliverToPlugin returns false in every case, so this result is false as
        // well.
        boolean result = host.deliverToPlugin(pluginId, command, param);
        if (needRelease) {
            param.recycle();
        }
        return result;
    }

    protected final int getHostId() {
        return host.getHostId();
    }

    protected final Object getHostValue(final int key) {
        return host.getHostValue(key);
    }

    public final void evaluate(final String script) {
        host.evaluate(script);
    }

    protected final void sendToHandler(final int command, final Message2 params) {
        // 33: event id, 100: plugin, 104: host
        Message2 data = Message2.obtainFrom(params).put(33, command).put(100, this).put(104, host);
        // The data travels as obj so PluginHandler can read the plugin, host and event id back
        // out.
        Message msg = Message.obtain(handler, 0, data);
        handler.sendMessage(msg);
    }

    public void onStart() {}
    public void onStop() {}
    public void onCommand(final int command, final Message2 params) {}
    public void onDestroy() {}

    protected final String translate(final String src) {
        BridgeConfig.getInstance();
        return BridgeConfig.translate(src, pluginId);
    }

    final void attachHost(final PluginHost host) {
        this.host = host;
    }

    @Override
    public boolean processCommand(final int command, final Message2 data, final Message2 params) {
        return false;
    }

    final PluginHost getHost() {
        return host;
    }

    final void setPluginId(final int id) {
        pluginId = id;
    }

    final protected int getPluginId() {
        return pluginId;
    }

    final void sendToHost(final Message2 data) {
        host.sendEvent(data);
    }

    private PluginHost host;
    private int pluginId;

    /**
     * It is built with Handler's no-argument constructor at class load. It therefore uses the
     * Looper of the thread that first loads WebPlugin, and that thread must have one.
     */
    private static final Handler handler = new PluginHandler();

    protected static void postDelayed(final Runnable r, final long delay) {
        handler.postDelayed(r, delay);
    }

    protected static void removeCallback(final Runnable r) {
        handler.removeCallbacks(r);
    }
}
