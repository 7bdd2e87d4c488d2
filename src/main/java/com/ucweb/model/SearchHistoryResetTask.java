/*
 * Clears the SearchHistory singleton so the next getInstance builds a new one.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class SearchHistoryResetTask extends Task
{
  @Override
  public final boolean reset()
  {
    SearchHistory.instance = null;
    return true;
  }
}
