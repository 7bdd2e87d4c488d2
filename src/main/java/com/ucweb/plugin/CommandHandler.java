package com.ucweb.plugin;

import com.ucweb.message.CommandProcessor;

/** Callback interface for plugin command processing.
 *  Used by PluginManager to forward plugin commands. */
public interface CommandHandler extends CommandProcessor {}
