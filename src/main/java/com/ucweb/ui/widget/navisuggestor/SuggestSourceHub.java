/*
 * Collects suggestion sources from the app's stores. The engine's list combines page history,
 * shortcuts, items of tab store type 5 and recent entries. The empty-prefix list uses page history
 * alone. Search history strings are wrapped as SearchHistorySource. The lookups are static, so the
 * instance only carries the sourceMode value.
 */
package com.ucweb.ui.widget.navisuggestor;

import com.ucweb.model.ModelFacade;
import com.ucweb.model.PageHistoryStore;
import com.ucweb.model.SearchHistory;
import com.ucweb.model.ShortcutStore;
import com.ucweb.model.TabStore;
import com.ucweb.model.item.SearchHistorySource;
import com.ucweb.model.item.Source;

import java.util.ArrayList;
import java.util.List;

public final class SuggestSourceHub {
	private static SuggestSourceHub instance = null;
	private int sourceMode = 0;
	
	private SuggestSourceHub() {
	}
	
	public static SuggestSourceHub getInstance() {
		if (instance == null) {
			instance = new SuggestSourceHub();
		}
		return instance;
	}
	
	/**
	 * Sources are appended in store order with no deduplication, so the same URL can appear more
	 * than once.
	 */
	public static List<Source> getAllSuggestions() {
	    final List<Source> sources = new ArrayList<Source>();

		sources.addAll(PageHistoryStore.getInstance().getAll());
		sources.addAll(ShortcutStore.getInstance().getItems());
		sources.addAll(TabStore.forType(5).getItems(false));
		sources.addAll(ModelFacade.getInstance().getRecent(Integer.MAX_VALUE));
		
		return sources;
	}
	
	public final void setSourceMode(final int mode) {
		this.sourceMode = mode;
	}
	
	public final int getSourceMode() {
		return sourceMode;
	}
	
	public static List<Source> getHistorySuggestions() {
		return PageHistoryStore.getInstance().getAll();
	}

	public static List<SearchHistorySource> getSearchHistory() {
		final List<String> historyList = SearchHistory.getInstance().getHistory();
		final List<SearchHistorySource> sources = new ArrayList<SearchHistorySource>();
		for (int i = 0, n = historyList.size(); i < n; ++i) {
			sources.add(new SearchHistorySource(historyList.get(i)));
		}
		
		return sources;
	}
}
