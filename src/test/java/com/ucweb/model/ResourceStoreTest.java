package com.ucweb.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceStoreTest {

    @Test
    public void unknownKeyGivesTheFallbackAndACustomStringIsReadBack() {
        ResourceStore store = ResourceStore.getInstance();
        assertEquals("Bookmarks", store.getString("no_such_key", "Bookmarks"));
        store.setString("download_dir_key", "/sdcard/silent/x");
        assertEquals("/sdcard/silent/x", store.getCustomString("download_dir_key", ""));
        assertEquals("fallback", store.getString("download_dir_key", "fallback"));
    }
}
