/*
 * Clears the QuickLinkStore singleton, and on releaseObservers unregisters every observer of the
 * current instance, returning false.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class QuickLinkStoreResetTask extends Task
{
  @Override
  public final boolean reset()
  {
    QuickLinkStore.instance = null;
    return true;
  }

  @Override
  public final boolean releaseObservers()
  {
    if (QuickLinkStore.instance != null)
      QuickLinkStore.instance.unregisterAll();
    return false;
  }
}
