package com.ucweb.service;

import com.ucweb.lifecycle.Task;

final class CacheResetTask extends Task {
    CacheResetTask() {
    }

    @Override
    public final boolean run() {
        // Calls into CoreConfig and always reports true.
        CoreConfig.access$000();
        return true;
    }
}
