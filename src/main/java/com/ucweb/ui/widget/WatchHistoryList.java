/*
 * Shows watch history in an ExpandableListView with every group expanded, or a centred empty-state
 * view when there are no groups. The widget registers itself with HistoryStore2; release refreshes
 * the view and sends message 1057 through the handler. Most paths end in updateVisibility: the
 * constructor, applyTheme, updateEmptyText, release and regaining window focus. updateVisibility
 * re-sets the adapter, toggles the two views and expands each group. processCommand forwards 958
 * as 947, reapplies the theme on 228 and rebuilds the empty text on 218.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.HistoryStore2;
import com.ucweb.model.Releasable;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.adapter.WatchHistoryListAdapter;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class WatchHistoryList extends FrameLayout implements CommandProcessor, Releasable {
	

	private Context context = null;
	MessageHandler handler = null;

	private RelativeLayout emptyView;
	private ImageView emptyImage;
	private TextView emptyTitle;
	private TextView guideText;
	private TextView guideLink;
	private ExpandableListView listView = null;
	private WatchHistoryListAdapter adapter = null;
	private final Theme theme;
	
	private final int paddingLeft = DimensionUtil.dpToPxInt(37.0f);
	private final int paddingTop = DimensionUtil.dpToPxInt(25.0f);
	private final int paddingRight =DimensionUtil.dpToPxInt(23.0f);
	private final int paddingBottom = DimensionUtil.dpToPxInt(25.0f);
	
	/**
	 * Created at field initialisation, before the constructor body runs, and attached to the list
	 * later.
	 */
	private ExpandableListView.OnChildClickListener childClickListener = new WatchHistoryChildClickListener(this);
	public WatchHistoryList(Context context, MessageHandler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		this.theme = ResourceHolder.getSharedInstance();
		// Passes this widget to HistoryStore2 as a listener before any of its views exist.
		HistoryStore2.getInstance().addListener(this);
		

		this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,	LayoutParams.FILL_PARENT));

		this.emptyView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.my_favorite_video_empty_layout, null);
		this.emptyImage = (ImageView) this.emptyView.findViewById(R.id.favorite_video_bg);
		this.emptyTitle = (TextView) this.emptyView.findViewById(R.id.favorite_video_description_1);
		this.guideText = (TextView) this.emptyView.findViewById(R.id.favorite_video_description_2);
		this.guideLink = (TextView) this.emptyView.findViewById(R.id.favorite_video_description_3);
		// Set once here, since updateEmptyText only changes the link's text and visibility.
		this.guideLink.setOnClickListener(new WatchHistoryHomeClickListener(this));
		LayoutParams fllp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fllp.gravity = Gravity.CENTER;
		this.addView(this.emptyView, fllp);
		this.adapter = new WatchHistoryListAdapter(this.context);
		this.listView = new ExpandableListView(this.context);
		this.listView.setOnChildClickListener(this.childClickListener);
		this.listView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		this.listView.setCacheColorHint(0);
		// A null group indicator removes the expand arrow; groups are expanded in code rather than
		// by tapping.
		this.listView.setGroupIndicator(null);
		this.listView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.listView.setVerticalScrollBarEnabled(true);
		this.listView.setAdapter(adapter);
		this.addView(this.listView);

		
		// The constructor reaches updateVisibility three times: directly, inside applyTheme and
		// inside updateEmptyText.
		this.updateVisibility();
		this.applyTheme();
	
		this.updateEmptyText();
	}
	@Override
	public final void release(){
		// Does nothing while the adapter is null; otherwise it refreshes the lists first, then
		// notifies the handler with 1057.
		if (this.adapter != null){
			this.updateVisibility();
			this.handler.handleMessage(1057,null,null);
		}
	}

	public final boolean isEmpty() {
		// A missing adapter counts as empty, so the empty view shows.
		return adapter == null || adapter.getGroupCount() <= 0;
	}

	private void updateVisibility() {
		if(adapter != null) {
			adapter.notifyDataSetChanged();
			// The adapter is set again after the notify, and expansion runs afterwards for each
			// group.
			this.listView.setAdapter(adapter);
		}

		this.listView.setVisibility(this.isEmpty() ? View.GONE : View.VISIBLE);
		this.emptyView.setVisibility(this.isEmpty() ? View.VISIBLE : View.GONE);

		if (adapter != null) {
			int count = adapter.getGroupCount();
			// Expands groups 0 to count - 1, e.g. three groups give indices 0, 1 and 2.
			for(int i=0;i<count;i++)
				this.listView.expandGroup (i);
		}
	}

	private void applyTheme(){
		this.emptyTitle.setTextColor(ResourceHolder.getSharedInstance().getColor(-409204272));
		this.guideText.setTextColor(ResourceHolder.getSharedInstance().getColor(-409204272));
		this.guideLink.setTextColor(ResourceHolder.getSharedInstance().getColor(-950363738));
		this.emptyImage.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(643469183,DimensionUtil.dpToPxInt(255.0f),DimensionUtil.dpToPxInt(187.0f)));
		// Selector, group divider and child divider all use the same colour key; dividers are 1dp
		// high.
		this.listView.setSelector(new ColorDrawable(theme.getColor(-1487148750)));
		this.listView.setDivider(ResourceHolder.getSharedInstance().getDivider(-1487148750));
		this.listView.setChildDivider(new ColorDrawable(ResourceHolder.getSharedInstance().getColor(-1487148750)));	
		this.listView.setDividerHeight(DimensionUtil.dpToPxInt(1.0f));
		// Re-running updateVisibility re-sets the adapter and re-expands groups after the styling
		// change.
		this.updateVisibility();
	}
	
	@Override
	public void onWindowFocusChanged(boolean flag) {
		if (flag) {
			updateVisibility();
		}
		super.onWindowFocusChanged(flag);
	}

	private void updateEmptyText() {
		this.emptyTitle.setText(ResourceStore.getInstance().getString("no_watch_history", "no watch history"));
		// As in the video list, the guide line appears only for zh-cn.
		if (ConfigManager.getInstance().getString("la").equalsIgnoreCase("zh-cn")) {
			this.guideText.setText(ResourceStore.getInstance().getString("uc_video_guide_prefix", "more videos in"));
			this.guideLink.setText(ResourceStore.getInstance().getString("uc_videos", "uc videos"));
			this.guideText.setVisibility(View.VISIBLE);
			this.guideLink.setVisibility(View.VISIBLE);
		} else {
			this.guideText.setVisibility(View.GONE);
			this.guideLink.setVisibility(View.GONE);
		}
		this.updateVisibility();
	}

	@Override
	public boolean processCommand(int cmd, Message2 msg1, Message2 msg2) {
		boolean flag = true;

		switch (cmd) {
		case 958:
			this.handler.handleMessage(947, msg1, msg2);
			break;
		case 228:
			this.applyTheme();
			break;
		case 218:
			this.updateEmptyText();
			break;
		default:
			flag = false;
		}
		return flag;
	}

}
