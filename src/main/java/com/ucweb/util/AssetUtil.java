/*
 * Thin wrappers over the AppContext asset manager that turn any open failure into null or false
 * rather than an exception.
 */
package com.ucweb.util;

import android.content.res.AssetManager;

import com.ucweb.base.AppContext;

import java.io.InputStream;

public final class AssetUtil {

	public static InputStream openAsset(String paramString) {
		AssetManager localAssetManager = AppContext.getAssets();
		try {
			// The caller owns the returned stream and must close it.
			InputStream localInputStream = localAssetManager.open(paramString);
			return localInputStream;
		} catch (Exception localException) {
		}
		return null;
	}

	public static boolean assetExists(String paramString) {
		AssetManager localAssetManager = AppContext.getAssets();
		try {
			// Existence is tested by opening the asset and closing it at once.
			localAssetManager.open(paramString).close();
			return true;
		} catch (Exception localException) {
		}
		return false;
	}
}
