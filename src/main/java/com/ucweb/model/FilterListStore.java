/*
 * Keeps three ad rule lists, CSS, white and black, keyed by fixed names and filled from the
 * database on demand by ensureLoaded. The getters return the live lists, so a caller's changes
 * show up in the store.
 */
package com.ucweb.model;

import com.ucweb.base.TaskRunner;
import com.ucweb.model.item.AdRule;

import java.util.ArrayList;
import java.util.HashMap;

public final class FilterListStore
{
  static FilterListStore instance = null;
  private final HashMap<String, ArrayList<AdRule>> lists = new HashMap<>();

  private FilterListStore()
  {
    this.lists.put("CSSLIST", new ArrayList<AdRule>());
    this.lists.put("WHITELIST", new ArrayList<AdRule>());
    this.lists.put("BLACKLIST", new ArrayList<AdRule>());
  }

  public static FilterListStore getInstance()
  {
    if (instance == null)
    {
      TaskRunner.register(new ManagerResetCallback());
      instance = new FilterListStore();
    }
    return instance;
  }

  /**
   * Appends every rule row under the list's index to the named list; paramString must be one of
   * the three keys put by the constructor, since get returns null for any other.
   */
  private boolean loadList(String paramString)
  {
    int i = QueryBuilder.of(46).from(3).whereString(211, 13, paramString).execute().getFirstInt();
    RowSet localRowSet = QueryBuilder.of(46).whereInt(4, 3, i).execute();
    for (RowReader localRowReader : localRowSet)
    {
      AdRule localAdRule = new AdRule();
      localAdRule.value = localRowReader.getString(205);
      localAdRule.domains = localRowReader.getString(206);
      localAdRule.type = localRowReader.getString(207);
      localAdRule.option = localRowReader.getString(208);
      localAdRule.keyword = localRowReader.getString(209);
      this.lists.get(paramString).add(localAdRule);
    }
    return true;
  }

  /**
   * Returns true at once when any list already holds rules. Otherwise all three are loaded only if
   * ConfigStore.getBool(46) is true; empty tables leave the lists empty, so the next call queries
   * again.
   */
  public final boolean ensureLoaded()
  {
    boolean bool1 = false;
    for (ArrayList<AdRule> localArrayList : this.lists.values())
      bool1 = localArrayList.size() > 0 | bool1;
    if (!bool1)
    {
      boolean bool2 = ConfigStore.getInstance().getBool(46);
      // non-short-circuit, so every list is loaded
      bool1 = bool2 ? bool2 & loadList("CSSLIST") & loadList("WHITELIST") & loadList("BLACKLIST") : bool2;
    }
    return bool1;
  }

  public final ArrayList<AdRule> getCssList()
  {
    return this.lists.get("CSSLIST");
  }

  public final ArrayList<AdRule> getWhiteList()
  {
    return this.lists.get("WHITELIST");
  }

  public final ArrayList<AdRule> getBlackList()
  {
    return this.lists.get("BLACKLIST");
  }
}
