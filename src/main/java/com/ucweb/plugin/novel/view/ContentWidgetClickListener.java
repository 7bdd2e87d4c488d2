/*
 * Forwards any click to the widget's listener as message 12 with an empty pooled message, which is
 * recycled once handleMessage returns.
 */
package com.ucweb.plugin.novel.view;

import android.view.View;

import com.ucweb.base.Message2;

final class ContentWidgetClickListener implements View.OnClickListener
{
    final NovelContentWidget widget;
    
    ContentWidgetClickListener(NovelContentWidget widget)
    {
        this.widget = widget;
    }
    
    @Override
    public final void onClick(View view)
    {
        Message2 message = Message2.obtain();
        widget.listener.handleMessage(12, message, null);
        message.recycle();
    }
}
