/*
 * Lists catalog entries by running one query and turning each returned row into a CatalogEntry
 * with id, name, icon URL and position copied from its columns. getInstance creates the singleton
 * lazily and registers a CatalogStoreResetTask so TaskRunner can drop it; getEntries is static and
 * needs no instance.
 */
package com.ucweb.model;

import com.ucweb.base.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;

public final class CatalogStore
{
  static CatalogStore instance = null;

  public static CatalogStore getInstance()
  {
    if (instance == null)
    {
      TaskRunner.register(new CatalogStoreResetTask());
      instance = new CatalogStore();
    }
    return instance;
  }

  private CatalogStore()
  {
  }

  public static ArrayList<CatalogEntry> getEntries()
  {
    ArrayList<CatalogEntry> localArrayList = new ArrayList<>();
    RowSet localRowSet = QueryBuilder.of(64).execute();
    Iterator<RowReader> localIterator = localRowSet.iterator();
    while (true)
    {
      // An empty result yields an empty list, never null.
      if (!localIterator.hasNext())
        return localArrayList;
      RowReader localRowReader = localIterator.next();
      CatalogEntry localCatalogEntry = new CatalogEntry();
      localCatalogEntry.id = localRowReader.getString(246);
      localCatalogEntry.name = localRowReader.getString(247);
      localCatalogEntry.iconUrl = localRowReader.getString(248);
      localCatalogEntry.position = localRowReader.getInt(249);
      localArrayList.add(localCatalogEntry);
    }
  }
}
