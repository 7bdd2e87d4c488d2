/*
 * Callbacks an ObjectPool uses for item creation, reuse and disposal; all default to doing
 * nothing.
 */
package com.ucweb.collection;

public abstract class PoolHooks<T>
{
  /**
   * Returning null makes an empty pool's acquire return null.
   */
  public T create()
  {
    return null;
  }

  public void onAcquire(T item)
  {
  }

  public void onRelease(T item)
  {
  }

  public void destroy(T item)
  {
  }
}
