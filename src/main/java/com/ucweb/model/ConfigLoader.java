/*
 * Builds the menu item list for a named group from table 30, using a lazily created process-wide
 * instance. The constructor reads the web_core_type preference once. loadItems first resolves the
 * group to a base id, then turns each matching row into a MenuItemData, leaving out the
 * request_desktop command unless the web core type was 2.
 */
package com.ucweb.model;

import com.ucweb.model.item.MenuItemData;
import com.ucweb.prefs.ConfigManager;

import java.util.ArrayList;

public final class ConfigLoader {

	private static ConfigLoader instance = null;

	private boolean webCoreEnabled;

	public static ConfigLoader getInstance() {
		if (instance == null) {
			instance = new ConfigLoader();
		}
		return instance;
	}

	private ConfigLoader() {
		ConfigStore store = ConfigStore.getInstance();
		store.getBool(30);
		ConfigManager config = ConfigManager.getInstance();
		int type = config.getInt("web_core_type");
		// Read only once per instance, so a later change to the preference has no effect until a
		// new instance is created.
		webCoreEnabled = type == 2;
	}

	public final ArrayList<MenuItemData> loadItems(final String group) {
		ArrayList<MenuItemData> items = new ArrayList<MenuItemData>();
		int base = 0;
		base = QueryBuilder.of(30).from(3)
				.whereString(118, 9, group).execute().firstInt();
		// A base of -1 counts as no match, and an empty list is returned.
		if (-1 != base) {
			RowSet items_base = QueryBuilder.of(30).whereInt(4, 3, base)
					.execute();
			for (RowReader row : items_base) {
				String item_cmd = row.getString(118);

				// equalsIgnoreCase is false for a null command, so rows without a command are
				// kept.
				if (!webCoreEnabled && "request_desktop".equalsIgnoreCase(item_cmd)) {
					continue;
				}

				int item_order = row.getInt(120);
				String item_title = row.getString(119);
				int item_id = row.getInt(57);
				MenuItemData item = new MenuItemData(item_title, item_cmd,
						item_order, item_id);
				items.add(item);
			}
		}
		return items;
	}
}
