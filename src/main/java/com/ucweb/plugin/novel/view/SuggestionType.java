/*
 * Marks whether a suggestion row comes from search history or from a lookup.
 */
package com.ucweb.plugin.novel.view;

public enum SuggestionType {
	History, Suggestion
}
