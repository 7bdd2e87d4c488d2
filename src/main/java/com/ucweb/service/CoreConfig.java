/*
 * Singleton configuration helper backed by ServiceActions module 13 and local queries. compare and
 * getValue each set two string attributes and run a synchronous action, then read an int or a
 * string back from the returned BinaryRecord. getEffectiveSettings walks a map supplied through
 * setSettings and builds a site list for each key with loadCdList, keeping only keys whose list is
 * non-empty. Creating the instance registers a CacheResetTask with TaskRunner.
 */
package com.ucweb.service;

import android.text.TextUtils;

import com.ucweb.base.TaskRunner;
import com.ucweb.controller.BinaryRecord;
import com.ucweb.message.StringComparator;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;

import java.util.HashMap;
import java.util.Map;

public class CoreConfig implements StringComparator {
	
	private static final String TAG = CoreConfig.class.getSimpleName();
	
	static CoreConfig instance = null;
	
	public static CoreConfig getInstance() {
		if (null == instance) {
			instance = new CoreConfig();
			
			TaskRunner.register(new CacheResetTask());
		}
		return instance;
	}

	private final int moduleId = 13;
	
	private Map<String, String> settings = null;
	public final void setSettings(Map<String, String> ss) {
		settings = ss;
	}

	private CoreConfig() {
		super();
	}
	
	@Override
	public final int compare(String s1, String s2) {
		// Defaults to 1 when the action cannot be prepared or returns no record, so on failure s1
		// compares as greater than s2.
		int result = 1;
		if (true == ServiceActions.prepareAction(moduleId)) {
			ServiceActions.setStringAttribute(moduleId, 130, s1);
			ServiceActions.setStringAttribute(moduleId, 131, s2);
			BinaryRecord br = ServiceActions.handleSyncAction(moduleId, 108);
			if (null != br) {
				result = (Integer) br.getInt2(112);
			}
		}
		
		return result;
	}
	
	public static String getValue(String k, String id) {
		String result = null;
		if (true == ServiceActions.prepareAction(13)) {
			ServiceActions.setStringAttribute(13, 130, k);
			ServiceActions.setStringAttribute(13, 131, id);
			BinaryRecord br = ServiceActions.handleSyncAction(13, 109);
			if (null != br) {
				result = br.getString(113);
			}
		}
		return result;
	}
	
	public final Map<String, String> getEffectiveSettings() {
		// Null or empty settings give null rather than an empty map, and a non-empty map can still
		// give an empty result when no key yields a list.
		if (null == settings || 0 >= settings.size()) {
			return null;
		}
		
		Map<String, String> validSettings = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : settings.entrySet()) {
			String key = entry.getKey();
			String value = loadCdList(key);
			if (false == TextUtils.isEmpty(value)) {
				String s = "set u3 core CD list: " + key + " : " + value;
				validSettings.put(key, value);
			}
		}
		
		return validSettings;
	}
	
	/**
	 * Two-step lookup. The first query finds the row matching name; only a positive first row id
	 * leads to a second query for its child rows, whose non-empty site strings are joined with
	 * "^^". The result is null when there is no parent row or no children, and an empty string
	 * when every child site is empty.
	 */
	private static String loadCdList(String name) {
		String cdList = null;
		
		int RowId = -1;
		RowSet usr = QueryBuilder.of(31).from(3)
                                        .select(63)
                                        .whereString(132, 9, name).execute();
		RowId = usr.firstRowId();
		if (0 < RowId) {
			RowSet si = QueryBuilder.of(31)
                                        .select(64)
                                        .whereInt(4, 3, RowId).execute();
			
			if (0 < si.size()) {
				StringBuilder sb = new StringBuilder();
				int sic = si.size();
				for (int index = 0; index < sic; index++) {
					RowReader row = si.get(index);
					String site = row.getString(133);
					if (false == TextUtils.isEmpty(site)) {
						sb.append(site);
						// The separator follows each non-empty site except the one at the last
						// index, so sites "a", "", "c" give "a^^c" while "a", "b", "" give
						// "a^^b^^".
						if (index < sic-1) {
							sb.append("^^");
						}
					}
				}
				
				cdList = sb.toString();
			}
		}
		
		return cdList;
	}

}
