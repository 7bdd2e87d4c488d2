/*
 * Builds a tips bar as a horizontal row of a two-line title, a rounded action button and a
 * trailing icon. The constructor calls updateLayout, refresh and onThemeChanged in that order,
 * because updateLayout sets the nightMode flag that onThemeChanged reads. The setters store
 * resource keys, and these reach the views only on refresh. setData and setObserver supply what
 * ActionButtonClickListener sends on a click, and reset drops the data and the keys so the
 * instance can be reused.
 */
package com.ucweb.ui.widget.tips;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.drawable.RoundRectDrawable;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ViewStyle;

public class ActionButtonTips extends LinearLayout implements TipsView {

	private TextView titleView;
	
	TextView actionButton;
	
	ImageView iconView;
	
	/**
	 * Set in updateLayout; it is true when the platform value read with key 36 is 1, which is also
	 * the default value.
	 */
	private boolean nightMode = false;
	
	private RoundRectDrawable background;
	
	MessageHandler observer;
	
	/**
	 * Built in setData and recycled in reset; both click messages carry it.
	 */
	Message2 data;
	
	private View.OnClickListener clickListener = new ActionButtonClickListener(this);
	
	private static final boolean smallScreen;
	
	private static final int tipsHeight, horizontalPadding, smallPadding, rightMargin,
			leftMargin, leftMarginSmall, textPadding, buttonHeight, iconSize, bottomMargin,
			smallTextSize, textSize, cornerRadius;
	
	private static final float scale;
	
