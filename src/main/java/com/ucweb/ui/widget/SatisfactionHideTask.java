/*
 * Runnable that drops the view's autoCloseTask reference and then sends message 796, ignoring any
 * exception the handler throws.
 */
package com.ucweb.ui.widget;

final class SatisfactionHideTask implements Runnable {
    final SatisfactionRequestView askYesOrNo;

    SatisfactionHideTask(SatisfactionRequestView satisfactionRequestView) {
        this.askYesOrNo = satisfactionRequestView;
    }

    @Override
    public final void run() {
        // Cleared before the handler call, so the reference is gone even when the handler throws.
        this.askYesOrNo.autoCloseTask = null;
        try {
            this.askYesOrNo.messageHandler.handleMessage(796, null, null);
        } catch (Exception e) {
        }
    }
}
