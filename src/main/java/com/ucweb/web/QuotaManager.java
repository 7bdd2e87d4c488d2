/*
 * Hands out web storage quotas from a byte budget, maxSize, fixed at construction from disk size.
 * Grants come from maxSize minus the used bytes minus the reserved bytes. When nothing is left and
 * storage is in use, one origin's data is deleted through WebStorage.
 */
package com.ucweb.web;

import android.content.Context;
import android.webkit.WebStorage;

public final class QuotaManager {

	private static long sDefaultQuota = -1;

	private final long maxSize;

	private DiskSpaceInfo provider;

	private long reserved;

	public QuotaManager(final Context context, final DiskSpaceInfo provider,
			CacheSizeProvider cacheSizeProvider) {
		context.getApplicationContext();

		this.provider = provider;

		final long avail = this.provider.getAvailableBytes();
		final long total = this.provider.getTotalBytes();

		if (total <= 0 || avail <= 0 || avail > total) {
			maxSize = 0;
		} else {
			// The smaller of half the free space and a share of the total
			// that shrinks as the disk grows, rounded up to whole megabytes.
			long sizeMB = total / (1024 * 1024);
			long quotaMB = (long) Math.floor(Math.log10(sizeMB));
			// E.g. 16384 MB total: floor(log10) is 4 and 2 << 4 is 32, so the share is 512 MB;
			// with 2 GB free the budget is min(1 GB, 512 MB).
			long quota = total / (2 << (int) quotaMB);
			long maxQuota = (long) Math.min(Math.floor(avail / 2), Math.floor(quota));
			if (maxQuota < 1024 * 1024) {
				maxSize = 0;
			} else {
				// Rounds up to whole megabytes.
				long qm1 = (maxQuota % (1024 * 1024) == 0) ? 0 : 1;
				maxSize = (qm1 + maxQuota / (1024 * 1024)) * 1024 * 1024;
			}
		}
		// The reservation is at least a quarter of the budget, or the current cache size if that
		// is larger.
		this.reserved = Math.max(maxSize / 4, cacheSizeProvider.getCacheSize());
	}

	public final long getReserved() {
		return this.reserved;
	}

	public final void requestQuota(final long currentQuota,
			final long basicQuota, final long totalUsedQuota,
			final WebStorage.QuotaUpdater quotaUpdater) {
		final long freeSpaceBytes = maxSize - totalUsedQuota - reserved;
		if (freeSpaceBytes <= 0) {
			if (totalUsedQuota > 0) {
				evictOrigin();
			}
			quotaUpdater.updateQuota(currentQuota);
			return;
		}

		long newQuota = currentQuota;

		// A first request gets basicQuota if it fits in the free space, else 0.
		if (newQuota == 0) {
			if (freeSpaceBytes < basicQuota) {
				newQuota = 0;
			} else {
				newQuota = basicQuota;
			}
		} else {
			final long minQuota;
			if (basicQuota != 0) {
				minQuota = basicQuota;
			} else {
				minQuota = Math.min(1024 * 1024, freeSpaceBytes);
			}

			// The quota grows by minQuota but stays unchanged if that exceeds the free space. E.g.
			// 2 MB current, basic 0 and 3 MB free give 3 MB.
			newQuota += minQuota;
			if (minQuota > freeSpaceBytes) {
				newQuota = currentQuota;
			}
		}

		quotaUpdater.updateQuota(newQuota);
	}

	public final void requestQuotaIncrease(final long sizeIncrease,
			final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
		final long newBasicQuota = 512 * 1024;
		final long freeSpaceBytes = maxSize - totalUsedQuota - reserved;
		// Needs the increase plus 512 KB free; on success the whole new reserved total is passed
		// as the quota.
		if (freeSpaceBytes < sizeIncrease + newBasicQuota) {
			if (totalUsedQuota > 0)
				evictOrigin();
			quotaUpdater.updateQuota(0);
		} else {
			reserved += sizeIncrease + newBasicQuota;
			quotaUpdater.updateQuota(reserved);
		}
	}

	private void evictOrigin() {
		final WebStorage manager = WebStorage.getInstance();
		manager.getOrigins(new OriginCleanupCallback(this));
	}
}
