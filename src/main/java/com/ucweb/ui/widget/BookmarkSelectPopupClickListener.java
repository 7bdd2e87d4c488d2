/*
 * On click, sends the select-all text's Boolean tag under key 49 as command 713 to the widget's
 * command handler.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.base.Message2;

final class BookmarkSelectPopupClickListener
  implements View.OnClickListener
{
  final BookmarkSelectPopupWidget widget;

  BookmarkSelectPopupClickListener(BookmarkSelectPopupWidget paramBookmarkSelectPopupWidget)
  {
    this.widget = paramBookmarkSelectPopupWidget;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The tag must already hold a Boolean; a null tag throws when unboxed.
    boolean bool = ((Boolean)this.widget.selectAllText.getTag()).booleanValue();
    Message2 localMessage2 = Message2.obtain().put(49, Boolean.valueOf(bool));
    this.widget.commandHandler.handleMessage(713, localMessage2, null);
  }
}
