/*
 * Task whose execution clears the shared SpeedDialLayout instance and reports success by returning
 * true.
 */
package com.ucweb.ui.view.speeddial;

import com.ucweb.base.Task;

final class SpeedDialBackHandler extends Task {
    @Override
    public final boolean execute() {
        SpeedDialLayout.instance = null;
        return true;
    }
}
