/*
 * Builds a tips view for a numeric type from 1 to 10. Each case makes a UcTipsView wired to the
 * shared TipsController, sets its hide timer, and gives it an ActionButtonTips or ToastStyleTips
 * as content. It then attaches a listener that holds this factory and that same content object.
 * Listeners reach the controller through the handler field and edit the content in place when the
 * view delivers 1420.
 */
package com.ucweb.ui;

import android.content.Context;

import com.ucweb.ui.view.UcTipsView;
import com.ucweb.ui.widget.tips.ActionButtonTips;
import com.ucweb.ui.widget.tips.ToastStyleTips;

public final class TipsViewFactory {
	private final Context context;
	/**
	 * Every listener sends its messages through this, and it is also the handler of each created
	 * view.
	 */
	final TipsController handler;

	public TipsViewFactory(final Context context, final TipsController handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Any type outside 1 to 10 returns null. Each listener tags commands 420 with its type number
	 * here; for example, type 7 with DownloadDoneTipsListener writes 420 = 7.
	 */
	public final UcTipsView createTips(final int type) {
		UcTipsView view = null;
		switch (type) {
		case 1: {
			view = new UcTipsView(this.context, this.handler);
			// Types 1 and 2 use 3000, type 4 uses 10000, and the rest use 5000.
			view.setHideTimer(3000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			// The listener gets the same ActionButtonTips instance the view shows, so its text
			// changes appear in this view.
			view.setCustomListener(new DefaultActionTipsListener(this, actionButtonTips));
			break;
		}
		case 2: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(3000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			view.setCustomListener(new AdsFilteredTipsListener(this, actionButtonTips));
			break;
		}
		case 3: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(5000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			view.setCustomListener(new VideoPreviewTipsListener(this, actionButtonTips));
			break;
		}
		case 4: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(10000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			view.setCustomListener(new VisitLinkTipsListener(this, actionButtonTips));
			break;
		}
		case 5: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(5000);
			// Types 5 and 6 use ToastStyleTips; all other types use ActionButtonTips.
			final ToastStyleTips toastStyleTips = new ToastStyleTips(this.context);
			view.setContent(toastStyleTips);
			view.setCustomListener(new OfflineVideoTipsListener(this, toastStyleTips));
			break;
		}
		case 6: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(5000);
			final ToastStyleTips toastStyleTips = new ToastStyleTips(this.context);
			view.setContent(toastStyleTips);
			view.setCustomListener(new FavoriteVideoTipsListener(this, toastStyleTips));
			break;
		}
		case 7: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(5000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			view.setCustomListener(new DownloadDoneTipsListener(this, actionButtonTips));
			break;
		}
		case 8: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(5000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			view.setCustomListener(new WifiSwitchTipsListener(this, actionButtonTips));
			break;
		}
		case 9: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(5000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			view.setCustomListener(new SlowPageSpeedTipsListener(this, actionButtonTips));
			break;
		}
		case 10: {
			view = new UcTipsView(this.context, this.handler);
			view.setHideTimer(5000);
			final ActionButtonTips actionButtonTips = new ActionButtonTips(this.context);
			view.setContent(actionButtonTips);
			view.setCustomListener(new SpeedModeWifiTipsListener(this, actionButtonTips));
			break;
		}
		}
		return view;
	}
}
