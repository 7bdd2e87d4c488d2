package com.ucweb.ui;

import com.ucweb.base.Message2;

final class ParamsReleaseTask implements Runnable {
    final BrowserWidgetManager owner;
    final Message2 params;

    ParamsReleaseTask(BrowserWidgetManager owner, Message2 params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void run() {
        // params is recycled right after this call, so positionPopupAtAnchor must not keep it.
        this.owner.positionPopupAtAnchor(this.params);
        this.params.recycle();
    }
}
