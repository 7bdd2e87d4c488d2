package com.ucweb.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateGrouperTest {

    @Test
    public void historyTimesFallIntoTodayYesterdayAndOlder() {
        DateGrouper grouper = new DateGrouper(RuntimeEnvironment.getApplication());
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        long day = 24L * 60 * 60 * 1000;

        assertEquals(0, grouper.classify(today));
        assertEquals(0, grouper.classify(today + day - 1));
        assertEquals(1, grouper.classify(today - 1));
        assertEquals(1, grouper.classify(today - day + 1));
        assertEquals(2, grouper.classify(today - 3 * day));
        assertEquals(-1, grouper.classify(today + 2 * day));
    }
}
