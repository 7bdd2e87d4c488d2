/*
 * One suggestion row, laid out horizontally: a history icon, a title that takes the remaining
 * width, and a delete icon on the right. bind sets the text and shows the tinted history icon only
 * for History items. applyTheme sets the background, the text color and the tinted delete icon.
 * Row clicks go to SuggestionTextClickListener and delete-icon clicks go to
 * SuggestionAddClickListener, which read titleView and historyIcon.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;

final class SuggestionItemView extends LinearLayout implements
		ThemeChangeListener {
	final SuggestionAdapter owner;
	private Context context = null;
	TextView titleView = null;
	ProImageView historyIcon = null;
	private ProImageView deleteIcon = null;

	public SuggestionItemView(SuggestionAdapter owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
		// 16 is Android's gravity value for vertical centering.
		setGravity(16);
		setPadding(0, SuggestionAdapter.verticalPadding,
				0, SuggestionAdapter.verticalPadding);
		historyIcon = new ProImageView(context);
		deleteIcon = new ProImageView(context);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				SuggestionAdapter.historyIconSize);
		titleView.setSingleLine();
		LayoutParams logoParam = new LayoutParams(
				SuggestionAdapter.suggestionIconSize,
				SuggestionAdapter.suggestionIconSize);
		logoParam.leftMargin = SuggestionAdapter.textMargin;
		addView(historyIcon, logoParam);
		LayoutParams txtParam = new LayoutParams(
				0, LayoutParams.WRAP_CONTENT, 1.0f);
		txtParam.leftMargin = SuggestionAdapter.textMargin;
		addView(titleView, txtParam);
		LayoutParams delParam = new LayoutParams(
				SuggestionAdapter.listIconSize,
				SuggestionAdapter.listIconSize);
		delParam.rightMargin = SuggestionAdapter.smallGap;
		deleteIcon.setContentPadding(DimensionUtil.dpToPxInt(4f));
		addView(deleteIcon, delParam);
		setOnClickListener(new SuggestionTextClickListener(this));
		deleteIcon.setOnClickListener(new SuggestionAddClickListener(this));
		// Runs after both icons exist, because it tints them.
		applyTheme();
	}

	public final void bind(SuggestionItem item) {
		// A null item leaves the row showing its previous content.
		if (item != null) {
			titleView.setText(item.text);
			Theme mTheme = ResourceHolder.getSharedInstance();
			switch (item.type) {
			case History:
				// Visibility 0 is VISIBLE. SuggestionTextClickListener checks this to tell history
				// rows from lookup rows.
				historyIcon.setVisibility(0);
				ResourceTheme resourceTheme = (ResourceTheme) mTheme
                        .getDrawable(1457321894);
    	        historyIcon.setImage(resourceTheme.applyTint(mTheme.getTintColor(-921210372)));
				break;
			case Suggestion:
				historyIcon.setVisibility(View.GONE);
				break;
			}
		}
	}

	private void applyTheme() {
		Theme mTheme = ResourceHolder.getSharedInstance();
		setBackgroundDrawable(mTheme
				.getDrawable(103253472));
		titleView.setTextColor(mTheme
				.getColor(470604869));
		ResourceTheme resourceTheme = (ResourceTheme) mTheme
                .getDrawable(1600662689);
		resourceTheme.applyTint(mTheme.getTintColor(-921210372));
		deleteIcon.setImage(resourceTheme);
		// The history icon has no image until bind has shown a History item, hence the null check.
		ResourceTheme historyResource = (ResourceTheme) historyIcon.getImage();
		if (historyResource != null) {
			historyResource.applyTint(mTheme.getTintColor(-921210372));
		}
	}

	@Override
	public final void onThemeChanged() {
		applyTheme();
	}
}
