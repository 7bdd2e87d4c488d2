package com.ucweb.base;

import android.util.SparseArray;

/**
 * Pooled bag of values keyed by int, passed along with commands and messages. obtain() takes a
 * bag from the pool, recycle() empties it and gives it back. The static helpers take the bag
 * first and accept a null bag.
 */
public final class Message2 {
    private static final int MAX_POOL_SIZE = 64;
    private static final Object POOL_LOCK = new Object();
    private static Message2 pool;
    private static int poolSize;

    private final SparseArray<Object> values = new SparseArray<Object>();
    private Message2 next;
    private boolean inPool;

    private Message2() {
    }

    /** An empty bag, from the pool when it has one. */
    public static Message2 obtain() {
        synchronized (POOL_LOCK) {
            if (pool != null) {
                final Message2 m = pool;
                pool = m.next;
                m.next = null;
                m.inPool = false;
                poolSize--;
                return m;
            }
        }
        return new Message2();
    }

    public static Message2 create() { return obtain(); }

    /** A new bag holding the values of from (empty when from is null). */
    public static Message2 obtain(final Message2 from) {
        final Message2 m = obtain();
        if (from != null) {
            for (int i = 0; i < from.values.size(); i++) {
                m.values.put(from.values.keyAt(i), from.values.valueAt(i));
            }
        }
        return m;
    }

    public static Message2 copyOf(final Message2 from) { return obtain(from); }
    public static Message2 obtainCopy(final Message2 from) { return obtain(from); }
    public static Message2 obtainFrom(final Message2 from) { return obtain(from); }
    public static Message2 wrap(final Message2 from) { return obtain(from); }

    /** Empties the bag and returns it to the pool; a bag already in the pool is left alone. */
    public void recycle() {
        synchronized (POOL_LOCK) {
            if (inPool) {
                return;
            }
            values.clear();
            if (poolSize < MAX_POOL_SIZE) {
                inPool = true;
                next = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    /** recycle() for a bag that may be null. */
    public static void release(final Message2 m) {
        if (m != null) {
            m.recycle();
        }
    }

    public Message2 put(final int key, final Object value) {
        values.put(key, value);
        return this;
    }

    public Message2 set(final int key, final Object value) { return put(key, value); }
    public Message2 setData(final int key, final Object value) { return put(key, value); }

    /** put() into m when m is not null. */
    public static void putIfNotNull(final Message2 m, final int key, final Object value) {
        if (m != null) {
            m.put(key, value);
        }
    }

    /** The value under key, or null. */
    @SuppressWarnings("unchecked")
    public <T> T get(final int key) {
        return (T) values.get(key);
    }

    public <T> T getObject(final int key) { return get(key); }

    /** The value under key, or def when the key is absent. */
    @SuppressWarnings("unchecked")
    public <T> T get(final int key, final Object def) {
        final int i = values.indexOfKey(key);
        return (T) (i >= 0 ? values.valueAt(i) : def);
    }

    public <T> T fetch(final int key, final Object def) { return get(key, def); }
    public <T> T lookup(final int key, final Object def) { return get(key, def); }
    public <T> T read(final int key, final Object def) { return get(key, def); }
    public <T> T getValue(final int key, final Object def) { return get(key, def); }
    public <T> T getOrDefault(final int key, final Object def) { return get(key, def); }

    public boolean has(final int key) {
        return values.indexOfKey(key) >= 0;
    }

    public boolean containsKey(final int key) { return has(key); }
    public boolean contains(final int key) { return has(key); }

    public void clear() {
        values.clear();
    }

    public void reset() { clear(); }

    /** The value under key in m, or def when m is null or lacks the key. */
    public static <T> T getOrDefault(final Message2 m, final int key, final T def) {
        return m == null ? def : m.<T>get(key, def);
    }

    public static <T> T get(final Message2 m, final int key, final T def) { return getOrDefault(m, key, def); }
    public static <T> T getOr(final Message2 m, final int key, final T def) { return getOrDefault(m, key, def); }
    public static <T> T getValue(final Message2 m, final int key, final T def) { return getOrDefault(m, key, def); }
    public static <T> T getString(final Message2 m, final int key, final T def) { return getOrDefault(m, key, def); }
    public static <T> T getData(final Message2 m, final int key, final T def) { return getOrDefault(m, key, def); }
    public static <T> T optValue(final Message2 m, final int key, final T def) { return getOrDefault(m, key, def); }
    public static <T> T readOrDefault(final Message2 m, final int key, final T def) { return getOrDefault(m, key, def); }

    /** Whether m is not null and holds key. */
    public static boolean has(final Message2 m, final int key) {
        return m != null && m.has(key);
    }

    public static boolean contains(final Message2 m, final int key) { return has(m, key); }
    public static boolean containsKey(final Message2 m, final int key) { return has(m, key); }
}
