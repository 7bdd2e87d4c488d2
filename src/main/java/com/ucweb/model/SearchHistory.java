/*
 * Keeps recent search terms in one ConfigStore table, capped at 20 rows, saving after each change.
 * add removes a matching stored term before writing it as a new row, and getHistory reads the
 * terms back in query order.
 */
package com.ucweb.model;

import com.ucweb.base.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchHistory
{
  static SearchHistory instance;
  private static String TAG;

  static
  {
    instance = null;
    TAG = "SearchHistoryData";
  }

  public static SearchHistory getInstance()
  {
    if (instance == null)
    {
      TaskRunner.register(new SearchHistoryResetTask());
      instance = new SearchHistory();
    }
    return instance;
  }

  public static void clear()
  {
    ConfigStore.getInstance().deleteRow(19, -1);
    commit();
  }

  /**
   * Only positive indexes are deleted; 0 and -1 are ignored and return false.
   */
  private static boolean deleteRow(int paramInt)
  {
    boolean bool = false;
    if (paramInt > 0)
      bool = ConfigStore.getInstance().deleteRow(19, paramInt);
    return bool;
  }

  public static void add(String paramString)
  {
    // Empty strings and strings of only spaces are ignored; only the space character is removed
    // for this check, so a lone tab is stored.
    if ((paramString != null) && (!paramString.replaceAll(" ", "").equals("")))
    {
      int i = ConfigStore.getInstance().rowCount(19);
      int j;
      if (paramString == null)
        j = -1;
      else
        j = QueryBuilder.of(19).from(3).whereString(127, 9, paramString).execute().getFirstInt();
      // an existing entry is removed; otherwise the oldest goes once 20 are stored
      if (j >= 0)
      {
        deleteRow(j);
      }
      else if (i >= 20)
      {
        // Evicts the first row the query returns.
        RowSet localRowSet = QueryBuilder.of(19).execute();
        if (localRowSet.count() > 0)
          deleteRow(localRowSet.get(0).getInt(3));
      }
      String str1 = TAG;
      String str2 = "add hisotry text: " + paramString;
      // The term is written only when newRow gives a positive index, but commit runs either way.
      int k = ConfigStore.getInstance().newRow(19);
      if (k > 0)
        ConfigStore.getInstance().setString(19, 127, paramString, k);
      commit();
    }
  }

  private static void commit()
  {
    ConfigStore.getInstance().save(19);
  }

  /**
   * Repeated texts are dropped, keeping the first occurrence.
   */
  public static List<String> getHistory()
  {
    ArrayList<String> localArrayList = new ArrayList<>();
    RowSet localRowSet = QueryBuilder.of(19).execute();
    Iterator<RowReader> localIterator = localRowSet.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return localArrayList;
      String str = localIterator.next().getString(127);
      if (localArrayList.contains(str))
        continue;
      localArrayList.add(str);
    }
  }
}
