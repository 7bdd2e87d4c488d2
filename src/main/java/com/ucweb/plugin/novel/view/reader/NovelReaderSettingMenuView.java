/*
 * Builds the reading settings panel: a row of four theme radio buttons above a row holding a
 * font-size seek bar between two icons. Radio ids 1 to 4 are compared with the saved
 * novel_reader_theme_index. The seek bar's progress is the saved novel_reader_font_size minus 22.
 * Changes go to ThemeCheckedListener and FontSizeListener, which are attached only after both
 * controls are set up, and command 0 re-applies every drawable.
 */
package com.ucweb.plugin.novel.view.reader;

import static com.ucweb.util.DimensionUtil.dpToPxInt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.UcSeekBar;
import com.ucweb.util.DimensionUtil;

@SuppressLint("ViewConstructor")
public class NovelReaderSettingMenuView extends LinearLayout implements CommandProcessor {
	private static final int iconSize = DimensionUtil.dpToPxInt(62f);

	private static final int thumbIconSize = dpToPxInt(40f);
	private static final int radioPadding = dpToPxInt(2f);
	private static final int seekBarPadding = dpToPxInt(33f);

	MessageHandler commandHandler = null;
	/**
	 * Shared by all four radio buttons; their equal weights of 17 give each button a quarter of
	 * the row's spare width.
	 */
	private final RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 17f);
	private RadioGroup themeGroup;
	private RadioButton themeRadio1;
	private RadioButton themeRadio2;
	private RadioButton themeRadio3;
	private RadioButton themeRadio4;
	private ImageView smallFontIcon;
	private ImageView largeFontIcon;
	private LinearLayout seekBarRow = null;

	private UcSeekBar fontSizeSeekBar;

	public NovelReaderSettingMenuView(Context context, MessageHandler messageHandler) {
		super(context);

		commandHandler = messageHandler;

		this.setOrientation(VERTICAL);
		this.setGravity(Gravity.CENTER);

		themeGroup = new RadioGroup(getContext());
		themeGroup.setOrientation(LinearLayout.HORIZONTAL);
		themeGroup.setGravity(Gravity.CENTER);
		// Ids 1 to 4 are the values compared with novel_reader_theme_index, so the saved index
		// picks the checked button; any other saved value leaves none checked.
		themeRadio1 = createRadioButton(0x01);
		themeGroup.addView(themeRadio1);
		themeRadio2 = createRadioButton(0x02);
		themeGroup.addView(themeRadio2);
		themeRadio3 = createRadioButton(0x03);
		themeGroup.addView(themeRadio3);
		themeRadio4 = createRadioButton(0x04);
		themeGroup.addView(themeRadio4);
		// one params instance is shared by both rows
		final LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
		addView(themeGroup, rowParams);

		seekBarRow = new LinearLayout(getContext());
		seekBarRow.setOrientation(HORIZONTAL);
		seekBarRow.setGravity(Gravity.CENTER);

		smallFontIcon = new ImageView(getContext());
		largeFontIcon = new ImageView(getContext());

		// create seek bar
		seekBarRow.addView(largeFontIcon);

		// Inflating with a root adds the seek bar to seekBarRow after the icon already added, so
		// the row reads icon, seek bar, icon; findViewById then fetches it from the row.
		LayoutInflater.from(getContext()).inflate(R.layout.seekbar_novel_reader_font_size, seekBarRow);
		fontSizeSeekBar = (UcSeekBar) seekBarRow.findViewById(R.id.novel_reader_font_size_seekbar);
		fontSizeSeekBar.setOrientation(HORIZONTAL);
		// Max 15 with an offset of 22 maps progress 0..15 to saved sizes 22..37; for example, a
		// saved 30 gives progress 8.
		fontSizeSeekBar.setMax(15);
		fontSizeSeekBar.setProgress(ConfigManager.getInstance().getInt("novel_reader_font_size") - 22);
		// Width 0 with weight 1 replaces the inflated params, so the bar fills the space between
		// the two icons.
		LayoutParams seekBarParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);

		// Half of seekBarPadding on each side, rounded up (49 px gives 25), because applyTheme
		// sizes the thumb seekBarPadding square.
		fontSizeSeekBar.setPadding((seekBarPadding + 1) / 2, 0, (seekBarPadding + 1) / 2, 0);
		fontSizeSeekBar.setLayoutParams(seekBarParams);
		seekBarRow.addView(smallFontIcon);

		addView(seekBarRow, rowParams);
		setClickable(false);

		// Attached after createRadioButton's setChecked calls, so the initial selection does not
		// reach the listener.
		themeGroup.setOnCheckedChangeListener(new ThemeCheckedListener(this));
		fontSizeSeekBar.setOnUcSeekBarChangeListener(new FontSizeListener(this));

		applyTheme();
	}

	// create radio button
	private RadioButton createRadioButton(int radioId) {
		final RadioButton radio = new RadioButton(getContext());
		// Hides the standard radio circle, leaving the theme icon set as a compound drawable as
		// the only thing drawn.
		radio.setButtonDrawable(android.R.color.transparent);
		radio.setId(radioId);
		radio.setLayoutParams(radioLayoutParams);

		// selected theme radio button
		if (radioId == ConfigManager.getInstance().getInt("novel_reader_theme_index")) {
			radio.setChecked(true);
		}

		return radio;
	}

	private static void applyThemeIcon(RadioButton radio, int resId) {
		final Drawable drawable = ResourceHolder.getSharedInstance().getDrawable(resId, iconSize, iconSize);
		// setCompoundDrawables uses the drawable's current bounds, so they must be set first or
		// the icon gets no size.
		drawable.setBounds(0, 0, iconSize, iconSize);
		radio.setCompoundDrawables(drawable, null, null, null);
		radio.setPadding(radioPadding, radioPadding, radioPadding, radioPadding);
	}

	@Override
	public boolean processCommand(int commandId, Message2 param, Message2 reserve) {
		switch (commandId) {
		case 0:
			applyTheme();
			break;
		}
		return true;
	}

	/**
	 * Called at the end of the constructor and on command 0; the seek bar's progress drawable is a
	 * flat ColorDrawable built from a theme color.
	 */
	private void applyTheme() {
		this.setBackgroundDrawable(ResourceHolder.getSharedInstance().getDrawable(291222814, -1, -1));
		smallFontIcon.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(634384777, thumbIconSize, thumbIconSize));
		largeFontIcon.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(646690481, thumbIconSize, thumbIconSize));
		fontSizeSeekBar.setProgressDrawable(new ColorDrawable(ResourceHolder.getSharedInstance().getColor(651520504)));
		fontSizeSeekBar.setThumb(ResourceHolder.getSharedInstance().getDrawable(679699664, seekBarPadding, seekBarPadding));
		applyThemeIcon(themeRadio1, 207439164);
		applyThemeIcon(themeRadio2, 81253490);
		applyThemeIcon(themeRadio3, 205809166);
		applyThemeIcon(themeRadio4, 122472095);

	}
}
