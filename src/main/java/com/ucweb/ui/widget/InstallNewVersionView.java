/*
 * A scrolling, focusable view with a title and a detail text stacked vertically, each with the
 * same text size and 20dp side and top margins. Command 683 fills both texts from the message. 218
 * resets the title, and 228 reapplies the theme text colour.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DimensionUtil;

public class InstallNewVersionView extends ScrollView implements CommandProcessor {

	private static final int itemMargin = DimensionUtil.dpToPxInt(20);
	private LinearLayout container;
	private TextView titleView;
	private TextView detailView;
	/**
	 * Text size in pixels, applied with COMPLEX_UNIT_PX so it is not scaled a second time.
	 */
	private static final int textSize = DimensionUtil.dpToPxInt(16);

	public InstallNewVersionView(Context context) {
		super(context);
		this.container = new LinearLayout(context);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		container.setOrientation(LinearLayout.VERTICAL);
		this.addView(container);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		detailView = new TextView(context);
		detailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// One params object is passed to both text views, so each gets the same margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = itemMargin;
		params.rightMargin = itemMargin;
		params.topMargin = itemMargin;

		container.addView(titleView, params);
		container.addView(detailView, params);
		applyTextColor();
		updateText();
	}

	private void applyTextColor() {
		int textColor = ResourceHolder.getSharedInstance().getColor(1484770003);
		titleView.setTextColor(textColor);
		detailView.setTextColor(textColor);
	}

	private void updateText() {
		// Command 218 calls this again, which resets the title and leaves the detail text as it
		// was.
		titleView.setText(ResourceStore.getInstance().getString("download_package_complete_in_wifi", "download_package_complete_in_wifi"));
	}

	@Override
	public boolean processCommand(int command, Message2 from, Message2 to) {
		boolean result = true;
		String msg = null;
		switch (command) {
		case 218:
			updateText();
			break;
		case 228:
			applyTextColor();
			break;
		case 683:
			// Key 248 is the version, key 75 picks the string and key 249 the detail. Every '$' is
			// replaced by the version, so 'Update to $?' with '2.0' gives 'Update to 2.0?'. The
			// replace call needs a non-null version, and key 75 must be present to unbox.
			String version = (String) from.get(248);
			boolean useWifi = (Boolean) from.get(75);
			if (useWifi) {
				msg = ResourceStore.getInstance().getString("whether_upgrade_to_new_version", "whether_upgrade_to_new_version");
			} else {
				msg = ResourceStore.getInstance().getString("download_package_complete_in_wifi", "download_package_complete_in_wifi");
			}
			msg = msg.replace("$", version);
			titleView.setText(msg);
			detailView.setText((String) from.get(249));
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
