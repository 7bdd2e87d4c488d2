/*
 * Is a Releasable that the presenter registers with TabManager. On release it notifies the host
 * with 1060, then shows the find bar without animation if flag 31 is set and flag 8 is not, and
 * otherwise hides it.
 */
package com.ucweb.ui;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

final class TextFindStateCallback implements Releasable {
	final TextFindPresenter owner;

	TextFindStateCallback(final TextFindPresenter owner) {
		this.owner = owner;
	}

	@Override
	public final void release() {
		this.owner.host.handleMessage(1060, null, null);
		if (TabManager.getInstance().isFlagSet(31)
				&& !TabManager.getInstance().isFlagSet(8)) {
			this.owner.showFindBar(false);
		} else {
			this.owner.hideFindBar();
		}
	}
}
