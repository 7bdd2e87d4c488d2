/*
 * One search engine category: its id, type, title, the title of the chosen engine, and its
 * engines.
 */
package com.ucweb.model;

import com.ucweb.model.item.SourceSnapshot;

import java.util.ArrayList;

public final class SearchEngineGroup
{
  public String id = null;
  public String type = null;
  public String title = null;
  public String selectedItemKey = null;
  public ArrayList<SourceSnapshot> items = null;
}
