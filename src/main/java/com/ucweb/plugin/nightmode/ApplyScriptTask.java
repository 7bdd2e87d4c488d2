/*
 * Runnable that evaluates the shared night-mode JS script on its plugin. NightModeWebPlugin posts
 * it 200 ms after applying the CSS.
 */
package com.ucweb.plugin.nightmode;

final class ApplyScriptTask implements Runnable {
    final NightModeWebPlugin plugin;

    ApplyScriptTask(NightModeWebPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        this.plugin.evaluate(NightModeWebPlugin.jsScript);
    }
}
