/*
 * Runs the in-page find bar. It creates a TextFindWidget lazily, adds it to a container fetched
 * from the host, and moves it through a four-value state with one reversible show animation.
 * showFindBar acts only from hidden and hideFindBar only from showing or shown, and
 * TextFindAnimListener completes each change when the animation ends. Commands choose show (787),
 * hide (1453) or a top-offset update (266/352), and anything else goes to the widget; widget
 * messages are forwarded to the host.
 */
package com.ucweb.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.widget.TextFindWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

public final class TextFindPresenter implements CommandProcessor, MessageHandler {
	private final Context context;
	MessageHandler host;
	TextFindWidget findWidget;
	private Animator showAnim, slideAnim;
	// 0 = hidden, 1 = showing, 2 = shown, 3 = hiding
	int state;
	/**
	 * Whether the bar sits below the top bars; it is read when the bar is added and updated by
	 * 266/352.
	 */
	private boolean statusBarAware;
	private Releasable stateListener;
	private AnimatorListener animListener;

	public TextFindPresenter(Context context, MessageHandler host) {
		this.stateListener = new TextFindStateCallback(this);
		this.animListener = new TextFindAnimListener(this);
		this.statusBarAware = true;
		this.context = context;
		this.host = host;
	}

	public final TextFindWidget getFindWidget() {
		return this.findWidget;
	}

	final void showFindBar(boolean animate) {
		switch (this.state) {
		case 0: {
			// The widget, both animations and the TabManager listener are created once and reused
			// for later shows.
			if (this.findWidget == null) {
				this.findWidget = new TextFindWidget(this.context, this);
				// Runs from -60dp to 0 over duration 100 when shown and reversed when hidden; its
				// listener finishes the state change.
				this.showAnim = Animator.create(2, new Object[0]).from(Float.valueOf(DimensionUtil.dpToPx(-60.0f)))
						.to(Integer.valueOf(0)).duration(100).targets(new Object[] { this.findWidget })
						.listener(this.animListener);
				this.slideAnim = Animator.create(2, new Object[] { this.findWidget }).to(Integer.valueOf(0))
						.duration(300).interpolator(Interpolators.FACTORED.create(1.5f));
				TabManager.getInstance().addListener(this.stateListener);
			}
			final ViewGroup group = this.getContainer();
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Gravity 53 is TOP|RIGHT: screens below
			// tablet size get a full-width bar, larger ones a 585dp bar pinned top-right.
			final int width = DisplayUtil.isBelowTabletSize() ? -1
					: DimensionUtil.dpToPxInt(585.0f);
			final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					width, -2, 53);
			params.topMargin = this.statusBarAware ? BrowserLayoutManager
					.getInstance().getTopHeight() : 0;
			group.addView(this.findWidget, params);
			final String query = TabManager.getInstance()
					.getCurrentStringProperty(32);
			this.findWidget.setText(query, animate);
			this.showAnim.reverse(false).start();
			// State becomes 1 here and reaches 2 only when the show animation ends.
			this.state = 1;
			break;
		}
		case 1:
		case 2:
		case 3: {
			break;
		}
		default:
			break;
		}
	}

	final void hideFindBar() {
		switch (this.state) {
		// From showing or shown, the soft keyboard is closed and the show animation reversed, and
		// the listener removes the widget when it ends.
		case 1:
		case 2: {
			if (this.findWidget != null) {
				((InputMethodManager) AppContext.getSystemService("input_method"))
						.hideSoftInputFromWindow(
								this.findWidget.getWindowToken(), 0);
				this.showAnim.reverse(true).start();
			}
			this.state = 3;
			break;
		}
		case 3: {
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Asks the host with 67 for the container and reads it from key 44 of a pooled reply, which is
	 * recycled before returning. The result is null if the host supplies none.
	 */
	final ViewGroup getContainer() {
		final Message2 m = Message2.obtain();
		this.host.handleMessage(67, null, m);
		final ViewGroup container = (ViewGroup) Message2.optValue(m,
				44, null);
		m.recycle();
		return container;
	}

	@Override
	public final boolean processCommand(final int type, final Message2 message,
			final Message2 resultMessage) {
		switch (type) {
		case 266:
		case 352: {
			// Both flags default to true when absent.
			final boolean isStatusBarAware = (Boolean) message
					.get(57, true);
			final boolean animate = (Boolean) Message2.optValue(
					message, 67, Boolean.valueOf(true));
			if (this.findWidget != null) {
				switch (this.state) {
				case 1:
				case 2: {
					final int totalHeight = BrowserLayoutManager
							.getInstance().getTopHeight();
					// With a top height of 100 and status-bar awareness, the margin becomes 100
					// and the slide starts at -100. Otherwise the margin is 0 and the slide starts
					// at 100, and both end at 0.
					final int translationY = isStatusBarAware ? totalHeight : 0;
					int layoutY = totalHeight;
					if (isStatusBarAware) {
						layoutY = -totalHeight;
					}
					ViewUtils.of(this.findWidget).setTopMargin(translationY);
					if (animate) {
						this.slideAnim.from(Integer.valueOf(layoutY)).start();
					}
					break;
				}
				}
			}
			// Stored even when no bar is shown, so the next showFindBar uses it for its top
			// margin.
			this.statusBarAware = isStatusBarAware;
			break;
		}
		case 1453: {
			this.hideFindBar();
			break;
		}
		case 787: {
			this.showFindBar(true);
			break;
		}
		default: {
			if (this.findWidget != null) {
				this.findWidget.processCommand(type, message,
						resultMessage);
			}
			break;
		}
		}
		// Every command reports true, including those handed to the widget.
		return true;
	}

	@Override
	public final boolean handleMessage(final int type, final Message2 message,
			final Message2 resultMessage) {
		this.host.handleMessage(type, message, resultMessage);
		return false;
	}
}
