/*
 * Expandable list adapter base that drops unregister calls with a null observer and forwards all
 * others to the parent class.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;
import android.widget.BaseExpandableListAdapter;

public abstract class SafeExpandableAdapter extends BaseExpandableListAdapter {
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
