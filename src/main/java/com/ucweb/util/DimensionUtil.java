/*
 * Converts dp and millimetres to pixels and derives sizes from the screen, all from one lazily
 * created DisplayConfig. Most scaling methods pass a screen side, a ratio and dp bounds to
 * clampScaled. clampScaled turns the bounds into pixels and clamps the product of side and ratio.
 * The int variants truncate toward zero.
 */
package com.ucweb.util;

import com.UCMobile.labs.R;
import com.ucweb.base.AppContext;

public final class DimensionUtil {

	private static DisplayConfig config = null;

	/**
	 * Every reader calls this first, so config is built on first use.
	 */
	private static void ensureConfig() {
		if (config == null)
			config = new ConfigDisplayConfig();
	}

	public static float getDensity() {
		ensureConfig();
		return config.getDensityScale();
	}

	public static float dpToPx(float paramFloat) {
		ensureConfig();
		// Example: density 3.0 and 16 dp give 48 px.
		return (float) ((double) config.getDensityScale() * paramFloat);
	}

	public static int dpToPxInt(float paramFloat) {
		ensureConfig();
		// Truncates, so density 1.5 and 15 dp give 22 rather than 22.5.
		return (int) dpToPx(paramFloat);
	}

	// Millimetres to pixels: dpi times the inches per millimetre.
	public static float mmToPx(float paramFloat) {
		ensureConfig();
		// Example: a scale value of 160 and 10 mm give about 63 px.
		return (float) ((double) config.getTextScale() * paramFloat * 0.03937007859349251);
	}

	public static int getScreenWidth() {
		ensureConfig();
		return config.getMaxHeight();
	}

	public static int getScreenHeight() {
		ensureConfig();
		return config.getMaxWidth();
	}

	public static int getDeviceWidth() {
		ensureConfig();
		return config.getMinWidth();
	}

	public static int getDeviceHeight() {
		ensureConfig();
		return config.getMinHeight();
	}

	public static int getProgressBarHeight() {
		return AppContext.getResources().getDimensionPixelSize(
				R.dimen.web_progressbar_height);
	}

	public static float scaleByWidth(float paramRatio, float paramMinDp) {
		// A negative maximum means no upper bound.
		return scaleByWidth(paramRatio, paramMinDp, -1.0F);
	}

	public static float scaleByHeight(float paramRatio, float paramMinDp) {
		return scaleByHeight(paramRatio, paramMinDp, -1.0F);
	}

	public static float scaleByWidth(float paramRatio, float paramMinDp,
			float paramMaxDp) {
		return clampScaled(getScreenWidth(), paramRatio, paramMinDp, paramMaxDp);
	}

	public static float scaleByHeight(float paramRatio, float paramMinDp,
			float paramMaxDp) {
		return clampScaled(getScreenHeight(), paramRatio, paramMinDp, paramMaxDp);
	}

	public static float scaleByShortSide(float paramRatio) {
		// Uses a 0 dp minimum and no maximum, so the result is the short side times the ratio
		// unless that product is negative.
		return clampScaled(Math.min(getScreenWidth(), getScreenHeight()),
				paramRatio, 0.0F, -1.0F);
	}

	public static int twelvePercentOf(float paramFloat) {
		// Example: 250 gives 30; fractions are cut, so 10 gives 1.
		return (int) (0.12F * paramFloat);
	}

	// base * ratio, at least minDp and, when maxDp is not negative, at most maxDp (both in dp).
	private static float clampScaled(float paramBase, float paramRatio,
			float paramMinDp, float paramMaxDp) {
		float scaled = paramBase * paramRatio;
		float result = dpToPx(paramMinDp);
		// Example: with a 1080 px side, ratio 0.1 and density 3, scaled is 108. A 40 dp minimum
		// becomes 120 px and wins. A 30 dp minimum (90 px) with a 32 dp maximum (96 px) returns
		// 96.
		if (!(scaled < result)) {
			// When the maximum is below the minimum and scaled lies above both, the maximum is
			// returned.
			if (paramMaxDp >= 0.0F) {
				result = dpToPx(paramMaxDp);
				if (scaled > result) {
					return result;
				}
			}
			result = scaled;
		}
		return result;
	}

	public static int scaleTo(float paramRatio, float paramMinDp) {
		return (int) scaleByWidth(paramRatio, paramMinDp);
	}

	public static int scaleToHeight(float paramRatio, float paramMinDp) {
		return (int) scaleByHeight(paramRatio, paramMinDp);
	}

	public static float scaleWithin(float paramRatio, float paramMinDp, float paramMaxDp) {
		return scaleByWidth(paramRatio, paramMinDp, paramMaxDp);
	}

	public static float scaleWithinHeight(float paramRatio, float paramMinDp, float paramMaxDp) {
		return scaleByHeight(paramRatio, paramMinDp, paramMaxDp);
	}

	// Like scaleByWidth, but of the long side of the screen.
	public static float scaleWithinMax(float paramRatio, float paramMinDp, float paramMaxDp) {
		return clampScaled(getMaxScreenSize(), paramRatio, paramMinDp, paramMaxDp);
	}

	public static int getMinScreenSize() {
		return Math.min(getScreenWidth(), getScreenHeight());
	}

	public static int getMaxScreenSize() {
		return Math.max(getScreenWidth(), getScreenHeight());
	}

	public static int toPaddingPx(float paramFloat) {
		return twelvePercentOf(paramFloat);
	}
}
