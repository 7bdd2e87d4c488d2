/*
 * Maps alert types 0 to 4 to drawable resource ids, building the table on the first call. Any
 * other type, including the -1 fallback from AlertItemView, returns -1.
 */
package com.ucweb.weather;

import android.util.SparseIntArray;

public final class AlertIconMap {
    private static SparseIntArray iconIds;

    public static int getAlertIconRes(int type) {
        if (iconIds == null) {
            iconIds = new SparseIntArray();

            iconIds.put(0, 486739415);
            iconIds.put(1, 350007976);
            iconIds.put(2, 458514198);
            iconIds.put(3, 451074804);
            iconIds.put(4, 490637355);
        }
        Integer resId = iconIds.get(type, -1);
        return resId == null ? -1 : resId.intValue();
    }
}
