package com.ucweb.plugin;

import com.ucweb.base.Message2;

/** Abstract base class for plugins.
 *  Provides a communication channel back to the PluginManager,
 *  allowing plugins to dispatch commands to its command handler. */
public abstract class PluginBase {
   private PluginManager manager;

   /**
    * Set on enable and cleared with null on disable, so dispatch only reaches a manager while
    * enabled.
    */
   final void attach(PluginManager mgr) {
      this.manager = mgr;
   }

   public void onEnable() {
      // Override in subclasses for initialization logic
   }

   public void onDisable() {
      // Override in subclasses for cleanup logic
   }

   /** Dispatches a command through the plugin manager to its command handler. */
   public final boolean dispatch(int command, Message2 inMsg, Message2 outMsg) {
      return this.manager != null ? this.manager.forwardCommand(command, inMsg, outMsg) : false;
   }

   /** Handles a routed command. Returns true if the command was consumed. */
   public boolean handleCommand(int command, Message2 inMsg, Message2 outMsg) {
      return false;
   }

   /** Handles a routed query. Returns true if the query was answered. */
   public boolean handleQuery(int query, Message2 inMsg, Message2 outMsg) {
      return false;
   }
}
