/*
 * Deferred task that, when run, sends message 691 to the home page's parent handler with the
 * stored time under key 17, and then recycles the message.
 */
package com.ucweb.ui.widget;

import com.ucweb.base.Message2;

final class HomePageDeferredTask implements Runnable {
    final HomePage page;
    final long time;

    HomePageDeferredTask(HomePage homepage, long l) {
        page = homepage;
        time = l;
    }

    @Override
    public final void run() {
        Message2 message2 = Message2.obtain();
        message2.put(17, Long.valueOf(time));
        page.parentHandler.handleMessage(691, message2, null);
        message2.recycle();
    }
}
