/*
 * Presents an android WebBackForwardList through the ViewState interface. Index, size and
 * first-item queries read it directly, and the first item is wrapped in HistoryItemWrapper.
 */
package com.ucweb.web.android.view;

import android.webkit.WebBackForwardList;

import com.ucweb.web.Labeled;
import com.ucweb.web.ViewState;

public final class BackForwardListAdapter extends ViewState {
	private WebBackForwardList history;
	public BackForwardListAdapter(WebBackForwardList record) {
		history = null;
		this.history = record;
	}
	
	@Override
	public final synchronized int getCurrentIndex() {
		return history.getCurrentIndex();
	}
	
	@Override
	public final synchronized Labeled getFirstItem() {
		return new HistoryItemWrapper(history.getItemAtIndex(0));
	}
	
	@Override
	public final synchronized int getSize() {
		return history.getSize();
	}

}
