/*
 * Task that clears the provider singleton and its configured source, so the next getInstance call
 * builds a new PlatformInfoImpl.
 */
package com.ucweb.sysinfo;

import com.ucweb.base.Task;

final class ResetProviderTask extends Task {
    @Override
    public final boolean execute() {
        PlatformInfoProvider.instance = null;
        PlatformInfoProvider.defaultImpl = null;
        return true;
    }
}
