package com.ucweb.model;

import static org.junit.Assert.assertEquals;

import com.ucweb.base.AppContext;
import com.ucweb.bridge.DBBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

    @Test
    public void bookmarkIsReadBackAfterTheStoreIsReopened() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ConfigStore store = ConfigStore.getInstance();
        store.open(5);
        int id = store.newRow(5);
        store.setString(5, 38, "Example", id);
        store.setString(5, 39, "http://example.com/", id);
        store.setInt(5, 6, 10, id);
        store.save(5);

        new ConfigResetTask().execute();
        ConfigStore.getInstance().open(5);
        RowSet rows = QueryBuilder.of(5).whereInt(4, 3, DBBridge.getRootId(5)).execute();
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).getInt(3));
        assertEquals("Example", rows.get(0).getString(38));
        assertEquals("http://example.com/", rows.get(0).getString(39));
        assertEquals("Example", QueryBuilder.of(5).from(38).whereInt(3, 3, id).execute().getStringValue());
    }
}
