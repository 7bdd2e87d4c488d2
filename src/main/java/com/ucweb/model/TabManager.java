/*
 * Keeps the browser tabs as TabState2 objects keyed by tab id, two id lists giving the display
 * order of normal and private tabs, and the current tab id. Callers read tab facts through numeric
 * property keys and change state by sending keyed commands to processCommand, which mostly updates
 * one tab and then notifies listeners. Tab creation, closing and private-mode switches update the
 * map and the order lists together, so each tab id sits in the list that matches its private flag.
 */
package com.ucweb.model;

import android.util.SparseArray;

import com.ucweb.base.Message2;
import com.ucweb.base.TaskRunner;
import com.ucweb.collection.IntArrayList;
import com.ucweb.message.CommandProcessor;
import com.ucweb.prefs.ConfigManager;

import java.util.ArrayList;

public final class TabManager implements CommandProcessor {
	static TabManager instance = null;

	/**
	 * Index-based access and iteration over this map follow ascending tab id, which is the order
	 * the previous and next keys use.
	 */
	private final SparseArray<TabState2> tabs = new SparseArray<TabState2>();
	/**
	 * Ids of non-private tabs in display order; privateOrder plays the same role for private tabs.
	 */
	private final IntArrayList normalOrder = new IntArrayList(16);
	private final IntArrayList privateOrder = new IntArrayList(16);
	private int currentId = -1;
	/**
	 * Set from field 470 by some commands and cleared at the start of every processCommand call,
	 * so key 36 reflects only the latest command.
	 */
	private boolean navigating = false;
	final ArrayList<Releasable> listeners = new ArrayList<Releasable>();

	public static TabManager getInstance() {
		if (instance == null) {
			instance = new TabManager();
			TaskRunner.register(new TabManagerCallback());
		}
		return instance;
	}

	// Check if tab exists
	public final boolean hasTab(int id) {
		return tabs.indexOfKey(id) >= 0;
	}

	public final int getCurrentIntProperty(int key) {
		return getIntProperty(key, currentId);
	}

	/**
	 * Key 34 is true when any tab reports progress 1 or 2; every other key is answered for the
	 * current tab by getBoolProperty.
	 */
	public final boolean isFlagSet(int key) {
		switch (key) {
		case 34: {
			SparseArray<TabState2> map = tabs;
			final int mapSize = tabs.size();
			for (int i = 0; i < mapSize; i++) {
				final int progress = map.valueAt(i).getProgress();
				if (progress == 1 || progress == 2) {
					return true;
				}
			}
			return false;
		}
		default:
			break;
		}
		return getBoolProperty(key, currentId);
	}

	public final String getCurrentStringProperty(int key) {
		return getStringProperty(key, currentId);
	}

	/**
	 * Keys that read a TabState2 expect a non-negative id to be present in the map; unknown keys
	 * throw.
	 */
	public final int getIntProperty(int key, int id) {
		switch (key) {
		case 10:
			return id >= 0 ? tabs.get(id).getOrder() : 0;

		case 11:
			return currentId;

		case 12:
			return tabs.size();

		case 14:
			// Returns the TabState2 id field, which the constructor fills from the core type the
			// tab was created with.
			return id >= 0 ? tabs.get(id).id : -1;

		case 15:
			return id >= 0 ? tabs.get(id).getMode() : 0;

		case 17:
			return normalOrder.size();

		case 18:
			return privateOrder.size();

		case 19:
			return normalOrder.get(id);

		case 20:
			return privateOrder.get(id);

		case 21:
			return 15;

		case 23: { // the order index
			// Looks in the normal list first, then in the private list; gives -1 if the id is in
			// neither.
			int order = normalOrder.indexOf(id);
			return order < 0 ? privateOrder.indexOf(id) : order;
		}
		// Uses the current tab's private flag to pick the private or normal list, then reads
		// position id from that list.
		case 26:
			key = isFlagSet(9) ? 20 : 19;
			return getIntProperty(key, id);

		case 27: {
			final TabState2 tab = tabs.get(id);
			return tab == null ? -1 : tab.getParentId();
		}
		case 3: // view mode
			return id < 0 ? 3 : tabs.get(id).getEffectiveMode();

		case 33:
			return id < 0 ? 0 : tabs.get(id).getProgress();

		case 37: { // previous tab id
			// Wraps around in ascending id order: with ids 2, 5, 9 and current 2 this returns 9; a
			// single tab or an unknown current id gives -1.
			int size = tabs.size();
			if (size > 1) {
				for (int i = 0; i < tabs.size(); i++) {
					if (tabs.keyAt(i) == currentId) {
						if (i == 0) {
							return tabs.keyAt(size - 1);
						} else {
							return tabs.keyAt(i - 1);
						}
					}
				}
			}
			return -1;
		}
		case 38: { // next tab id
			int size = tabs.size();
			if (size > 1) {
				for (int i = 0; i < tabs.size(); i++) {
					if (tabs.keyAt(i) == currentId) {
						if (i == size - 1) {
							return tabs.keyAt(0);
						} else {
							return tabs.keyAt(i + 1);
						}
					}
				}
			}
			return -1;
		}
		case 39: { // previous tab id without wrap-around
			// Unlike key 37, the first id in the map yields -1 instead of wrapping.
			for (int i = 0; i < tabs.size(); i++) {
				if (i > 0 && tabs.keyAt(i) == currentId) {
					return tabs.keyAt(i - 1);
				}
			}
			return -1;
		}
		default:
			throw new RuntimeException("invalid key to getInt");
		}
	}

