/*
 * On click, sends command 851 with the widget's videoContentTag under key 223 and recycles the
 * pooled message once handleMessage returns.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class CacheClearClickListener
  implements View.OnClickListener
{
  final CacheWidget widget;

  CacheClearClickListener(CacheWidget paramCacheWidget)
  {
    this.widget = paramCacheWidget;
  }

  @Override
  public final void onClick(View paramView)
  {
    Message2 localMessage2 = Message2.obtain().put(223, Integer.valueOf(this.widget.videoContentTag));
    this.widget.messageHandler.handleMessage(851, localMessage2, null);
    localMessage2.recycle();
  }
}
