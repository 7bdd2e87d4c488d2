/*
 * Shows downloaded videos in a FrameLayout with three stacked children: an inflated empty-state
 * view, a ListView backed by VideoDownloadAdapter, and a StorageUsageWidget pinned to the bottom.
 * The adapter is attached only in onAttachedToWindow, which also resets the adapter mode and calls
 * processCommand(64) to choose between the list and the empty view. processCommand switches the
 * adapter between modes 1 and 2 and forwards command 958 as 947. It also sends the selected ids as
 * 1008 and reapplies text or theme on 218 and 228. The guide text and link are shown only when the
 * "la" setting equals zh-cn, ignoring case.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.activity.TouchPointTracker;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.adapter.VideoDownloadAdapter;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

@SuppressLint({ "ViewConstructor" })
public class VideoDownloadList extends FrameLayout implements CommandProcessor {
	
	private Context context = null;
	MessageHandler handler = null;

	private RelativeLayout emptyView = null;
	private ImageView emptyImage;
	private TextView emptyTitle;
	private TextView guideText;
	private TextView guideLink;
	ListView listView = null;
	VideoDownloadAdapter adapter = null;
	TouchPointTracker touchListener = null;
	// Height of the gap between rows; applyListStyle fills it with the list's background.
	private final int dividerHeight = DimensionUtil.dpToPxInt(12.0f);
	private final int listPadding = DimensionUtil.dpToPxInt(12.0f);
	// Height of the bottom storage bar, which overlays the list.
	private final int usageBarHeight = DimensionUtil.dpToPxInt(28.0f);
	private StorageUsageWidget usageWidget;
	private Theme theme;
	ResourceStore stringStore;

	public VideoDownloadList(Context context, MessageHandler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.stringStore = ResourceStore.getInstance();
		this.theme = ResourceHolder.getSharedInstance();
		this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


		// Inflated with no parent, so the layout params passed to addView below decide its size
		// and centring.
		this.emptyView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.offline_video_empty_layout, null, false);
		this.emptyImage = (ImageView) this.emptyView.findViewById(R.id.offline_video_bg);
		this.emptyTitle = (TextView) this.emptyView.findViewById(R.id.offline_video_description_1);
		this.guideText = (TextView) this.emptyView.findViewById(R.id.offline_video_description_2);
		this.guideLink = (TextView) this.emptyView.findViewById(R.id.offline_video_description_3);
		// Added first, so the list and storage bar added later are drawn above it.
		this.addView(this.emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT,	LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		this.adapter = new VideoDownloadAdapter(this.context, this.handler);
		this.listView = new ListView(this.context);
		this.listView.setPadding(listPadding, listPadding, listPadding, listPadding);
		this.listView.setLongClickable(true);
		this.listView.setClickable(true);		
		this.touchListener = new TouchPointTracker();
		this.listView.setOnTouchListener(this.touchListener);
		// A zero cache colour hint is transparent, so the list's scrolling cache does not paint an
		// opaque fill behind rows.
		this.listView.setCacheColorHint(0);
		this.listView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.listView.setVerticalScrollBarEnabled(true);
		this.listView.setOnItemLongClickListener(new VideoDownloadLongClickListener(this));
		this.addView(this.listView);

		this.usageWidget = new StorageUsageWidget(this.context);
		// With bottom gravity the 28dp bar sits over the lower edge of the full-size list.
		LayoutParams fllp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, usageBarHeight);
		fllp.gravity = Gravity.BOTTOM;
		this.addView(this.usageWidget, fllp);

		this.applyListStyle();
		// List and empty-view visibility is not decided here. Attaching and commands 64 and 953
		// decide it.
		this.updateEmptyText();
	}
	// Selects or clears every item in the adapter at once.
	public final void setEditMode(boolean flag) {
		this.adapter.selectAll(flag);
	}

	// Reports whether any item is selected, not whether the list has rows.
	public final boolean hasItems() {
		return this.adapter.getSelectedIds().size() > 0;
	}

	// Number of selected ids, 0 when nothing is selected.
	public final int getItemCount() {
		return this.adapter.getSelectedIds().size();
	}

	
	private void applyListStyle() {
		// Reuses the list's own background as the divider, so the 12dp gaps between rows match the
		// list backdrop.
		this.listView.setDivider(this.listView.getBackground());
		this.listView.setDividerHeight(dividerHeight);
		this.emptyTitle.setTextColor(theme.getColor(-409204272));
		this.guideText.setTextColor(theme.getColor(-409204272));
		this.guideLink.setTextColor(theme.getColor(-950363738));
		updateEmptyImage();
		usageWidget.onThemeChanged();
	}
	private void updateEmptyImage(){
		// zh-cn gets a 104.5dp square image; every other language gets a 255 by 187dp image.
		if (ConfigManager.getInstance().getString("la").equalsIgnoreCase("zh-cn"))  {
			this.emptyImage.setImageDrawable(theme.getDrawable(740843126,DimensionUtil.dpToPxInt(104.5f),DimensionUtil.dpToPxInt(104.5f)));
		} else  {
			this.emptyImage.setImageDrawable(theme.getDrawable(749701274,DimensionUtil.dpToPxInt(255.0f),DimensionUtil.dpToPxInt(187.0f)));
		}
	}
	@Override
	public void onWindowFocusChanged(boolean flag) {
		if (flag) {
			// Regaining window focus redraws the rows from the adapter's current data.
			adapter.notifyDataSetChanged();
		}
		super.onWindowFocusChanged(flag);
	}

	private void updateEmptyText() {
		this.emptyTitle.setText(this.stringStore.getString("no_off_line_video", "no offline video"));
		// Sets the guide link listener on each call, replacing any earlier one.
		this.guideLink.setOnClickListener(new VideoDownloadHomeClickListener(this));
		updateEmptyImage();
		if (ConfigManager.getInstance().getString("la").equalsIgnoreCase("zh-cn")) {
			this.guideText.setText(this.stringStore.getString("uc_video_guide_prefix", "more videos in"));
			this.guideLink.setText(this.stringStore.getString("uc_videos", "uc videos"));
			this.guideText.setVisibility(View.VISIBLE);
			this.guideLink.setVisibility(View.VISIBLE);
		}
		else {
			this.guideText.setVisibility(View.GONE);
			this.guideLink.setVisibility(View.GONE);
		}
		// Re-reads the storage figures so the bottom bar matches the current text refresh.
		usageWidget.refresh();
	}

	@Override
	public boolean processCommand(int cmd, Message2 msg1, Message2 msg2) {
		// Starts as handled; only the default branch reports a command as not consumed.
		boolean flag = true;

		switch (cmd) {
		case 1438:
			// Command 1438 acts only in mode 2 and 1437 only in mode 1, so repeating either
			// command does nothing.
			if (adapter.getMode() == 2) {
				adapter.setMode(1);
				adapter.notifyDataSetChanged();
			}
			break;
		case 64:
		case 953:
			// A count of zero or less shows the empty view in place of the list.
			if(adapter.getCount() <= 0){
				this.listView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.VISIBLE);
			} else {
				this.listView.setVisibility(View.VISIBLE);
				this.emptyView.setVisibility(View.GONE);
			}
			adapter.notifyDataSetChanged();
			break;

		case 958:
			this.handler.handleMessage(947, msg1, msg2);
			break;
		case 1437:
			if (adapter.getMode() == 1) {
				adapter.setMode(2);
				adapter.notifyDataSetChanged();
			}
			break;
		case 218:
			updateEmptyText();
			break;
		case 228:
			applyListStyle();
			break;
		case 1439:
			// Selected ids go under key 223 in a pooled message that is recycled right after the
			// call, so the handler must not keep it.
			Message2 extra = Message2.obtain().put(223, adapter.getSelectedIds());
			handler.handleMessage(1008, extra, null);
			extra.recycle();
			break;
		default:
			flag = false;
		}

		return flag;

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Every attach resets mode 1, reattaches the adapter and shows the list or the empty view.
		adapter.setMode(1);
		listView.setAdapter(adapter);
		processCommand(64, null, null);
	}
}
