/*
 * Caches bitmaps in two levels: an int key selects a HashMap, and a string key selects a weak
 * reference inside that map. put creates the inner map the first time an int key is used. get
 * returns null when either level is missing or the bitmap has been collected. recycleAll recycles
 * every live bitmap it finds and then empties both levels, so later gets return null until
 * something is put again.
 */
package com.ucweb.service;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

final class BitmapCache
{

    BitmapCache(FaviconCache faviconcache)
    {
        owner = faviconcache;
        bitmaps = new SparseArray();
    }

    public final void put(int i, String s, Bitmap bitmap)
    {
        HashMap hashmap = (HashMap)bitmaps.get(i);
        if(hashmap == null)
        {
            hashmap = new HashMap();
            bitmaps.put(i, hashmap);
        }
        // Only a weak reference is kept, so the bitmap stays findable only while the caller holds
        // a strong reference elsewhere.
        hashmap.put(s, new WeakReference(bitmap));
    }

    public final Bitmap get(int i, String s)
    {
        HashMap hashmap = (HashMap)bitmaps.get(i);
        Object obj;
        if(hashmap == null)
        {
            obj = null;
        } else
        {
            WeakReference weakreference = (WeakReference)hashmap.get(s);
            if(weakreference == null)
                obj = null;
            else
                obj = (Bitmap)weakreference.get();
        }
        return ((Bitmap) (obj));
    }

    public final void recycleAll()
    {
        SparseArray sparsearray = bitmaps;
        int i = -1 + sparsearray.size();
        do
        {
            if(i < 0)
                break;
            HashMap hashmap = (HashMap)sparsearray.valueAt(i);
            Iterator iterator = hashmap.values().iterator();
            do
            {
                if(!iterator.hasNext())
                    break;
                WeakReference weakreference = (WeakReference)iterator.next();
                // Entries whose bitmap was collected or already recycled are skipped, and the
                // inner map is cleared afterwards in either case.
                if(weakreference != null && weakreference.get() != null && !((Bitmap)weakreference.get()).isRecycled())
                    ((Bitmap)weakreference.get()).recycle();
            } while(true);
            hashmap.clear();
            i--;
        } while(true);
        sparsearray.clear();
    }

    private SparseArray bitmaps;
    final FaviconCache owner;
}
