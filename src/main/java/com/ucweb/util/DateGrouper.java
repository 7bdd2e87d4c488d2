package com.ucweb.util;

import android.content.Context;

import java.util.Calendar;

/**
 * Sorts history times into day groups: 0 today, 1 yesterday, 2 older, -1 after today. The day
 * bounds are taken when the grouper is made, so a grouper made before midnight gives -1 for
 * times after it; callers then make a new one.
 */
public final class DateGrouper {
    private final long yesterdayStart;
    private final long todayStart;
    private final long tomorrowStart;

    public DateGrouper(Context context) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        todayStart = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1);
        tomorrowStart = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, -2);
        yesterdayStart = day.getTimeInMillis();
    }

    public int classify(long time) {
        if (time >= tomorrowStart) {
            return -1;
        }
        if (time >= todayStart) {
            return 0;
        }
        return time >= yesterdayStart ? 1 : 2;
    }

    public int classifyTime(long time) {
        return classify(time);
    }
}
