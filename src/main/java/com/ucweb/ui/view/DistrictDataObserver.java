/*
 * Passes each data-set change on to the owning list view so it can refresh its empty state.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;

final class DistrictDataObserver extends DataSetObserver {
  final DistrictSelectListView owner;

  DistrictDataObserver(final DistrictSelectListView owner) {
    this.owner = owner;
  }

  @Override
  public void onChanged() {
    owner.updateEmptyState();
  }
}
