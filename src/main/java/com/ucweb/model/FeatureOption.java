/*
 * One selectable choice of a FeatureItem: a display label and its stored key.
 */
package com.ucweb.model;

public final class FeatureOption
{
  public String label = null;
  public String key = null;
  final FeatureStore store;

  public FeatureOption(FeatureStore paramFeatureStore)
  {
    this.store = paramFeatureStore;
  }
}
