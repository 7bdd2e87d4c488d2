/*
 * Turns a tap on a district row into a message for the owning list view's controller.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.ucweb.base.Message2;

final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
  final DistrictSelectListView owner;

  DistrictItemClickListener(final DistrictSelectListView owner) {
    this.owner = owner;
  }

  @Override
  public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    // The tapped position goes under key 112 in a pooled message sent with code 1128 and no reply.
    // The message is recycled once handleMessage returns, so the controller must not keep it.
    Message2 message = Message2.obtain().put(112, Integer.valueOf(position));
    owner.controller.handleMessage(1128, message, null);
    message.recycle();
  }
}
