/*
 * Builds the local suggestion list for a keyword from two sources. First come related URLs from
 * the bookmark manager, labelled with index 1. Then come URLs from a query result that contain the
 * keyword, labelled with index 0 and deduplicated. A null keyword reuses the last non-null one, so
 * a caller can repeat the previous search. The count from each source travels back with the list
 * in a LocalSuggestResult.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.text.TextUtils;

import com.ucweb.model.BookmarkManager;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.searchbox.IndexedLabel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LocalSuggestProvider {
	private static LocalSuggestProvider instance = null;
	private String lastKeyword = "";
	
	public static LocalSuggestProvider getInstance() {
		if (instance == null) {
			instance = new LocalSuggestProvider();
		}
		
		return instance;
	}
	
	public final LocalSuggestResult search(String input, boolean triggeredByTextChange) {
		LocalSuggestResult result = new LocalSuggestResult();
		int localCount = 0, remoteCount = 0;
		
		if (input != null) {
			lastKeyword = input;
		}
		else {
			input = lastKeyword;
		}
		
		// Four related URLs are requested when the configured language is zh-cn, and five
		// otherwise.
		int listSize = "zh-cn".equals(ConfigManager.getInstance().getString("la")) ? 4 : 5;
		List<IndexedLabel> loadResult = new ArrayList<IndexedLabel>();
		
		List<String> recentLocals = BookmarkManager.getInstance()
				.loadRelatedUrls(input, listSize, triggeredByTextChange);
		if (recentLocals != null) {
			for (int i = 0, n = recentLocals.size(); i < n; ++i) {
				if (!TextUtils.isEmpty(recentLocals.get(i))) {
					loadResult.add(new IndexedLabel(1, recentLocals.get(i)));
					++localCount;
				}
			}
		}
		
		// The combined list is capped at 20 entries. The break below stops adding query rows as
		// soon as the cap is reached.
		if (loadResult.size() < 20) {
			Set<String> duplicatedFilter = new HashSet<String>();
			for (RowReader row : QueryBuilder.of(19)
					.limit(3, 4).execute()) {
				String url = row.getString(127);
				// Matching is a case-sensitive substring test against the keyword, and rows
				// without a URL are skipped.
				if (url != null && url.contains(input)) {
					if (!duplicatedFilter.contains(url)) {
						loadResult.add(new IndexedLabel(0, url));
						++remoteCount;
						duplicatedFilter.add(url);
						if (loadResult.size() >= 20) {
							break;
						}
					}
				}
			}
		}
		
		result.items = loadResult;
		result.keyword = input;
		result.localCount = localCount;
		result.remoteCount = remoteCount;
		
		return result;
	}
}
