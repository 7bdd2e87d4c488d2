/*
 * Task whose reset drops the RemoteConfig singleton so getInstance builds a new one.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class RemoteConfigResetTask extends Task {
    
    @Override 
    public final boolean reset() {
        RemoteConfig.instance = null;
        return true;
    }
    
}
