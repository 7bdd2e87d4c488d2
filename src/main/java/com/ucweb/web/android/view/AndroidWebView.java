/*
 * Extends the platform WebView and reaches version-dependent WebView and WebSettings methods by
 * reflection, skipping or working around any that is absent or whose call fails. The first
 * instance built looks up the Method handles into static fields. Every later instance reuses them
 * through the pause, resume, network-type and JS-flag wrappers. Scroll and touch events also go to
 * the ViewClient accepted by setWebViewClient, and an expanded flag lets the view measure to its
 * content height.
 */
package com.ucweb.web.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AndroidWebView extends WebView {

	/**
	 * Once set, later constructors skip the lookups and only apply the zoom, JS-flag and scroll
	 * settings with the cached handles.
	 */
	private static boolean methodsLoaded;
	private static Method onPauseMethod;
	private static Method onResumeMethod;
	private static Method setNetworkTypeMethod;
	private static Method setDisplayZoomControlsMethod;
	private static Method setJsFlagsMethod;

	private static final WebViewClient emptyClient;
    /**
     * Only setWebViewClient changes this, with a ViewClient or null; while null, scroll and touch
     * events are not forwarded.
     */
    private ViewClient clientHandler;

    private boolean expanded;
	
	static {
		methodsLoaded = false;

		onPauseMethod = null;
		onResumeMethod = null;
		setNetworkTypeMethod = null;
		setDisplayZoomControlsMethod = null;
		setJsFlagsMethod = null;

		emptyClient = new LazyWebViewClient();
	}

	public AndroidWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.clientHandler = null;
		this.expanded = false;
		this.initReflection();
	}

	public AndroidWebView(Context context) {
		super(context);
		this.clientHandler = null;
		this.expanded = false;
		this.initReflection();
	}

	/**
	 * Each lookup has its own try, so one missing method leaves only its own handle null. It runs
	 * after super has built the WebView because the zoom step needs getSettings().
	 */
	private void initReflection() {
		if (!methodsLoaded) {
			try {
				onPauseMethod = WebView.class.getMethod("onPause");
				onResumeMethod = WebView.class.getMethod("onResume");
				setNetworkTypeMethod = WebView.class.getMethod("setNetworkType", String.class, String.class);
			} catch (SecurityException e) {
				String message = "loadMethods(): " + e.getMessage();
			} catch (NoSuchMethodException e) {
				String message = "loadMethods(): " + e.getMessage();
			}

			try {
				WebView.class.getMethod("setFindIsUp", boolean.class);
				WebView.class.getMethod("notifyFindDialogDismissed");
			} catch (SecurityException e) {
				String message = "loadMethods(): " + e.getMessage();
			} catch (NoSuchMethodException e) {
				String message = "loadMethods(): " + e.getMessage();
			}

			try {
				setDisplayZoomControlsMethod = WebSettings.class
						.getMethod("setDisplayZoomControls", boolean.class);
			} catch (SecurityException e) {
				String message = "loadMethods(): " + e.getMessage();
			} catch (NoSuchMethodException e) {
				String message = "loadMethods(): " + e.getMessage();
			}

			try {
				setJsFlagsMethod = WebView.class.getMethod("setJsFlags",
						String.class);
			} catch (SecurityException e) {
				String message = "loadMethods(): " + e.getMessage();
			} catch (NoSuchMethodException e) {
				String message = "loadMethods(): " + e.getMessage();
			}

			AndroidWebView.methodsLoaded = true;
		}

		// Passing false hides the on-screen zoom buttons through the settings object.
		if (AndroidWebView.setDisplayZoomControlsMethod != null) {
			try {
				AndroidWebView.setDisplayZoomControlsMethod.invoke(this
						.getSettings(), Boolean.valueOf(false));
			} catch (Exception e) {
				String message = "setDisplayZoomControls: " + e.getMessage();
			}
		} else {
			// Older platforms: replace the zoom controller with one whose controls are hidden
			try {
				Field zoomField = WebView.class.getDeclaredField("mZoomButtonsController");
				zoomField.setAccessible(true);
				ZoomButtonsController controller = new ZoomButtonsController(this);
				// 8 is View.GONE.
				controller.getZoomControls().setVisibility(8);
				try {
					zoomField.set(this, controller);
				} catch (IllegalArgumentException e) {
					String message = e.getMessage();
				} catch (IllegalAccessException e) {
					String message = e.getMessage();
				}
			} catch (Exception e) {
				String message = e.getMessage();
			}
		}

		this.applyJsFlags("");
		// 0 is SCROLLBARS_INSIDE_OVERLAY and 2 is OVER_SCROLL_NEVER, so scroll bars draw over the
		// content and no overscroll effect is shown.
		this.setScrollBarStyle(0);
		this.setOverScrollMode(2);
	}

	/**
	 * Nothing happens when the onPause handle is null, and invocation errors are swallowed;
	 * resumeWebView works the same way.
	 */
	public final void pauseWebView() {
		if (onPauseMethod != null) {
			try {
				onPauseMethod.invoke(this);
			} catch (IllegalArgumentException e) {
				String message = "doPause(): " + e.getMessage();
			} catch (IllegalAccessException e) {
				String message = "doonPause(): " + e.getMessage();
			} catch (InvocationTargetException e) {
				String message = "doonPause(): " + e.getMessage();
			}
		}
	}

	public final void resumeWebView() {
		if (onResumeMethod != null) {
			try {
				onResumeMethod.invoke(this);
			} catch (IllegalArgumentException e) {
				String message = "onResume(): " + e.getMessage();
			} catch (IllegalAccessException e) {
				String message = "onResume(): " + e.getMessage();
			} catch (InvocationTargetException e) {
				String message = "onResume(): " + e.getMessage();
			}
		}
	}

	public final void applyNetworkType(String type, String subtype) {
		if (setNetworkTypeMethod != null) {
			try {
				setNetworkTypeMethod.invoke(this, type, subtype);
			} catch (IllegalArgumentException e) {
				String message = "doSetNetworkType(): " + e.getMessage();
			} catch (IllegalAccessException e) {
				String message = "doSetNetworkType(): " + e.getMessage();
			} catch (InvocationTargetException e) {
				String message = "doSetNetworkType(): " + e.getMessage();
			}
		}
	}

	/**
	 * There is no null check here; a missing handle raises NullPointerException, which the last
	 * catch absorbs, so the call does nothing.
	 */
	public final void applyJsFlags(String flags) {
		try {
			AndroidWebView.setJsFlagsMethod.invoke(this, flags);
		} catch (IllegalArgumentException e) {
			String message = "doSetJsFlags(): " + e.getMessage();
		} catch (IllegalAccessException e) {
			String message = "doSetJsFlags(): " + e.getMessage();
		} catch (InvocationTargetException e) {
			String message = "doSetJsFlags(): " + e.getMessage();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Super's exceptions are swallowed so the client still receives the new x and y; the old
	 * offsets are not passed on.
	 */
	@Override
	protected void onScrollChanged(int newx, int newy, int oldx, int oldy) {
		try {
			super.onScrollChanged(newx, newy, oldx, oldy);
		} catch (Exception e1) {
		}

		if (this.clientHandler != null) {
			this.clientHandler.onScrollChanged(newx, newy);
		}
	}

	/**
	 * The client sees every event before the WebView handles it. If super throws, the event is
	 * reported as consumed (true).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if(this.clientHandler != null) {
            this.clientHandler.dispatchTouchEvent(evt);
        }
		boolean ret = true;
		
		try {
            ret =super.onTouchEvent(evt);
		} catch(Exception e) {
			//ignore
		}
		return  ret;
	}

	/**
	 * A child whose class name matches this string is cast to SurfaceView and has its surface
	 * placed behind the window rather than on top. A failure there is ignored, and the child is
	 * still added.
	 */
	@Override
	public void addView(View child, int index) {
		if (child.getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")) {
			try {
				((SurfaceView) child).setZOrderOnTop(false);
			} catch(Exception e) {
				e.toString();
			}
		}
		
		super.addView(child, index);
	}

	/**
	 * super.setWebViewClient is called directly so the empty client is installed even though the
	 * override below would refuse a non-ViewClient.
	 */
	@Override
	public void destroy() {
		try {
            super.destroy();
		} catch (Exception e) {}
		
		try {
            super.setWebViewClient(AndroidWebView.emptyClient);
		} catch (Exception e) {}
	}

	public void setExpanded(boolean expand) {
		this.expanded = expand;
	}
	
	/**
	 * Only null or a ViewClient reaches the WebView; any other client is dropped, and the previous
	 * one, with its forwarding, stays in place.
	 */
	@Override
	public void setWebViewClient(WebViewClient client) {
        if (client == null || client instanceof ViewClient) {
            super.setWebViewClient(client);
            this.clientHandler =  (ViewClient)client;
            return ;
        }
      
        //ignore no DispatchingWebViewClient
	}
	
	/**
	 * When expanded, the height spec becomes AT_MOST with a very large size, so the parent's
	 * height no longer limits it; width is passed through unchanged.
	 */
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		if (this.expanded) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
