package com.ucweb.ui.view.speeddial;

import com.ucweb.base.TaskRunner;

/**
 * Shared speed dial layout state, created on first use; SpeedDialBackHandler drops it on reset so
 * the next use builds a fresh one.
 */
public final class SpeedDialLayout {

    static SpeedDialLayout instance = null;

    private SpeedDialLayout() {
    }

    public static SpeedDialLayout getInstance() {
        if (instance == null) {
            instance = new SpeedDialLayout();
            TaskRunner.register(new SpeedDialBackHandler());
        }
        return instance;
    }
}
