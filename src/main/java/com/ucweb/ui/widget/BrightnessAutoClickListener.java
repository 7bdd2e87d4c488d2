/*
 * Lets the follow-system label act as part of its checkbox: a click on the label flips the
 * checkbox, and clicks from any other view are ignored.
 */
package com.ucweb.ui.widget;

import android.view.View;

final class BrightnessAutoClickListener
  implements View.OnClickListener
{
  final BrightnessControlBar bar;

  BrightnessAutoClickListener(BrightnessControlBar paramBrightnessControlBar)
  {
    this.bar = paramBrightnessControlBar;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (paramView == this.bar.followSystemLabel) {
      boolean bool = this.bar.followSystemCheckBox.isChecked();
      this.bar.followSystemCheckBox.setChecked(!bool);
    }
  }
}
