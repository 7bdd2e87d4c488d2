/*
 * Loads launch page images from the app assets and copies single assets out to files on disk, both
 * through the asset manager that AppContext exposes. decodeLaunchPage opens its stream through
 * AssetUtil.openAsset, which yields null instead of throwing, so a missing asset becomes a null
 * bitmap. copyAssetToFile swallows every failure and simply returns.
 */
package com.ucweb.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ucweb.base.AppContext;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetFileUtil {

	// Looks in the given sub folder first, then in the common launch page folder.
	public static Bitmap decodeLaunchPage(String paramName,
			String paramFolder, BitmapFactory.Options paramOptions) {
		Bitmap localBitmap = null;
		InputStream localInputStream = null;
		// A null folder skips the folder-specific path and goes straight to the shared launch page
		// path.
		if (paramFolder != null) {
			localInputStream = AssetUtil.openAsset("01" + File.separator
					+ paramFolder + File.separator + "launch_page"
					+ File.separator + paramName);
		}
		// Also reached when the folder-specific asset is missing, because openAsset returns null
		// on any failure.
		if (localInputStream == null) {
			localInputStream = AssetUtil.openAsset("01" + File.separator
					+ "launch_page" + File.separator + paramName);
		}

		if (localInputStream != null) {
			// decodeStream returns null when the bytes are not a decodable image, and the caller
			// receives that null as is.
			localBitmap = BitmapFactory.decodeStream(localInputStream, null,
					paramOptions);
			closeQuietly(localInputStream);
		}
		return localBitmap;
	}

	/**
	 * Close errors are dropped so cleanup in a finally block cannot throw over an earlier result.
	 */
	private static void closeQuietly(Closeable paramCloseable) {
		if (paramCloseable == null) {
			return;
		}
		try {
			paramCloseable.close();
		} catch (IOException localIOException) {
		}
	}

	public static void copyAssetToFile(String paramAssetPath, String paramDestPath) {
		// A null or empty path on either side makes the copy a silent no-op.
		if (paramAssetPath == null || paramAssetPath.length() == 0
				|| paramDestPath == null || paramDestPath.length() == 0) {
			return;
		}
		File localFile = new File(paramDestPath);
		// Parent folders are created only for a missing destination; an existing file is truncated
		// by FileOutputStream and overwritten.
		if (!localFile.exists()) {
			String str = localFile.getParent();
			new File(str).mkdirs();
		}
		BufferedInputStream localBufferedInputStream = null;
		FileOutputStream localFileOutputStream = null;
		// Any exception ends the copy without being reported, and bytes already written stay in
		// the destination file.
		try {
            localBufferedInputStream = new BufferedInputStream(AppContext.getAssets().open(paramAssetPath));
            localFileOutputStream = new FileOutputStream(paramDestPath);
            byte[] arrayOfByte = new byte[1024];

			// Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte asset is
			// written as 1024, 1024 and 452 bytes.
			for (int read = localBufferedInputStream.read(arrayOfByte);; read = localBufferedInputStream
					.read(arrayOfByte)) {
				if (read == -1) {
					localBufferedInputStream.close();
					localFileOutputStream.flush();
					localFileOutputStream.close();
					return;
				}
				localFileOutputStream.write(arrayOfByte, 0, read);
			}
		} catch (Exception localException) {
			localException.getMessage();
		} finally {
			// Also runs after the normal close, where a second close of an already closed stream
			// has no effect.
			closeQuietly(localBufferedInputStream);
			closeQuietly(localFileOutputStream);
		}
	}
}
