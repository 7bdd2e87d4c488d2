/*
 * Looks up, for a page URL and profile, a list of related strings in the store opened as 49 by
 * walking from a directory row to a module row to the module's child rows. When no module matches
 * and immediate loading is requested, it passes the URL and profile to service action 4
 * asynchronously instead. The singleton is built lazily, and the callback it registers clears it
 * on reset.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.DBBridge;
import com.ucweb.service.ServiceActions;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkManager {
	static BookmarkManager instance;

	private ConfigStore dataStore = null;

	public static BookmarkManager getInstance() {
		if (instance == null) {
			instance = new BookmarkManager();
			TaskRunner.register(new BookmarkManagerCallback());
		}
		return instance;
	}

	private BookmarkManager() {
		dataStore = ConfigStore.getInstance();
		dataStore.open(49);
	}

	/**
	 * Returns null for an empty URL, otherwise a list that stays empty when no module row matches.
	 */
	public static List<String> loadRelatedUrls(String url, int profile,
			boolean imm_load) {
		List<String> list = null;
		if (TextUtils.isEmpty(url)) {
			return list;
		}

		list = new ArrayList<String>();
		boolean need_fetch = true;

		int news_directory = QueryBuilder.of(49).from(3).whereInt(4, 3, DBBridge.getRootId(49))
				.whereInt(221, 3, profile).execute().firstInt();

		if (news_directory != -1) {
			int module = QueryBuilder.of(49).from(3)
					.whereInt(4, 3, news_directory)
					.whereString(220, 9, url).execute()
					.firstInt();

			if (-1 != module) {
				need_fetch = false;
				for (RowReader reader : QueryBuilder.of(49)
						.whereInt(4, 3, module).execute()) {
					String title = reader.getString(222);
					if (!TextUtils.isEmpty(title)) {
						list.add(title);
					}
				}
			}
		}

		if (imm_load && need_fetch && ServiceActions.prepareAction(4)) {
			ServiceActions.setStringAttribute(
					4, 61, url);
			ServiceActions.setIntAttribute(4,
					62, profile);
			ServiceActions.handleAsyncActionWithArg(
					4, 127, 500);
		}

		return list;
	}

}