	public final boolean getBoolProperty(int key, int id) {
		switch (key) {
		case 4: // True if the effective mode is below 2
			return (id < 0 || tabs.get(id).getEffectiveMode() >= 2) ? false
					: true;
		case 5: // Can go back or forward
			return (canGoBack(id) || canGoForward(id));
		case 6: // Can go back
			return canGoBack(id);
		case 7: // Can go forward
			return canGoForward(id);
		case 8: // Tab is active
			return id < 0 ? false : tabs.get(id).isActive();
		case 9: // Tab is private
			return id < 0 ? false : tabs.get(id).isPrivate;
		case 13: // True if view is current
			return (id >= 0 && id == currentId);
		case 22: // True if tab exists
			return (tabs.indexOfKey(id) >= 0);
		case 24: // True if tab is dirty
			return id < 0 ? false : tabs.get(id).isDirty();
		case 25: // True if tab is navigating
			return id < 0 ? false : tabs.get(id).isNavigating();
		case 28: // True if tab is in the process of closing
			return id < 0 ? false : tabs.get(id).isClosing();
		case 29: // True if tab has parent id
			if (id >= 0 && hasTab(id)) {
				// A parent id of -2 counts as having a parent even though no such tab exists;
				// getPendingTabId looks for that same marker.
				id = tabs.get(id).getParentId();
				return -2 == id ? true : (id >= 0 && hasTab(id));
			} else {
				return false;
			}
		case 30: // True if tab should be kept open
			return id < 0 ? false : tabs.get(id).isKeepOpen();
		case 31: // Tab is selected
			return id < 0 ? false : tabs.get(id).selected;
		case 35: // Tab is ready
			return id < 0 ? false : tabs.get(id).isReady();
		case 36: // Navigating flag of the last command
			return navigating;
		default:
			throw new RuntimeException("invalid key to getBool");
		}
	}

	public final String getStringProperty(int key, int id) {
		switch (key) {
		case 1: // get Title
			return id < 0 ? "" : tabs.get(id).getInfo().getTitle();
		case 2: // get URL
			return id < 0 ? "" : tabs.get(id).getInfo().getUrl();
		case 32: // Get the stored URL
			return id < 0 ? "" : tabs.get(id).url;
		default:
			throw new RuntimeException("invalid key to getString");
		}
	}

