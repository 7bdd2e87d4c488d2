/*
 * Switches a view to software layer rendering by calling View.setLayerType through reflection, so
 * it does nothing where that method is missing.
 */
package com.ucweb.util;

import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Method;

public final class HardwareAccelUtil {

	static int layerTypeHardware = 2;
	static int layerTypeSoftware = 1;
	static String tag = "WidgetSettingUtil";

	public static void disableHardwareAcceleration(View paramView) {
		Method localMethod = null;
		try {
			localMethod = View.class.getMethod("setLayerType", new Class[] {
					Integer.TYPE, Paint.class });
		} catch (NoSuchMethodException localNoSuchMethodException) {
		} catch (SecurityException localSecurityException) {
		}
		// Lookup failures leave localMethod null, which skips the call.
		if (localMethod != null) {
			try {
				// Passes layerTypeSoftware as the layer type with a null Paint; any failure of the
				// call is caught here and not rethrown.
				localMethod.invoke(paramView, new Object[] {
						Integer.valueOf(layerTypeSoftware), null });
			} catch (Exception localException) {
				String str = tag;
				String message = "exception occured while disabling hardware-acceleration : "
						+ localException.getMessage();
			}
		}
	}
}
