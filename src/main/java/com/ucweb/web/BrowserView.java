/*
 * Declares what a browser page view offers the rest of the app, beyond taking commands and
 * messages. It covers loading from parameter messages, adding JavaScript interfaces and running
 * scripts, find-in-page, paging and scrolling, and moving back and forward through history. It
 * also covers clearing cache and history and the pause, resume and destroy lifecycle. Queries
 * expose the URL, title, user agent, loading flag, content height, scroll offsets, a saved-state
 * Bundle and a ViewState snapshot.
 */
package com.ucweb.web;

import android.os.Bundle;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

public interface BrowserView extends CommandProcessor, MessageHandler {

	View getContentView();
	
	void setProgress(int p);
	
	void setScrollPosition(int x, int y);

	public void loadWithParams(final Message2 params);
	
	public void loadWithOptions(Message2 params, Message2 options);
	
	public void addJavascriptInterface(Object o, String s);
	
	public void executeJavascript(String script);

	public void pageUp(boolean top);

	public int findAll(String text);

	public View getInnerView();

	public void setParams(Message2 inputParams);

	public void pageDown(boolean bottom);
	
	public void reload();

	public void findNext(boolean forward);

	public void goBack();

	public String getUrl();

	public String getTitle();

	public boolean canGoBack();

	public boolean canGoForward();

	public void goForward();

	public void stopLoading();

	public void clearHistory();
	
	public void clearCache();

	public void onPause();

	public void onResume();

	public void destroy();

	public ViewState getViewState();

	public int getScrollY();

	public Bundle getSavedState();

	public boolean isLoading();

	public String getUserAgent();

	public int getContentHeight();

	public int getWebScrollX();

	public int getWebScrollY();

	public void goBackOrForward(int steps);

	public void clearMatches();

	public boolean startTextSelection();

	public void setExpanded(boolean expan);

	public void setWebBackgroundColor(int color);
}
