/*
 * Holds one tab's state for TabManager: mode values, pinned and visible flags, order, progress,
 * parent link, and the page URL and title. Most setters return whether something changed, so the
 * manager can decide whether to notify listeners. Mode, lastMode and order are linked: leaving
 * mode 0 clears the title and URL and resets lastMode to 3, which in turn sets order to 100.
 */
package com.ucweb.model;

final class TabState2 {
	private final PageStrings info = new PageStrings();
	public final int id;
	private int order;
	private boolean pinned = false;
	private boolean visible = false, dirty;
	private int mode = 1, lastMode = 3;
	private boolean navigating = false, keepOpen = false;
	boolean selected = false;
	String url = null;
	private int progress = 0;
	public boolean isPrivate;
	private boolean ready = false;
	private int parentId = -1;

	/**
	 * The id field takes the type argument; a tab of type 2 starts not ready until markReady is
	 * called, and delayLoad false starts the tab in mode 0.
	 */
	public TabState2(boolean isPrivate, boolean delayLoad, int type, int parentId) {
		this.isPrivate = isPrivate;
		this.id = type;
		this.parentId = parentId;

		if (!delayLoad) {
			setMode(0);
		}
		this.ready = this.id == 2 ? false : true;
	}

	/**
	 * Mode 2 is always loadable. Mode 0 is loadable when the tab is pinned, has no parent (-1), or
	 * has a positive parent id that is no longer a tab. Other modes never are.
	 */
	public final boolean isReadyToLoad() {
		final TabManager manager = TabManager.getInstance();
		if (mode == 2) {
			return true;
		} else if (mode == 0) { // not active
			final boolean parentMissing = (parentId > 0 && !manager
					.getBoolProperty(22, parentId));

			return pinned || -1 == parentId || parentMissing;
		}
		return false;
	}

	public final boolean isClosing() {
		return pinned;
	}

	public final void setUrl(String val) {
		url = val;
	}

	public final void setSelected(boolean val) {
		selected = val;
	}

	public final void setProgress(int val) {
		progress = val;
	}

	public final boolean isVisible() {
		return isActive() ? mode == 3 : visible;
	}

	public final int getProgress() {
		return progress;
	}

	public final boolean isKeepOpen() {
		return keepOpen;
	}

	public final void setParentId(int id) {
		parentId = id;
	}

	/**
	 * Returns the new value, not whether it changed.
	 */
	public final boolean setDirty(boolean val) {
		dirty = val;
		return dirty;
	}

	public final boolean setMode(int val) {
		boolean modeChanged = false;
		if (mode != val) {
			mode = val;
			if (mode != 0) {
				info.setTitle("");
				info.setUrl("");
				setLastMode(3);
			}
			modeChanged = true;
		}
		return modeChanged;
	}

	public final void reset() {
		pinned = false;
		visible = false;
		navigating = false;
		keepOpen = false;
		parentId = -1;
		setMode(1);
	}

	public final boolean isActive() {
		return mode != 0;
	}

	public final boolean isDirty() {
		return dirty;
	}

	public final boolean isNavigating() {
		return navigating;
	}

	public final int getMode() {
		return mode;
	}

	public final int getEffectiveMode() {
		return isActive() ? 3 : lastMode;
	}

	public final int getOrder() {
		return order;
	}

	/**
	 * Setting 0 or 3 also forces order to 0 or 100, and the result is true if either lastMode or
	 * order changed.
	 */
	public final boolean setLastMode(int val) {
		boolean modeChanged = false;
		if (lastMode != val) {
			lastMode = val;
			modeChanged = true;
		}
		switch (val) {
		case 0:
			modeChanged |= setOrder(0);
			break;
		case 3:
			modeChanged |= setOrder(100);
			break;
		}
		return modeChanged;
	}

	public final int getParentId() {
		return parentId;
	}

	public final boolean setOrder(int val) {
		boolean idsChanged = false;
		if (order != val) {
			order = val;
			idsChanged = true;
		}
		return idsChanged;
	}

	public final boolean setPinned(boolean pinned, boolean visible) {
		boolean modeChanged = false;
		if (this.pinned != pinned || this.visible != visible) {
			this.pinned = pinned;
			this.visible = visible;

			if (!visible) {
				navigating = false;
			}
			modeChanged = true;
		}
		return modeChanged;
	}

	public final void setKeepOpen(boolean val) {
		keepOpen = val;
	}

	/**
	 * Forces mode 0 first, so a title update leaves the URL in place, and returns only whether the
	 * title changed.
	 */
	public final boolean setTitle(String title) {
		this.setMode(0);
		return info.setTitle(title);
	}

	/**
	 * Turning navigating on also marks the tab visible; turning it off leaves visible as it is.
	 */
	public final boolean setNavigating(boolean val) {
		boolean valChanged = false;
		if (navigating != val) {
			navigating = val;
			if (navigating) {
				visible = true;
			}
			valChanged = true;
		}
		return valChanged;
	}

	public final PageStrings getInfo() {
		return info;
	}

	public final boolean isReady() {
		return ready;
	}

	public final void markReady() {
		ready = true;
	}
}
