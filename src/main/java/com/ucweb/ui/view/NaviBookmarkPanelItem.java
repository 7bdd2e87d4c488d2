/*
 * Builds a horizontal navigation bookmark row: a logo, a title and subtitle stacked in a weighted
 * column, and an action icon at the end. Callers fill it field by field through setFieldData and
 * setFieldVisibility, keyed by small integer ids, or set the logo through setLogo. logoType
 * decides whether updateLogo tints a supplied image for night mode or swaps in one of two themed
 * icons. applyTheme runs at construction and again on command 228 in processCommand, and it
 * re-runs updateLogo so the logo follows the theme.
 */
package com.ucweb.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.TabStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.StringUtils;

@SuppressLint("ViewConstructor")
public class NaviBookmarkPanelItem extends LinearLayout implements CommandProcessor {

	/**
	 * Returned by getId instead of the id set with setId; it is filled through field 0.
	 */
	private int itemId = 0;
	/**
	 * 0 leaves the logo alone, 1 tints the supplied image, and 2 and 3 swap in themed icons.
	 */
	private int logoType = 0;
	private ProImageView logoView = null;
	private TextView titleView = null;
	private TextView subtitleView = null;
	private ProImageView actionIcon = null;
	private boolean leaf = true;
	
	public NaviBookmarkPanelItem(Context context) {
		super(context);
		
		this.setOrientation(HORIZONTAL);
		
		logoView = new ProImageView(context);
		// The logo is square at the store's icon size, truncated to int.
		int iconSize = (int) TabStore.iconSize;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
		params.gravity = Gravity.CENTER_VERTICAL;
		params.leftMargin = DimensionUtil.dpToPxInt(22.0f);
		this.addView(logoView, params);
		
		LinearLayout container = new LinearLayout(context);
		// Zero width with weight 1 lets the text column take all the space left by the logo, the
		// action icon and the margins.
		params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		params.leftMargin = DimensionUtil.dpToPxInt(22.0f);
		params.rightMargin = DimensionUtil.dpToPxInt(30.0f);
		container.setGravity(Gravity.CENTER_VERTICAL);
		container.setLayoutParams(params);
		container.setOrientation(VERTICAL);
		this.addView(container);
		
		titleView = new TextView(context);
		titleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Single-line text keeps the row height the same whatever the title or URL length.
		titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(18.0f));
        container.addView(titleView);
        
        subtitleView = new TextView(context);
        subtitleView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        subtitleView.setSingleLine();
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.dpToPxInt(14.0f));
        container.addView(subtitleView);
        
        actionIcon = new ProImageView(context);
        int actionSize = DimensionUtil.dpToPxInt(23.0f);
        params = new LinearLayout.LayoutParams(actionSize, actionSize);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = DimensionUtil.dpToPxInt(25.0f);
        this.addView(actionIcon, params);
        
        // Runs after every child exists, because applyTheme sets the action icon and calls
        // updateLogo; logoType is still 0 here, so the logo is left as is.
        applyTheme();
	}
	
	/**
	 * Callers of getId get itemId, not any id set through setId.
	 */
	@Override
	public int getId() {
		return itemId;
	}
	
	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}
	
	public final boolean isLeaf() {
		return this.leaf;
	}
	
	public void setFieldVisibility(int fieldId, int visibility) {
        switch (fieldId) {
		case 3:
			titleView.setVisibility(visibility);
			break;
		case 4:
			subtitleView.setVisibility(visibility);
			break;
		// Case 5 falls into default, which only breaks; ids other than 3, 4 and 5 are ignored.
		case 5:
			actionIcon.setVisibility(visibility);
		default:
			break;
		}
	}
	
	public void setFieldData(int fieldId, Object data) {
        switch (fieldId) {
        case 0:
        	// Each case casts data to the type that field expects: a wrong type throws
        	// ClassCastException, and null for an Integer field throws NullPointerException on
        	// unboxing.
        	itemId = (Integer) data;
        	break;
        case 2:
        	logoType = (Integer) data;
            // Changing the type re-runs updateLogo at once; for type 1 the image already in
            // logoView is tinted.
            updateLogo();
            break;
        case 3:
            String title = (String) data;
            titleView.setText(title);
            break;
        case 4:
        	String url = (String) data;
            // The subtitle shows the URL after StringUtils.toDisplayUrl, not the raw string.
            url = StringUtils.toDisplayUrl(url);
            subtitleView.setText(url);
            break;
        case 5:
        	Drawable image = (Drawable) data;
            actionIcon.setImage(image);
            break;
        default:
            break;
        }
	}
	
	public void setLogo(int type, Drawable logo) {
		logoType = type;
		// Only type 1 uses the supplied drawable; for other types logo is ignored and updateLogo
		// swaps in an icon or leaves the view as is.
		if(logoType == 1) {
			logoView.setImage(logo);
		}
		updateLogo();
	}
	
	private void applyTheme() {
		Theme theme = ResourceHolder.getSharedInstance();
		this.setBackgroundDrawable(theme.getDrawable(62271476));
		titleView.setTextColor(theme.getColor(-1429801169));
        subtitleView.setTextColor(theme.getColor(-547666838));
        // The cast to ResourceTheme allows styling with a colour state list, and the styled result
        // becomes the action icon.
        ResourceTheme image = (ResourceTheme) theme.getDrawable(1381982865);
        actionIcon.setImage(image.applyStyle(theme.getColorStateList(-921210372)));
        updateLogo();
	}
	
	private void updateLogo() {
        switch (logoType) {
        case 1:
            // Tinted in place, so a later theme change re-checks night mode on the same drawable.
            Drawable image = logoView.getImage();
            if (ConfigManager.getInstance().getBoolean("night_mode")) {
                DrawableTintUtil.applyDimFilter(image);
            } else {
                DrawableTintUtil.clearColorFilter(image);
            }
            logoView.setImage(image);
            break;
        case 2:
            // Types 2 and 3 fetch a themed icon on each call, styled with the same colour state
            // list as the action icon.
            ResourceTheme iconDrawable = (ResourceTheme) ResourceHolder                    .getSharedInstance().getDrawable(1608796495);
            iconDrawable.applyStyle(ResourceHolder.getSharedInstance().getColorStateList(
                    -921210372));
            logoView.setImage(iconDrawable);
            break;
        case 3:
            iconDrawable = (ResourceTheme) ResourceHolder                    .getSharedInstance().getDrawable(1451898920);
            iconDrawable.applyStyle(ResourceHolder.getSharedInstance().getColorStateList(
                    -921210372));
            logoView.setImage(iconDrawable);
            break;
        // Any other type, including 0, leaves the logo unchanged.
        default:
        }
    }
	
	@Override
	public boolean processCommand(int id, Message2 arg1, Message2 arg2) {
		// Only command 228 is handled; any other id returns false.
		boolean handled = true;
		
		switch(id) {
		case 228:
			applyTheme();
			break;
		default:
			handled = false;
			break;
		}
		
		return handled;
	}
}