	@Override
	@SuppressWarnings("boxing")
	public final boolean processCommand(int key, Message2 msg, Message2 reply) {
		// The target id comes from field 78 and defaults to the current tab; every command except
		// 535 returns false when that id is not in the map.
		final int id = (Integer) Message2.getOrDefault(msg, 78, currentId);
		if (key != 535 && tabs.indexOfKey(id) < 0) {
			return false;
		}

		navigating = false;
		switch (key) {
		case 535: {
			final boolean bg = (Boolean) Message2.getOrDefault(msg, 268, false);
			final boolean priv = (Boolean) Message2.getOrDefault(msg, 261, false);
			final boolean delay = (Boolean) Message2.getOrDefault(msg, 82, true);
			// coreType defaults to the web_core_type setting and ends up in the new tab's id
			// field.
			final int coreType = (Integer) Message2.getOrDefault(msg, 27, ConfigManager.getInstance()
					.getInt("web_core_type"));
			final int parentId = (Integer) Message2.getOrDefault(msg, 87, -1);
			navigating = !msg.has(470) ? false : (Boolean) msg.get(470);

			tabs.append(id, new TabState2(priv, delay, coreType, parentId));
			// The new id goes right after the current tab in its list, or at the end when the
			// current tab is absent; e.g. 4, 7, 9 with current 7 and new 12 becomes 4, 7, 12, 9.
			if (priv) {
				int to = privateOrder.indexOf(currentId);
				to = to < 0 ? privateOrder.size() : to + 1;
				privateOrder.insert(to, id);
			} else {
				int to = normalOrder.indexOf(currentId);
				to = to < 0 ? normalOrder.size() : to + 1;
				normalOrder.insert(to, id);
			}
			if (!bg) {
				currentId = id;
			}
			notifyListeners();
			break;
		}
		case 541: { // close a tab
			final int nextId = (Integer) msg.get(79, true);
			navigating = !msg.has(470) ? false : (Boolean) msg.get(470);

			if (hasTab(id)) {
				final TabState2 tab = tabs.get(id);
				IntArrayList order = tab.isPrivate ? privateOrder : normalOrder;
				final int pos = order.indexOf(id);
				// The last tab in a list is reset rather than removed, so closing a tab never
				// empties that list.
				if (order.size() > 1) {
					tabs.remove(id);
					order.removeAt(pos);
				} else {
					tab.reset();
				}
				currentId = nextId;
				notifyListeners();
			}
			break;
		}
		case 548: { // delete existing tabs
			final boolean priv = (Boolean) msg.get(261, true);
			final boolean others = (Boolean) Message2.getOrDefault(msg, 38, false);
			final boolean all = (Boolean) Message2.getOrDefault(msg, 39, false);
			int newId = id;

			if (others) { // close all tabs exclude current
				final IntArrayList order = priv ? privateOrder : normalOrder;
				// Removes states on both sides of the current position, then trims the list; e.g.
				// 3, 5, 8, 11 with id 8 keeps only 8. If id is absent, current is -1 and the whole
				// list goes.
				final int current = order.indexOf(id);

				for (int i = order.size() - 1; i > current; --i) {
					tabs.remove(order.get(i));
				}
				for (int i = current - 1; i >= 0; --i) {
					tabs.remove(order.get(i));
				}
				if (current < order.size() - 1) {
					order.removeRange(current + 1, order.size());
				}
				if (current > 0) {
					order.removeRange(0, current);
				}
			} else {
				final IntArrayList order = priv ? privateOrder : normalOrder;
				if (all) { // close all tabs
					for (int i = order.size() - 1; i >= 0; --i) {
						tabs.remove(order.get(i));
					}
					order.clear();
					newId = -1;
				} else { // leave first tab
					for (int i = order.size() - 1; i > 0; --i) {
						tabs.remove(order.get(i));
						order.removeAt(i);
					}
					// The surviving first tab is reset and becomes current, unless it already was
					// the current tab.
					if (order.size() > 0) {
						newId = order.get(0);
						tabs.get(newId).reset();
					} else {
						newId = -1;
					}

					if (order.contains(currentId)) { // current tab is still open,
						newId = -1; // keep it
					}
				}
			}
			if (newId >= 0) {
				currentId = newId;
			}
			notifyListeners();
			break;
		}
		case 552: // move tab to current
			navigating = !msg.has(470) ? false : (Boolean) msg.get(470);

			if (hasTab(id)) {
				currentId = id;
				notifyListeners();
			}
			break;
		case 553: { // set title
			// A changed title clears the tab's navigating flag and notifies; setTitle also
			// switches the tab to mode 0.
			final String title = (String) msg.get(6, true);
			final boolean clear = (Boolean) Message2.getOrDefault(msg, 92, false);
			if (hasTab(id)) {
				final TabState2 tab = tabs.get(id);
				if (tab.setTitle(title)) {
					setTabFlag(id, false);
				}
				if (clear) {
					tab.setLastMode(0);
				}
				notifyListeners();
			}
			break;
		}
		case 557: {
			final int mode = (Integer) msg.get(83);
			if (hasTab(id) && tabs.get(id).setMode(mode)) {
				notifyListeners();
			}
			break;
		}
		case 558: { // set URL
			final String url = (String) msg.get(32);
			if (hasTab(id) && tabs.get(id).getInfo().setUrl(url)) {
				notifyListeners();
			}
			break;
		}
		case 559: {
			final int mode = (Integer) msg.get(80, true);
			if (hasTab(id) && tabs.get(id).setLastMode(mode)) {
				notifyListeners();
			}
			break;
		}
		case 560: { // set Order
			final int order = (Integer) msg.get(29, true);
			if (hasTab(id) && tabs.get(id).setOrder(order)) {
				notifyListeners();
			}
			break;
		}
		case 566: // set tab's parent tab id
			if (Message2.has(msg, 87)) {
				final int parentId = (Integer) Message2.getOrDefault(msg, 87, -1);
				if (hasTab(id)) {
					tabs.get(id).setParentId(parentId);
				}
			}
			break;
		case 572: { // set Progress
			// Progress changes, and the keep-open, parent, URL and selected setters below, do not
			// notify listeners.
			final int progress = (Integer) Message2.getOrDefault(msg, 460, 0);
			if (hasTab(id)) {
				tabs.get(id).setProgress(progress);
			}
			break;
		}
		case 579: { // keep tab open
			final boolean keepOpen = (Boolean) msg.get(223);
			if (hasTab(id)) {
				tabs.get(id).setKeepOpen(keepOpen);
			}
			break;
		}
		case 584: { // set dirty
			final boolean dirty = (Boolean) msg.get(84, true);
			// setDirty returns the new value, so listeners are notified only when dirty is set to
			// true.
			if (hasTab(id) && tabs.get(id).setDirty(dirty)) {
				notifyListeners();
			}
			break;
		}
		case 589: {
			final boolean pinned = (Boolean) msg.get(127, true);
			final boolean visible = (Boolean) msg.get(128, true);
			if (hasTab(id) && tabs.get(id).setPinned(pinned, visible)) {
				notifyListeners();
			}
			break;
		}
		case 595: // tab is ready
			tabs.get(id).markReady();
			break;
		case 601: // enter private
			setPrivateMode(true);
			break;
		case 602: // exit private
			setPrivateMode(false);
			break;
		case 1221:
			// Only when the tab is not already navigating: sets navigating when field 85 equals 1
			// and the tab cannot go forward (key 7), and clears it otherwise.
			if (!tabs.get(id).isNavigating()) {
				final boolean forward = getBoolProperty(7, id);
				setTabFlag(id, (Integer) msg.get(85, false) == 1 && !forward);
			}
			break;
		case 1454:
			String url = (String)msg.get(58);
			tabs.get(id).setUrl(url);
			break;
		case 1455:
			boolean selected = (Boolean)msg.get(223);
			tabs.get(id).setSelected(selected);
			break;
		default:
			throw new RuntimeException("invalid commandId");
		}
		return true;
	}

