/*
 * Holds one local search result: the labelled items, the keyword actually used, and how many items
 * came from each source.
 */
package com.ucweb.ui.widget.navisuggestor;

import com.ucweb.ui.searchbox.IndexedLabel;

import java.util.List;

public final class LocalSuggestResult {
	public List<IndexedLabel> items;
	public String keyword;
	public int localCount;
	public int remoteCount;
}
