/*
 * Task clearing the PromotionManager singleton so the next getInstance starts fresh.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class PromotionResetTask extends Task {
    @Override
    public boolean execute() {
        PromotionManager.instance = null;
        return true;
    }
}
