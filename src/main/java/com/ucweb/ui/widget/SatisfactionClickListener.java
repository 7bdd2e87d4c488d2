/*
 * Routes clicks on the satisfaction view's two buttons to its message handler as message 793 or
 * 794.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.UCMobile.labs.R;

final class SatisfactionClickListener implements View.OnClickListener {
    final SatisfactionRequestView askYesOrNo;

    SatisfactionClickListener(SatisfactionRequestView satisfactionRequestView) {
        this.askYesOrNo = satisfactionRequestView;
    }

    @Override
    public final void onClick(View view) {
        // A click from any other view id sends nothing.
        switch (view.getId()) {
            case R.id.dissatisfied:
                this.askYesOrNo.messageHandler.handleMessage(794, null, null);
                return;
            case R.id.satisfied:
                this.askYesOrNo.messageHandler.handleMessage(793, null, null);
                return;
            default:
                return;
        }
    }
}
