/*
 * Base list adapter that ignores requests to unregister a null data-set observer instead of
 * passing them to BaseAdapter.
 */
package com.ucweb.ui.view;

import android.database.DataSetObserver;
import android.widget.BaseAdapter;

public abstract class SafeBaseAdapter extends BaseAdapter {
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}
}
