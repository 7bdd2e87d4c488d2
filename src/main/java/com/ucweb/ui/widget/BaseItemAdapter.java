/*
 * Holds a list of source groups and keeps an ActionButtonContainer in step with it. Subclasses
 * build each row in getView, and setItems swaps the list and then refreshes. Every notify method
 * only calls the container's refreshViews, and each call does nothing while container is null.
 */
package com.ucweb.ui.widget;

import android.view.View;

import com.ucweb.model.item.SourceGroup;

import java.util.List;

public abstract class BaseItemAdapter {
	ActionButtonContainer container = null;
	protected List<SourceGroup> items = null;

	public abstract View getView(int paramInt, View paramView);

	public int getCount() {
		return ((items == null) ? 0 : items.size());
	}

	public final void setItems(List<SourceGroup> items) {
		this.items = items;
		
		notifyChanged();
	}

	public final void notifyChanged() {
		if (this.container != null)
			container.refreshViews();
	}

	public final void notifyUpdated() {
		if (this.container != null)
			container.refreshViews();
	}

	public final void notifyInvalidated() {
		if (this.container != null)
			container.refreshViews();
	}

	public final void invalidateContainer() {
		notifyInvalidated();
	}

	public final void requestContainerLayout() {
		if (this.container != null)
			container.requestLayout();
	}
}
