/*
 * Plain data holder pairing a keyword string with a list of CustomSource suggestions.
 */
package com.ucweb.ui.widget.navisuggestor;

import com.ucweb.model.item.CustomSource;

import java.util.List;

public final class SuggestionResult {

	public String keyword;
	public List<CustomSource> suggestions;
}
