/*
 * Task that sends message 963, with an empty message, to a tips view's own message handling.
 */
package com.ucweb.ui.view;

import com.ucweb.base.Message2;

final class TipsMessageTask
    implements Runnable {

    final UcTipsView view;

    TipsMessageTask(UcTipsView ucTipsView)
    {
        view = ucTipsView;
    }

    @Override
    public final void run()
    {
        // A fresh empty message is used and recycled after the synchronous call returns.
        Message2 tipsMsg = Message2.obtain();
        view.handleMessage(963, tipsMsg, null);
        tipsMsg.recycle();
    }
}
