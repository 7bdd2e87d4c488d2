/*
 * Stores rows of a string key with two integers in one ConfigStore table, updating by key; the
 * methods are static and do not use the singleton.
 */
package com.ucweb.model;

public final class KeyedSettingStore
{
  private static KeyedSettingStore instance = null;
  private boolean flag;

  private KeyedSettingStore()
  {
    this.flag = false;
  }

  public static KeyedSettingStore getInstance()
  {
    if (instance == null)
      instance = new KeyedSettingStore();
    return instance;
  }

  public static boolean isEnabled()
  {
    return ConfigStore.getInstance().save(35);
  }

  private static int findIndex(String paramString)
  {
    return QueryBuilder.of(35).from(3).whereString(145, 9, paramString).execute().getFirstInt();
  }

  /**
   * Does nothing when the key has no row.
   */
  public static void removeSetting(String paramString)
  {
    int i = findIndex(paramString);
    if (-1 != i)
      ConfigStore.getInstance().deleteRow(35, i);
  }

  /**
   * A new key gets a fresh row with the key and both values; an existing key keeps its row and
   * only the two integers are overwritten.
   */
  public static void putSetting(String paramString, int paramInt1, int paramInt2)
  {
    int i = findIndex(paramString);
    if (-1 == i)
    {
      int j = ConfigStore.getInstance().newRow(35);
      ConfigStore.getInstance().setString(35, 145, paramString, j);
      ConfigStore.getInstance().setInt(35, 146, paramInt1, j);
      ConfigStore.getInstance().setInt(35, 147, paramInt2, j);
    }
    else
    {
      ConfigStore.getInstance().setInt(35, 146, paramInt1, i);
      ConfigStore.getInstance().setInt(35, 147, paramInt2, i);
    }
  }
}
