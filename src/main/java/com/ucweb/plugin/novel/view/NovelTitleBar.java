/*
 * Builds a vertical title bar. Its top row holds a back icon, a centre area showing either title
 * text or a search bar, and an action area with an offline button, a separator and a bookshelf
 * button; a search hint row sits below. setMode picks which of these are visible, and setTitleText
 * and setDownloadState send their data only to the views the current mode uses. The constructor
 * only sets mode 0, so the caller must run applyTheme and loadStrings for colors, icons and text.
 * The inner SearchBar attaches its click listener both to its own text and to the enclosing bar's
 * hint row.
 */
package com.ucweb.plugin.novel.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class NovelTitleBar extends LinearLayout {
	/**
	 * Pixel sizes are converted from dp separately for each instance.
	 */
	private final int topBarHeight = DimensionUtil.dpToPxInt(61.0F);
	private final int searchBarHeight = DimensionUtil.dpToPxInt(43.0F);
	private final int titleTextSize = DimensionUtil.dpToPxInt(25.0F);
	private final int backIconWidth = DimensionUtil.dpToPxInt(60.0F);
	private final int backIconHeight = DimensionUtil.dpToPxInt(60.0F);
	private final int separatorHeight = DimensionUtil.dpToPxInt(20.0F);
	private final int separatorWidth = DimensionUtil.dpToPxInt(2.0F);
	/**
	 * These action icon sizes are package-private, not private, and are used by applyTheme.
	 */
	final int actionIconWidth = DimensionUtil.dpToPxInt(19.0F);
	final int actionIconHeight = DimensionUtil.dpToPxInt(18.0F);
	private final int bookIconSize = DimensionUtil.dpToPxInt(22.0F);
	private final int iconLeftMargin = DimensionUtil.dpToPxInt(16.0F);
	private final int textLeftMargin = DimensionUtil.dpToPxInt(16.0F);
	private final int searchHintTextSize = DimensionUtil.dpToPxInt(21.0F);
	private final int subRowHeight = DimensionUtil.dpToPxInt(43.0F);
	private final int rowMargin = DimensionUtil.dpToPxInt(9.0F);
	/**
	 * The current layout mode, 0 to 3; any other value is stored but leaves visibility unchanged.
	 */
	private int mode = 0;
	private LinearLayout topRow = null;
	private LinearLayout backContainer = null;
	private LinearLayout titleContainer = null;
	private LinearLayout actionContainer = null;
	/**
	 * Package-private so that SearchBar can attach the search click listener to this row as well.
	 */
	LinearLayout searchHintRow = null;
	private ImageView searchIcon = null;
	private TextView searchHintText = null;
	private ImageView backIcon = null;
	private TextView titleText = null;
	private SearchBar searchBar = null;
	private TitleBarButton offlineButton = null;
	private View separator = null;
	private TitleBarButton bookShelfButton = null;

	public NovelTitleBar(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		// Gravity 1 is CENTER_HORIZONTAL; 16 below is CENTER_VERTICAL and 17 is CENTER.
		setGravity(1);
		this.topRow = new LinearLayout(context);
		this.searchHintRow = new LinearLayout(context);
		this.searchHintRow.setTag(Integer.valueOf(14));
		this.backContainer = new LinearLayout(context);
		this.titleContainer = new LinearLayout(context);
		this.actionContainer = new LinearLayout(context);
		this.backIcon = new ImageView(context);
		this.titleText = new TextView(context);
		this.searchBar = new SearchBar(this, context);
		this.offlineButton = new TitleBarButton(this, context);
		this.separator = new View(context);
		this.bookShelfButton = new TitleBarButton(this, context);
		this.searchIcon = new ImageView(context);
		this.searchHintText = new TextView(context);
		this.titleText.setTextSize(0, this.titleTextSize);
		this.titleText.setGravity(17);
		this.searchHintText.setTextSize(0, this.searchHintTextSize);
		this.topRow.setOrientation(LinearLayout.HORIZONTAL);
		this.searchHintRow.setOrientation(LinearLayout.HORIZONTAL);
		this.backContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.titleContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.actionContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.topRow.setGravity(16);
		this.searchHintRow.setGravity(16);
		this.backContainer.setGravity(16);
		this.titleContainer.setGravity(16);
		this.actionContainer.setGravity(16);
		addView(this.topRow, new LinearLayout.LayoutParams(-1, this.topBarHeight));
		// The hint row has a fixed height with equal margins on all four sides, which sets it
		// apart from the top row as a box.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,
				this.subRowHeight);
		layoutParams.bottomMargin = this.rowMargin;
		layoutParams.topMargin = this.rowMargin;
		layoutParams.rightMargin = this.rowMargin;
		layoutParams.leftMargin = this.rowMargin;
		addView(this.searchHintRow, layoutParams);
		this.topRow.addView(this.backContainer, new LinearLayout.LayoutParams(-2, -1));
		// Width 0 with weight 1 lets the title area take all the width left after the back and
		// action containers wrap their content.
		this.topRow.addView(this.titleContainer, new LinearLayout.LayoutParams(0, -1, 1.0F));
		this.topRow.addView(this.actionContainer, new LinearLayout.LayoutParams(-2, -1));
		layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.leftMargin = this.iconLeftMargin;
		this.searchHintRow.addView(this.searchIcon, layoutParams);
		layoutParams = new LinearLayout.LayoutParams(-2, -2);
		layoutParams.leftMargin = this.textLeftMargin;
		this.searchHintRow.addView(this.searchHintText, layoutParams);
		this.backContainer.addView(this.backIcon);
		// The title text and the search bar share the title container; setMode shows at most one
		// of them at a time.
		this.titleContainer.addView(this.titleText, new LinearLayout.LayoutParams(-1, -1));
		this.titleContainer.addView(this.searchBar, new LinearLayout.LayoutParams(-1,
				this.searchBarHeight));
		this.actionContainer.addView(this.offlineButton);
		this.actionContainer.addView(this.separator, new LinearLayout.LayoutParams(
				this.separatorWidth, this.separatorHeight));
		this.actionContainer.addView(this.bookShelfButton);
		// Starts in mode 0, title only; theme and strings are not applied here.
		setMode(0);
	}

	public final int getMode() {
		return this.mode;
	}

	/**
	 * Mode 0 shows the title only; mode 1 shows the search bar; mode 2 shows the title plus the
	 * hint row; mode 3 shows the offline button and separator with no title. The back icon and
	 * bookshelf button are never hidden here (0 is VISIBLE, 8 is GONE).
	 */
	public final void setMode(int mode) {
		this.mode = mode;
		switch (this.mode) {
		case 0:
			this.titleText.setVisibility(0);
			this.searchBar.setVisibility(8);
			this.offlineButton.setVisibility(8);
			this.separator.setVisibility(8);
			this.searchHintRow.setVisibility(8);
			break;
		case 1:
			this.titleText.setVisibility(8);
			this.searchBar.setVisibility(0);
			this.offlineButton.setVisibility(8);
			this.separator.setVisibility(8);
			this.searchHintRow.setVisibility(8);
			break;
		case 2:
			this.titleText.setVisibility(0);
			this.searchBar.setVisibility(8);
			this.offlineButton.setVisibility(8);
			this.separator.setVisibility(8);
			this.searchHintRow.setVisibility(0);
			break;
		case 3:
			this.titleText.setVisibility(8);
			this.searchBar.setVisibility(8);
			this.offlineButton.setVisibility(0);
			this.separator.setVisibility(0);
			this.searchHintRow.setVisibility(8);
			break;
		}

	}

	/**
	 * Text goes to the title in modes 0 and 2 and to the search bar in mode 1; in mode 3 or any
	 * other mode it is dropped.
	 */
	public void setTitleText(String text) {
		switch (this.mode) {
		case 0:
			this.titleText.setText(text);
			break;
		case 1:
			this.searchBar.setText(text);
			break;
		case 2:
			this.titleText.setText(text);
			break;
		}

	}

	/**
	 * Only acts in mode 3, where the offline button is visible. State 0 means not downloaded, and
	 * the button is enabled with a size label; state 1 means in progress, and state 2 means
	 * downloaded, and both disable the button. Any other state is ignored.
	 */
	public void setDownloadState(int state, int progress, String fileSize) {
		if (this.mode == 3) {
			String text;
			ResourceStore resourceStore;
			switch (state) {
			case 0:
				resourceStore = ResourceStore.getInstance();
				// Empty text and the literal words null or undefined, in any letter case, are all
				// treated as an unknown size.
				if ((TextUtils.isEmpty(fileSize)) || ("null".equalsIgnoreCase(fileSize))
						|| ("undefined".equalsIgnoreCase(fileSize)))
					text = resourceStore.getString("novel_booksize_undefine", "");
				else {
					text = resourceStore.getString("novel_web_download_text", "");
					// The "$" in the template is replaced by the size; for example, a template
					// "Size $" with fileSize "2MB" gives "Size 2MB". If the template is missing,
					// the empty label is kept.
					if (!TextUtils.isEmpty(text))
						text = text.replace("$", fileSize);
				}
				this.offlineButton.setLabel(text);
				this.offlineButton.setEnabled(true);
				break;
			case 1:
				resourceStore = ResourceStore.getInstance();
				text = resourceStore.getString("novel_web_download_progress", "");
				// The same "$" substitution is done with the percentage; for example, progress 45
				// puts "45" in place of "$".
				if (!TextUtils.isEmpty(text))
					text = text.replace("$", String.valueOf(progress));
				this.offlineButton.setLabel(text);
				this.offlineButton.setEnabled(false);
				break;

			case 2:
				text = ResourceStore.getInstance().getString("novel_bookshelf_downloaded", "");
				this.offlineButton.setLabel(text);
				this.offlineButton.setEnabled(false);

			}

		}

	}

	/**
	 * These setters only forward the listener to the matching child view.
	 */
	public void setBackClickListener(View.OnClickListener listener) {
		this.backIcon.setOnClickListener(listener);
	}

	/**
	 * Through SearchBar, this listener also ends up on the hint row.
	 */
	public void setSearchClickListener(View.OnClickListener listener) {
		this.searchBar.setSearchClickListener(listener);
	}

	public void setOfflineListener(View.OnClickListener listener) {
		this.offlineButton.setOnClickListener(listener);
	}

	public void setBookShelfListener(View.OnClickListener listener) {
		this.bookShelfButton.setOnClickListener(listener);
	}

	/**
	 * Applies colors and drawables from the shared theme; icons are requested at the fixed pixel
	 * sizes so they scale to the bar.
	 */
	public final void applyTheme() {
		Theme theme = ResourceHolder.getSharedInstance();
		setBackgroundColor(ResourceHolder.getSharedInstance().getColor(342834350));
		this.backIcon.setBackgroundDrawable(theme.getDrawable(82785453, this.backIconWidth,
				this.backIconHeight));
		this.titleText.setTextColor(theme.getColor(999746554));
		this.searchBar.applyTheme();
		this.offlineButton.setIcon(theme.getDrawable(708147441, this.actionIconWidth,
				this.actionIconHeight));
		this.offlineButton.setTextColor(theme.getColor(999746554));
		this.bookShelfButton.setIcon(theme.getDrawable(616185615, this.actionIconWidth,
				this.actionIconHeight));
		this.bookShelfButton.setTextColor(theme.getColor(999746554));
		this.separator.setBackgroundColor(theme.getColor(1364959644));
		this.searchHintRow.setBackgroundDrawable(theme.getDrawable(448700649));
		this.searchIcon.setBackgroundDrawable(theme.getDrawable(633335685, this.bookIconSize,
				this.bookIconSize));
		this.searchHintText.setTextColor(theme.getColor(-1533158470));
	}

	/**
	 * The title goes through setTitleText, so it lands in the title or search bar according to the
	 * current mode, and is dropped in mode 3.
	 */
	public final void loadStrings() {
		ResourceStore resourceStore = ResourceStore.getInstance();
		setTitleText(resourceStore.getString("novel_hotbooks", "hotbooks"));
		this.bookShelfButton.setLabel(resourceStore.getString("novel_bookshelf", "bookshelf"));
		this.searchHintText.setText(resourceStore.getString("novel_search_hint",
				"can search any novel"));
	}

	/**
	 * An inner class that still takes the enclosing bar explicitly, to reach its searchHintRow.
	 */
	public class SearchBar extends LinearLayout {
		final NovelTitleBar titleBar;
		private final int leftMargin = DimensionUtil.dpToPxInt(12.0F);
		private final int rightMargin = DimensionUtil.dpToPxInt(10.0F);
		private final int iconSize = DimensionUtil.dpToPxInt(22.0F);
		private final int textSize = DimensionUtil.dpToPxInt(21.0F);
		private ImageView searchIcon = null;
		private TextView searchText = null;

		public SearchBar(NovelTitleBar titleBar, Context context) {
			super(context);
			this.titleBar = titleBar;
			setOrientation(LinearLayout.HORIZONTAL);
			setGravity(16);
			this.searchIcon = new ImageView(context);
			this.searchText = new TextView(context);
			this.searchText.setTextSize(0, this.textSize);
			// Single-line, so a long query never makes the fixed-height bar grow.
			this.searchText.setSingleLine(true);
			this.searchText.setTag(Integer.valueOf(219));
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
			localLayoutParams.leftMargin = this.leftMargin;
			localLayoutParams.rightMargin = this.rightMargin;
			addView(this.searchIcon, localLayoutParams);
			// Width 0 with weight 1 makes the text fill the width left after the icon and its
			// margins.
			localLayoutParams =  new LinearLayout.LayoutParams(0, -2, 1.0F);
			addView(this.searchText, localLayoutParams);
		}

		public final void applyTheme() {
			Theme theme = ResourceHolder.getSharedInstance();
			this.searchIcon.setBackgroundDrawable(theme.getDrawable(552561174, this.iconSize,
					this.iconSize));
			// The text background is transparent, so the search bar drawable set below shows
			// behind it.
			this.searchText.setBackgroundColor(0);
			this.searchText.setTextColor(theme.getColor(-764529306));
			setBackgroundDrawable(theme.getDrawable(434878176));
			setPadding(0, 0, 0, 0);
		}

		public void setSearchClickListener(View.OnClickListener listener) {
			this.searchText.setOnClickListener(listener);
			// The same listener is set on the hint row, so a tap on the hint behaves like a tap on
			// the search text.
			this.titleBar.searchHintRow.setOnClickListener(listener);
		}

		public void setText(String text) {
			this.searchText.setText(text);
		}
	}
}
