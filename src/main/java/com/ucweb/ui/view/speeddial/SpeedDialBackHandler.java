package com.ucweb.ui.view.speeddial;

import com.ucweb.core.Task;

final class SpeedDialBackHandler extends Task {
    @Override
    public final boolean execute() {
        // Returns true unconditionally after the call.
        SpeedDialLayout.access$000();
        return true;
    }
}
