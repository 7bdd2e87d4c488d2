/*
 * Lets TaskRunner release or trim the registry. Release drops the singleton. Trim unregisters
 * every plugin, which detaches it from all hosts, then clears both maps so later ids restart at 1.
 */
package com.ucweb.web.bridge;

import android.util.SparseArray;

import com.ucweb.base.Task;

final class ResetRegistryTask extends Task {

    @Override
    public boolean onRelease() {
        PluginRegistry.instance = null;
        return true;
    }

    @Override
    public boolean onTrim() {
        PluginRegistry instance = PluginRegistry.instance;
        if (instance != null) {
            SparseArray<PluginInfo> infos = instance.pluginInfos;
            for (int i = infos.size() - 1; i >= 0; --i) {
                PluginInfo info = infos.valueAt(i);
                instance.unregister(info.pluginClass);
            }
            instance.classIds.clear();
            instance.pluginInfos.clear();
        }
        return false;
    }

}
