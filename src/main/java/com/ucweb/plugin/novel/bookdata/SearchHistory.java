/*
 * Keeps the novel search history in ConfigStore store 20, one row per query, with its id in column
 * 3 and its text in column 127. addHistory moves a repeated query to a fresh id, evicts the first
 * stored row when the history is full, inserts the text and saves; getHistory returns the texts
 * without duplicates. All operations are static; getInstance only creates the singleton and
 * registers SearchHistoryResetTask.
 */
package com.ucweb.plugin.novel.bookdata;

import com.ucweb.base.TaskRunner;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.prefs.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchHistory {
    private static String tag;
    /**
     * Read once, when the class loads, from the setting novel_search_history_count.
     */
    private static final int maxCount;
    static SearchHistory instance;

    public static SearchHistory getInstance() {
        if (SearchHistory.instance == null) {
            TaskRunner.register(new SearchHistoryResetTask());
            SearchHistory.instance = new SearchHistory();
        }
        return SearchHistory.instance;
    }

    public static void addHistory(final String text) {
        // Only spaces are removed for the emptiness test, so "   " is ignored but a tab-only
        // string is stored.
        if (text != null && !text.replaceAll(" ", "").equals("")) {
            final int historyCount = ConfigStore.getInstance().count(20);
            int existingId;
            if (text == null) {
                existingId = -1;
            } else {
                existingId = QueryBuilder.of(20)
                        .from(3)
                        .whereString(127, 9, text)
                        .execute()
                        .firstInt();
            }
            // A repeat is removed first so that its new row gets a fresh id, and eviction happens
            // only for new texts. Example: with maxCount 10 and 10 stored rows, a new text deletes
            // the first row the store returns, leaving 10 rows after the insert.
            if (existingId >= 0) {
                deleteHistory(existingId);
            } else if (historyCount >= SearchHistory.maxCount) {
                final RowSet execute = QueryBuilder.of(20).execute();
                if (execute.size() > 0) {
                    deleteHistory(execute.get(0).getInt(3));
                }
            }
            final String tag = SearchHistory.tag;
            new StringBuilder("add hisotry text: ").append(text);
            final int newId = ConfigStore.getInstance().nextId(20);
            // Nothing is inserted unless the store hands out a positive id, but the store is saved
            // either way.
            if (newId > 0) {
                ConfigStore.getInstance().insert(20, 127, text, newId);
            }
            trimHistory();
        }
    }

    /**
     * Passes -1 straight to ConfigStore, bypassing deleteHistory, which forwards only positive
     * ids.
     */
    public static void clearHistory() {
        ConfigStore.getInstance().delete(20, -1);
        trimHistory();
    }

    private static boolean deleteHistory(final int id) {
        boolean deleted;
        if (id > 0) {
            deleted = ConfigStore.getInstance().delete(20, id);
        } else {
            deleted = false;
        }
        return deleted;
    }

    private static void trimHistory() {
        ConfigStore.getInstance().save(20);
    }

    /**
     * Keeps the first occurrence of each text in store order.
     */
    public static List<String> getHistory() {
        final List<String> list = new ArrayList<String>();
        final Iterator<RowReader> iterator = QueryBuilder.of(20).execute().iterator();
        while (iterator.hasNext()) {
            final String text = iterator.next().getString(127);
            if (!list.contains(text)) {
                list.add(text);
            }
        }
        return list;
    }

    static {
        SearchHistory.instance = null;
        SearchHistory.tag = "SearchHistoryData";
        maxCount = ConfigManager.getInstance().getInt("novel_search_history_count");
    }
}
