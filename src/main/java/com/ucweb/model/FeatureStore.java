/*
 * Reads feature settings from the config tables through QueryBuilder and builds FeatureItem
 * objects whose current values come from ConfigManager under each feature's name. A lookup first
 * resolves a group name to a row index, then lists the rows under that index; parseFeature drops
 * filtered rows and fills fields by display type, loading options from rows under the feature
 * row's own index. The web core check is read once in the constructor, so a changed web_core_type
 * is seen only after FeatureStoreResetTask clears the singleton.
 */
package com.ucweb.model;

import com.ucweb.base.TaskRunner;
import com.ucweb.prefs.ConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FeatureStore
{
  private boolean webCoreEnabled;
  static FeatureStore instance = null;

  private FeatureStore()
  {
    // Only web core type 2 lets the pre_read_option feature through parseFeature.
    this.webCoreEnabled = ConfigManager.getInstance().getInt("web_core_type") == 2;
  }

  public static FeatureStore getInstance()
  {
    if (instance == null)
    {
      instance = new FeatureStore();
      TaskRunner.register(new FeatureStoreResetTask());
    }
    return instance;
  }

  /**
   * Returns an empty list, not null, when paramString matches no group (index -1); features that
   * parseFeature filters out are skipped.
   */
  public final List<FeatureItem> getFeatures(String paramString)
  {
    ArrayList<FeatureItem> localArrayList = new ArrayList<>();
    int i = QueryBuilder.of(18).from(3).whereString(107, 9, paramString).execute().getFirstInt();
    if (-1 != i)
    {
      RowSet localRowSet = QueryBuilder.of(18).whereInt(4, 3, i).execute();
      Iterator<RowReader> localIterator = localRowSet.iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return localArrayList;
        FeatureItem localFeatureItem = parseFeature(localIterator.next());
        if (localFeatureItem != null)
          localArrayList.add(localFeatureItem);
      }
    }
    return localArrayList;
  }

  /**
   * Like getFeatures but narrowed by paramString2, and only the first matching row is parsed; null
   * when the group or row is missing or the row is filtered out.
   */
  public final FeatureItem getFeature(String paramString1, String paramString2)
  {
    FeatureItem localFeatureItem = null;
    int i = QueryBuilder.of(18).from(3).whereString(107, 9, paramString1).execute().getFirstInt();
    if (-1 != i)
    {
      RowSet localRowSet = QueryBuilder.of(18).whereInt(4, 3, i).whereString(107, 9, paramString2).execute();
      localRowSet.count();
      if (localRowSet.count() > 0)
        localFeatureItem = parseFeature(localRowSet.get(0));
    }
    return localFeatureItem;
  }

  private FeatureItem parseFeature(RowReader paramRowReader)
  {
    FeatureItem localFeatureItem1 = null;
    FeatureItem localFeatureItem = new FeatureItem(this);
    localFeatureItem.name = paramRowReader.getString(108);
    // the pre-read option needs web core type 2, the UX plan entry needs its switch
    if ((this.webCoreEnabled || !"pre_read_option".equals(localFeatureItem.name))
        && (!"join_ux_plan".equals(localFeatureItem.name) || ConfigManager.getInstance().getBoolean("ux_plan_switch")))
    {
      // key, valueType and displayType are read before the switch because the branches depend on
      // displayType and getConfigValue depends on valueType.
      localFeatureItem.key = paramRowReader.getString(107);
      localFeatureItem.valueType = paramRowReader.getInt(109);
      localFeatureItem.displayType = paramRowReader.getInt(113);
      localFeatureItem.priority = paramRowReader.getInt(57);
      // Display types not listed keep url, options and value null and enabled false.
      switch (localFeatureItem.displayType)
      {
      case 0:
      case 4:
        localFeatureItem.url = paramRowReader.getString(110);
        break;
      case 1:
        localFeatureItem.enabled = ConfigManager.getInstance().getBoolean(localFeatureItem.name);
        break;
      case 2:
        localFeatureItem.options = getOptions(paramRowReader.getInt(3));
        localFeatureItem.value = getConfigValue(localFeatureItem.name, localFeatureItem.valueType);
        break;
      case 5:
      case 7:
        localFeatureItem.url = paramRowReader.getString(110);
        // The string setting is prefixed with v, so a stored 3.1 becomes v3.1.
        localFeatureItem.value = "v" + ConfigManager.getInstance().getString(localFeatureItem.name);
        break;
      case 6:
        localFeatureItem.url = paramRowReader.getString(110);
        localFeatureItem.options = getOptions(paramRowReader.getInt(3));
        localFeatureItem.value = getConfigValue(localFeatureItem.name, localFeatureItem.valueType);
        break;
      default:
        break;
      }
      localFeatureItem1 = localFeatureItem;
    }
    return localFeatureItem1;
  }

  /**
   * paramInt is the feature row's own index; each row under it gives one option label and key, in
   * query order.
   */
  private List<FeatureOption> getOptions(int paramInt)
  {
    ArrayList<FeatureOption> localArrayList = new ArrayList<>();
    RowSet localRowSet = QueryBuilder.of(18).whereInt(4, 3, paramInt).execute();
    Iterator<RowReader> localIterator = localRowSet.iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return localArrayList;
      RowReader localRowReader = localIterator.next();
      FeatureOption localFeatureOption = new FeatureOption(this);
      localFeatureOption.label = localRowReader.getString(111);
      localFeatureOption.key = localRowReader.getString(112);
      localArrayList.add(localFeatureOption);
    }
  }

  /**
   * Formats the ConfigManager value as text by valueType: 0 string, 1 true or false, 2 integer, 5
   * double, e.g. an int 3 gives "3"; any other type gives null.
   */
  private static String getConfigValue(String paramString, int paramInt)
  {
    String localObject = null;
    switch (paramInt)
    {
    case 0:
      localObject = ConfigManager.getInstance().getString(paramString);
      break;
    case 1:
      localObject = Boolean.toString(ConfigManager.getInstance().getBoolean(paramString));
      break;
    case 2:
      localObject = Integer.toString(ConfigManager.getInstance().getInt(paramString));
      break;
    case 5:
      localObject = Double.toString(ConfigManager.getInstance().getDouble(paramString));
      break;
    default:
      break;
    }
    return localObject;
  }
}
