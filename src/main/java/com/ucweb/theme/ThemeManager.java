/*
 * Tracks which theme index (0 to 5) is current and translates color ids that depend on it.
 * loadThemes must run first: it reads the saved index from ConfigManager under browser_theme and
 * fills the index-to-accent-id and name-to-id tables, which stay empty until then. setCurrentTheme
 * changes the index and writes it back under the same key. resolveColorId uses the index to swap
 * accent-dependent ids for the current accent id, or the plain switch-button id for a per-theme
 * variant.
 */
package com.ucweb.theme;

import android.util.SparseIntArray;

import com.ucweb.prefs.ConfigManager;
import com.ucweb.ui.BrowserLayoutManager;

import java.util.HashMap;

public final class ThemeManager {
    private SparseIntArray colorIds;
    private int currentTheme;
    private HashMap<String, Integer> nameToColorIds;
    private static ThemeManager instance = new ThemeManager();

    private ThemeManager() {
        // -1 marks that no theme has been loaded yet; getThemeColor returns -1 for it.
        currentTheme = -1;
        colorIds = new SparseIntArray();
        nameToColorIds = new HashMap<>();
    }

    public static ThemeManager getInstance() {
        return instance;
    }

    // Maps a color id to the one used with the current theme.
    public final int resolveColorId(int colorId) {
        BrowserLayoutManager.getInstance();
        BrowserLayoutManager.isSimpleLayout();
        switch (colorId) {
            case -1726382100:
            case -980448419:
            case -950363738:
            case -874085286:
            case -719438155:
            case -497033943:
            case -292473475:
            case -49908681:
            case 306103705:
            case 1260566336:
            case 1872330063:
            case 2001967403:
            case 2086896554:
                // Example: with currentTheme 4 this returns -1716936569; with -1 it returns -1
                // rather than an id from the table.
                return getThemeColor(currentTheme);
            case -1429801169:
                return -80091559;
            case -921210372: // svg_image_color
            case -103674697: // action_button
                return -1010504292; // theme_color_button
            case -168806726:
                return -302601750;
            case 340682252: // panel_top_title_btn
                return -1010504292; // theme_color_button
            case 1514684619: // menu_top_switch_button
                switch (currentTheme) {
                    case 0:
                        return -1141803610; // menu_top_switch_button_blue
                    case 1:
                        return -2061671161; // menu_top_switch_button_green
                    case 3:
                        return -367545340; // menu_top_switch_button_yellow
                    case 4:
                        return 647277781; // menu_top_switch_button_red
                    case 5:
                        return 739986996; // menu_top_switch_button_purple
                    default:
                        return colorId;
                }
            default:
                return colorId;
        }
    }

    public final boolean setCurrentTheme(int theme) {
        boolean changed = currentTheme != theme;
        if (changed) {
            currentTheme = theme;
            // The preference is written only when the index actually differs, and the return value
            // tells the caller whether anything changed.
            ConfigManager.getInstance().setInt("browser_theme", theme);
        }
        return changed;
    }

    public final int getColorIdByName(String name) {
        // An unknown name gives null from the map, and unboxing that null to int throws
        // NullPointerException.
        return nameToColorIds.get(name);
    }

    public final int getThemeColor(int theme) {
        switch (theme) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return colorIds.get(theme);
            default:
                return -1;
        }
    }

    public final void loadThemes() {
        currentTheme = ConfigManager.getInstance().getInt("browser_theme");

        // Calling loadThemes again stores the same pairs; both SparseIntArray and HashMap replace
        // a key's existing value, so the tables do not grow.
        colorIds.append(0, -1616238148);
        colorIds.append(4, -1716936569);
        colorIds.append(2, -1274143259);
        colorIds.append(1, 211913801);
        colorIds.append(3, 1119341258);
        colorIds.append(5, -2068093702);

        nameToColorIds.put("theme_blue", 595406804);
        nameToColorIds.put("theme_red", 683079311);
        nameToColorIds.put("theme_black", 688536621);
        nameToColorIds.put("theme_green", 563980945);
        nameToColorIds.put("theme_yellow", 800803234);
        nameToColorIds.put("theme_purple", 566158290);
    }
}
