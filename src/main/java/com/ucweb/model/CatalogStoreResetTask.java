/*
 * Clears the CatalogStore singleton so the next getInstance call builds a fresh one.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class CatalogStoreResetTask extends Task
{
  @Override
  public final boolean reset()
  {
    CatalogStore.instance = null;
    return true;
  }
}
