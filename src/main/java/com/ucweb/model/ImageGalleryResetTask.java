/*
 * Reset task that drops the ImageGalleryStore singleton, so a later getInstance creates another.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class ImageGalleryResetTask extends Task {

	ImageGalleryResetTask() {
	}

	@Override
	public final boolean run() {
		ImageGalleryStore.instance = null;
		return true;
	}
}
