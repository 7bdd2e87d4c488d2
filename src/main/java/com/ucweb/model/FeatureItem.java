/*
 * One feature row as built by FeatureStore.parseFeature; which of url, enabled, options and value
 * get set depends on displayType.
 */
package com.ucweb.model;

import android.text.TextUtils;

import java.util.List;

public final class FeatureItem
{
  public String name = null;
  final FeatureStore store;
  public String key = null;
  public int displayType = -1;
  public int valueType = -1;
  public String url = null;
  public List<FeatureOption> options = null;
  public String value = null;
  public boolean enabled = false;
  public int priority = 0;

  public FeatureItem(FeatureStore paramFeatureStore)
  {
    this.store = paramFeatureStore;
  }

  /**
   * Returns the label of the first option whose key equals paramString, or null when the key is
   * empty, options is null or nothing matches; e.g. a single option with key a and label On gives
   * On for a and null for b.
   */
  public final String getLabelForKey(String paramString)
  {
    if ((!TextUtils.isEmpty(paramString)) && (this.options != null))
    {
      int i = this.options.size();
      for (int j = 0; j < i; j++)
      {
        FeatureOption localFeatureOption = this.options.get(j);
        if (paramString.equals(localFeatureOption.key))
          return localFeatureOption.label;
      }
    }
    return null;
  }
}
