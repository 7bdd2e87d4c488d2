/*
 * Base class for panel transitions: a subclass animates the target view and reports width changes
 * and dismissal through the callback. The notify methods do nothing while no callback is set.
 */
package com.ucweb.ui.panel;

import android.view.View;

/*
 * A controller takes several actions to a panel,
 * allowing transitions Showing/Hiding/Resizing
 *
 */
public abstract class PanelController {
	
	private PanelCallback callback;

	protected View target;
	
	/**
	 * A different view triggers restart, so subclasses can cancel their animators and point them
	 * at the new view; setting the same view again does nothing.
	 */
	public final void setTarget(View view) {
		if (target != view) {
			target = view;
			restart();
		}
	}
	
	public final void setCallback(PanelCallback panelCallback) {
		callback = panelCallback;
	}
	
	/**
	 * Needs a non-null target that already has layout params.
	 */
	protected final int currentWidth() {
		return target.getLayoutParams().width;
	}
	
	protected final void notifyResize(int width) {
		if (callback != null) {
			callback.resize(width);
		}
	}
	
	protected final void notifyDismiss() {
		if (callback != null) {
			callback.dismiss();
		}
	}
	
	public abstract void show();
	
	public abstract void resize(int toWidth);
	
	public abstract void hide();
	
	public abstract void cancel();
	
	public abstract void restart(); 
	
}
