/*
 * Resyncs OverScrollPlugin with the current tab whenever release() runs, both from tab-model
 * callbacks and directly after registration. Nothing happens when the current tab property is -1.
 * A new tab stops the old fling, drops the old view and attaches the new one unless flag 8 is set.
 * A changed flag on the same tab reattaches and picks DEFAULT or ATTACHED.
 */
package com.ucweb.plugin.scroll;

import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;

final class PageModelListener implements Releasable {
	
	final OverScrollPlugin owner;

	PageModelListener( OverScrollPlugin o) {
		owner = o;
	}

	@Override
	public final void release() {
		TabManager tabManager = TabManager.getInstance();
		int currentTab = tabManager.getCurrentIntProperty(11);
		if (currentTab != -1) {
			boolean flag = tabManager
					.isFlagSet(8);
			if (owner.currentPage != currentTab) {
				if (owner.contentView != null) {
					owner.flingController.stopFling();
				}
				owner.contentView = null;
				owner.currentPage = currentTab;
				owner.contentAtTop = flag;
				// With the flag set, no view is attached and the state becomes DEFAULT, so the
				// stale animator is never read.
				if (!flag) {
					owner.attachCurrentView();
					owner.scrollPosition = owner.queryScrollPosition();
				}
				// Example: a translation of 150 gives ATTACHED, and 0 gives FOLLOW.
				owner.setState(flag ? OverScrollPlugin.STATUS_DEFAULT
						: (owner.contentAnimator.getTranslation() > 0 ? OverScrollPlugin.STATUS_ATTACHED
								: OverScrollPlugin.STATUS_FOLLOW));
			} else if (owner.contentAtTop != flag) {
				owner.contentAtTop = flag;
				if (!flag) {
					owner.attachCurrentView();
					owner.scrollPosition = owner.queryScrollPosition();
				}

				owner.setState(flag ? OverScrollPlugin.STATUS_DEFAULT : OverScrollPlugin.STATUS_ATTACHED);

			}
		}
	}

}
