/*
 * Clears the ShortcutStore singleton so its cursor is rebuilt on next use.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class ShortcutStoreResetTask extends Task
{
  @Override
  public final boolean reset()
  {
    ShortcutStore.instance = null;
    return true;
  }
}
