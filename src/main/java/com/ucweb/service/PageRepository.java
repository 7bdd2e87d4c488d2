/*
 * Lazily created singleton that loads up to 12 column items and a list of pages from local
 * queries, and forwards page events and lookups to ServiceActions module 8. load runs first: it
 * checks the feature switch, resets three ConfigStore tables when the switch is off, rebuilds
 * columnItems and pages, and fires a follow-up action only when both lists were found. loadPage
 * and loadFlag fill a PageInfo and its TimeWindowFlags from two further queries, parsing times
 * with a shared SimpleDateFormat. The index-based methods read the pages list that load builds,
 * and PageRepositoryResetTask drops the singleton so the next getInstance builds a fresh one.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.bridge.DBBridge;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class PageRepository {

	private static final String TAG = PageRepository.class.getSimpleName();
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	private ArrayList<ColumnItem> columnItems = new ArrayList<ColumnItem>();
	private ArrayList<PageInfo> pages = new ArrayList<PageInfo>();
	
	static PageRepository instance;
	
	public static PageRepository getInstance() {
        if (instance == null) {
            instance = new PageRepository();
            TaskRunner.register(new PageRepositoryResetTask());
        }

        return instance;
    }
	
	private PageRepository() {}
	
	public final boolean load() {
		boolean loaded = true;

        // isFeatureEnabled(false) sends query flag 0. When the switch is off, the page is reported
        // shown and three ConfigStore resets run before the queries below.
        boolean featureSwitchEnabled = isFeatureEnabled(false);
		if (false == featureSwitchEnabled) {
			reportPageShown();
			ConfigStore.getInstance().reset(7);
			ConfigStore.getInstance().reset(11);
			ConfigStore.getInstance().reset(9);
		}
		
		RowSet allColumns = QueryBuilder.of(9).whereInt(4, 3, DBBridge.getRootId(9)).execute();
		boolean colOk = false;
        // The old columnItems are cleared only when the query returns rows; an empty result keeps
        // the previous list and makes load return false.
        if (allColumns.size() > 0) {
			colOk = true;

            columnItems.clear();
            int columnCount = 0;
            for (RowReader row : allColumns) {
                // The pre-increment caps the list at 12: the 13th row makes columnCount 13 and
                // ends the loop.
                if (++columnCount > 12) {
					break;
                }

                ColumnItem colItem = new ColumnItem();
                colItem.title = row.getString(66);
                colItem.url = row.getString(69);
                colItem.imagePath = row.getString(67);
                columnItems.add(colItem);
            }
		} else {
			String s = TAG;
		}
		
		// loaded starts true and is ANDed with each part, so it ends true only when both columns
		// and pages were found.
		loaded &= colOk;

        RowSet allPages = QueryBuilder.of(7)
                .whereInt(4, 3, DBBridge.getRootId(7))
                .whereString(60, 13, "show_col")
                .execute();
        boolean pageOk = false;
        if (allPages.size() <= 0) {
			String s = TAG;
		} else {
			pageOk = true;
            // As with columns, pages is cleared only when the outer query returns rows.
            pages.clear();
            for (RowReader row : allPages) {
                PageInfo page = new PageInfo();
                page.name = row.getString(61);
                page.imageKey = row.getString(62);
                // A page is kept only when loadPage finds its detail row, while pageOk depends
                // only on the outer query returning rows.
                if (!loadPage(page.name, page, true)) {
                    String s = "loading page " + page.name + " failed.";
                } else {
                    pages.add(page);
                }
            }
        }

        loaded &= pageOk;
		
		// The follow-up action runs only after a full load, and its result is not read.
		if (true == loaded && ServiceActions.prepareAction(8)) {
			ServiceActions.handleSyncAction(8, 240);
		} 

        return loaded;
	}
	
	/**
	 * Reads the first matching detail row into info and returns true; with no row, info is
	 * untouched and false is returned. When refreshFlags is true, both flags are replaced with new
	 * TimeWindowFlag objects filled from child rows keyed by this row's int. reloadPage passes
	 * false, so existing flags are kept.
	 */
	private static boolean loadPage(String name, PageInfo info, boolean refreshFlags) {
		boolean ok = false;
		
		RowSet pageRs = QueryBuilder.of(11)
                .select(29)
                .whereInt(4, 3, DBBridge.getRootId(11))
                .whereString(71, 9, name)
                .execute();
		if (0 < pageRs.size()) {
			RowReader pageRow = pageRs.get(0);
			info.url = pageRow.getString(72);
			info.title = pageRow.getString(73);
			info.thumbKey = pageRow.getString(76);
			info.cdKey = pageRow.getString(78);
			info.cfgKey = pageRow.getString(79);
			info.extraKey = pageRow.getString(74);
			
			if (refreshFlags) {
                int key = pageRow.getInt(3);
                info.primaryFlag = new TimeWindowFlag();
                info.secondaryFlag = new TimeWindowFlag();
                loadFlag(key, "pflag", info.primaryFlag);
                loadFlag(key, "sflag", info.secondaryFlag);
            }
			
			ok = true;
		} 
		
		return ok;
	}
	
	/**
	 * Fills flag from the first child row named itemName. With no row, the flag keeps its null
	 * value and -1 times, which getActiveValue turns into 0 because the current time is never at
	 * most -1.
	 */
	private static boolean loadFlag(int valueKey, String itemName, TimeWindowFlag flag) {
		boolean ok = false;
		
		RowSet rs = QueryBuilder.of(11)
                .select(30)
                .whereInt(4, 3, valueKey)
                .whereString(80, 9, itemName)
                .execute();
		if (0 < rs.size()) {
			RowReader row = rs.get(0);
            flag.value = row.getString(81);
            flag.startTime = parseTime(row.getString(82));
            flag.endTime = parseTime(row.getString(83));
			ok = true;
		}
		
		return ok;
	}

    /**
     * Empty, null or unparsable strings give -1. A parsed string gives milliseconds since the
     * epoch, read in the default time zone with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private static long parseTime(String timeStr) {
        long time = -1;
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                time = dateFormat.parse(timeStr).getTime();
            } catch (ParseException pe) {
            }
        }

        return time;
    }

    public static void reportPageShown() {
        if (ServiceActions.prepareAction(8)) {
            ServiceActions.handleSyncAction(8, 242);
        }
    }
	
	public static void reportPageHidden() {
		if (true == ServiceActions.prepareAction(8)) {
			ServiceActions.handleSyncAction(8, 243);
		}
    }
	
	public static void reportPageClosed() {
		if (true == ServiceActions.prepareAction(8)) {
			ServiceActions.handleSyncAction(8, 244);
		}
	}

    public final void updatePage(int index) {
		// An index outside 0 to size-1 returns without sending anything.
		if (index >= pages.size() || 0 > index) {
			String s = "update page. invalid index: " + index;
			return ;
		}
		
		PageInfo page = pages.get(index);
        if (ServiceActions.prepareAction(8)) {
            ServiceActions.setIntAttribute(8, 283, index);
            ServiceActions.setStringAttribute(8, 284, page.name);
            ServiceActions.handleSyncAction(8, 235);
        }
	}
	
	public final void reloadPage(int index) {
		if (index >= pages.size() || 0 > index) {
			String s = "update page. invalid index: " + index;
			return ;
		}
		
		PageInfo page = pages.get(index);
		// Refreshes the url, title and key fields from the store but passes false, so the existing
		// flags stay. A missing row leaves the page unchanged.
		loadPage(page.name, page, false);
	}
	
	public static String getPageValue(String key) {
		String val = null;
		
		if (ServiceActions.prepareAction(8)) {
			ServiceActions.setStringAttribute(8, 285, key);
			BinaryRecord br = ServiceActions.handleSyncAction(8, 238);
			if (null != br) {
				val = br.getString(210);
			}
		}
		
		return val;
	}
	
	public static boolean isFlagEnabled(String name) {
        boolean isValueSet;
        if (TextUtils.isEmpty(name)) {
            isValueSet = false;
        } else if (!ServiceActions.prepareAction(8)) {
            isValueSet = false;
        } else {
            ServiceActions.setStringAttribute(8, 286, name);
            BinaryRecord output = ServiceActions.handleSyncAction(8, 236);
            // Only an int of exactly 1 counts as set; any other value or a missing record gives
            // false, as does an empty name, which returns before anything is sent.
            isValueSet = output == null ? false : 1 == ((Integer) output.getInt2(212)).intValue();
        }

		return isValueSet;
	}

    /**
     * queryOnly is sent as 1 or 0, and the result is true only when the returned int equals 1.
     */
    public static boolean isFeatureEnabled(boolean queryOnly) {
        boolean usePage = false;
		if (true == ServiceActions.prepareAction(8)) {
			ServiceActions.setIntAttribute(8, 287, queryOnly ? 1 : 0);
			BinaryRecord br = ServiceActions.handleSyncAction(8, 241);
			if (null != br &&
				1 == ((Integer) br.getInt2(211)).intValue()) {
				usePage = true;
			}
		}
		return usePage;
    }
	
	public final ArrayList<ColumnItem> getColumnItems() {
		// Returns the held list itself, so callers see the clearing and refilling done by later
		// loads.
		return columnItems;
	}
	
	public final ArrayList<PageInfo> getPages() {
		return pages;
	}
	
	/**
	 * Returns null for an out-of-range index instead of throwing.
	 */
	public final PageInfo getPage(int index) {
		PageInfo i = null;
		if (index < pages.size() && 0 <= index) {
			i = pages.get(index);
		}
		
		return i;
	}
}
