/*
 * Reads download task rows from ConfigStore store 75, turns them into TaskMessage objects, and
 * wraps a few native actions keyed on a task id. Most methods are static and query through
 * QueryBuilder. Only the extras Bundle, set by the service's configuration message and read by
 * getExtraOrDefault, lives on the instance. getInstance creates that instance lazily, opening
 * store 75, and registers a ResetTaskStoreCallback with TaskRunner that sets instance back to
 * null, so the next getInstance call opens the store again and registers a fresh callback.
 */
package com.ucweb.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.ucweb.bridge.DBBridge;
import com.ucweb.model.ConfigStore;
import com.ucweb.model.QueryBuilder;
import com.ucweb.model.RowReader;
import com.ucweb.model.RowSet;
import com.ucweb.base.TaskRunner;

import java.util.ArrayList;

public final class DownloadTaskStore {
	static DownloadTaskStore instance = null;
	
	private Bundle extras;
	/** 
	* 从应用外部传入参数
	*/
	public final void setExtras(Bundle bundle)
	{
		extras = bundle;
	}
	
	public static DownloadTaskStore getInstance()
	{
		if (instance == null)
		{
			instance = new DownloadTaskStore();
			TaskRunner.register(new ResetTaskStoreCallback());
		}
			
		return instance;
	}
	
	private DownloadTaskStore()
	{
		ConfigStore.getInstance().open(75);
	}

	/**
	 * Runs sync action 58 for the given task id.
	 * @return true if the action returned a record
	 */
	public static boolean isTaskActive(int taskId)
	{
		boolean flag = false;
		// A failed prepareAction returns false, the same result as an action that produced no
		// record.
		if (ServiceActions.prepareAction(2))
        {
            ServiceActions.setIntAttribute(2, 35, taskId);
            if (ServiceActions.handleSyncAction(2, 58) != null)
                flag = true;
        }
		return flag;
	}
	
	public static TaskMessage getTaskInfo(int taskId)
	{
		// Key 13 is filled before the query, but the whole message becomes null when no row
		// matches, so callers must check for null.
		TaskMessage taskMessage = new TaskMessage();
		taskMessage.putInt(13, taskId); //putint taskId
        RowSet store = QueryBuilder.of(75).whereInt(3, 3, taskId).execute();               
        //define/set local fields
		String str = "";
		long l = 0x0;
		int i = 0x0;
		if (store.size() == 0)
		{
			taskMessage = null;
		} else
		{
			// Only the first matching row is used, and null strings are stored as "" so these keys
			// never hold null.
			RowReader reader = store.get(0);
			str = reader.getString(17);
			if (str == null)
				str = "";
            taskMessage.putString(17, str);
            str = reader.getString(18);
            if (str == null)
            	str = "";
            taskMessage.putString(18, str);
            str = reader.getString(19);
            if (str == null)
            	str = "";
            taskMessage.putString(19, str);
            str = reader.getString(20);
            if (str == null)
            	str = "";
            taskMessage.putString(20, str);
            str = reader.getString(22);
            if (str == null)
            	str = "";
            taskMessage.putString(22, str);
            // Columns 16 and 15 hold hexadecimal text: "1f4" becomes 500L, and null or "" becomes
            // 0L.
            str = reader.getString(16);
            if (!TextUtils.isEmpty(str))
            	l = Long.valueOf(str, 16).longValue();
            else
            	l = 0L;
            taskMessage.putLong(16, l);
            str = reader.getString(15);
            if (!TextUtils.isEmpty(str))
            	l = Long.valueOf(str, 16).longValue();
            else
            	l = 0L;
            taskMessage.putLong(15, l);
            taskMessage.putInt(21, reader.getInt(21));
            taskMessage.putInt(23, reader.getInt(23)); 
            taskMessage.putInt(14, reader.getInt(14));
            taskMessage.putInt(24, reader.getInt(24));
            taskMessage.putInt(35, reader.getInt(35));
            taskMessage.putInt(26, reader.getInt(26));
            int taskType = 0;
            taskType = taskMessage.getIntOr(24, taskType);
            // Column 24 decides the extra keys. Type 2 adds strings 30 and 28, ints 32 and 33, and
            // the Base64-decoded column 29 as payload when non-empty. Type 5 adds only 32 and 33.
            // Any other type adds nothing.
            switch (taskType)
            {
            case 2:
            {
            	str = reader.getString(30);
            	if (str == null)
            	{
            		str = "";
            	}
            	taskMessage.putString(30, str);
				str = reader.getString(28);
				if (str == null)
				{
					str = "";
				}
				taskMessage.putString(28, str);
				i = reader.getInt(32);
				taskMessage.putInt(32, i);
				i = reader.getInt(33);
				taskMessage.putInt(33, i);
				str = reader.getString(29);
				if (!TextUtils.isEmpty(str))
				{
					byte bytes [] = Base64.decode(str, Base64.DEFAULT);
					taskMessage.setPayload(bytes);
				}
				break; // break case 2; 
            }
            case 5:
            {
            	i = reader.getInt(32);
            	taskMessage.putInt(32, i);
            	i = reader.getInt(33);
            	taskMessage.putInt(33, i);
            	break; // break case 5;
            }
		            
            } // *** switch ends ***

		}
		return taskMessage;
	} // getTaskInfo ends
	
