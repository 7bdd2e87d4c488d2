/*
 * Handles taps on the province, city and county tabs. Each tap sets the selection step in the
 * LocationModel singleton, then makes the owner show that level's list with its current value
 * selected.
 */
package com.ucweb.ui.view;

import android.view.View;

import com.ucweb.model.LocationModel;
import com.ucweb.model.SelectionLevel;

final class DistrictTabClickListener implements ViewClickListener {
  final DistrictSelectView owner;

  DistrictTabClickListener(final DistrictSelectView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(final View view) {
    // The view id is the tab index: 0 is province, 1 is city and 2 is county. Any other id does
    // nothing.
    switch(view.getId()) {
      case 0:
        // The step is set before showList runs, so the list is shown while the model is already at
        // the new level.
        LocationModel.getInstance().setStep(SelectionLevel.SelectProvince);
        DistrictSelectView.showList(owner, LocationModel.getInstance().getProvinceList(),LocationModel.getInstance().getProvince());
        break;
      case 1:
        LocationModel.getInstance().setStep(SelectionLevel.SelectCity);
        DistrictSelectView.showList(owner, LocationModel.getInstance().getCityList(),LocationModel.getInstance().getCity());
        break;
      case 2:
        LocationModel.getInstance().setStep(SelectionLevel.SelectCounty);
        DistrictSelectView.showList(owner, LocationModel.getInstance().getCountyList(),LocationModel.getInstance().getCounty());
        break;
    }
  }
}