	public ActionButtonTips(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// FrameLayout params are needed here because updateLayout casts getLayoutParams to
		// FrameLayout.LayoutParams and edits it, while the height stays at tipsHeight.
		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, tipsHeight));
		background = new RoundRectDrawable();
		background.setRadii(cornerRadius, cornerRadius);
		
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);
		titleView.setMaxLines(2);
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT, 1f));
		
		actionButton = new TextView(getContext());
		actionButton.setPadding(textPadding, 0, textPadding, 0);
		actionButton.setGravity(Gravity.CENTER);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, buttonHeight);
		
		if (smallScreen) {
			lp.leftMargin = leftMarginSmall;
		} else {
			lp.leftMargin = leftMargin;
		}
		lp.rightMargin = rightMargin;
		
		actionButton.setLayoutParams(lp);
		actionButton.setOnClickListener(clickListener);
		
		iconView = new ImageView(getContext());
		iconView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		iconView.setOnClickListener(clickListener);
		
		addView(titleView);
		addView(actionButton);
		addView(iconView);
		
		updateLayout();
		
		refresh();
		
		onThemeChanged();
	}
	
	@Override
	public final void updateLayout() {
		nightMode = PlatformInfoProvider.getInstance().getInt(36, 1) == 1;
		
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// On small screens or in nightMode the bar is full width and flush with the bottom.
		// Otherwise its width comes from DimensionUtil.scaleTo, and it sits bottomMargin above the
		// bottom edge.
		lp.width = smallScreen || nightMode ? LayoutParams.MATCH_PARENT :
				(int) DimensionUtil.scaleTo(.8f, 0);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		lp.bottomMargin = (smallScreen || nightMode) ? 0 : bottomMargin;
		setLayoutParams(lp);
		
		int paddingLeft;
		if (smallScreen || nightMode) {
			paddingLeft = smallPadding;
		} else {
			paddingLeft = horizontalPadding;
		}
		setPadding(paddingLeft, 0, 0, 0);
		// The icon's right padding mirrors the bar's left padding, so both ends are inset by the
		// same amount.
		iconView.setPadding(0, 0, paddingLeft, 0);
		
		if (!smallScreen) {
			int trackId = nightMode ? 518584444 : 397624180;
			ViewStyle.setBackground(this,
					ResourceHolder.getTheme().getDrawable(trackId));
		}
	}
	
	@Override
	public final void refresh() {
		String text;
		// A null key gives an empty title; otherwise the key is looked up with itself passed as
		// the default.
		if (tipsText == null) {
			text = "";
		} else {
			text = ResourceStore.getInstance().getString(tipsText, tipsText);
		}
		
		// Replacement runs on the resolved string. For example, "Saved %d pages" with target "%d"
		// and value "3" becomes "Saved 3 pages". A non-empty target needs a non-null value, since
		// String.replace rejects null.
		if (!TextUtils.isEmpty(replaceTarget)) {
			text = text.replace(replaceTarget, replaceValue);
		}
		
		titleView.setText(text);
		actionButton.setText(actionBtnText == null ? null : ResourceStore.getInstance().getString(actionBtnText, actionBtnText));
	}
	
	@Override
	public final void onThemeChanged() {
		updateBackground();
		
		Theme th = ResourceHolder.getTheme();
		
		// Unlike updateLayout, this also sets the bar background on small screens, choosing the
		// drawable by the same small-screen or nightMode test.
		ViewStyle.setBackground(this, th.getDrawable(smallScreen || nightMode ? 518584444 : 397624180));
		titleView.setTextColor(th.getColor(-228726844));
		
		actionButton.setTextColor(th.getColor(446316919));
		iconView.setImageDrawable(th.getSizedDrawable(228216433, iconSize, iconSize));
	}
	
	@Override
	public final void updateBackground() {
		int targetColor = ThemeManager.getInstance().resolveColorId(1872330063);

		background.withFillColor(ResourceHolder.getTheme().getColor(targetColor));
		actionButton.setBackgroundDrawable(background);
	}
	
	public void setReplaceRule(String target, String replacement) {
		replaceTarget = target;
		replaceValue = replacement;
	}
	
	public void setTipsText(String text) {
		tipsText = text;
	}
	
	public void setActionBtnText(String text) {
		actionBtnText = text;
	}
	
	private String tipsText;
	
	private String actionBtnText;
	
	private String replaceTarget;

	private String replaceValue;
	
	@Override
	public final void reset() {
		// The data is recycled only if setData ran. The observer is kept, and the views keep their
		// old text until the next refresh.
		if (data != null) {
			data.recycle();
			data = null;
		}
		
		tipsText = null;
		actionBtnText = null;
		replaceTarget = null;
		replaceValue = null;
	}
	
	@Override
	public void setObserver(MessageHandler obs) {
		observer = obs;
	}
	
	@Override
	public final View getView() {
		return this;
	}
	
	@Override
	public void setData(Message2 _data) {
		// Stores the result of Message2.copyOf on the argument, with key 419 set to true; reset
		// later recycles this stored message.
		data = Message2.copyOf(_data).put(419, true);
	}
	
	static {
		// These are computed once per class load. smallScreen holds DisplayUtil.isBelowTabletSize(),
		// and a scale of 0.75 shrinks the text: 20dp becomes 15dp for the title and 19dp becomes
		// 14.25dp for the button.
		smallScreen = DisplayUtil.isBelowTabletSize();
		scale = smallScreen ? 0.75f : 1f;
		// All sizes are pixel values converted from dp once, when the class loads.
		tipsHeight = DimensionUtil.dpToPxInt(74);
		horizontalPadding = DimensionUtil.dpToPxInt(23);
		smallPadding = DimensionUtil.dpToPxInt(12);
		rightMargin = DimensionUtil.dpToPxInt(19);
		leftMargin = DimensionUtil.dpToPxInt(21);
		leftMarginSmall = DimensionUtil.dpToPxInt(12);
		textPadding = DimensionUtil.dpToPxInt(18);
		buttonHeight = DimensionUtil.dpToPxInt(39);
		iconSize = DimensionUtil.dpToPxInt(15.5f);
		bottomMargin = DimensionUtil.dpToPxInt(21);
		cornerRadius = DimensionUtil.dpToPxInt(2.5f);
		smallTextSize = DimensionUtil.dpToPxInt(20 * scale);
		textSize = DimensionUtil.dpToPxInt(19f * scale);
	}
}
