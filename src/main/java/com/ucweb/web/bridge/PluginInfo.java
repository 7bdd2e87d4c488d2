package com.ucweb.web.bridge;

import com.ucweb.message.MessageHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A registered plugin class: its id, its handler and the methods that page scripts may call.
 * Each @JsBinding method gets a method id, (plugin id << 16) | index, which replaces the token
 * "UCID_" + plugin + "_" + event in the plugin's scripts.
 */
final class PluginInfo {
    final int id;
    final Class<?> pluginClass;
    final MessageHandler handler;
    private final ArrayList<Method> methods = new ArrayList<Method>();
    private final ArrayList<String> tokens = new ArrayList<String>();
    private boolean attached;

    PluginInfo(int id, Class<?> pluginClass, MessageHandler handler) {
        this.id = id;
        this.pluginClass = pluginClass;
        this.handler = handler;
        for (Method method : pluginClass.getMethods()) {
            JsBinding binding = method.getAnnotation(JsBinding.class);
            if (binding != null) {
                methods.add(method);
                tokens.add("UCID_" + binding.plugin() + "_" + binding.event());
            }
        }
    }

    static int pluginId(int methodId) {
        return methodId >> 16;
    }

    boolean isAttached() {
        return attached;
    }

    void setAttached(boolean attached) {
        this.attached = attached;
    }

    WebPlugin createPlugin(PluginHost host) {
        try {
            Constructor<?> constructor = pluginClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            WebPlugin plugin = (WebPlugin) constructor.newInstance();
            plugin.attachHost(host);
            plugin.setPluginId(id);
            return plugin;
        } catch (Exception e) {
            throw new RuntimeException("Can't create plugin " + pluginClass.getName(), e);
        }
    }

    /**
     * Calls the bound method named by methodId. Kinds 1 to 10 deliver a value (1: none), kinds
     * 101 to 109 read one; the method's result is returned.
     */
    Object invoke(WebPlugin plugin, int methodId, int kind, Object[] params) {
        int index = methodId & 0xFFFF;
        if (index >= methods.size()) {
            return null;
        }
        Method method = methods.get(index);
        try {
            if (kind == 1 || kind > 100) {
                return method.invoke(plugin);
            }
            return method.invoke(plugin, params);
        } catch (Exception e) {
            Logger.getLogger(PluginInfo.class.getName()).log(Level.WARNING,
                    "Plugin method " + method.getName() + " of " + pluginClass.getName() + " failed", e);
            return null;
        }
    }

    /** Puts the method ids in place of their tokens, longer tokens first. */
    String translate(String src) {
        boolean[] done = new boolean[tokens.size()];
        for (int n = 0; n < tokens.size(); n++) {
            int longest = -1;
            for (int i = 0; i < tokens.size(); i++) {
                if (!done[i] && (longest < 0 || tokens.get(i).length() > tokens.get(longest).length())) {
                    longest = i;
                }
            }
            done[longest] = true;
            src = src.replace(tokens.get(longest), String.valueOf((id << 16) | longest));
        }
        return src;
    }
}
