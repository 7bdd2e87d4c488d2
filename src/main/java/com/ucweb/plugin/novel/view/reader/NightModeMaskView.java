/*
 * A view that fills its parent with a single colour taken from the shared theme. It fetches that
 * colour again whenever processCommand receives command 0, and it returns true for every command,
 * including ones it ignores.
 */
package com.ucweb.plugin.novel.view.reader;

import android.content.Context;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.ViewLayoutUtil;

public class NightModeMaskView
  extends View
  implements CommandProcessor
{
  public NightModeMaskView(Context paramContext)
  {
    super(paramContext);
    setLayoutParams(ViewLayoutUtil.fillParams);
    refreshBackground();
  }
  
  private void refreshBackground()
  {
    // The colour is read from the theme on each call, so a theme change appears on the next
    // refresh.
    setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-193743403));
  }
  
  public boolean processCommand(int paramInt, Message2 paramMessage2, Message2 paramMessage22)
  {
    switch (paramInt)
    {
    case 0: 
      refreshBackground();
      break;
    default: 
      break;
    }
    return true;
  }
}
