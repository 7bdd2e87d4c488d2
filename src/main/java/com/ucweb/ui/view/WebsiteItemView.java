/*
 * List row inflated from a layout that shows a site's icon, title and url at a fixed height of 64
 * dp. Content arrives through setData or setHighlightData, and the latter can color a range of the
 * title or url with a theme highlight span. The icon keeps a small state: a real bitmap is dimmed
 * or cleared according to night mode, and a missing one falls back to a tinted theme placeholder.
 * applyTheme rereads the colors, background and highlight span from the shared theme and reapplies
 * the icon, so it has to run again after a theme change.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.model.item.CustomSource;
import com.ucweb.model.item.Source;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;

public class WebsiteItemView extends FrameLayout {
	/**
	 * Shared by every row and built once in the static block.
	 */
	static final AbsListView.LayoutParams itemLayoutParams;

	private final LinearLayout layout;
	private final ProImageView iconView;
	private final TextView titleView;
	private final TextView urlView;
	/**
	 * 0 means no icon set yet, 1 the placeholder, and 2 a bitmap from the data.
	 */
	private int iconState = 0;
	/**
	 * Created in applyTheme; setHighlightData attaches this same object to the text.
	 */
	private ForegroundColorSpan highlightSpan;

	static {
		int itemHeight = (int) DimensionUtil.dpToPx(64);
		itemLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
	}

	public WebsiteItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.website_item, this);
		// AbsListView params let the row sit directly inside a list.
		setLayoutParams(itemLayoutParams);

		this.layout = (LinearLayout) findViewById(R.id.website_item_layout);
		this.iconView = (ProImageView) findViewById(R.id.website_item_icon);
		this.titleView = (TextView) findViewById(R.id.website_item_title);
		this.urlView = (TextView) findViewById(R.id.website_item_url);

		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.dpToPxInt(16));
		this.urlView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionUtil.dpToPxInt(12));
		int iconSize = DimensionUtil.dpToPxInt(20);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				iconSize, iconSize);
		iconParams.leftMargin = DimensionUtil.dpToPxInt(18);
		iconParams.rightMargin = DimensionUtil.dpToPxInt(20);
		iconParams.gravity = Gravity.CENTER_VERTICAL;
		// These params replace whatever the inflated layout gave the icon.
		this.iconView.setLayoutParams(iconParams);

		// Runs last because it needs the layout and the child views found above.
		applyTheme();
	}

	public void setData(final Source source) {
		// A null source leaves the previous contents in place, which matters when rows are
		// recycled.
		if (source == null) {
			return;
		}

		setIcon(source.getIcon());
		this.titleView.setText(source.getTitle());
		this.urlView.setText(source.getUrl());
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	public void setUrl(String url) {
		this.urlView.setText(url);
	}

	public void setHighlightData(final CustomSource hit) {
		// hit must not be null; unlike setData, this method has no null check.
		setIcon(hit.getIcon());

		CharSequence title = hit.getTitle();
		CharSequence url = hit.subtitle;

		// the weight selects which line carries the highlighted range
		SpannableString spannable;
		// Any weight other than 1 or 2 returns right after the icon is set and leaves the title
		// and url text unchanged.
		switch (hit.weight) {
		case 1:
			spannable = SpannableString.valueOf(url);
			url = spannable;
			break;
		case 2:
			spannable = SpannableString.valueOf(title);
			title = spannable;
			break;
		default:
			return;
		}
		// priority is the start index and position the length, so priority 3 with position 4
		// colors characters 3 to 6. A range outside the text makes setSpan throw.
		spannable.setSpan(this.highlightSpan, hit.priority, hit.priority
				+ hit.position,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.titleView.setText(title);
		this.urlView.setText(url);
	}

	public void setIcon(Bitmap bmp) {
		if (bmp != null) {
			// Stores the new drawable so that updateIcon can apply the night-mode filter to it.
			this.iconState = 2;
			Drawable d = new BitmapDrawable(bmp);
			this.iconView.setImage(d);
		} else {
			// Keeps the old image until updateIcon replaces it with the placeholder.
			this.iconState = 1;
		}
		updateIcon();
	}

	private void updateIcon() {
		final Theme theme = ResourceHolder.getSharedInstance();
		switch (iconState) {
		case 1:
			int dpiSize = DimensionUtil.dpToPxInt(30);
			// The cast assumes the theme returns a ResourceTheme for this id; the placeholder is
			// requested at 30 dp square.
			ResourceTheme icon = (ResourceTheme) theme.getDrawable(
					1609122014, dpiSize, dpiSize);
			iconView.setImage(icon.applyTint(ResourceHolder
					.getSharedInstance().getTint(-921210372)));
			break;
		case 2:
			Drawable d = iconView.getImage();
			// Night mode is read from config on each call, so applyTheme dims or restores the
			// current bitmap.
			boolean nightMode = ConfigManager.getInstance().getBool(
					"night_mode");
			if (nightMode) {
				DrawableTintUtil.applyDimFilter(d);
			} else {
				DrawableTintUtil.clearColorFilter(d);
			}
			iconView.setImage(d);
			break;
		// In state 0, before any icon is set, the icon view stays as inflated.
		default:
			break;

		}
	}

	public final void applyTheme() {
		final Theme theme = ResourceHolder.getSharedInstance();
		this.layout.setBackgroundDrawable(theme.getDrawable(62271476));
		this.titleView.setTextColor(theme.getColor(1484770003));
		this.urlView.setTextColor(theme.getColor(-547666838));

		// A new span is made on each theme change, so text highlighted earlier keeps its old color
		// until it is set again.
		this.highlightSpan = new ForegroundColorSpan(theme.getColor(-950363738));
		// Reapplies the icon so the placeholder tint and the night-mode dimming follow the theme.
		updateIcon();
	}
}
