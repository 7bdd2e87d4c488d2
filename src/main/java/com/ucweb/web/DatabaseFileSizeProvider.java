/*
 * Reports the length of ApplicationCache.db in the given directory as the cache size; File.length
 * gives 0 when the file is absent.
 */
package com.ucweb.web;

import java.io.File;

public final class DatabaseFileSizeProvider implements CacheSizeProvider {

	private String cachePath;

	public DatabaseFileSizeProvider(String cachePath) {
		this.cachePath = cachePath;
	}

	@Override
	public final long getCacheSize() {
		final File dbfile = new File(cachePath + File.separator
				+ "ApplicationCache.db");
		return dbfile.length();
	}

}
