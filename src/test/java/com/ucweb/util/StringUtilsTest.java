package com.ucweb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void hostWithoutSchemeIsCompletedToHttp() {
        assertTrue(StringUtils.isUrl(" www.example.com/news "));
        assertTrue(StringUtils.isValidUrl("www.example.com/news"));
        assertEquals("http://www.example.com/news", StringUtils.completeUrl(" www.example.com/news "));
        assertEquals("https://Example.com", StringUtils.completeUrl("HTTPS://Example.com"));
    }

    @Test
    public void searchPhraseStaysASearch() {
        assertFalse(StringUtils.isUrl("cheap flights rome"));
        assertFalse(StringUtils.isUrl("weather"));
        assertFalse(StringUtils.isValidUrl("cheap flights rome"));
        assertEquals("cheap flights rome", StringUtils.completeUrl("cheap flights rome"));
    }

    @Test
    public void emptyFieldIsNoAddress() {
        assertFalse(StringUtils.isUrl(""));
        assertFalse(StringUtils.isValidUrl("   "));
        assertFalse(StringUtils.isValidUrl(null));
        assertEquals("", StringUtils.completeUrl(null));
    }

    @Test
    public void fileSizesGetTheirUnit() {
        assertEquals("512.0B", StringUtils.format(512));
        assertEquals("1.5KB", StringUtils.format(1536L));
        assertEquals("2.25MB", StringUtils.formatSize(2359296L));
    }
}
