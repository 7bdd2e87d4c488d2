/*
 * Horizontal tab bar that holds one of two WebTabSetWidget sets in a fading-edge FrameLayout:
 * normal for mode 1 or extended for mode 2. setMode builds the needed set if missing, removes and
 * discards the other, adds the chosen one and points currentTabSet at it. updateTabSet chooses the
 * mode from TabManager property 18. Drag and swipe commands 1152 to 1155 go to the current set,
 * and messages from the sets are passed on to the outer handler. updateBackground colours the bar
 * by mode and re-themes whichever sets exist.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabManager;
import com.ucweb.base.Message2;
import com.ucweb.util.DimensionUtil;

@SuppressLint({ "ViewConstructor" })
public class WebTabBar extends LinearLayout implements CommandProcessor,
		MessageHandler {
	// Starts at 0, so the constructor's first setMode(1) always takes effect.
	private int currentMode;
	private FrameLayout container = null;
	private WebTabSetWidget currentTabSet = null;
	private WebTabSetWidget normalTabSet = null;
	private WebTabSetWidget extendedTabSet = null;
	// While false, dispatchTouchEvent swallows every touch.
	private boolean touchEnabled = true;
	private final MessageHandler messageHandler;

	public WebTabBar(Context context, MessageHandler messageHandler) {
		super(context);
		this.messageHandler = messageHandler;
		context = getContext();
		// 0 is LinearLayout.HORIZONTAL.
		setOrientation(0);
		this.container = new FrameLayout(context);
		container.setHorizontalFadingEdgeEnabled(true);
		container.setFadingEdgeLength(DimensionUtil.dpToPxInt(40.0f));
		// -1 is MATCH_PARENT, and weight 1 lets the container take the whole row.
		addView(container, new LinearLayout.LayoutParams(-1, -1, 1.0F));

		// The normal set is created before setMode(1), so setMode only attaches it to the
		// container.
		normalTabSet = createTabSet(false);
		setMode(1);
		normalTabSet.refreshTabs(false);
		TabManager.getInstance().addListener(new WebTabBarShowListener(this));

	}

	public final View getCurrentTabView() {
		return currentTabSet.getTabButton();
	}

	public final void updateTabSet(boolean animate) {
		// A positive property 18 picks the extended set, e.g. 3 gives mode 2 and 0 gives mode 1.
		setMode(TabManager.getInstance().getCurrentIntProperty(18) > 0 ? 2 : 1);
		this.currentTabSet.refreshTabs(animate);
	}

	public final void refreshTabs() {
		if (currentTabSet != null)
			currentTabSet.reset();
	}

	public final void pauseTabs() {
		currentTabSet.selectCurrent();
	}

	private void ensureTabSet(boolean flag) {
		if (!flag) {
			if (this.normalTabSet == null) {
				this.normalTabSet = createTabSet(false);
			}
		} else if (this.extendedTabSet == null) {
			this.extendedTabSet = createTabSet(true);
		}
	}

	private void removeTabSet(boolean flag) {
		if (!flag) {
			if (this.normalTabSet != null) {
				this.container.removeView(this.normalTabSet);
				this.normalTabSet = null;
			}
		} else if (this.extendedTabSet != null) {
			this.container.removeView(this.extendedTabSet);
			this.extendedTabSet = null;
		}
	}

	private void setMode(int mode) {
		// An unchanged mode returns early, so the background is refreshed only when the mode
		// switches.
		if (this.currentMode != mode) {
			this.currentMode = mode;
			if (this.currentMode == 2) {
				if (this.extendedTabSet == null) {
					ensureTabSet(true);
				}
				// Removing the other set also nulls it, so switching back later builds a fresh
				// widget.
				this.removeTabSet(false);
				this.container.addView(this.extendedTabSet);
				this.currentTabSet = this.extendedTabSet;
			} else if (this.currentMode == 1) {
				if (this.normalTabSet == null) {
					this.ensureTabSet(false);
				}
				this.removeTabSet(true);
				this.container.addView(this.normalTabSet);
				this.currentTabSet = this.normalTabSet;
			}
			updateBackground();
		}
	}

	private WebTabSetWidget createTabSet(boolean extended) {
		WebTabSetWidget tabset = new WebTabSetWidget(getContext(), this, extended);
		tabset.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, Gravity.FILL));
		return tabset;
	}

	@Override
	public boolean handleMessage(int id, Message2 message1, Message2 message2) {
		// Forwards every message unchanged to the handler passed to the constructor.
		return this.messageHandler.handleMessage(id, message1, message2);
	}

	@Override
	public boolean processCommand(int id, Message2 message1, Message2 message2) {
		boolean flag = true;

		switch (id) {
		case 228:
			this.updateBackground();
			break;
		case 1152:
			this.currentTabSet.startDrag();
			break;
		case 1153:
			int num = TabManager.getInstance().getCurrentIntProperty(11);
			this.currentTabSet.startSwipe(num);
			break;
		case 1154:
			// Key 350 must hold a Float; a null first message or a missing value throws.
			float xDistance = (Float) message1.get(350);
			this.currentTabSet.dragTo(xDistance);
			break;
		case 1155:
			// Key 351 must hold a Boolean that is passed to endDrag.
			boolean flag1 = ((Boolean) message1.get(351))
					.booleanValue();
			this.currentTabSet.endDrag(flag1);
			break;
		case 218:
			this.stopTabSets();
			break;
		default:
			flag = false;
			break;
		}

		return flag;
	}

	// Calls updateTabs on each set that currently exists; the discarded set is null.
	public final void stopTabSets() {
		if (this.normalTabSet != null) {
			this.normalTabSet.updateTabs();
		}

		if (this.extendedTabSet != null) {
			this.extendedTabSet.updateTabs();
		}
	}

	private void updateBackground() {
		// Mode 1 and mode 2 use different background colour keys.
		if (this.currentMode == 1)
			this.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(-700875140));
		else {
			this.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(1195065410));
		}
		// Both sets are re-themed when present, although only one is attached after setMode.
		if (this.normalTabSet != null) {
			this.normalTabSet.applyTheme();
		}

		if (this.extendedTabSet != null) {
			this.extendedTabSet.applyTheme();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (this.touchEnabled) {
			super.dispatchTouchEvent(e);
		}
		// Always reports the event as handled, even when it was not dispatched to children.
		return true;

	}

	
}
