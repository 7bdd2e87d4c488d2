/*
 * Sends the brightness choice whenever the follow-system checkbox changes. It then enables the
 * seek bar only when not following the system and refreshes its drawables.
 */
package com.ucweb.ui.widget;

import android.widget.CompoundButton;

import com.ucweb.base.Message2;

final class BrightnessCheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final BrightnessControlBar bar;

  BrightnessCheckedChangeListener(BrightnessControlBar paramBrightnessControlBar)
  {
    this.bar = paramBrightnessControlBar;
  }

  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    Message2 localMessage2 = Message2.obtain();
    if (paramBoolean)
    {
      // -1 under key 439 asks to follow the system; otherwise the value is progress plus
      // minBrightness, so progress 40 with a minimum of 10 sends 50.
      localMessage2.put(439, Integer.valueOf(-1));
    }
    else
    {
      int i = this.bar.brightnessSeekBar.getProgress();
      i += this.bar.minBrightness;
      localMessage2.put(439, Integer.valueOf(i));
    }
    this.bar.messageHandler.handleMessage(1142, localMessage2, null);
    localMessage2.recycle();
    this.bar.brightnessSeekBar.setEnabled(!paramBoolean);
    this.bar.refreshSeekBarDrawables();
  }
}
