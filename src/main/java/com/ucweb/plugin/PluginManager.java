/*
 * Process-wide registry that creates plugins by reflection, switches them on and off, and fans
 * commands and queries out to the active ones. createInstance must run before getInstance, which
 * otherwise throws. Each plugin class gets one instance, built on first enable and kept in
 * pluginsByClass for reuse after being disabled; activePlugins holds the enabled subset and is
 * only touched under the manager's lock. Plugins call back out through forwardCommand, which hands
 * their commands to the CommandHandler given at creation.
 */
package com.ucweb.plugin;

import com.ucweb.base.Message2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;

public final class PluginManager {
   private static PluginManager instance;
   private final HashMap<Class<?>, PluginBase> pluginsByClass = new HashMap<>();
   private final HashSet<PluginBase> activePlugins = new HashSet<>();
   private final CommandHandler callback;

   public static void createInstance(CommandHandler handler) {
      instance = new PluginManager(handler);
   }

   public static void destroyInstance() {
      instance = null;
   }

   public static boolean hasInstance() {
      return instance != null;
   }

   public static PluginManager getInstance() {
      if(instance == null) {
         throw new RuntimeException("should call createInstance first");
      } else {
         return instance;
      }
   }

   private PluginManager(CommandHandler handler) {
      this.callback = handler;
   }

   public final void enablePlugin(Class<?> pluginClass) {
      PluginBase plugin;
      if(this.pluginsByClass.containsKey(pluginClass)) {
         plugin = this.pluginsByClass.get(pluginClass);
      } else {
         Constructor constructor;
         try {
            // A no-argument constructor is required; failure to find or run it is rethrown as a
            // RuntimeException naming the class.
            constructor = pluginClass.getDeclaredConstructor();
         } catch (Exception ex) {
            throw new RuntimeException("Can\'t get valid constructor from plugin[" + pluginClass + "]");
         }

         try {
            plugin = (PluginBase)constructor.newInstance();
         } catch (Exception ex) {
            throw new RuntimeException("Can\'t create instance for plugin[" + pluginClass + "]");
         }

         this.pluginsByClass.put(pluginClass, plugin);
      }

      synchronized(this) {
         // Adds, attaches, then calls onEnable, so a plugin can already dispatch commands from
         // inside onEnable; enabling an already active plugin does nothing.
         if(!this.activePlugins.contains(plugin)) {
            this.activePlugins.add(plugin);
            plugin.attach(this);
            plugin.onEnable();
         }

      }
   }

   public final void disablePlugin(Class<?> pluginClass) {
      if(this.pluginsByClass.containsKey(pluginClass)) {
         PluginBase plugin = this.pluginsByClass.get(pluginClass);
         synchronized(this) {
            if(this.activePlugins.contains(plugin)) {
               // onDisable runs before detaching, so the plugin can still dispatch during cleanup;
               // disabling a class never created or already inactive does nothing.
               plugin.onDisable();
               plugin.attach(null);
               this.activePlugins.remove(plugin);
            }
         }
      }

   }

   final boolean forwardCommand(int cmd, Message2 inMsg, Message2 outMsg) {
      return this.callback != null ? this.callback.processCommand(cmd, inMsg, outMsg) : false;
   }

   /** Broadcasts a command to all active plugins. Returns true if any plugin handled it. */
   public final boolean broadcastCommand(int cmd, Message2 inMsg, Message2 outMsg) {
      boolean handled = false;
      synchronized(this) {
         for (PluginBase plugin : this.activePlugins) {
            // The non-short-circuit |= lets every active plugin see the command even after one has
            // handled it; HashSet fixes no visiting order.
            handled |= plugin.handleCommand(cmd, inMsg, outMsg);
         }
         return handled;
      }
   }

   /** Broadcasts a query to all active plugins. Returns true if any plugin answered it. */
   public final boolean broadcastQuery(int query, Message2 inMsg, Message2 outMsg) {
      synchronized(this) {
         boolean result = false;
         for (PluginBase plugin : this.activePlugins) {
            result |= plugin.handleQuery(query, inMsg, outMsg);
         }
         return result;
      }
   }
}
