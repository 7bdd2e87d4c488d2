/*
 * Keeps a DistrictSelectView in step with model lifecycle callbacks. Start, pause and stop only
 * refresh its texts, while resume reloads the county list with the current county as the
 * selection.
 */
package com.ucweb.ui.view;

import com.ucweb.model.LocationModel;
import com.ucweb.model.ModelObserver;

final class DistrictModelListener implements ModelObserver {
  final DistrictSelectView owner;

  DistrictModelListener(final DistrictSelectView owner) {
    this.owner = owner;
  }

  @Override
  public void onStart() {
    owner.refreshTexts();
  }

  @Override
  public void onPause() {
    owner.refreshTexts();
  }

  @Override
  public void onStop() {
    owner.refreshTexts();
  }

  @Override
  public void onResume() {
    owner.dataListener.setData(LocationModel.getInstance().getCountyList(),
        LocationModel.getInstance().getCounty());
  }
}
