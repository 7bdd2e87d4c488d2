/*
 * Shows a one-line reader status bar: a clock and a battery icon on the left, and a message text
 * pushed to the right by a weight-1 spacer. refreshTask repaints the clock and the battery icon
 * every 5000 ms while the bar is visible. Background and text colors follow the saved
 * novel_reader_theme_index and are re-applied on commands 0 and 116. Command 113 sets the message
 * text.
 */
package com.ucweb.plugin.novel.view.reader;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.DimensionUtil;

public class NovelReaderStatusBar extends LinearLayout implements CommandProcessor {
	private static final int textSize = DimensionUtil.dpToPxInt(16f);
	private static final int leftMargin = dpToPxInt(26f);
	private static final int iconLeftMargin = dpToPxInt(8f);
	private static final int iconWidth = dpToPxInt(22f);
	private static final int iconHeight = dpToPxInt(12f);
	/**
	 * Delay in milliseconds between refreshTask runs.
	 */
	private final int refreshIntervalMs = 5000;
	TextView leftLabel;
	private TextView messageView = null;
	private ImageView batteryIcon;

	public NovelReaderStatusBar(Context context) {
		super(context);

		setGravity(Gravity.CENTER_VERTICAL);
		leftLabel = new TextView(getContext());
		leftLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		leftLabel.setSingleLine(true);
		final LinearLayout.LayoutParams leftLabelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leftLabelParams.setMargins(leftMargin, 0, 0, 0);
		leftLabel.setLayoutParams(leftLabelParams);
		leftLabel.setGravity(Gravity.CENTER_VERTICAL);

		messageView = new TextView(getContext());
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		messageView.setSingleLine(true);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(leftMargin, 0, leftMargin, 0);
		messageView.setLayoutParams(params);
		messageView.setGravity(Gravity.CENTER_VERTICAL);
		messageView.setEllipsize(TextUtils.TruncateAt.END);

		batteryIcon = new ImageView(getContext());
		final LayoutParams batteryParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		batteryParams.setMargins(iconLeftMargin, 0, 0, 0);
		batteryIcon.setLayoutParams(batteryParams);

		applyTheme();

		// Scheduled once here. The task re-posts itself every 5 s and updates the bar only while it
		// is visible.
		UiHandler.schedule(refreshTask);

		addView(leftLabel);
		addView(batteryIcon);
		// A zero-height spacer with weight 1 takes the leftover width, so messageView sits at the
		// right end.
		addView(new View(getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		addView(messageView);
	}

	private void applyTheme() {
		// Stays 0 for a theme index outside 1..4, giving fully transparent text and leaving the
		// background unchanged.
		int color = 0;
		final int themeIndex = ConfigManager.getInstance().getInt("novel_reader_theme_index");
		final Theme theme = ResourceHolder.getSharedInstance();
		switch (themeIndex) {
		case 0x01:
			// Only theme 1 uses a drawable background, requested at NovelReaderWidget.marginSmall
			// on both sides; themes 2 to 4 use flat colors.
			setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(694568302, NovelReaderWidget.marginSmall, NovelReaderWidget.marginSmall));
			color = theme.getColor(-2019003152);
			break;

		case 0x02:
			setBackgroundColor(theme.getColor(897900224));
			color = theme.getColor(-1467769806);
			break;

		case 0x03:
			setBackgroundColor(theme.getColor(-1832586188));
			color = theme.getColor(-1251886778);
			break;

		case 0x04:
			setBackgroundColor(theme.getColor(-1889984485));
			color = theme.getColor(1578416485);
			break;
		}
		// Clearing the top bit lowers the alpha from 0xFF to 0x7F (0xFF333333 becomes 0x7F333333),
		// so the text is drawn about half transparent.
		color = color & 0x7FFFFFFF;
		leftLabel.setTextColor(color);
		messageView.setTextColor(color);
		updateBatteryIcon();
	}

	@Override
	public boolean processCommand(int commandId, Message2 param, Message2 reserve) {
		// Returns true only for the ids it handles (0, 116 and 113) and false for any other id.
		boolean processed = false;
		switch (commandId) {
		case 0:
		case 116:
			applyTheme();
			processed = true;
			break;
		case 113:
			messageView.setText((String) Message2.getString(param, 32, ""));
			processed = true;
			break;
		default:
			break;
		}
		return processed;
	}

	// refresh task
	final Runnable refreshTask = new Runnable() {

		// Field initializers run before the constructor body, so refreshTask already exists when
		// the constructor schedules it, even though it is declared below.
		@Override
		public void run() {
			if (getVisibility() == View.VISIBLE) {
				// Shows hours and minutes of the current time on a 24-hour clock.
				leftLabel.setText(android.text.format.DateFormat.format("kk:mm", System.currentTimeMillis()));
				updateBatteryIcon();
			}
			// Re-posted while hidden too, so the clock runs again once the bar shows. While
			// detached the view holds the repost until it is attached again.
			postDelayed(this, refreshIntervalMs);
		}

	};

	/**
	 * Returns a percentage from 0 to 100, -1 while charging, or 50 when the battery data is
	 * missing or reading it throws.
	 */
	private float getBatteryLevel() {
		float batteryValue = 50.0f;
		try {
			// A null receiver only fetches the last sticky battery broadcast without registering
			// anything. A null result makes the next line throw, and the catch then leaves the
			// default 50.
			final Intent batteryIntent = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			final int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
				batteryValue = -1.0f;
			} else {
				final int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				final int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				if (level != -1 && scale != -1) {
					// Converts to a percentage: level 45 of scale 100 gives 45, and level 150 of
					// scale 200 gives 75.
					batteryValue = (level * 100.0f) / (scale);
				}
			}
		} catch (Exception e) {
		}

		return batteryValue;
	}

	/**
	 * Picks one of four icons: above 70, above 30, 0 to 30, and -1 (charging) for the last. For
	 * example, the fallback 50 shows the second icon.
	 */
	final void updateBatteryIcon() {
		final float batteryVal = getBatteryLevel();
		final Theme theme = ResourceHolder.getSharedInstance();
		if (batteryVal > 70.0f) {
			batteryIcon.setImageDrawable(theme.getDrawable(771808993, iconWidth, iconHeight));
		} else if (batteryVal > 30.0f) {
			batteryIcon.setImageDrawable(theme.getDrawable(789342807, iconWidth, iconHeight));
		} else if (batteryVal > -1.0f) {
			batteryIcon.setImageDrawable(theme.getDrawable(735482582, iconWidth, iconHeight));
		} else {
			batteryIcon.setImageDrawable(theme.getDrawable(619727295, iconWidth, iconHeight));
		}
	}

}
