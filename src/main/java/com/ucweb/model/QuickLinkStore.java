/*
 * Persists quick links as rows of two integers and rebuilds them into SourceGroup objects by
 * joining names and items from PageRegistry. Changes go through ConfigStore, are saved with
 * commit, and are then reported to observers registered on this DataSetObservable.
 * QuickLinkStoreResetTask drops the singleton and can unregister its observers.
 */
package com.ucweb.model;

import android.database.DataSetObservable;
import android.util.SparseArray;

import com.ucweb.bridge.DBBridge;
import com.ucweb.base.TaskRunner;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.model.item.SuggestionItem;
import com.ucweb.prefs.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuickLinkStore extends DataSetObservable
{
  static QuickLinkStore instance;

  static
  {
    instance = null;
  }

  private QuickLinkStore()
  {
  }

  public static QuickLinkStore getInstance()
  {
    if (instance == null)
    {
      instance = new QuickLinkStore();
      TaskRunner.register(new QuickLinkStoreResetTask());
    }
    return instance;
  }

  /**
   * The first stored integer selects the names and also builds the SourceGroup; the second selects
   * the items.
   */
  public static List<SourceGroup> getQuickLinks()
  {
    ArrayList<SourceGroup> localArrayList = new ArrayList<>();
    RowSet localRowSet = QueryBuilder.of(15).execute();
    if (localRowSet.count() > 0)
    {
      Iterator<RowReader> localIterator = localRowSet.iterator();
      while (localIterator.hasNext())
      {
        RowReader localRowReader = localIterator.next();
        int i = localRowReader.getInt(122);
        int j = localRowReader.getInt(123);
        PageRegistry.getInstance();
        SparseArray<SuggestionItem> localSparseArray1 = PageRegistry.loadModels(j);
        PageRegistry.getInstance();
        SparseArray<String> localSparseArray2 = PageRegistry.loadNames(i);
        // skips any row that has no names or no items
        if ((localSparseArray2.size() == 0) || (localSparseArray1.size() == 0))
          continue;
        SourceGroup localSourceGroup = new SourceGroup(i);
        int k = localSparseArray2.size();
        for (int m = 0; m < k; m++)
        {
          int n = localSparseArray2.keyAt(m);
          SuggestionItem localSuggestionItem;
          // A name whose key has no item of its own takes a copy of the first item. For example,
          // names {1, 2} with items {1} both use item 1's url, each under its own name.
          if (localSparseArray1.get(n) == null)
            localSuggestionItem = new SuggestionItem("", localSparseArray1.valueAt(0).getUrl(), localSparseArray1.valueAt(0).getHits());
          else
            localSuggestionItem = localSparseArray1.get(n);
          // When the key has its own item, that object is reused and its text replaced by the
          // name.
          localSuggestionItem.setText(localSparseArray2.valueAt(m));
          localSourceGroup.add(localSuggestionItem);
        }
        localArrayList.add(localSourceGroup);
      }
    }
    return localArrayList;
  }

  /**
   * Rebuilds every group and reports whether any has getMaxCount equal to paramInt.
   */
  public static boolean containsId(int paramInt)
  {
    List<SourceGroup> localList = getQuickLinks();
    for (int i = 0; i < localList.size(); i++)
      if (localList.get(i).getMaxCount() == paramInt)
        return true;
    return false;
  }

  private static void commit()
  {
    ConfigStore.getInstance().save(15);
  }

  /**
   * Refuses and returns false once the number of built groups reaches quick_max_item_count, e.g. a
   * limit of 8 with 8 groups; rows skipped by getQuickLinks do not count toward it.
   */
  public final boolean addQuickLink(int paramInt1, int paramInt2)
  {
    boolean bool = false;
    int i = ConfigManager.getInstance().getInt("quick_max_item_count");
    if (getQuickLinks().size() < i)
    {
      int j = ConfigStore.getInstance().insertRow(15, DBBridge.getRootId(15));
      // Saving and notifying happen only when the row was inserted and both integers were written;
      // otherwise false is returned without commit.
      if ((j != -1) && (ConfigStore.getInstance().setInt(15, 122, paramInt1, j)) && (ConfigStore.getInstance().setInt(15, 123, paramInt2, j)))
      {
        commit();
        notifyChanged();
        bool = true;
      }
    }
    return bool;
  }

  /**
   * paramInt is matched against the first integer given to addQuickLink; only the first matching
   * row is deleted, and commit and notify run whenever a match was found, even if the delete
   * returned false.
   */
  public final boolean removeQuickLink(int paramInt)
  {
    boolean bool = false;
    RowSet localRowSet = QueryBuilder.of(15).whereInt(122, 3, paramInt).execute();
    if (localRowSet.count() > 0)
    {
      int i = localRowSet.get(0).getInt(3);
      bool = ConfigStore.getInstance().deleteRow(15, i);
      commit();
      notifyChanged();
    }
    return bool;
  }
}
