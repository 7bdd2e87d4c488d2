package com.ucweb.model;

import static org.junit.Assert.assertEquals;

import com.ucweb.base.AppContext;
import com.ucweb.controller.BootEnvironment;
import com.ucweb.model.item.HistorySource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryStoreImplTest {

    @Test
    public void visitsAreRecordedAndListed() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BootEnvironment.install();
        HistoryStoreImpl history = new HistoryStoreImpl();
        history.recordVisit("http://example.com/a", "A", 1000L);
        history.recordVisit("http://example.com/a", "A", 2000L);
        history.recordVisit("http://example.com/b", "B", 3000L);
        history.release();

        // A new store reads the visits back from table 6.
        List<HistorySource> all = new ArrayList<HistorySource>();
        new HistoryStoreImpl().collectAll(all);
        assertEquals(2, all.size());
        for (HistorySource item : all) {
            assertEquals(item.getUrl().endsWith("/a") ? "A" : "B", item.getTitle());
            assertEquals(item.getUrl().endsWith("/a") ? 2000L : 3000L, item.getTime());
        }
    }
}
