/*
 * Keeps released objects for reuse up to maxSize and hands them back last-in, first-out. When none
 * are stored, acquire asks the PoolHooks to create an item. release runs onRelease and then either
 * stores the item or passes it to destroy once the pool is full.
 */
package com.ucweb.collection;

import java.util.ArrayList;

public final class ObjectPool<T> {
  private static final PoolHooks<Object> DEFAULT_HOOKS = new DefaultPoolHooks();
  private ArrayList<T> spare;
  private final ArrayList<T> pool;
  private final PoolHooks<T> hooks;
  private int maxSize;

  public ObjectPool()
  {
    // The default hooks are typed for Object, hence the raw cast. Their create returns null, so
    // acquire on an empty default pool returns null.
    this((PoolHooks)DEFAULT_HOOKS);
  }

  private ObjectPool( PoolHooks<T> hooks)
  {
    this(hooks, (byte)0);
  }

  private ObjectPool( PoolHooks<T> hooks, byte unused)
  {
    // Defaults: keep at most 16 items, with initial list capacity 8.
    this(16, 8, hooks);
  }

  public ObjectPool(int maxSize, int initialCapacity, PoolHooks<T> hooks)
  {
    com.ucweb.base.Assert.isTrue(maxSize >= 0);
    com.ucweb.base.Assert.isTrue(initialCapacity >= 0);
    com.ucweb.base.Assert.isTrue(hooks != null);
    this.maxSize = maxSize;
    // Initial capacity never exceeds maxSize, so maxSize 0 yields an empty list that never stores
    // anything.
    this.pool = new ArrayList<T>(Math.min(initialCapacity, maxSize));
    this.hooks = hooks;
  }

  public final T acquire()
  {
    boolean fromSpare;
    if ((this.spare != null) && (!this.spare.isEmpty()))
      fromSpare = true;
    else {
      fromSpare = false;
    }
    T item;
    if ((!fromSpare) && (!this.pool.isEmpty()))
    {
      item = this.pool.remove(this.pool.size() - 1);
    }
    else
    {
      if (fromSpare)
        item = this.spare.remove(this.spare.size() - 1);
      else {
        item = this.hooks.create();
      }
    }
    // onAcquire is skipped when create returned null.
    if ((!fromSpare) && (item != null)) {
      this.hooks.onAcquire(item);
    }
    return item;
  }

  public final void release(T item)
  {
    if (item != null) {
      // contains uses equals, so an item already stored, or one equal to a stored item, is ignored
      // and neither reset nor destroyed.
      if (this.pool.contains(item))
      {
        String str = item + " is repeatly recycled!";
      }
      else
      {
        this.hooks.onRelease(item);

        if (this.pool.size() < this.maxSize)
          this.pool.add(item);
        else
          this.hooks.destroy(item);
      }
    }
  }
}
