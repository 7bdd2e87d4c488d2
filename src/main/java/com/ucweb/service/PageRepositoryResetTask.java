/*
 * Task that clears the PageRepository singleton so the next getInstance call creates a new one,
 * then reports success.
 */
package com.ucweb.service;

import com.ucweb.base.Task;

final class PageRepositoryResetTask extends Task {
    @Override
    public final boolean execute() {
        PageRepository.instance = null;
        return true;
    }
}
