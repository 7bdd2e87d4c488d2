/*
 * Holds one catalog row, filled by CatalogStore.getEntries, and fetches its icon bitmap from
 * FaviconCache by iconUrl on each getIcon call.
 */
package com.ucweb.model;

import android.graphics.Bitmap;

import com.ucweb.service.FaviconCache;

public final class CatalogEntry
{
  String id = null;
  String name = null;
  String iconUrl = null;
  int position = 0;

  public final String getName()
  {
    return this.name;
  }

  public final Bitmap getIcon()
  {
    return FaviconCache.getInstance().loadBitmap(this.iconUrl, 5);
  }
}
