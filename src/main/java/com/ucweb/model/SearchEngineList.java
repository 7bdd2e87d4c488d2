/*
 * Wrapper returned by SearchEngineStore.getGroupList around its live group list.
 */
package com.ucweb.model;

import java.util.List;

public final class SearchEngineList
{
  public List<SearchEngineGroup> groups = null;
}
