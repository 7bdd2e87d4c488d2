package com.ucweb.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Message2Test {

    @Test
    public void valuesAndDefaults() {
        Message2 m = Message2.obtain().put(6, "http://a.b/").put(78, 3).put(43, true);
        assertEquals("http://a.b/", m.get(6));
        assertEquals(3, (int) (Integer) m.get(78));
        assertTrue(Message2.getOrDefault(m, 43, false));
        // missing key and null bag give the default
        assertEquals(7, (int) Message2.getOrDefault(m, 99, 7));
        assertEquals("x", Message2.getOrDefault(null, 6, "x"));
        assertFalse(Message2.has(null, 6));
        assertNull(m.get(99));

        Message2 copy = Message2.obtain(m);
        m.put(6, "changed");
        assertEquals("http://a.b/", copy.get(6));
        copy.recycle();
        m.recycle();
    }

    @Test
    public void recycledBagComesBackEmptyFromObtain() {
        Message2 m = Message2.obtain().put(1, "v");
        m.recycle();
        m.recycle(); // a second recycle must not put it in the pool twice
        Message2 a = Message2.obtain();
        Message2 b = Message2.obtain();
        assertSame(m, a);
        assertNotSame(a, b);
        assertFalse(a.has(1));
        a.recycle();
        b.recycle();
    }
}
