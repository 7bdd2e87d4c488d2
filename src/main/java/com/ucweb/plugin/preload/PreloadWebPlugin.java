/*
 * Page-side half of the preload feature. It evaluates page script built from two string templates
 * and passes a page callback on toward the host. onStart loads both templates once into static
 * fields that all instances share. onCommand 162 evaluates the detector template with its
 * placeholders filled in. processCommand evaluates the notification template with a state value
 * filled in. The page callback is sent as message 1, and onMessage answers message 1 by swapping
 * in host values before invoking the command.
 */
package com.ucweb.plugin.preload;

import com.ucweb.base.Message2;
import com.ucweb.model.QueryHelper;
import com.ucweb.web.bridge.JsBinding;
import com.ucweb.web.bridge.WebPlugin;

public class PreloadWebPlugin extends WebPlugin {
	static final int COMMAND_PRELOAD = 0x00000001;
	static final int COMMAND_PRELOADED = 0x00000002;

	/**
	 * Both state strings fill placeholders in the detector template and, through fillTargetState,
	 * the notification template, so each template sees the same value for preloading and the same
	 * value for preloaded.
	 */
	private static String preloadingColor = "#ff9900"; // 预加载
	private static String preloadedColor = "#66ff00"; // 已预加载
	private static String statePreloading = "1"; // 预加载
	private static String statePreloaded = "2"; // 已预加载

	private static String notificationHtml;
	private static String detectHtml;

	@Override
	public final void onStart() {
		// detectHtml also serves as the loaded-once flag. notificationHtml is set in the same
		// branch, so fillTargetState depends on onStart having run first.
		if (detectHtml == null) {
			detectHtml = translate(QueryHelper.queryString("preload_detect"));
			
			notificationHtml = translate(QueryHelper.queryString("preload_notification"));
		}
	}
	
	private static String fillTargetState(String state) {
		return notificationHtml.replace("$PRELOAD_TARGET_STATE$", state);
	}

	@Override
	public boolean processCommand(int what, Message2 args, Message2 results) {
		
		switch (what) {
		case COMMAND_PRELOAD:
			evaluate(fillTargetState(statePreloading));
			break;
		case COMMAND_PRELOADED:
			evaluate(fillTargetState(statePreloaded));
			break;
			
		default:
			return false;
		}

		return true;
	}

	@Override
	protected final void onMessage(int what, Message2 args) {
		switch (what) {
		// Clears whatever args carried, then puts host values 1 and 2 under keys 27 and 108 before
		// invoking the command.
		case 1: {
			args.clear();
			args.put(27, getHostValue(1));
			args.put(108, getHostValue(2));
			
			invokeCommand(what, args);
		}
		break;
		}
	}

	@JsBinding(plugin = "PreloadWebPlugin", event = "onPreloadCallback")
	public void onPreloadCallback(final String name) {
		// The callback name goes under key 6. args is recycled right after sendToHandler returns,
		// so the handler must not keep a reference to it.
		Message2 args = Message2.obtain().put(6, name);
		sendToHandler(1, args);
		args.recycle();
	}
	

	@SuppressWarnings("boxing")
	@Override
	public final void onCommand(int commandId, Message2 args) {
		switch (commandId) {
		case 162:
			// The detector is evaluated only when key 80 holds 2. Every other value leaves the
			// page untouched.
			if ((Integer) args.get(80, true) == 2) {
				evaluate(detectHtml
						.replace("$PRELOAD_REGEX$",
								"^下一" + (char)0xFFFD)
						.replace("$COLOR_HINT$", String.valueOf(true))
						.replace("$PRELOADED_COLOR$", preloadedColor)
						.replace("$PRELOADING_COLOR$", preloadingColor)
						.replace("$PRELOAD_STATE_PRELOADED$", statePreloaded)
						.replace("$PRELOAD_STATE_PRELOADING$",
								statePreloading));
			}
			
			break;
		}
	}

}
