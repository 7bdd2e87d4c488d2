/*
 * Builds the home screen as a frame holding a full-size top container and a bottom indicator
 * strip. It routes traffic between them and a parent handler. processCommand sends each command
 * number to the top container, the bottom view or both, and returns false for unlisted ones.
 * handleMessage keeps the indicator in step with the page count and scroll position, and forwards
 * every message it does not consume to the parent. It can also hold an off-screen browser view,
 * created by one command and released by others.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ucweb.controller.NoopMessageHandler;
import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.view.speeddial.HomePageTopContainer;
import com.ucweb.util.BenchmarkLogger;
import com.ucweb.util.DimensionUtil;
import com.ucweb.web.BrowserView;
import com.ucweb.web.LoadType;
import com.ucweb.web.factory.WebViewFactory;

@SuppressLint("ViewConstructor")
public class HomePage extends FrameLayout implements CommandProcessor, MessageHandler {

	/**
	 * Strip height in pixels, converted from 20dp once when the class loads.
	 */
	private static int bottomViewHeight = DimensionUtil.dpToPxInt(20);

	/**
	 * top container view
	 */
	private HomePageTopContainer topContainer = null;

	/**
	 * bottom view showing the page indicator
	 */
	HomePageBottomView bottomView = null;

	/**
	 * Off-screen browser view, created by command 944 and dropped by 285 and 945. While it is
	 * null, 944 may create a new one.
	 */
	private BrowserView webPage = null;

	/**
	 * flag to indicate whether this view has been drawn once
	 */
	private boolean drawn = false;

	/**
	 * basic context
	 */
	private Context context = null;
	/**
	 * True until the first onLayout finishes. It gates the benchmark marks in onMeasure and the
	 * one-time 196 message.
	 */
	private boolean firstLayout = true;
	private ProgressListener topContainerListener = new HomePageProgressForwarder(this);

	/**
	 * MessageHandler target, unhandled messages are forwarded to it.
	 */
	MessageHandler parentHandler = null;

	/**
	 * Constructor to setup this view and its all children view
	 * 
	 * @param context
	 *            basic context. it's required by all view in order to find the
	 *            resources.
	 * @param handlerTarget
	 *            parent's callback interface.
	 */
	public HomePage(Context context, MessageHandler handlerTarget) {
		super(context);
		// Set before the children are built, because the top container gets this view as its
		// handler and handleMessage forwards to parentHandler.
		parentHandler = handlerTarget;
		this.context = context;

		topContainer = new HomePageTopContainer(context, this);
		topContainer.setOnCustomListener(topContainerListener);// set the listener for progress
		addView(topContainer, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// bottom view

		int screenCount = topContainer.getScreenCount();

		// Added after the top container, so the strip draws over the container's bottom edge.
		bottomView = new HomePageBottomView(this.context);
		addView(bottomView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, bottomViewHeight, Gravity.BOTTOM));

		// The count is read before resetTopView() runs, and it seeds the indicator count.
		bottomView.setIndicatorCount(screenCount);
		// Runs after bottomView exists, so a 975 or 974 message this call may send finds the
		// indicator built.
		topContainer.refreshTopView();
	}

	

	/**
	 * Does nothing when no browser view exists.
	 */
	private void releaseWebPage() {
		if (null != webPage) {
			webPage.clearHistory();
			webPage = null;
		}
	}

	public final void setCurrentScreen(int index) {
		topContainer.setTopMargin(index);
	}

	@Override
	public boolean handleMessage(int param, Message2 from, Message2 to) {
		// Cases that return true consume the message. Cases that break still reach the forward at
		// the end, so 168 and 974 go to the parent after the local work.
		switch (param) {
         case 169:
         {
             // Marks key 43 in the reply and reports 195 to the parent in place of 169. The
             // original 169 is not forwarded.
             to.put(43, true);
             parentHandler.handleMessage(195, from, to);
             return true;
         }
         case 168: {
             // Rewrites key 24 from 1 to 6 before forwarding, and leaves other values alone.
             // Unboxing requires key 24 to be present.
             int lastTabIndex = (Integer) from.get(24);
             if (lastTabIndex == 1) {
                 from.put(24, 6);
             }
             break;
         }
         case 975:
         {
             // Key 50 is read as the page count and key 29 as the current index. The int index
             // widens to setScrollProgress's float.
             int pages = (Integer) from.get(50);
             int index = (Integer) from.get(29);
             bottomView.setIndicatorCount(pages);
             bottomView.setScrollProgress(index);
             return true;
         }
         case 974:
         {
             // Key 66 is the progress. Unlike 975, this case null-checks bottomView, and it still
             // forwards afterwards.
             int progress = (Integer) from.get(66);
             if (null != bottomView) {
                 bottomView.setScrollProgress(progress);
             }
             break;
         }
		}
		// default is forward the message;
		return parentHandler.handleMessage(param, from, to);
	}

	@Override
	public boolean processCommand(int command, Message2 from, Message2 to) {
		// Listed cases that break leave result true. The top-container-only cases return whatever
		// the container reports.
		boolean result = true;

		switch (command) {
		// Both children get these, top container first. The bottom view acts only on 228 and
		// returns false for the others.
		case 218:
		case 228:
		case 229:
			topContainer.processCommand(command, from, to);
			if (bottomView != null) {
				bottomView.processCommand(command, from, to);
			}
			break;

		case 230:
			topContainer.processCommand(command, from, to);
			break;

		// commands handled by the top container only
		case 282:
		case 283:
		case 316:
		case 326:
		case 331:
		case 337:
		case 344:
		case 421:
		case 426:
		case 431:
		case 436:
		case 692:
		case 693:
		case 795:
		case 954:
		case 982:
		case 1020:
		case 1021:
		case 1023:
		case 1024:
		case 1028:
		case 1029:
		case 1031:
		case 1167:
		case 1168:
		case 1169:
		case 1171:
		case 1172:
		case 1173:
		case 1174:
		case 1175:
		case 1233:
		case 1236:
		case 1270:
		case 1274:
		case 1310:
		case 1474:
			return topContainer.processCommand(command, from, to);

		case 285:
		{
			topContainer.processCommand(command, from, to);
			// The container handles 285 before the browser view is released.
			releaseWebPage();
			break;
		}

		case 944:
			// A repeat 944 does nothing until 285 or 945 releases the existing view.
			if (webPage == null) {
				// One pooled message carries the creation options (keys 261 and 27), then the URL
				// and load type. It is recycled right after loadWithParams returns.
				Message2 mgs = Message2.obtain();
				mgs.put(261, true).put(27, 0);
				// The browser view's events go to NoopMessageHandler.INSTANCE rather than to this
				// view or the parent.
				webPage = WebViewFactory.create(AppContext.getContext(), mgs, NoopMessageHandler.INSTANCE);
				mgs.put(6, "http://www.baidu.com");
				mgs.put(31, LoadType.LoadUrl);
				webPage.loadWithParams(mgs);
				mgs.recycle();
			}
			break;

		case 945:
			releaseWebPage();
			break;

		default:
			result = false;
			break;
		}

		return result;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Runs once, after the first full draw. The timestamp rides in a task posted to the view
		// queue, so the task runs after this draw pass.
		if (!drawn) {
			drawn = true;
			long time = System.currentTimeMillis();
			this.post(new HomePageDeferredTask(this, time));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Every measure pass before the first layout records both marks. The flag is cleared in
		// onLayout.
		if (this.firstLayout) {
			BenchmarkLogger.getInstance().recordStart(
			        "Layout homepage: onMeasure start");
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.firstLayout) {
			BenchmarkLogger.getInstance().recordStart(
			        "Layout homepage: onMeasure done");
		}
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		if (this.firstLayout) {
			BenchmarkLogger.getInstance().recordStart(
			        "Layout homepage: onLayout start");
		}
		super.onLayout(changed, left, top, right, bottom);
		if (this.firstLayout) {
			// Tells the parent once, with null payloads, that the first layout is done.
			parentHandler.handleMessage(196, null, null);
			this.firstLayout = false;
		}
	}

}
