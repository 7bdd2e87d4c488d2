/*
 * Reads the available and total bytes of a path's filesystem through StatFs. If StatFs cannot be
 * created, both read as 0.
 */
package com.ucweb.web;

import android.os.StatFs;

public final class StatFsDiskSpace implements DiskSpaceInfo {
	private StatFs statFs;

	public StatFsDiskSpace(final String path) {
		try {
			statFs = new StatFs(path);
		} catch (Exception e) {

		}
	}

	@Override
	public final long getAvailableBytes() {
		// The long cast comes before the multiply, so large volumes do not overflow int.
		return (statFs == null) ? 0 : ((long) statFs.getAvailableBlocks() * statFs
				.getBlockSize());
	}

	@Override
	public final long getTotalBytes() {
		return (statFs == null) ? 0 : (long) statFs.getBlockCount()
				* statFs.getBlockSize();
	}
}
