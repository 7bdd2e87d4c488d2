/*
 * Clears the SearchSuggestionStore singleton so the next getInstance builds a new one.
 */
package com.ucweb.model;

import com.ucweb.base.Task;

final class SuggestionResetTask extends Task
{
  @Override
  public final boolean reset()
  {
    SearchSuggestionStore.instance = null;
    return true;
  }
}
