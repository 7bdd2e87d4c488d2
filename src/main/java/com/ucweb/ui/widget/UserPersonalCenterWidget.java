/*
 * Builds a personal-center panel with two parts: a header row (account title, last-sync subtitle,
 * divider and clickable icon) and a list whose first entry shows the bookmark-sync state. The
 * constructor puts one "sync_bookmark_now" entry in the list and registers callbacks with
 * RemoteConfig and SyncManager. It then builds the views and calls refresh and onThemeChanged, in
 * that order. syncStage values 1 to 4 choose the caption of the first entry, and replaceFirstItem
 * swaps that entry in place. Command 957 in processCommand re-renders the entry from syncStage,
 * while 218 reruns refresh and 228 reapplies theme colours.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.base.Message2;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.service.DownloadInfo;
import com.ucweb.service.RemoteConfig;
import com.ucweb.service.SyncManager;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.UcListView;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

@SuppressLint({ "ViewConstructor" })
public class UserPersonalCenterWidget extends LinearLayout implements DialogHost {
	private static final int paddingLeft = DimensionUtil.dpToPxInt(5.5f);
	private static final int paddingRight = DimensionUtil.dpToPxInt(5.5f);
	private static final int paddingTop = DimensionUtil.dpToPxInt(4);
	private static final int paddingBottom = DimensionUtil.dpToPxInt(7);
	static final int titleTextSize = DimensionUtil.dpToPxInt(21);
	private static final int subtitleTextSize = DimensionUtil.dpToPxInt(18);
	// Math.max(1, ...) keeps the divider at least one pixel wide even if the dp conversion rounds
	// down to zero on a low-density screen.
	private static final int dividerWidth = Math.max(1, DimensionUtil.dpToPxInt(1));
	private static final int dividerMargin = DimensionUtil.dpToPxInt(10);
	// The icon width is clamped to at least one pixel, like the divider; onThemeChanged also uses
	// it as the requested drawable width.
	private static final int iconSize = Math.max(1, DimensionUtil.dpToPxInt(36));
	static final int avatarSize = DimensionUtil.dpToPxInt(67);
	static final int headerPaddingLeft = Math.max(1, DimensionUtil.dpToPxInt(33.5f));
	static final int headerPaddingRight = Math.max(1, DimensionUtil.dpToPxInt(25));
	private static final int iconMarginLeft = Math.max(1, DimensionUtil.dpToPxInt(25));
	private static final int textTopMargin = DimensionUtil.dpToPxInt(5);
	
	private String accountName = "";
	private String lastSyncTime = "";
	private LinearLayout headerLayout;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout textContainer;
	private View divider;
	private ImageView iconView;
	private UcListView listView;
	private List<UserCenterEntry> items;
	private UserCenterAdapter adapter;

	// Filled from key 53 of the first message when command 957 arrives.
	Integer syncStatus;
	// Caption selector for the first list entry: 1 now, 2 doing, 3 done, 4 failed; any other value
	// falls back to the "now" caption in processCommand.
	int syncStage;
	MessageHandler  handler;
	// Maps a caption key to a numeric id; the constructor registers only "sync_bookmark_now" as
	// 882.
	final Hashtable<String, Integer> itemIds = new Hashtable<String, Integer>();
	private AdapterView.OnItemClickListener itemClickListener = new UserCenterItemClickListener(this);
	private OnClickListener iconClickListener = new UserCenterClickListener(this);

	// Shows the current sync state in the first entry; a finished sync is reset after three seconds.
	static void refreshAll(UserPersonalCenterWidget widget) {
		// A retry count of 0 is treated as a running sync and 1 as a finished one; any other value
		// leaves the stage and list untouched.
		int state = SyncManager.getInstance().getRetryCount();
		int error = SyncManager.getInstance().getSyncId();
		switch (state) {
		case 0:
			widget.syncStage = 2;
			widget.replaceFirstItem("sync_bookmark_doing", false);
			break;
		case 1:
			// A nonzero sync id marks the finished sync as failed; zero marks it done.
			if (error != 0) {
				widget.syncStage = 4;
				widget.replaceFirstItem("sync_bookmark_failed", false);
			} else {
				widget.syncStage = 3;
				widget.replaceFirstItem("sync_bookmark_done", false);
			}
			// Only the two finished branches schedule the delayed runnable; the running branch
			// does not.
			UiHandler.postDelayed(new UserCenterSyncRunnable(widget), 3000L);
			break;
		default:
			break;
		}
	}

	// Static entry point for helper classes; the replacement entry is created with flag true,
	// unlike the doing/done/failed entries.
	static void updateSyncItem(UserPersonalCenterWidget widget, String caption) {
		widget.replaceFirstItem(caption, true);
	}

	// Returns the assigned value, so the result is always 1.
	static int refreshItems(UserPersonalCenterWidget widget) {
		return widget.syncStage = 1;
	}

	public UserPersonalCenterWidget(Context context,MessageHandler handler) {
		super(context);
		this.handler = handler;
		syncStage = 1;
		
		this.items = new ArrayList<UserCenterEntry>();
		// Seeds the list with its first entry; replaceFirstItem relies on index 0 existing.
		UserCenterEntry sync = new UserCenterEntry(this,"sync_bookmark_now",true);
		this.items.add(sync);
		itemIds.put("sync_bookmark_now", 882);

		 // Both callbacks hold this widget, so sync or config changes reach it after construction.
		 RemoteConfig.getInstance().addListener(new UserCenterRefreshCallback(this));
		 	 
		SyncManager.getInstance().addListener(new UserCenterSyncListener(this));
		

		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		setOrientation(VERTICAL);
		
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
		subtitleView = new TextView(context);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
		LinearLayout.LayoutParams stlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		stlp.topMargin = textTopMargin;
		subtitleView.setLayoutParams(stlp);
		textContainer = new LinearLayout(context);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		textContainer.setPadding(0, textTopMargin, 0, textTopMargin);
		textContainer.addView(titleView);
		textContainer.addView(subtitleView);
		divider = new View(context);
		LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(
				dividerWidth, LayoutParams.FILL_PARENT);
		dlp.topMargin = dividerMargin;
		dlp.bottomMargin = dividerMargin;
		divider.setLayoutParams(dlp);
		iconView = new ImageView(context);
		LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(iconSize,
				LayoutParams.WRAP_CONTENT);
		ilp.leftMargin = iconMarginLeft;
		iconView.setLayoutParams(ilp);
		iconView.setOnClickListener(iconClickListener);
		headerLayout = new LinearLayout(context);
		headerLayout.setPadding(headerPaddingLeft, 0, headerPaddingRight, 0);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		// Weight 1.0 gives the text column all leftover width, pushing the divider and icon to the
		// right edge.
		headerLayout.addView(textContainer, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		headerLayout.addView(divider);
		headerLayout.addView(iconView);
		listView = new UcListView(context);
		adapter = new UserCenterAdapter(this, (byte) 0);
		// The adapter is given the same list object, so changes made by replaceFirstItem show
		// after notifyDataSetChanged.
		adapter.setItems(this.items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		addView(headerLayout, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(listView, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// refresh and onThemeChanged touch headerLayout, titleView, iconView and listView, so they
		// must run after those views are built.
		refresh();
		onThemeChanged();
	}

	// Precondition: the list holds at least one entry, otherwise remove(0) throws
	// IndexOutOfBoundsException. The entry is replaced, not edited, so the adapter sees a new
	// object at position 0.
	final void replaceFirstItem(String newItemCaption,boolean flag) {
		this.items.remove(0);
		this.items.add(0, new UserCenterEntry(this,newItemCaption,flag));
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean processCommand(int id, Message2 message1, Message2 message2) {
		switch (id) {
		case 218:
			refresh();
			break;
		case 228:
			onThemeChanged();
			break;
		case 957:
			// The first message must be non-null and hold an Integer under key 53, or this throws.
			this.syncStatus = (Integer) message1
					.get(53);
	
			// Unless the retry count is exactly 1, the stage is forced to 2 (doing); only then
			// does a stage stored by refreshAll decide the caption.
			if(SyncManager.getInstance().getRetryCount()!=1){
				syncStage=2;
			}
			switch (syncStage) {
			case 1:
				replaceFirstItem("sync_bookmark_now",true);
				break;
			
			case 2:
				replaceFirstItem("sync_bookmark_doing",false);
				break;
			case 3:
				replaceFirstItem("sync_bookmark_done",false);
				break;
			case 4:
				replaceFirstItem("sync_bookmark_failed",false);
				break;
			default:
				replaceFirstItem("sync_bookmark_now",true);
				break;
			}
			adapter.notifyDataSetChanged();
			break;

		}
		// Returns false for every command, including the ones handled above.
		return false;
	}

	@Override
	public final void refresh() {
		ResourceStore resourceStore = ResourceStore.getInstance();
		String id = resourceStore.getString("user_id", "ID:");
		String lastUpdate = resourceStore.getString("last_update",
				"Last Update:");
		// Both fields start as null, so when RemoteConfig is disabled or has no details, the
		// header is hidden below.
		this.accountName = null;
		this.lastSyncTime = null;
		if (RemoteConfig.getInstance().isEnabled()) {
			DownloadInfo details = RemoteConfig.getInstance().getDetails();
			if (details != null) {
				this.accountName = details.getMimeType();
				// The mime type is preferred as the account name; the task name is used only when
				// it is empty or null.
				if(TextUtils.isEmpty(this.accountName)){
				this.accountName = details.getTaskName();
				} else {
					this.accountName =  details.getMimeType();
				}
			}
			this.lastSyncTime = ConfigManager.getInstance().getString(
					"last_sync_success_time");
		}
		
			this.headerLayout.setVisibility(this.accountName == null ? View.GONE : View.VISIBLE);
			// The prefix and name are joined with no separator, e.g. "ID:" + "abc" gives "ID:abc".
			this.titleView.setText(id + this.accountName);
			// An empty or null sync time falls back to the "no_last_update" string, e.g. "Last
			// Update:" + "..." gives "Last Update:...".
			this.subtitleView.setText(lastUpdate
					+ (TextUtils.isEmpty(this.lastSyncTime) ? ResourceStore
							.getInstance().getString("no_last_update", "...")
							: this.lastSyncTime));
		}

	

	@Override
	public final void onThemeChanged() {
		Theme theme = ResourceHolder.getSharedInstance();
		// All colours and drawables come from the shared theme by numeric key, so this method can
		// be called again on every theme change.
		ViewStyle.apply(this, theme.getDrawable(433995146));

		this.titleView.setTextColor(theme.getColor(1484770003));
		this.subtitleView.setTextColor(theme.getColor(-547666838));
		// The icon drawable is requested at iconSize wide, with -1 passed for the height.
		this.iconView.setImageDrawable(theme.getDrawable(792926903,
				iconSize, -1));

		this.headerLayout.setBackgroundColor(theme.getColor(1963108269));
		this.divider.setBackgroundColor(theme.getColor(-1579487238));
		// The list view is told separately because it styles its own rows.
		this.listView.onThemeChanged();
	}
}
