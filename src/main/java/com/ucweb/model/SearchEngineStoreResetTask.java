/*
 * Clears the SearchEngineStore singleton, and on releaseObservers empties the current instance's
 * listener list, returning false.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class SearchEngineStoreResetTask extends Task
{
  @Override
  public final boolean reset()
  {
    SearchEngineStore.instance = null;
    return true;
  }

  @Override
  public final boolean releaseObservers()
  {
    if (SearchEngineStore.instance != null)
      SearchEngineStore.instance.listeners.clear();
    return false;
  }
}
