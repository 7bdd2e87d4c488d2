/*
 * Pairs a suggestion's text with whether it came from search history or from a lookup.
 */
package com.ucweb.plugin.novel.view;

public final class SuggestionItem {
	public SuggestionType type;
	public String text;

	public SuggestionItem(SuggestionType type, String text) {
		this.type = type;
		this.text = text;
	}
}
