/*
 * Serves preset shortcut sources from one config table, keeping the query result as a cursor and
 * building the Source list lazily from it. reloadCursor re-queries and drops the cached list;
 * invalidate first has ConfigStore reload the table.
 */
package com.ucweb.model;

import com.ucweb.base.TaskRunner;
import com.ucweb.model.item.PresetUrlSource;
import com.ucweb.model.item.Source;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShortcutStore
{
  static ShortcutStore instance;
  private ArrayList<Source> items;
  private RowSet cursor;

  static
  {
    instance = null;
  }

  private ShortcutStore()
  {
    cursor = null;
    ConfigStore.getInstance().getBool(55);
    // getItems reads cursor, so it is loaded here.
    reloadCursor();
  }

  public static ShortcutStore getInstance()
  {
    if (instance == null)
    {
      instance = new ShortcutStore();
      TaskRunner.register(new ShortcutStoreResetTask());
    }
    return instance;
  }

  /**
   * Built once per cursor and then returned as the same cached list until reloadCursor clears it.
   */
  public final ArrayList<Source> getItems()
  {
    if (this.items == null)
    {
      this.items = new ArrayList<Source>();
      this.items.clear();
      Iterator<RowReader> localIterator = cursor.iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          break;
        RowReader localRowReader = localIterator.next();
        String str1 = localRowReader.getString(202);
        String str2 = localRowReader.getString(201);
        String str3 = localRowReader.getString(203);
        PresetUrlSource localPresetUrlSource = new PresetUrlSource(str1, str2, str3);
        this.items.add(localPresetUrlSource);
      }
    }
    return this.items;
  }

  public final void reloadCursor()
  {
    this.cursor = QueryBuilder.of(55).execute();
    this.items = null;
  }

  /**
   * The table is reloaded before the re-query so the new cursor reflects it.
   */
  public final void invalidate()
  {
    ConfigStore.getInstance().reloadTable(55);
    reloadCursor();
  }
}
