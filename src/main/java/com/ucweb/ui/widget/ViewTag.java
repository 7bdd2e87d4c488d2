package com.ucweb.ui.widget;

/**
 * Tag that LanguageManager keeps on a view: the language version its texts were last set for.
 */
public final class ViewTag {
    public int languageVersion;
}
