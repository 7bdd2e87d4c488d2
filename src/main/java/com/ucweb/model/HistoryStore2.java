/*
 * Reads, finds, writes and deletes rows of data set 36 through QueryBuilder and ConfigStore, and
 * turns those rows into HistoryEntry objects. A row is matched by its url column, or by its title
 * when the url is empty, and saveEntry uses the same rule to choose between filling a new slot and
 * updating the matched row. Each save or delete that reaches a write path calls release() on every
 * registered listener. getInstance caches one store and posts ResetHistoryTask, which drops that
 * cache when TaskRunner runs it, so a later call may get a new store whose listener list starts
 * empty.
 */
package com.ucweb.model;

import android.text.TextUtils;

import com.ucweb.bridge.DBBridge;
import com.ucweb.base.TaskRunner;
import com.ucweb.model.adapter.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

public final class HistoryStore2
{
	/**
	 * Cached store, cleared through clearInstance by ResetHistoryTask; after that, getInstance
	 * builds a new one.
	 */
	static HistoryStore2 instance;
			
	/**
	 * Receivers of release() after each change; nothing removes them, and they are kept only by
	 * this store object.
	 */
	private final ArrayList<Releasable> listeners;	
	
	static void clearInstance()
	{
		instance = null;
	}
	
	public static HistoryStore2 getInstance()
	{
		if (null == instance)
		{	
			instance = new HistoryStore2();	
			// Posted each time a store is created, so the cached store lasts only until TaskRunner
			// runs this task.
			TaskRunner.post(new ResetHistoryTask());
		}
			
		return instance;
	}
	
	public HistoryStore2()
	{
		this.listeners = new ArrayList<Releasable>();		
	}
	
	/**
	 * Appends one HistoryEntry for each row under DBBridge.getRootId(36) whose title is non-empty;
	 * a null list or an empty result adds nothing, and a time value that is not a number makes
	 * Long.valueOf throw NumberFormatException.
	 */
	public static void loadEntries(List<HistoryEntry> dst)
	{			
		if (null != dst)
		{
			final RowSet rs;
			
	        QueryBuilder queryBuilder = QueryBuilder.of(36);    
	        if (null != (rs = queryBuilder.from(3).whereInt(4, 3, DBBridge.getRootId(36)).execute()) &&	 
	        		rs.size() > 0)
	        {
	        	for (RowReader entry : rs)
	        	{
	        		final String url = entry.getString(150);
	        		final String title = entry.getString(149);
	        		final String thumbFile = entry.getString(151);
	        		final int visitCount = entry.getInt(152);
	        		final int flag = entry.getInt(154);
	        		final String timeRef = entry.getString(153);
	        		
		            if (!TextUtils.isEmpty(title) )
		            	dst.add(new HistoryEntry(title, url, thumbFile, visitCount,
		            			flag, Long.valueOf(timeRef)));        		
	        	}
	        }
		}
	}
	
	
	/**
	 * Returns false when the title is empty, even if the url would match; otherwise it looks up
	 * the url, and uses the title only when the url is empty.
	 */
	public static boolean hasEntry(String url, String title)
	{
		return !TextUtils.isEmpty(title) &&
				-1 != (TextUtils.isEmpty(url) ? findIdByTitle(title) : findIdByUrl(url)); 
	}
	
	private static int findIdByUrl(String url)
	{
        QueryBuilder queryBuilder = QueryBuilder.of(36);    
        return queryBuilder.from(3).whereString(150, 9, url).execute().getFirstId();		
	}
	
	/**
	 * Returns the id from column 3 of the first row with this title, or -1 when no row matches.
	 */
	private static int findIdByTitle(String title)
	{
		final RowSet rs;
        QueryBuilder queryBuilder = QueryBuilder.of(36);     
		return (null != (rs = queryBuilder.from(3).whereString(149, 9, title).execute()) &&
				rs.size() > 0) ?
								rs.get(0).getInt(3) : -1;				
	}
		
	/**
	 * Deletes each row under the root id one at a time; listeners are told only when at least one
	 * row was found.
	 */
	public void clearHistory()
	{
        final RowSet rs;
        QueryBuilder queryBuilder = QueryBuilder.of(36);    
        
        if (null != (rs = queryBuilder.from(3).whereInt(4, 3, DBBridge.getRootId(36)).execute()) &&	 
        		rs.size() > 0)
        {
        	for (RowReader entry : rs)
        	{
        		int id = entry.getInt(3);      		
        		
        		ConfigStore.getInstance().deleteItem(36, id);
        	}        	
        	notifyListeners();
        }
	}
	
	public void saveEntry(String title, String url, String thumbFile,
			int visitCount, int flag)
	{
		// 1 * 60000 + 30000 is 90000, so only a flag above 90000 saves anything; a flag of 90000
		// returns with no write and no notification.
		final boolean brandNewHistory = flag > 1 * 60000 + 30000;
		
		if (brandNewHistory)
		{
			int id;
			
			if (!TextUtils.isEmpty(url))
			{
				id = findIdByUrl(url);
			}
			else
			{
				id = findIdByTitle(title);
			}
			
	        if (-1 == id)
	        {
	        	// recycle
	        	int slot = ConfigStore.getInstance().obtainSlot(36);
	        	// When obtainSlot returns -1 nothing is written, but listeners are still notified.
	        	if (-1 != slot)
	        	{
		    		ConfigStore.getInstance().updateString(36, 149, title, slot);
		    		ConfigStore.getInstance().updateString(36, 150, url, slot);
		    		ConfigStore.getInstance().updateString(36, 151, thumbFile, slot);
		            ConfigStore.getInstance().updateInt(36, 152, visitCount, slot);
		            ConfigStore.getInstance().updateInt(36, 154, flag, slot);
		            ConfigStore.getInstance().updateString(36, 153,
		            		Long.toString(System.currentTimeMillis()), slot);	
	        	} 
	        	notifyListeners();
	        }
	        else
	        {
	            // existing entry: update time
		        ConfigStore.getInstance().updateInt(36, 152, visitCount, id);
		        // The matched row keeps its title, url and thumbnail; only the count, flag and
		        // time are rewritten.
		        ConfigStore.getInstance().updateInt(36, 154, flag, id);
		        ConfigStore.getInstance().updateString(36, 153,
		                                               Long.toString(System.currentTimeMillis()), id);	 
	            notifyListeners();
	        }
		}

	}

	public void addListener(Releasable listener)
	{
		this.listeners.add(listener);
	}
		
	/**
	 * Calls release() in the order listeners were added; end is read once, so a listener added
	 * during the loop is not reached.
	 */
	private void notifyListeners()
	{
		int i = 0;
		for (int end = this.listeners.size(); i < end; ++i)
			this.listeners.get(i).release();
	}	
}
