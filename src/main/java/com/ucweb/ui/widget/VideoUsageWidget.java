/*
 * Supplies the storage bar's figures for videos. Both methods read the available size as the long
 * with key 47 from PlatformInfoProvider and the video size as the ImageGalleryStore total.
 */
package com.ucweb.ui.widget;

import android.content.Context;

import com.ucweb.model.ImageGalleryStore;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.util.StringUtils;

public class VideoUsageWidget extends StorageUsageWidget {
	public VideoUsageWidget(Context context) {
		super(context);
	}
	@Override
	public final float getUsageRatio() {
		long availableSize = PlatformInfoProvider.getInstance().getLong(47);
		long videoSize = ImageGalleryStore.getInstance().totalSize();
		// Ratio of video size to video plus free space, e.g. 200 and 800 give 200 / 1000 = 0.2; a
		// zero total returns 0 rather than dividing by zero.
		long totalSize = videoSize + availableSize;
		return totalSize == 0 ? 0 : (float) videoSize / (float) totalSize;
	}
	@Override
	public final String buildDescription() {
		long availableSize = PlatformInfoProvider.getInstance().getLong(47);
		long videoSize = ImageGalleryStore.getInstance().totalSize();
		// Each label is joined to its formatted size with no space, and the two parts are
		// separated by three spaces.
		return String.format("%s   %s", ResourceStore.getInstance().getString("video", "video") + StringUtils.format(videoSize), ResourceStore.getInstance().getString("available_space", "availablespace")+ StringUtils.format(availableSize));
	}
}
