package com.ucweb.util;

/**
 * Checks on text received from the services.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /**
     * True when Integer.valueOf accepts the text as it is (no surrounding spaces).
     */
    public static boolean isInteger(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
