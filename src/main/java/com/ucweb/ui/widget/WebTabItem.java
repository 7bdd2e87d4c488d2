/*
 * Builds one entry of a horizontal tab strip: a status icon, a single-line ellipsized title and an
 * expand button, all filled from the TabManager properties of the tab in tabId. refreshState
 * recomputes the expand button, picks an icon state and rewrites the title. applyTheme re-tints
 * everything and forces the icon state again. Both, like refreshTitle, do nothing once destroy has
 * run. The icon state (1 spinning, 2 fixed tinted drawable, 3 favicon) lives in state and changes
 * only through setState, which stops the spinner when leaving state 1. The constructor registers
 * with FaviconCache and destroy unregisters, so destroy must be called when the item is dropped.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.FaviconCache;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.view.RotateImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewStyle;

import java.lang.ref.WeakReference;

public class WebTabItem extends LinearLayout {

	private static final int TITLE_TEXT_SIZE = DimensionUtil.dpToPxInt(18.5F);
	
	/**
	 * Public and not final, but computed once when the class loads; setState scales the spinner
	 * drawable to this size.
	 */
	public static int iconSize = DimensionUtil.dpToPxInt(16F);
	
	public static int expandButtonSize = DimensionUtil.dpToPxInt(15F);

	private RotateImageView iconView;
	
	private TextView titleView;
	
	private ProImageView expandView;
	
	/**
	 * Touch events reach this detector through onTouchEvent until destroy sets it to null.
	 */
	private GestureDetector gestureDetector = new GestureDetector(getContext(), new WebTabItemGestureListener(this));

	/**
	 * Holds the favicon bitmap last shown; setState compares it by identity so it can skip
	 * rebuilding the drawable when FaviconCache returns the same bitmap.
	 */
	private WeakReference<Bitmap> bitmapRef;

	private Drawable drawable;
	
	View.OnClickListener clickListener = null;
	
	final MessageHandler host;
	
	int tabId;

	/**
	 * Stays 0 until the constructor's applyTheme picks 1, 2 or 3 through chooseState.
	 */
	int state = 0;
	
	/**
	 * Cleared only in destroy, which first removes it from UiHandler.
	 */
	Runnable pendingTask = null;
	
	private boolean destroyed = false;
	
	public final boolean compact;

	private final Releasable settingsListener = new WebTabItemUpdateListener(this);

	private final View.OnClickListener expandClickListener = new WebTabItemClickListener(this);

	public WebTabItem(Context c, MessageHandler handler, int tabId, boolean compact) {
		super(c);
		host = handler;
		this.tabId = tabId;
		this.compact = compact;
		Context ctx = this.getContext();
		// Gravity 16 is CENTER_VERTICAL and orientation 0 is horizontal, so the icon, title and
		// button sit in one vertically centred row.
		this.setGravity(16);
		this.setOrientation(0);
		this.iconView = new RotateImageView(ctx);
		LayoutParams params1 = new LayoutParams(iconSize, iconSize);
		params1.topMargin = DimensionUtil.dpToPxInt(2.0F);
		this.addView(this.iconView, params1);
		this.titleView = new TextView(ctx);
		this.titleView.setSingleLine();
		this.titleView.setTextSize(0, (float) TITLE_TEXT_SIZE);
		this.titleView.setEllipsize(TextUtils.TruncateAt.END);
		ViewUtils.of(this.titleView).setTextStyle(3);
		// Width 0 with weight 1 gives the title all the space the icon and button leave, so a long
		// title is cut with an ellipsis at its end.
		params1 = new LayoutParams(0, -2, 1.0F);
		params1.leftMargin = DimensionUtil.dpToPxInt(5.0F);
		params1.topMargin = DimensionUtil.dpToPxInt(2.0F);
		this.addView(this.titleView, params1);
		this.expandView = new ProImageView(ctx);
		// Starts INVISIBLE (4), which matches neither visibility check in updateExpandButton, so
		// the first call always applies either the shown or the gone setup.
		this.expandView.setVisibility(4);
		this.expandView.setOnClickListener(this.expandClickListener);
		params1 = new LayoutParams(expandButtonSize, expandButtonSize);
		params1.topMargin = DimensionUtil.dpToPxInt(2.0F);
		this.addView(this.expandView, params1);
		// Widens the touch area by the configured "expand_hotsize" dp on every side;
		// updateExpandButton repeats this each time the button is shown again, because hiding
		// clears the touch delegate.
		int i = DimensionUtil.dpToPxInt(ConfigManager.getInstance().getInt("expand_hotsize"));
		ViewStyle.expandTouchArea(this.expandView, false, i, i, i, i);
		// This registration is undone only by destroy, which removes the same listener.
		FaviconCache.getInstance().addListener(this.settingsListener);
		this.refreshTitle();
		this.applyTheme();
	}

	/**
	 * Stores the listener in clickListener and does not pass it to the superclass; this override
	 * only makes the item clickable.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		if (!this.isClickable()) {
			this.setClickable(true);
		}

		this.clickListener = listener;
	}
	
	public void setTabId(int id) {
		this.tabId = id;
	}

	public final int getTabId() {
		return this.tabId;
	}

	/**
	 * Forces a rebuild when the item already shows a favicon (state 3), so a changed favicon is
	 * picked up; other states are rebuilt only if chooseState picks a different one.
	 */
	public final void refreshState() {
		if (!this.destroyed) {
			this.updateExpandButton(false);
			if (this.state == 3) {
				this.chooseState(true);
			} else {
				this.chooseState(false);
			}

			this.updateTitle();
		}
	}

	public final void updateExpandButton(boolean bx) {
		boolean visible;
		// A true argument shows the button whatever TabManager reports.
		if (bx) {
			visible = true;
		} else {
			TabManager manager = TabManager.getInstance();
			// A negative tabId, such as the placeholders WebTabList creates, hides the button
			// unless bx is true.
			if (this.tabId >= 0) {
				int tabCount;
				// Takes the count from property 18 when flag 9 is set and from 17 otherwise; with
				// two tabs the button shows even if neither bool property is set.
				if (manager.isFlagSet(9)) {
					tabCount = manager.getCurrentIntProperty(18);
				} else {
					tabCount = manager.getCurrentIntProperty(17);
				}

				visible = tabCount > 1 || manager.getBoolProperty(5, this.tabId) || manager.getBoolProperty(29, this.tabId);
			} else {
				visible = false;
			}
		}

		// The visibility checks make a repeated call with the same outcome do nothing.
		if (visible) {
			if (this.expandView.getVisibility() != 0) {
				this.expandView.setVisibility(0);
				this.expandView.setClickable(true);
				this.expandView.setOnClickListener(this.expandClickListener);
				int i = DimensionUtil.dpToPxInt(ConfigManager.getInstance().getInt("expand_hotsize"));
				ViewStyle.expandTouchArea(this.expandView, false, i, i, i, i);
			}
		} else if (this.expandView.getVisibility() != 8) {
			this.expandView.setVisibility(8);
			this.expandView.setClickable(false);
			// Hiding also clears this view's touch delegate, and the next show calls
			// expandTouchArea again.
			this.setTouchDelegate(null);
		}
	}

	/**
	 * A negative tabId gives state 2 without querying. Otherwise property 8 true gives 2, then
	 * property 4 false gives 3, and anything else gives the spinning state 1.
	 */
	private void chooseState(boolean enforce) {
		TabManager manager = TabManager.getInstance();
		boolean homepage = true;
		if (this.tabId >= 0) {
			homepage = manager.getBoolProperty(8, this.tabId);
		}

		int state = 1;
		if (homepage) {
			state = 2;
		} else if (!manager.getBoolProperty(4, this.tabId)) {
			state = 3;
		}
		this.setState(state, enforce);
	}

	/**
	 * Title precedence: a negative tabId or property 8 gives the "homepage" string, then an image
	 * URL gives "see_image", then a non-empty title, then the URL, then "loading". For example, an
	 * empty title with a non-empty URL shows the URL.
	 */
	private void updateTitle() {
		TabManager manager = TabManager.getInstance();
		String title = manager.getStringProperty(2, this.tabId);
		String url = manager.getStringProperty(1, this.tabId);
		boolean homepage = true;
		if (this.tabId >= 0) {
			homepage = manager.getBoolProperty(8, this.tabId);
		}

		if (homepage) {
			title = ResourceStore.getInstance().getString("homepage", "Homepage");
		} else if (StringUtils.isImageUrl(url)) {
			title = ResourceStore.getInstance().getString("see_image", "see_image");
		} else if (!title.isEmpty()) {
			// keep original title
		} else if (!url.isEmpty()) {
			// keep url as title
			title = url;
		} else {
			title = ResourceStore.getInstance().getString("loading", "Loading..");
		}

		// Skips setText when the shown text already matches, so an unchanged title causes no text
		// update.
		if (this.titleView.getText().equals(title)) {
			return;
		}

		this.titleView.setText(title);
	}

	final void setState(int state, boolean force) {
		// A repeated state is ignored unless forced; refreshState and applyTheme are the callers
		// that force it.
		if (this.state == state && !force) {
			return;
		}

		// Reads the previous state, because this.state is only written at the end; only leaving
		// state 1 needs the spinner stopped.
		switch (this.state) {
			case 1:
				this.iconView.stopRotation();
			case 2:
			default:
		}

		Theme theme;
		ResourceTheme resourceTheme;
		switch (state) {
			case 1:
				theme = ResourceHolder.getSharedInstance();
				this.iconView.setIconDrawable(theme.getScaledDrawable(589221256, iconSize, iconSize));
				this.iconView.startRotation();
				break;
			case 2:
				theme = ResourceHolder.getSharedInstance();
				resourceTheme = (ResourceTheme) theme.getDrawable(1609198023);
				resourceTheme.setTint(theme.getTintColor(-921210372));
				this.iconView.setIconDrawable(resourceTheme);
				break;
			case 3:
				TabManager manager = TabManager.getInstance();
				// Without flag 22 the icon stays as it was, yet state still becomes 3.
				if (manager.isFlagSet(22)) {
					String url = manager.getStringProperty(1, this.tabId);
					Bitmap bitmap = FaviconCache.getInstance().loadBitmap(url, 0);
					// A missing favicon also clears bitmapRef, so a favicon that appears later is
					// always treated as new.
					if (bitmap == null) {
						this.bitmapRef = null;
						theme = ResourceHolder.getSharedInstance();
						resourceTheme = (ResourceTheme) theme.getDrawable(1440700451);
						resourceTheme.setTint(theme.getColor(-1209626901));
						this.drawable = resourceTheme;
					} else if (force || this.bitmapRef == null || this.bitmapRef.get() != bitmap) {
						this.bitmapRef = new WeakReference<Bitmap>(bitmap);
						this.drawable = new BitmapDrawable(bitmap);
						if (this.drawable != null) {
							// The dim filter follows the "night_mode" setting as it is when the
							// drawable is built.
							if (ConfigManager.getInstance().getBoolean("night_mode")) {
								DrawableTintUtil.applyDimFilter(this.drawable);
							} else {
								DrawableTintUtil.clearColorFilter(this.drawable);
							}

						}
					}

					this.iconView.setIconDrawable(this.drawable);
				}
				break;
		}

		// Recorded last so that the first switch above sees the outgoing state.
		this.state = state;
	}

	@Override
	public void setSelected(boolean select) {
		// The title is enabled only while the item is selected.
		this.titleView.setEnabled(select);
		super.setSelected(select);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// After destroy the detector is null, so gestures are no longer detected, but the
		// superclass still handles the event.
		if (this.gestureDetector != null) {
			this.gestureDetector.onTouchEvent(ev);
		}

		return super.onTouchEvent(ev);
	}

	public final void refreshTitle() {
		if (this.destroyed) {
			return;
		}

		this.updateTitle();
	}

	/**
	 * chooseState(true) rebuilds the icon with the current theme tints even when the state is
	 * unchanged.
	 */
	public final void applyTheme() {
		if (this.destroyed) {
			return;
		}

		Theme theme = ResourceHolder.getSharedInstance();
		this.chooseState(true);
		if (this.expandView != null) {
			ResourceTheme resourceTheme = (ResourceTheme) theme.getDrawable(1568674140);
			resourceTheme.setTint(theme.getTintColor(1827345212));
			this.expandView.setIcon(resourceTheme);
		}

		this.titleView.setTextColor(theme.getColor(-1479732277));
		this.setBackgroundDrawable(theme.getDrawable(32501241));
		// The 28dp side padding equals the 28dp overlap that WebTabList gives each item through
		// its negative left margin.
		this.setPadding(DimensionUtil.dpToPxInt(28F), 0, DimensionUtil.dpToPxInt(28F), 0);
	}
	
	/**
	 * A second call returns at once; after the first call, refreshState, refreshTitle and
	 * applyTheme do nothing.
	 */
	public final void destroy() {
		if (this.destroyed) {
			return;
		}

		this.destroyed = true;
		this.gestureDetector = null;
		this.iconView.stopRotation();
		this.expandView.setOnClickListener(null);
		FaviconCache.getInstance().removeListener(this.settingsListener);
		// Removes a still-queued task from UiHandler so it cannot run on the destroyed item.
		if (this.pendingTask != null) {
			UiHandler.removeCallbacks(this.pendingTask);
			this.pendingTask = null;
		}
	}
	

}
