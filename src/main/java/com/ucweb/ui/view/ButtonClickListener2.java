/*
 * Forwards each click to the owning ThemedTextItemView's listener field, passing the clicked view
 * unchanged, with no null check on that field.
 */
package com.ucweb.ui.view;

import android.view.View;

final class ButtonClickListener2 implements View.OnClickListener {
  final ThemedTextItemView owner;

  ButtonClickListener2(final ThemedTextItemView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    owner.listener.onClick(view);
  }
}
