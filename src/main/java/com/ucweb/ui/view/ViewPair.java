/*
 * Holds two views together with the ScrollTabWidget they belong to.
 */
package com.ucweb.ui.view;

import android.view.View;

final class ViewPair {
	View firstView;
	View secondView;

	final ScrollTabWidget widget;

	public ViewPair(ScrollTabWidget scrollTabWidget, View view, View view2) {
		widget = scrollTabWidget;
		firstView = view;
		secondView = view2;
	}
}
