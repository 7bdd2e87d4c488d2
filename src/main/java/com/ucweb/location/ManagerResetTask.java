/*
 * Task that clears the cached LocationManager2 singleton, then returns false.
 */
package com.ucweb.location;

import com.ucweb.base.Task;

final class ManagerResetTask extends Task {
    @Override
    public final boolean execute() {
        LocationManager2.instance = null;
        return false;
    }
}