	public static ArrayList<Integer> getTaskIds()
    {
        ArrayList<Integer> taskIds = new ArrayList<Integer>();
        // Collects column 3 of every row whose column 4 equals the root id of table 75.
        RowSet store = QueryBuilder.of(75).whereInt(4, 3, DBBridge.getRootId(75)).execute();
        for (RowReader row : store)
        {
        	taskIds.add(Integer.valueOf(row.getInt(3)));
        }
        return taskIds;
    }
	
	public static String getStringAttribute(int taskId, int attrName, String defaultVal)
	{
		String newVal = defaultVal;
		// from(attrName) selects a single column. A value is taken only when exactly one row
		// matches, so zero or several rows both return defaultVal.
		RowSet store = QueryBuilder.of(75).from(attrName).whereInt(3, 3,taskId).execute();
		if (store.size() == 1)
		{
			newVal = store.getString();
		}
		return newVal;
	}
	
	public static int getIntAttribute(int taskId, int attrName, int defaultVal)
    {
		int newVal = defaultVal;
        // Same rule as getStringAttribute: only a single matching row replaces defaultVal.
        RowSet store = QueryBuilder.of(75).from(attrName).whereInt(3, 3, taskId).execute();            
        if (store.size() == 1)
        {
           newVal = store.getInt();           
        }
        return newVal;
    }
	
	/**
	 * For every row under the root id whose column 24 is 2 and column 14 is 1000 or 1001, runs
	 * action 58 for that task through isTaskActive.
	 */
	public static void restartPendingTasks()
    {
        RowSet store = QueryBuilder.of(75).whereInt(4, 3, DBBridge.getRootId(75)).execute();
        for (RowReader row : store)
        {            
            if (2 == row.getInt(24))
            {
                int flags = row.getInt(14);
                if (1001 == flags || 1000 == flags)
                {
                    int taskId = row.getInt(3);
                    isTaskActive(taskId);
                }
            }
        }
    }
	
	/**
	 * Returns the extras value for key s when extras is set and that value is non-empty. Otherwise
	 * it returns s1, so a missing key or "" both give s1.
	 */
	public final String getExtraOrDefault(String s, String s1)
    {
        String s2 = s1;
        if (extras != null)
        {
            CharSequence charsequence = extras.getCharSequence(s);
            if (!TextUtils.isEmpty(charsequence))
                s2 = (String)charsequence;
        }
        return s2;
    }
	
}
