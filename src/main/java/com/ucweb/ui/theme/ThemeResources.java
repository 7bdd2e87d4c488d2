package com.ucweb.ui.theme;

import com.ucweb.theme.ResourceIds;
import com.ucweb.theme.ThemeResourceIds;

/**
 * Theme ids by resource name, read from the named id tables (their fields keep their names).
 * An unknown name gives -1.
 */
public final class ThemeResources {
    public static int getColor(String name) {
        return idOf(ThemeResourceIds.class, name);
    }

    public static int getIcon(String name) {
        return idOf(ResourceIds.class, name);
    }

    private static int idOf(Class<?> table, String name) {
        try {
            return table.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
            return -1;
        }
    }
}
