/*
 * Lazily created singleton that turns a keyword into suggestion rows. An empty keyword lists the
 * search history; any other keyword lists related entries from BookmarkManager, requested with a
 * count of 6. The last keyword is kept in query, which getQuery returns and addSuggestions reads.
 */
package com.ucweb.plugin.novel.view;

import android.text.TextUtils;

import com.ucweb.plugin.novel.bookdata.SearchHistory;
import com.ucweb.model.BookmarkManager;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionProvider {
	private static SuggestionProvider instance;
	private String query = "";

	public static SuggestionProvider getInstance() {
		// The instance is created on the first call.
		if (instance == null) {
			instance = new SuggestionProvider();
		}
		return instance;
	}

	public final String getQuery() {
		return query;
	}

	public final List<SuggestionItem> search(String keyword) {
		List<SuggestionItem> suggestions = null;
		// A null keyword returns null and leaves the previous query unchanged.
		if (keyword != null) {
			query = keyword;
			suggestions = new ArrayList<SuggestionItem>();
			if (query.length() == 0) {
				addHistory(suggestions);
			} else {
				addSuggestions(suggestions);
			}
		}
		return suggestions;
	}

	private static void addHistory(List<SuggestionItem> items) {
		if (items != null) {
			SearchHistory.getInstance();
			List<String> keywords = SearchHistory.getHistory();
			for (String kw : keywords) {
				SuggestionItem item = new SuggestionItem(SuggestionType.History, kw);
		        // Inserting each keyword at index 0 reverses the stored order: history [a, b, c]
		        // yields rows c, b, a.
		        items.add(0, item);
			}
		}

	}

	private void addSuggestions(List<SuggestionItem> items) {
		if (items != null && !TextUtils.isEmpty(query)) {
			BookmarkManager.getInstance();
			List<String> suggestions = BookmarkManager.loadRelatedUrls(query, 6, true);
			if (suggestions != null) {
				for (String s : suggestions) {
					items.add(new SuggestionItem(SuggestionType.Suggestion, s));
				}
			}
		}

	}
}
