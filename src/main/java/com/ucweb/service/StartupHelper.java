/*
 * Sends platform info field 13 (empty if absent) and two fixed attributes of value 2 synchronously
 * through service action 24. start returns false only when the action cannot be prepared, and true
 * even if the call yields nothing. getInstance submits a StartupResetTask once per created
 * instance.
 */
package com.ucweb.service;

import com.ucweb.base.TaskRunner;
import com.ucweb.sysinfo.PlatformInfoProvider;

public final class StartupHelper {
    static StartupHelper instance = null;
    
    public static StartupHelper getInstance() {
        if (null == instance) {
            instance = new StartupHelper();
            TaskRunner.submit(new StartupResetTask());
        }
        return instance;
    }
    
    private StartupHelper() {}
    
    public static boolean start() {
        if (!ServiceActions.prepareAction(24)) {
            return false;
        }
        ServiceActions.setStringAttribute(24, 239,
                PlatformInfoProvider.getInstance().getString(13, ""));
        ServiceActions.setIntAttribute(24, 240, 2);
        ServiceActions.setIntAttribute(24, 241, 2);
        ServiceActions.handleSyncAction(24, 206);
        return true;
    }
}
