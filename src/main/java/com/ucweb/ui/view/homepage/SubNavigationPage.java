/*
 * A frame that hosts a header (icon, title and background image) above a content container holding
 * FoldingWebPage instances, with web pages cached by key in webPages. dispatchTouchEvent decides
 * whether a touch goes to the touch interceptor, to the children, or is turned into a move and
 * cancel for the content. setData swaps the page list and marks every cached page stale. Command
 * 228 re-themes the header, the backgrounds and each cached page. Messages are forwarded to the
 * parent.
 */
package com.ucweb.ui.view.homepage;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.service.PageInfo;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.gesture.TouchInterceptor;
import com.ucweb.ui.view.ProImageView;
import com.ucweb.ui.view.WebContainer;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ViewStyle;

import java.util.List;

@SuppressLint("ViewConstructor")
public class SubNavigationPage extends FrameLayout implements CommandProcessor, MessageHandler {
	private static final int headerHeight = DimensionUtil.dpToPxInt(56f);
	private static final int horizontalMargin = DimensionUtil.dpToPxInt(16f);
	private static final int iconSize = DimensionUtil.dpToPxInt(DisplayUtil.isBelowTabletSize() ? 26f : 31f);
	private static final int smallMargin = DimensionUtil.dpToPxInt(12f);
	private static final int titleHeight = DimensionUtil.dpToPxInt(33.9f);
	private static final int topMargin = DimensionUtil.dpToPxInt(12f);
	private static final int bottomMargin = DimensionUtil.dpToPxInt(16f);
	private static final int ribbonHeight = DimensionUtil.dpToPxInt(50f);
	private static final int dotSize = DimensionUtil.dpToPxInt(18f);

	private MessageHandler parentHandler;
	private List<PageInfo> pageDataList;
	private SparseArray<FoldingWebPage> webPages;
	private FoldingWebPage webPage;
	private FrameLayout contentContainer;
	private FrameLayout headerContainer;
	private ProImageView backgroundImage;
	private ImageView iconView;
	private TextView titleView;
	private PageInfo currentData;

	private TouchInterceptor touchInterceptor;
	/**
	 * A one-shot flag: when set, the next touch event is turned into a move and cancel for the
	 * content instead of being dispatched normally.
	 */
	private boolean redirectingTouch;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Starts true so that an event the touch interceptor handles is reported as consumed
		// without reaching the children.
		boolean consumed = true;
		if (redirectingTouch) {
			// Cleared first so only a single event is redirected.
			redirectingTouch = false; // reset redirecting flag
			// forward a move followed by a cancel to the content container
			ev.setAction(MotionEvent.ACTION_MOVE);
			// The same event object is changed in place and shifted by +10 px in x and -10 px in y
			// before the move is sent.
			ev.setLocation(ev.getX() + 10f, ev.getY() - 10f);
			contentContainer.dispatchTouchEvent(ev);
			ev.setAction(MotionEvent.ACTION_CANCEL);
			// The cancel that follows the move ends whatever gesture the content container was
			// tracking.
			contentContainer.dispatchTouchEvent(ev);
		} else if (webPage.getWebScrollY() != 0 || !touchInterceptor.handleTouchEvent(ev)) {
			// only when webview is at top can touch event be interpreted by
			// touch interceptor
			consumed = super.dispatchTouchEvent(ev);
		}

		// False only when normal dispatch ran and no child handled the event.
		return consumed;
	}

	public void setData(List<PageInfo> data) {
		pageDataList = data;
		// Cached pages are only flagged as needing an update here; no page is reloaded inside this
		// loop.
		for (int i = 0, count = webPages.size(); i < count; ++i) {
			webPages.valueAt(i).setNeedUpdate(true);
		}
	}


	@Override
	public boolean handleMessage(int msgId, Message2 msg1, Message2 msg2) {
		// Every message goes to the parent unchanged.
		return parentHandler.handleMessage(msgId, msg1, msg2);
	}

	@Override
	public boolean processCommand(int cmdId, Message2 msg1, Message2 msg2) {
		switch (cmdId) {
		// Theme refresh: the header icon is refiltered, and the current page, content container,
		// this frame and every cached page share one background colour key.
		case 228:
			if (currentData != null) {
				BitmapDrawable bd = new BitmapDrawable(currentData.getImage());
				ResourceHolder.getSharedInstance().applyThemeFilter(bd);
				iconView.setImageDrawable(bd);
			}
			if (webPage != null) {
				webPage.setWebBackgroundColor(ResourceHolder.getSharedInstance().getColor(171663543));
			}
			ViewStyle.applyBackground(headerContainer,
				ResourceHolder.getSharedInstance().getDrawable(490001633));
			titleView.setTextColor(ResourceHolder.getSharedInstance().getColor(144692281));
			Drawable drawable = ResourceHolder.getSharedInstance().getDrawable(1519452103);
			ResourceHolder.getSharedInstance().applyThemeFilter(drawable);
			backgroundImage.setImage(drawable);

			contentContainer.setBackgroundColor(
				ResourceHolder.getSharedInstance().getColor(171663543));
			setBackgroundColor(ResourceHolder.getSharedInstance().getColor(171663543));
			final int size = webPages.size();
			if (size > 0) {
				// Each cached page receives the command itself and then gets its web background
				// colour set.
				for (int i = 0; i < size; ++i) {
					final WebContainer w = webPages.valueAt(i);
					w.processCommand(cmdId, msg1, msg2);
					w.setWebBackgroundColor(
						ResourceHolder.getSharedInstance().getColor(171663543));
				}
			}
			break;
		}
		// Never consumes the command.
		return false;
	}

	protected SubNavigationPage() {
		super(null);
	}

}
