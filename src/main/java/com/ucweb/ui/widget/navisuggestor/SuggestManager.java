/*
 * Produces the ordered suggestion list for the text typed in a search box. An empty prefix yields
 * recent page history plus search history. A non-empty prefix combines engine matches, a
 * self-search entry, matching search history and one bookmark-based auto-complete entry. The
 * SuggestionEngine is built lazily from all hub sources on the first non-empty query. It is kept
 * until reset, so later changes to those sources appear only after reset.
 */
package com.ucweb.ui.widget.navisuggestor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.ucweb.model.BookmarkManager;
import com.ucweb.model.SuggestionEngine;
import com.ucweb.model.item.CustomSource;
import com.ucweb.model.item.SearchHistorySource;
import com.ucweb.model.item.Source;
import com.ucweb.model.item.SourceType;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressLint("DefaultLocale") 
public final class SuggestManager {
	private static SuggestManager instance = null;
	private String lastPrefix = "";
	private SuggestionEngine engine = null;
	
	private SuggestManager() {
	}
	
	public static SuggestManager getInstance() {
		if (instance == null) {
			instance = new SuggestManager();
		}
		return instance;
	}

    /**
     * A non-null prefix is remembered, so a null argument repeats the previous query. The result's
     * keyword is the prefix actually used.
     */
    public final SuggestionResult query(String prefix, boolean checkTextChanged) {
    	if (prefix != null) {
    		lastPrefix = prefix;
    	}
    	
        final List<CustomSource> suggestions = new ArrayList<CustomSource>();
        if (lastPrefix == null) {
        	throw new IllegalArgumentException("prefix can't be null or zero length");
        }
        else if (lastPrefix.length() == 0) {
        	addHistoryMatches(lastPrefix, suggestions);
        } else {
			addAutoSuggestions(lastPrefix, suggestions, checkTextChanged);
		}

        final SuggestionResult res = new SuggestionResult();
        res.keyword = lastPrefix;
        res.suggestions = suggestions;
        
        return res;
    }
    
    /**
     * Takes up to the last six page history entries, last first, and up to six search history
     * matches, then splits six slots between them. Each side gets three when the other has at
     * least three, and otherwise what the other leaves. Example: 5 site entries and 1 search match
     * give limits 5 and 3, so 6 items are shown. 6 site entries and 4 search matches give 3 and 3.
     */
    private static void addHistoryMatches(String prefix, List<CustomSource> suggestions) {
    	final int HISTORY_LIMIT = 6;
		final int SEARCH_HISTORY_LIMIT = 3;
		final List<CustomSource> siteHistoryItems = new ArrayList<CustomSource>();
		SuggestSourceHub.getInstance();
		final List<Source> historyMatches = SuggestSourceHub.getHistorySuggestions();
		if (historyMatches != null) {
			for (int i = historyMatches.size() - 1, min = historyMatches.size() - HISTORY_LIMIT; 
					i >= (min < 0 ? 0 : min); --i) {
				final Source source = historyMatches.get(i);
				final CustomSource items = new CustomSource();
				items.weight = 0;
				items.sourceType = source.getSourceType();
				items.url = source.getUrl();
				items.title = source.getTitle();
				final android.graphics.Bitmap sourceIcon = source.getIcon();
				items.icon = sourceIcon;
				siteHistoryItems.add(items);
			}
		}
		// Every title contains the empty prefix, so this returns the last six search history
		// entries.
		final List<CustomSource> searchHistoryItems = getHistoryMatches(prefix, false);
		int siteCount = siteHistoryItems.size();
		int searchCount = searchHistoryItems.size();
		int siteMaxCount = searchCount >= SEARCH_HISTORY_LIMIT ? SEARCH_HISTORY_LIMIT : HISTORY_LIMIT - searchCount;
		int searchMaxCount = siteCount >= SEARCH_HISTORY_LIMIT ? SEARCH_HISTORY_LIMIT : HISTORY_LIMIT - siteCount;
		
		for (int i = 0; i < siteCount && i < siteMaxCount; ++i) {
			suggestions.add(siteHistoryItems.get(i));
		}
		for (int i = 0; i < searchCount && i < searchMaxCount; ++i) {
			suggestions.add(searchHistoryItems.get(i));
		}
    }
    
