/*
 * Loads search engine groups and their engines from the database into memory, builds search URLs
 * from the chosen engine, and persists the chosen engine per group. loadGroups runs in the
 * constructor and in reset and always leaves at least one group, falling back to a single web
 * group built from ConfigManager defaults. selectedIndex picks the current group and each group's
 * selectedItemKey names its engine by title; changes call release on every registered Releasable.
 * getGroupList hands out the same list object that loadGroups clears and refills in place.
 */
package com.ucweb.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.ucweb.controller.LifecycleListener;
import com.ucweb.base.TaskRunner;
import com.ucweb.model.item.SourceSnapshot;
import com.ucweb.prefs.ConfigManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class SearchEngineStore
{
  static SearchEngineStore instance;
  private ArrayList<SearchEngineGroup> groups;
  private int selectedIndex = 0;
  /**
   * Package visible so SearchEngineStoreResetTask can clear it.
   */
  final ArrayList<Releasable> listeners;

  static
  {
    instance = null;
  }

  private SearchEngineStore()
  {
    listeners = new ArrayList<>();
    groups = new ArrayList<>();
    loadGroups();
  }

  public static SearchEngineStore getInstance()
  {
    if (instance == null)
    {
      TaskRunner.register(new SearchEngineStoreResetTask());
      instance = new SearchEngineStore();
    }
    return instance;
  }

  public final void addListener(Releasable paramReleasable)
  {
    this.listeners.add(paramReleasable);
  }

  private void notifyListeners()
  {
    int i = this.listeners.size();
    for (int j = 0; j < i; j++)
      this.listeners.get(j).release();
  }

  /**
   * The selection is reset and the groups reloaded before message 787 goes to
   * paramLifecycleListener and before listeners are told, so both see the new state.
   */
  public final void reset(LifecycleListener paramLifecycleListener)
  {
    this.selectedIndex = 0;
    loadGroups();
    paramLifecycleListener.handleMessage(787, null, null);
    notifyListeners();
  }

  private void loadGroups()
  {
    this.groups.clear();
    for (RowReader localRowReader1 : QueryBuilder.of(17).execute())
    {
      SearchEngineGroup localSearchEngineGroup = new SearchEngineGroup();
      localSearchEngineGroup.id = localRowReader1.getString(49);
      localSearchEngineGroup.type = localRowReader1.getString(52);
      localSearchEngineGroup.title = localRowReader1.getString(53);
      localSearchEngineGroup.selectedItemKey = localRowReader1.getString(54);
      // This row's getInt(3) value selects its engine rows; a group with no engine rows is
      // skipped.
      int i = localRowReader1.getInt(3);
      RowSet localRowSet2 = QueryBuilder.of(17).whereInt(4, 3, i).execute();
      if (localRowSet2.count() == 0)
        continue;
      ArrayList<SourceSnapshot> localArrayList2 = new ArrayList<>(localRowSet2.count());
      for (RowReader localRowReader2 : localRowSet2)
      {
        SourceSnapshot localSourceSnapshot = new SourceSnapshot();
        localSourceSnapshot.title = localRowReader2.getString(53);
        localSourceSnapshot.url = localRowReader2.getString(50);
        localSourceSnapshot.icon = decodeIcon(localRowReader2.getBlob(51));
        localArrayList2.add(localSourceSnapshot);
      }
      localSearchEngineGroup.items = localArrayList2;
      this.groups.add(localSearchEngineGroup);
    }
    // Keeps the list from ever being empty: one web group with an empty id and one engine from the
    // default_searchengine settings, its icon Base64 decoded.
    if (this.groups.size() == 0)
    {
      SearchEngineGroup localSearchEngineGroup1 = new SearchEngineGroup();
      localSearchEngineGroup1.id = "";
      localSearchEngineGroup1.type = "web";
      ConfigManager localConfigManager = ConfigManager.getInstance();
      SourceSnapshot localSourceSnapshot1 = new SourceSnapshot();
      localSourceSnapshot1.title = localConfigManager.getString("default_searchengine_title");
      localSourceSnapshot1.url = localConfigManager.getString("default_searchengine_url");
      byte[] arrayOfByte = Base64.decode(localConfigManager.getString("default_searchengine_icon"), 0);
      localSourceSnapshot1.icon = decodeIcon(arrayOfByte);
      ArrayList<SourceSnapshot> localArrayList1 = new ArrayList<>();
      localArrayList1.add(localSourceSnapshot1);
      localSearchEngineGroup1.items = localArrayList1;
      this.groups.add(localSearchEngineGroup1);
    }
  }

  /**
   * Returns null for null or empty bytes; otherwise BitmapFactory's result, which is null when the
   * bytes are not an image.
   */
  private static Bitmap decodeIcon(byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte == null) || (paramArrayOfByte.length == 0))
      return null;
    return BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
  }

  public final SearchEngineList getGroupList()
  {
    SearchEngineList localSearchEngineList = new SearchEngineList();
    localSearchEngineList.groups = this.groups;
    return localSearchEngineList;
  }

  /**
   * A group index out of range falls back to group 0, e.g. 5 with two groups; an engine index out
   * of range falls back to engine 0; with no groups or no engines the default_searchengine_url
   * setting is used.
   */
  public final String buildSearchUrl(int paramInt, String paramString)
  {
    int i = 0;
    String str1 = ConfigManager.getInstance().getString("default_searchengine_url");
    if ((this.groups != null) && (this.groups.size() > 0))
    {
      if ((paramInt < 0) || (paramInt >= this.groups.size()))
        paramInt = 0;
      SearchEngineGroup localSearchEngineGroup = this.groups.get(paramInt);
      if ((localSearchEngineGroup.items != null) && (localSearchEngineGroup.items.size() > 0))
      {
        int m = getSelectedItemIndex(paramInt);
        int j = (m >= 0) && (m < localSearchEngineGroup.items.size()) ? m : i;
        str1 = localSearchEngineGroup.items.get(j).url;
      }
    }
    return applyQuery(str1, paramString);
  }

  /**
   * paramInt must be a valid group index; returns the index of the first engine whose title equals
   * selectedItemKey, or 0 when the key is empty, items is null or no title matches.
   */
  public final int getSelectedItemIndex(int paramInt)
  {
    int i = 0;
    SearchEngineGroup localSearchEngineGroup = this.groups.get(paramInt);
    String str = localSearchEngineGroup.selectedItemKey;
    if (!TextUtils.isEmpty(str))
    {
      ArrayList<SourceSnapshot> localArrayList = localSearchEngineGroup.items;
      if (localArrayList != null)
      {
        Iterator<SourceSnapshot> localIterator = localArrayList.iterator();
        while (true)
        {
          if (!localIterator.hasNext())
            break;
          SourceSnapshot localSourceSnapshot = localIterator.next();
          if (!localSourceSnapshot.title.equals(str))
            continue;
          i = localArrayList.indexOf(localSourceSnapshot);
          break;
        }
      }
    }
    return i;
  }

  /**
   * Callers must pass a valid group index, since getSelectedType reads the group at it; listeners
   * are told only on a real change.
   */
  public final void setSelectedIndex(int paramInt)
  {
    if (paramInt != this.selectedIndex)
    {
      this.selectedIndex = paramInt;
      notifyListeners();
    }
  }

  /**
   * Stores the engine's title as the group's choice in memory, then writes it to the first top
   * query row whose id column equals the group id, and saves. The fallback group's empty id
   * matches no row, so its choice stays in memory only.
   */
  public final void setSelectedItem(int paramInt1, int paramInt2)
  {
    String str1 = groups.get(paramInt1).items.get(paramInt2).title;
    groups.get(paramInt1).selectedItemKey = str1;
    SearchEngineGroup localSearchEngineGroup = groups.get(paramInt1);
    for (RowReader localRowReader : QueryBuilder.of(17).execute())
    {
      String str2 = localRowReader.getString(49);
      if ((!TextUtils.isEmpty(str2)) && (str2.equals(localSearchEngineGroup.id)))
      {
        int i = localRowReader.getInt(3);
        ConfigStore.getInstance().setString(17, 54, localSearchEngineGroup.selectedItemKey, i);
        break;
      }
    }
    ConfigStore.getInstance().save(17);
    notifyListeners();
  }

  public final int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  /**
   * Title of the chosen engine of group 0, which loadGroups guarantees exists; with no engines the
   * default_searchengine_title setting is returned.
   */
  public final String getDefaultTitle()
  {
    int i = getSelectedItemIndex(0);
    ArrayList<SourceSnapshot> localArrayList1 = this.groups.get(0).items;
    if ((localArrayList1 != null) && (!localArrayList1.isEmpty()))
      return localArrayList1.get(i).title;
    return ConfigManager.getInstance().getString("default_searchengine_title");
  }

  /**
   * URL-encodes the query, keeping it raw if encoding throws, then substitutes it: template q=%s
   * with query a b gives q=a+b, and template q= gives the same by appending. A format error leaves
   * the template unchanged.
   */
  private static String applyQuery(String paramString1, String paramString2)
  {
    int i = paramString1.indexOf("%s");
    try
    {
      paramString2 = URLEncoder.encode(paramString2);
    }
    catch (Throwable localThrowable)
    {
    }
    // the query goes into the "%s" placeholder, or is appended when there is none
    if (i >= 0)
    {
      try
      {
        paramString1 = String.format(paramString1, paramString2);
      }
      catch (Exception localException)
      {
      }
    }
    else
    {
      paramString1 = paramString1 + paramString2;
    }
    return paramString1;
  }

  /**
   * Lowercases paramString but not the stored type, so WEB matches type web but not Web; returns 0
   * when nothing matches or paramString is empty.
   */
  public final int findGroupIndex(String paramString)
  {
    int j = 0;
    if ((!TextUtils.isEmpty(paramString)) && (this.groups != null))
    {
      String str1 = paramString.toLowerCase(Locale.ENGLISH);
      for (int i = 0; i < this.groups.size(); i++)
      {
        String str2 = this.groups.get(i).type;
        if ((str2 != null) && (str2.equals(str1)))
          return i;
      }
      return j;
    }
    return j;
  }

  /**
   * Maps the selected group's type, ignoring case, to a SearchType; an empty or unknown type gives
   * null.
   */
  public final SearchType getSelectedType()
  {
    SearchType localSearchType = null;
    String str2;
    if ((this.groups != null) && (this.groups.size() != 0))
      str2 = this.groups.get(this.selectedIndex).type;
    else
      str2 = null;
    if (!TextUtils.isEmpty(str2))
    {
      String str1 = str2.toLowerCase(Locale.ENGLISH);
      if ("video".equals(str1))
        localSearchType = SearchType.VIDEO;
      else if ("web".equals(str1))
        localSearchType = SearchType.WEB;
      else if ("image".equals(str1))
        localSearchType = SearchType.IMAGE;
      else if ("news".equals(str1))
        localSearchType = SearchType.NEWS;
    }
    return localSearchType;
  }
}
