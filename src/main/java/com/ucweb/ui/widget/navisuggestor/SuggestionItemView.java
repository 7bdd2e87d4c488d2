/*
 * Renders one suggestion row: a source-type icon, a title, an optional URL line with tail text,
 * and a tappable arrow area. bind stores the source type and URL in package fields that the two
 * click listeners read later, so a recycled row acts on the data it last showed. bind fills text
 * and icons; applyTheme sets colours and the arrow drawable, at construction and on theme changes.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.item.CustomSource;
import com.ucweb.model.item.Source;
import com.ucweb.model.item.SourceType;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeChangeListener;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.vg.ResourceTheme;
import com.ucweb.util.ViewStyle;

/**
 * 提示列表每条记录的展示项的视图
 */
final class SuggestionItemView extends LinearLayout implements ThemeChangeListener {
	/**
	 * Gives the click listeners the adapter's message handler and keyword.
	 */
	final SuggestionAdapter owner;
	private Context context = null;

	TextView titleView = null;
	private TextView urlView = null;
	private TextView tailView = null;
	private ProImageView iconView = null;
	private ProImageView arrowIcon = null;
	private ViewGroup arrowContainer = null;
	private LinearLayout contentContainer = null;

	/** 数据项的类型和 URL */
	SourceType sourceType = null;
	String url = null;

	/**
	 * Creates a SuggestionItemView
	 */
	public SuggestionItemView(SuggestionAdapter owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;

		// Every row gets the adapter's fixed height, which the panel's overflow check relies on.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				SuggestionAdapter.ITEM_HEIGHT);
		this.setLayoutParams(lp);

		// Inflated with attachToRoot true, so the layout's views become children of this row and
		// the findViewById calls below find them.
		LayoutInflater.from(this.context)
				.inflate(R.layout.url_suggestion_item, this, true);

		contentContainer = (LinearLayout) findViewById(R.id.url_suggestion_container);
		iconView = new ProImageView(this.context);
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				SuggestionAdapter.ICON_SIZE, SuggestionAdapter.ICON_SIZE);
		p.leftMargin = SuggestionAdapter.ICON_LEFT_MARGIN;
		p.gravity = Gravity.CENTER_VERTICAL;
		iconView.setLayoutParams(p);
		// Inserted at index 0 so the icon comes before the layout's own children.
		contentContainer.addView(iconView, 0);

