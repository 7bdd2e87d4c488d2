/*
 * One suggestion row laid out horizontally: a left icon, a single-line title that takes the
 * remaining width, and an action icon on the right. Tapping the row goes to ItemClickListener2,
 * and tapping the action icon goes to ItemActionListener. Both listeners read titleView,
 * suggestion and adapter from this view. Theme colours and icons come from the shared resource
 * holder when the row is built and again on each theme change.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.searchbox.IndexedLabel;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.ViewStyle;

final class SuggestItemView extends LinearLayout implements ThemeChangeListener {
	private ProImageView leftIcon = null;
	TextView titleView = null;	
	private ProImageView actionIcon = null;
	
	private Context context = null;
	final SuggestAdapter adapter;
	IndexedLabel suggestion = null;
	
	
	public SuggestItemView(SuggestAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		this.context = context;
		this.setOrientation(HORIZONTAL);
		this.setBaselineAligned(false);
		// Width -1 matches the parent, and the height is the adapter's fixed row height.
		this.setLayoutParams(new AbsListView.LayoutParams(-1, SuggestAdapter.ITEM_HEIGHT));

		leftIcon = new ProImageView(this.context);
		LayoutParams params = new LayoutParams(SuggestAdapter.LEFT_ICON_SIZE, SuggestAdapter.LEFT_ICON_SIZE);
		params.leftMargin = SuggestAdapter.LEFT_MARGIN;
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(leftIcon, params);
		
		titleView = new TextView(this.context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SuggestAdapter.TEXT_SIZE);
		titleView.setSingleLine();
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		// Zero width with weight 1 lets the title fill the space between the two fixed-size icons.
		params = new LayoutParams(0, -1);
		params.weight = 1.0f;
		params.leftMargin = SuggestAdapter.TEXT_MARGIN;
		addView(titleView, params);

		this.actionIcon = new ProImageView(this.context);
		this.actionIcon.setIconSize(SuggestAdapter.ICON_SIZE);
		params = new LayoutParams(SuggestAdapter.ICON_BOX_SIZE, SuggestAdapter.ICON_BOX_SIZE);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(actionIcon, params);

		// Applying the theme reads titleView and actionIcon, so it has to follow their creation.
		this.onThemeChanged();
		
		this.setOnClickListener(new ItemClickListener2(this));
		this.actionIcon.setOnClickListener(new ItemActionListener(this));
	}
	
	public final void bind(final IndexedLabel suggestion) {
		// A null label leaves the row showing its previous content and suggestion.
		if (suggestion != null) {
			this.suggestion = suggestion;
			updateLeftIcon();
			titleView.setText(suggestion.label);
		}
	}

	@Override
	public final void onThemeChanged() {
		final Theme theme = ResourceHolder.getSharedInstance();
		ViewStyle.setBackground(this, theme.getResource(62271476));
		titleView.setTextColor(theme.getColor(1484770003));
		final ResourceTheme actionIconTheme = (ResourceTheme)theme.getResource(1600662689);
		actionIconTheme.applyTint(theme.getTint(-921210372));
		actionIcon.setIcon(actionIconTheme);
		updateLeftIcon();
	}
	
	private void updateLeftIcon() {
		leftIcon.setIcon(((ResourceTheme)ResourceHolder.getSharedInstance().getResource(1402866575)).applyTint(ResourceHolder.getSharedInstance().getTint(-921210372)));
	}
}
