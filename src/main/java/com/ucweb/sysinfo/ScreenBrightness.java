/*
 * Reads the system brightness setting and applies brightness overrides to the app window,
 * accepting either a 0-255 integer or a float used as given. Each setter reports success as a
 * boolean and turns any exception into false.
 */
package com.ucweb.sysinfo;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.ucweb.base.AppContext;

/**
 * 屏幕亮度信息类.
 */
final class ScreenBrightness {

    /**
     * 获取屏幕当前亮度.
     *
     * @return 屏幕当前亮度.
     */
    public static int getSystemBrightness() {
        final ContentResolver resolver = AppContext.getContentResolver();
        int result = 0;
        try {
            // A missing setting yields the -1 default, which PlatformInfoImpl.getInt replaces with
            // the caller's default; an exception leaves 0.
            result = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 设置屏幕当前亮度.
     *
     * @return 成功返回真, 失败返回假.
     */
    public static boolean setBrightnessInt(final int brightness) {
        boolean bRet = false;
        try {
            final Window window = AppContext.getWindow();
            final WindowManager.LayoutParams layout = window.getAttributes();
            // Only -1 skips scaling; other values are multiplied by about 1/255, so 255 gives 1.0
            // and 128 about 0.502, with no clamping of values outside 0 to 255.
            if (-1 == brightness) {
                layout.screenBrightness = Float.valueOf(brightness);
            } else {
                // 0~255 映射到 0~1
                layout.screenBrightness = Float.valueOf(brightness) * 0.003921569F;
            }
            // Changing the attributes object has no effect on the window until it is set back
            // here.
            window.setAttributes(layout);
            bRet = true;
        } catch (Exception e) {
        }

        return bRet;
    }

    /**
     * The value reaches the window unchanged, with no range check.
     */
    public static boolean setBrightnessFloat(final double brightness) {
        boolean bRet = false;
        try {
            final Window window = AppContext.getWindow();
            final WindowManager.LayoutParams layout = window.getAttributes();
            layout.screenBrightness = (float) brightness;
            window.setAttributes(layout);
            bRet = true;
        } catch (Exception e) {

        }

        return bRet;
    }
}
