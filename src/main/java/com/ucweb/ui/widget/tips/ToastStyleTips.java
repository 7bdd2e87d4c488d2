/*
 * Shows a tip as a single themed text view. Its string is resolved from a resource key and may
 * mark a colored span with placeholders that become HTML font tags. Each constructor runs
 * setupView, which also sets the layout, and then refresh and onThemeChanged. Unlike in
 * ActionButtonTips, setTextRes and setIconRes take effect at once. Any click goes to
 * ToastStyleClickListener, which reads the data and observer fields.
 */
package com.ucweb.ui.widget.tips;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

import java.util.Locale;

public class ToastStyleTips extends TextView implements TipsView {
	
	Message2 data;
	
	MessageHandler observer;
	
	private String textRes;

	/**
	 * A value of -1 means no icon, and applyIcon then leaves the compound drawables untouched.
	 */
	private int iconRes = -1;
	
	private View.OnClickListener clickListener = new ToastStyleClickListener(this);
	
	private static final int verticalPadding, horizontalPadding, bottomMargin, drawablePadding;
	
	public ToastStyleTips(Context context) {
		super(context);
		
		setupView();
		refresh();
		onThemeChanged();
	}
	
	public ToastStyleTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setupView();
		refresh();
		onThemeChanged();
	}
	
	public ToastStyleTips(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		setupView();
		refresh();
		onThemeChanged();
	}
	
	@Override
	public final void updateBackground() {}

	private void setupView() {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		setMaxLines(10);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setCompoundDrawablePadding(drawablePadding);
		setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		
		setOnClickListener(clickListener);

		updateLayout();
	}
	
	@Override
	public final void refresh() {
		applyText();
	}
	
	private void applyText() {
		String text = ResourceStore.getInstance().getString(textRes, "");
		
		// The theme color is masked to its low 24 bits to drop alpha. For example, 0xFF3366CC
		// becomes "3366cc", so the start marker turns into <font color='#3366cc'>.
		String color = String.format("%x", Integer.valueOf(
				ResourceHolder.getTheme().getColor(-746430415) & 0xffffff));
		
		// Both markers are replaced before Html.fromHtml parses the result, so "Tap
		// $STYLE_START$here$STYLE_END$" shows only "here" in the theme color.
		setText(Html.fromHtml(text
				.replace("$STYLE_START$", String.format(Locale.getDefault(), "<font color='#%s'>", color))
				.replace("$STYLE_END$", "</font>")));
	}
	
	private void applyIcon() {
		if (iconRes != -1) {
			setCompoundDrawablesWithIntrinsicBounds(ResourceHolder.getTheme().getSizedDrawable(iconRes, -1, -1), null, null, null);
		}
	}
	
	@Override
	public final void onThemeChanged() {
		Theme th = ResourceHolder.getTheme();
		ViewStyle.setBackground(this, th.getDrawable(318394921));
		setTextColor(th.getColor(-155223497));
		
		applyIcon();
		// The text is rebuilt here because the font color is fixed into the HTML at the moment
		// applyText runs.
		applyText();
	}
	
	@Override
	public final void reset() {
		// Requires setData to have been called first. Unlike ActionButtonTips, this keeps the text
		// key and the icon.
		data.recycle();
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
	public final void updateLayout() {
		PlatformInfoProvider pgip = PlatformInfoProvider.getInstance();
		
		int screenWidth = pgip.getInt(5, 0);
		// The side margins are 5% of the value read with key 5; for example, 1080 gives 54 px on
		// each side. A new params object is set on every call.
		int width = (int) (screenWidth * 0.05);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		lp.leftMargin = width;
		lp.rightMargin = width;
		lp.bottomMargin = bottomMargin;
		setLayoutParams(lp);
	}
	
	@Override
	public void setData(Message2 _data) {
		data = Message2.copyOf(_data).put(419, true);
	}
	
	public void setTextRes(String textRes) {
		this.textRes = textRes;
		
		applyText();
	}
	
	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
		
		applyIcon();
	}
	
	static {
		verticalPadding = DimensionUtil.dpToPxInt(24);
		horizontalPadding = DimensionUtil.dpToPxInt(36);
		bottomMargin = DimensionUtil.dpToPxInt(21);
		drawablePadding = DimensionUtil.dpToPxInt(7.5f);
	}
}