	/**
	 * Clears the destination list, then moves every id from the source list into it and sets each
	 * tab's private flag; returns early when the current tab's flag already equals priv.
	 */
	private void setPrivateMode(final boolean priv) {
		if (isFlagSet(9) == priv) {
			return;
		}
		IntArrayList dest = null, src = null;
		if (priv) {
			dest = privateOrder;
			src = normalOrder;
		} else {
			dest = normalOrder;
			src = privateOrder;
		}
		dest.clear();
		SparseArray<TabState2> map = tabs;
		final int size = src.size();
		for (int i = 0; i < size; ++i) {
			final int id = src.get(i);
			dest.add(id);
			map.get(id).isPrivate = priv;
		}
		src.clear();
		notifyListeners();
	}

	private void setTabFlag(int id, boolean value) {
		if (hasTab(id)) {
			tabs.get(id).setNavigating(value);
			notifyListeners();
		}
	}

	private boolean canGoBack(int id) {
		return id < 0 ? false : tabs.get(id).isReadyToLoad();
	}

	private boolean canGoForward(int id) {
		return id < 0 ? false : tabs.get(id).isVisible();
	}

	public final void addListener(Releasable listener) {
		listeners.add(listener);
	}

	public final void removeListener(Releasable listener) {
		listeners.remove(listener);
	}

	/**
	 * release serves as the change callback here; a listener must not add or remove listeners
	 * during it, because the list is iterated directly.
	 */
	private void notifyListeners() {
		for (Releasable listener : listeners) {
			listener.release();
		}
	}

	/**
	 * Returns the first tab, in ascending id order, whose parent id is -2, or -1 when no tab has
	 * that marker.
	 */
	public final int getPendingTabId() {
		int size = tabs.size();
		for (int i = 0; i < size; i++) {
			if (tabs.valueAt(i).getParentId() == -2) {
				return tabs.keyAt(i);
			}
		}
		return -1;
	}
}
