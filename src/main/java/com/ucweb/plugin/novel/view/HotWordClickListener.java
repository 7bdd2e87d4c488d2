/*
 * Sends the clicked hot word to the list's listener as message 202, under key 58. The click target
 * must be a HotWordList$HotWordItem, or the cast throws ClassCastException.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;

final class HotWordClickListener implements View.OnClickListener
{
    final HotWordList hotWordList;

    HotWordClickListener(final HotWordList hotWordList)
    {
        this.hotWordList = hotWordList;
    }

    @Override public void onClick(final View view)
    {
        final HotWordList$HotWordItem item = (HotWordList$HotWordItem) view;

        final Message2 message = Message2.obtain();

        message.put(58, item.getWord());
        hotWordList.listener.handleMessage(202, message, null);

        message.recycle();
    }
}
