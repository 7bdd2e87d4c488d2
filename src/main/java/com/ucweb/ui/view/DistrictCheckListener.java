/*
 * Reacts to a change of the checked radio button by enabling or disabling items on the owning
 * DistrictSelectView, using the LocationModel singleton's location type.
 */
package com.ucweb.ui.view;

import android.widget.RadioGroup;

import com.ucweb.model.LocationModel;

final class DistrictCheckListener implements RadioGroup.OnCheckedChangeListener {
  final DistrictSelectView owner;

  DistrictCheckListener(final DistrictSelectView owner) {
    this.owner = owner;
  }
  @Override
  public void onCheckedChanged(final RadioGroup group, final int id) {
    // True when the checked id differs from the location type, but only for types 0 and 1. For
    // example, type 0 with id 1 gives true, type 0 with id 0 gives false, and type 2 always gives
    // false.
    boolean applyButtonEnable =
        ((LocationModel.getInstance().getLocationType() == 0) && (id != 0)) ||
        (LocationModel.getInstance().getLocationType() == 1 && 1 != id);
    owner.setItemsEnabled(0 == id, applyButtonEnable);
  }
}
