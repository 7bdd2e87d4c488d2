/*
 * Reads and writes resource strings through a native bridge, sending keys and values as UTF-8
 * bytes, and builds drawables from custom strings. Lookup space 1 serves getString; space 2 serves
 * getCustomString, setString and getDrawable. Unlike the other stores it registers no reset task,
 * so the singleton stays once made.
 */
package com.ucweb.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.ucweb.bridge.ResourceDataMgrBridge;
import com.ucweb.message.Capability;
import com.ucweb.ui.drawable.DrawableLoader;

import java.io.UnsupportedEncodingException;

public final class ResourceStore
  implements Capability
{
  private static ResourceStore instance = null;
  private final ResourceDataMgrBridge bridge = new ResourceDataMgrBridge();
  private final DrawableLoader drawableLoader = new DrawableLoader();

  private ResourceStore()
  {
  }

  public static ResourceStore getInstance()
  {
    if (instance == null)
    {
      instance = new ResourceStore();
    }
    return instance;
  }

  public final boolean loadResources(int paramInt)
  {
    return this.bridge.native_load(paramInt);
  }

  public final boolean reloadResources(int paramInt)
  {
    return this.bridge.native_reload(paramInt);
  }

  public final String getString(String paramString1, String paramString2)
  {
    return lookupString(1, paramString1, paramString2);
  }

  public final String getCustomString(String paramString1, String paramString2)
  {
    return lookupString(2, paramString1, paramString2);
  }

  public final boolean setString(String paramString1, String paramString2)
  {
    boolean bool = true;
    try
    {
      bool = this.bridge.native_setString(2, paramString1.getBytes("UTF-8"), paramString2.getBytes("UTF-8"));
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
    }
    return bool;
  }

  /**
   * The custom string for paramString, or an empty string when none is stored, is handed to
   * DrawableLoader together with both integers.
   */
  public final Drawable getDrawable(String paramString, int paramInt1, int paramInt2)
  {
    String str = getCustomString(paramString, "");
    return this.drawableLoader.load(str, paramInt1, paramInt2);
  }

  /**
   * An empty key returns the fallback without a native call, and a null or empty native result
   * also keeps it; e.g. a key with no stored text returns paramString2 unchanged.
   */
  private String lookupString(int paramInt, String paramString1, String paramString2)
  {
    if (!TextUtils.isEmpty(paramString1))
    {
      try
      {
        byte[] arrayOfByte = this.bridge.native_getItemString(paramInt, paramString1.getBytes("UTF-8"));
        if ((arrayOfByte != null) && (arrayOfByte.length != 0))
          paramString2 = new String(arrayOfByte, "UTF-8");
      }
      catch (UnsupportedEncodingException localUnsupportedEncodingException)
      {
        paramString2 = "";
      }
    }
    return paramString2;
  }
}