		titleView = (TextView) findViewById(R.id.url_suggestion_item_title);
		urlView = (TextView) findViewById(R.id.url_suggestion_item_url);
		tailView = (TextView) findViewById(R.id.url_suggestion_item_title_tail);
		arrowContainer = (ViewGroup) findViewById(R.id.url_arrow_container);
		arrowIcon = new ProImageView(this.context);
		FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(
				SuggestionAdapter.ARROW_SIZE, SuggestionAdapter.ARROW_SIZE);
		arrowParams.gravity = Gravity.CENTER;
		arrowIcon.setLayoutParams(arrowParams);
		arrowContainer.addView(arrowIcon, 0);
		// Kept non-clickable so taps on the arrow go to the container's listener.
		arrowIcon.setClickable(false);

		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SuggestionAdapter.TITLE_TEXT_SIZE);
		tailView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SuggestionAdapter.TITLE_TEXT_SIZE);
		urlView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SuggestionAdapter.URL_TEXT_SIZE);

		// Content and arrow areas are separate click targets: the content posts 364, the arrow
		// posts 365.
		contentContainer.setOnClickListener(new ItemClickListener(this));
		arrowContainer.setOnClickListener(new ItemArrowClickListener(this));

		applyTheme();
	}

	/**
	 * 设置列表项的显示内容
	 * 
	 * @param item 指定的数据项
	 */
	public final void bind(Source item) {
		// A null item leaves the row and its fields showing the previous data.
		if (item != null) {
			sourceType = item.getSourceType();
			url = item.getUrl();

			String title = null;
			if (item instanceof CustomSource) {
				CustomSource t = (CustomSource) item;
				// weight picks the layout. 0 shows plain title and URL. 1 highlights the subtitle
				// on the URL line. 2 highlights the item's URL as the title. 3 highlights the
				// title and leaves the URL line as it was. priority and position are the highlight
				// start and length.
				switch (t.weight) {
					case 0:
						urlView.setText(t.url);
						titleView.setText(t.title);
						break;
					case 1:
						title = t.subtitle;
						urlView.setText(SuggestionAdapter.highlight(title, t.priority, t.position));
						titleView.setText(t.title);
						break;
					case 2:
						urlView.setText(url);
						title = t.getUrl();
						titleView.setText(SuggestionAdapter.highlight(title, t.priority, t.position));
						break;
					case 3:
						title = t.title;
						titleView.setText(SuggestionAdapter.highlight(title, t.priority, t.position));
						break;
				}
			} else {
				urlView.setText(url);
				title = item.getTitle();
				// An empty title falls back to the URL; for example, title "" with URL "a.com"
				// shows "a.com" as the title.
				if (TextUtils.isEmpty(title)) {
					title = url;
				}
				titleView.setText(title);
			}
			ResourceTheme t = null;
			// Preset URLs and unmatched types leave t null and get the fallback icon below.
			switch (sourceType) {
				case SOURCE_TYPE_SEARCH_SELF:
					setViewVisibility(false, false);
					t = (ResourceTheme) ResourceHolder.getSharedInstance()
							.getDrawable(1402866575);
					break;
				case SOURCE_TYPE_SEARCH_HISTORY:
					setViewVisibility(false, true);
					t = (ResourceTheme) ResourceHolder.getSharedInstance()
							.getDrawable(1402866575);
					break;
				case SOURCE_TYPE_AUTO_COMPLETE:
					// setViewVisibility hides the tail, so the tail must be set and shown after
					// it.
					setViewVisibility(false, true);
					// Concatenates a dash, the default engine title and the "search" string, with
					// no spaces between them.
					CharSequence head = "-"
							+ SearchEngineStore.getInstance()
							.getDefaultTitle()
							+ ResourceStore.getInstance()
							.getString("search", "");
					tailView.setText(head);
					tailView.setVisibility(View.VISIBLE);
					t = (ResourceTheme) ResourceHolder.getSharedInstance()
							.getDrawable(1402866575);
					break;
				case SOURCE_TYPE_HISTORY:
				case SOURCE_TYPE_INPUT_HISTORY:
					setViewVisibility(true, true);
					t = (ResourceTheme) ResourceHolder.getSharedInstance()
							.getDrawable(1457321894);
					break;
				case SOURCE_TYPE_BOOKMARK:
					setViewVisibility(true, true);
					t = (ResourceTheme) ResourceHolder.getSharedInstance()
							.getDrawable(1451898920);
					break;
				case SOURCE_TYPE_PRESET_URL:
					setViewVisibility(true, true);
					break;
				default:
					// Only the arrow is changed here; the other child views keep whatever
					// visibility they already had.
					arrowIcon.setVisibility(View.VISIBLE);
					break;
			}

			if (t == null) {
				t = (ResourceTheme) ResourceHolder.getSharedInstance()
						.getDrawable(1609122014);
			}

			// The icon is tinted on every bind; applyTheme re-tints the current icon after a theme
			// change.
			t.setTint(ResourceHolder.getSharedInstance().getTintColor(
					-921210372));
			iconView.setIcon(t);
		}
	}

	/**
	 * Always shows the title and hides the tail, then toggles the URL line and the arrow.
	 */
	private void setViewVisibility(boolean showURL, boolean showArrow) {
		urlView.setVisibility(showURL ? View.VISIBLE : View.GONE);
		titleView.setVisibility(View.VISIBLE);
		tailView.setVisibility(View.GONE);
		arrowIcon.setVisibility(showArrow ? View.VISIBLE : View.GONE);
	}

	private void applyTheme() {
		Theme h = ResourceHolder.getSharedInstance();
		ViewStyle.setBackground(contentContainer, h.getDrawable(103253472));
		ViewStyle.setBackground(arrowContainer, h.getDrawable(41809683));
		titleView.setTextColor(h.getColor(470604869));
		tailView.setTextColor(h.getColor(110545838));
		urlView.setTextColor(h.getColor(110545838));
		ResourceTheme t = (ResourceTheme) h.getDrawable(
				1600662689);
		t.setTint(h.getTintColor(-921210372));
		arrowIcon.setIcon(t);
		// If no icon has been set yet, the re-tint is skipped.
		t = (ResourceTheme) iconView.getIcon();
		if (t != null) {
			t.setTint(h.getTintColor(-921210372));
		}
	}

	/**
	 * Called on theme changed
	 */
	@Override
	public final void onThemeChanged() {
		applyTheme();
	}
}
