/*
 * Kinds of suggestion source; Source.toString ranks input history, bookmark, history and hot site
 * above the rest.
 */
package com.ucweb.model.item;

public enum SourceType {
    SOURCE_TYPE_NONE,
    SOURCE_TYPE_BOOKMARK,
    SOURCE_TYPE_HISTORY,
    SOURCE_TYPE_INPUT_HISTORY,
    SOURCE_TYPE_HOTSITE,
    SOURCE_TYPE_SEARCH_HISTORY,
    SOURCE_TYPE_AUTO_COMPLETE,
    SOURCE_TYPE_PRESET_URL,
    SOURCE_TYPE_SEARCH_SELF
}