    /**
     * Fills six slots for a typed prefix. Engine matches come first. A self-search entry for the
     * prefix goes at index 1, or at index 0 when no engine match was added. Search history matches
     * follow, then at most one auto-complete entry at the end. The trailing -1 in both limits
     * reserves the self-search slot.
     */
    private void addAutoSuggestions(String prefix, List<CustomSource> suggestions, boolean checkTextChanged) {
		final List<CustomSource> autoSuggestItems = new ArrayList<CustomSource>();
		final int AUTO_SUGGESTION_LIMIT = 6;
		final int SEARCH_HISTORY_LIMIT = 3;
    	if (engine == null) {
    		engine = new SuggestionEngine();
    		engine.setSuggestionLimit(AUTO_SUGGESTION_LIMIT);
    		SuggestSourceHub.getInstance();
    		final List<Source> items = SuggestSourceHub.getAllSuggestions();
           	engine.addEntries(items);
    	}
    	engine.suggest(prefix, autoSuggestItems);
    	
    	final List<CustomSource> historyItems = getHistoryMatches(prefix, true);
    	final List<CustomSource> autoCompleteItems = getAutoCompleteItems(prefix, checkTextChanged);
		
		final int autoCount = autoSuggestItems.size();
		final int historyCount = historyItems.size();
		// At most one auto-complete entry is shown; the other slots are shared between engine and history matches
		final int autoCompleteSlots = autoCompleteItems.size() > 0 ? 1 : autoCompleteItems.size();
		// Example: 6 engine matches, 4 history matches and an auto-complete entry give
		// autoMaxCount 3 and historyMaxCount 1, so the list holds 3 + 1 + 1 + 1 = 6 rows. One
		// engine match and nothing else gives autoMaxCount 5, and the list is that match plus the
		// self-search entry.
		final int autoMaxCount = historyCount + autoCompleteSlots >= 2 
				? SEARCH_HISTORY_LIMIT : AUTO_SUGGESTION_LIMIT - historyCount - autoCompleteSlots - 1;
		final int historyMaxCount = autoCount >= SEARCH_HISTORY_LIMIT 
				? 2 - autoCompleteSlots
				: AUTO_SUGGESTION_LIMIT - autoCount - autoCompleteSlots - 1;
		int i = 0;
		Iterator<CustomSource> iter = autoSuggestItems.iterator();
		while (iter.hasNext() && i < autoCount && i < autoMaxCount) {
			suggestions.add(iter.next());
			++i;
		}
	
		CustomSource selfSuggestItem;
    	if (!TextUtils.isEmpty(prefix)) {
			selfSuggestItem = new CustomSource();
			selfSuggestItem.sourceType = SourceType.SOURCE_TYPE_SEARCH_SELF;
			selfSuggestItem.title = prefix;
			selfSuggestItem.weight = 3;
		} else {
			selfSuggestItem = null;
		}
    	if (selfSuggestItem != null) {
    		suggestions.add(suggestions.size() > 0 ? 1 : 0, selfSuggestItem);
    	}
		
		for (i = 0; i < historyCount && i < historyMaxCount; ++i) {
			suggestions.add(historyItems.get(i));
		}
		for (int j = 0; j < autoCompleteSlots; ++j) {
			suggestions.add(suggestions.size(), (CustomSource)autoCompleteItems.get(0));
		}
    }
	
	/**
	 * Dropping the engine makes the next non-empty query rebuild it from the current sources.
	 */
	public final void reset() {
		engine = null;
	}
	
	/**
	 * Scans search history from the end and keeps up to six titles that contain the normalized
	 * prefix, ignoring case. For prefix matching, priority holds the match offset and position
	 * holds the prefix length. Example: a prefix that normalizes to foo against Best Food gives
	 * priority 5 and position 3.
	 */
	private static List<CustomSource> getHistoryMatches(String prefix, boolean prefixMatching) {
		// The prefix is lowercased and trimmed; stored titles are compared in lower case.
		prefix = StringUtils.normalize(prefix.trim().toLowerCase());
    	
		final List<CustomSource> historyMatches = new ArrayList<CustomSource>();
		SuggestSourceHub.getInstance();
		final List<SearchHistorySource> historyItems = SuggestSourceHub.getSearchHistory();
		final int MATCHES_LIMIT = 6;
		int count = 0;

		if (historyItems != null && historyItems.size() > 0) {	
			for (int i = historyItems.size() - 1; i >= 0 && count < MATCHES_LIMIT; --i) {
				final String his = historyItems.get(i).getTitle();
				final String lowerHis = his.toLowerCase();
				if (lowerHis.contains(prefix)) {
					final CustomSource items = new CustomSource();
					items.sourceType = SourceType.SOURCE_TYPE_SEARCH_HISTORY;
					items.title = his;
					items.weight = 3;
					if (prefixMatching) {
						items.priority = lowerHis.indexOf(prefix);
						items.position = prefix.length();
					}
					historyMatches.add(items);

					++count;
			    }
			}
		}
		
		return historyMatches;
	}
	
	/**
	 * Requests four related URLs when the language setting is zh-cn and five otherwise. Only the
	 * first match becomes an auto-complete item, with weight 0.
	 */
	private static List<CustomSource> getAutoCompleteItems(final String prefix, boolean checkTextChanged) {
	    final int AUTO_COMPLETE_LIMIT = 5;
		final List<CustomSource> items = new ArrayList<CustomSource>();
		int listSize = "zh-cn".equals(ConfigManager.getInstance().getString("la")) ? AUTO_COMPLETE_LIMIT - 1 : AUTO_COMPLETE_LIMIT;
		final List<String> matches = BookmarkManager.getInstance().loadRelatedUrls(prefix, listSize, checkTextChanged);
		final int matchCount = matches.size();
		
		if (matchCount > 0) {
			for (int i = 0; i < matchCount && i <= 0; ++i) {
				final CustomSource item = new CustomSource();
				item.sourceType = SourceType.SOURCE_TYPE_AUTO_COMPLETE;
				item.title = matches.get(0);
				item.weight = 0;
				items.add(item);
			}
		}
		
		return items;
	}
}
