/*
 * Stores video entries as rows of one ConfigStore table and tells a private DataSetObservable
 * after each add or successful removal. Entries are found by the URL written at add time, and
 * queryAll returns the rows through a limited query.
 */
package com.ucweb.model;

import android.database.DataSetObservable;

import com.ucweb.base.TaskRunner;
import com.ucweb.model.item.VideoItem;

import java.util.ArrayList;

public final class SearchSuggestionStore
{
  static SearchSuggestionStore instance;
  private DataSetObservable observable;

  static
  {
    instance = null;
  }

  private SearchSuggestionStore()
  {
    this.observable = new DataSetObservable();
    ConfigStore.getInstance().getBool(37);
  }

  public static SearchSuggestionStore getInstance()
  {
    if (instance == null)
    {
      instance = new SearchSuggestionStore();
      TaskRunner.register(new SuggestionResetTask());
    }
    return instance;
  }

  private void notifyChanged()
  {
    if (this.observable != null)
      this.observable.notifyChanged();
  }

  /**
   * Writes six text columns into a new row: title, host, an empty value, the timestamp as decimal
   * text, URL and path; no save is made here.
   */
  public final void add(VideoItem paramVideoItem)
  {
    int i = ConfigStore.getInstance().newRow(37);
    ConfigStore.getInstance().setString(37, 307, paramVideoItem.getTitle(), i);
    ConfigStore.getInstance().setString(37, 310, paramVideoItem.getHost2(), i);
    ConfigStore.getInstance().setString(37, 312, "", i);
    ConfigStore.getInstance().setString(37, 311, String.valueOf(paramVideoItem.getTimestamp()), i);
    ConfigStore.getInstance().setString(37, 309, paramVideoItem.getUrl(), i);
    ConfigStore.getInstance().setString(37, 308, paramVideoItem.getPath(), i);
    notifyChanged();
  }

  public final void remove(String paramString)
  {
    int i = findIndex(paramString);
    if (i != -1)
    {
      ConfigStore.getInstance().deleteRow(37, i);
      notifyChanged();
    }
  }

  /**
   * Removes each URL in turn, so observers hear once per removed entry; URLs with no row are
   * skipped.
   */
  public final void removeAll(ArrayList<String> paramArrayList)
  {
    for (String str : paramArrayList)
      remove(str);
  }

  /**
   * Searches the column that add fills with the URL; remove treats -1 as no row.
   */
  public static int findIndex(String paramString)
  {
    return QueryBuilder.of(37).from(3).whereString(309, 9, paramString).execute().getFirstInt();
  }

  public static RowSet queryAll()
  {
    return QueryBuilder.of(37).limit(311, 6).execute();
  }
}
