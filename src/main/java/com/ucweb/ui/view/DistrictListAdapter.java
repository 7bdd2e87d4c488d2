/*
 * Feeds the rows of a RowSet to a list as DistrictRadioButton views and marks the row whose code
 * matches the selected code. setData swaps both values at once and triggers a redraw, and getView
 * binds each reused or new button to its row.
 */
package com.ucweb.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.ucweb.model.RowSet;

final class DistrictListAdapter extends BaseAdapter {
  private RowSet model;
  private String selectedCode;
  final DistrictSelectView owner;

  DistrictListAdapter(final DistrictSelectView owner) {
    this.owner = owner;
  }

  /**
   * Setting model and code together and then notifying makes every visible row rebind with the new
   * selection.
   */
  public void setData(final RowSet model, final String code) {
    this.model = model;
    this.selectedCode = code;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null model shows an empty list, so getView is only reached once a model is set.
    return this.model == null ? 0 : this.model.size();
  }

  @Override
  public Object getItem(final int position) {
    // Rows are read straight from the model in getView, so no item object or stable id is offered.
    return null;
  }

  @Override
  public long getItemId(final int position) {
    return 0;
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    DistrictRadioButton result;
    // A recycled view is assumed to be a DistrictRadioButton, which holds because this adapter
    // creates no other view type.
    if(convertView != null) {
      result = (DistrictRadioButton)convertView;
    } else {
      result = new DistrictRadioButton(owner.getContext());
      // Width -1 is MATCH_PARENT, and the height is taken from DistrictSelectView.MIN_WIDTH.
      result.setLayoutParams(new AbsListView.LayoutParams(-1, DistrictSelectView.MIN_WIDTH));
    }
    result.bind(this.model.getRow(position), selectedCode);
    return result;
  }
}
