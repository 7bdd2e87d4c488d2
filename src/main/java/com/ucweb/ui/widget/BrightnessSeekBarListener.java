/*
 * Turns seek bar movement into brightness command 1142; brightnessValue holds the last value sent.
 */
package com.ucweb.ui.widget;

import android.widget.SeekBar;

import com.ucweb.base.Message2;

final class BrightnessSeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final BrightnessControlBar bar;

  BrightnessSeekBarListener(BrightnessControlBar paramBrightnessControlBar)
  {
    this.bar = paramBrightnessControlBar;
  }

  @Override
  public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
  {
    // Only user moves of the bar's own seek bar count, and a value is sent only once it differs
    // from the last one by at least brightnessStep. Example: with minimum 10, step 5 and last
    // value 50, progress 43 gives 53 and is skipped, while 46 gives 56 and is sent.
    if ((paramBoolean) && (paramSeekBar == this.bar.brightnessSeekBar))
    {
      paramInt += this.bar.minBrightness;
      if (Math.abs(this.bar.brightnessValue - paramInt) >= this.bar.brightnessStep)
      {
        Message2 localMessage2 = Message2.obtain();
        localMessage2.put(439, Integer.valueOf(paramInt));
        this.bar.messageHandler.handleMessage(1142, localMessage2, null);
        localMessage2.recycle();
        this.bar.brightnessValue = paramInt;
      }
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar paramSeekBar)
  {
    // Touching the bar turns follow-system off and seeds brightnessValue so the step check starts
    // from here.
    if (this.bar.followSystemCheckBox.isChecked())
    {
      this.bar.followSystemCheckBox.setChecked(false);
      this.bar.brightnessValue = (paramSeekBar.getProgress() + this.bar.minBrightness);
    }
  }

  @Override
  public final void onStopTrackingTouch(SeekBar paramSeekBar)
  {
    // The final position is always sent, even when the last move was smaller than the step.
    Message2 localMessage2 = Message2.obtain();
    int i = paramSeekBar.getProgress();
    this.bar.brightnessValue = (i + this.bar.minBrightness);
    localMessage2.put(439, Integer.valueOf(this.bar.brightnessValue));
    this.bar.messageHandler.handleMessage(1142, localMessage2, null);
    localMessage2.recycle();
  }
}
