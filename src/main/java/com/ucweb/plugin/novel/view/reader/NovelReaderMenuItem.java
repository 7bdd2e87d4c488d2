/*
 * Shows one of several drawables in a child ImageView; index marks which one is shown, and ids are
 * paired one-to-one with the drawables. Clicks on the image go to a MenuItemClickListener built
 * around this item. resetState shows the first drawable and setToLastState the last; both setters
 * replace the arrays and go back to the first.
 */
package com.ucweb.plugin.novel.view.reader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.message.MessageHandler;

@SuppressLint({"ViewConstructor"})
public class NovelReaderMenuItem
  extends FrameLayout
{
  Drawable[] drawables = null;
  ImageView imageView;
  int[] ids = null;
  MessageHandler listener;
  int index = -1;
  
  public NovelReaderMenuItem(Context paramContext, MessageHandler paramMessageHandler)
  {
    super(paramContext);
    this.listener = paramMessageHandler;
    this.imageView = new ImageView(paramContext);
    this.imageView.setOnClickListener(new MenuItemClickListener(this));
    addView(this.imageView);
  }
  
  public final void resetState()
  {
    this.index = 0;
    // With null or empty drawables, index still becomes 0 but the image is left as it was.
    if ((this.drawables != null) && (this.drawables.length > 0)) {
      this.imageView.setImageDrawable(this.drawables[this.index]);
    }
  }
  
  public void setToLastState()
  {
    if ((this.drawables != null) && (this.drawables.length > 0))
    {
      // The last position is length-1, for example 2 for three drawables. With no drawables, index
      // is left unchanged.
      this.index = (-1 + this.drawables.length);
      this.imageView.setImageDrawable(this.drawables[this.index]);
    }
  }
  
  public final boolean setSingleDrawable(int paramInt, Drawable paramDrawable)
  {
    // A null drawable is rejected and the current arrays are kept.
    if (paramDrawable == null) {
      return false;
    }
    this.ids = new int[1];
    this.ids[0] = paramInt;
    this.drawables = new Drawable[1];
    this.drawables[0] = paramDrawable;
    resetState();
    return true;
  }
  
  public final boolean setDrawables(int[] paramArrayOfInt, Drawable[] paramArrayOfDrawable)
  {
    // Rejects null, empty or mismatched arrays and keeps the previous state; for example, two ids
    // with three drawables returns false.
    if ((paramArrayOfInt == null) || (paramArrayOfDrawable == null) || (paramArrayOfInt.length == 0) || (paramArrayOfDrawable.length == 0) || (paramArrayOfInt.length != paramArrayOfDrawable.length)) {
      return false;
    }
    this.ids = null;
    this.drawables = null;
    this.ids = paramArrayOfInt;
    this.drawables = paramArrayOfDrawable;
    resetState();
    this.imageView.setImageDrawable(this.drawables[this.index]);
    return true;
  }
}
