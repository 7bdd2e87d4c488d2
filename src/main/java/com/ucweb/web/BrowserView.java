package com.ucweb.web;

import android.os.Bundle;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;

/**
 * A single browser view that also processes commands and handles messages, like the module
 * handlers do.
 */
public interface BrowserView extends CommandProcessor, MessageHandler {

	View getContentView();
	
	void setProgress(int p);
	
	void setScrollPosition(int x, int y);

	public void loadWithParams(final Message2 params);
	
	public void loadWithOptions(Message2 params, Message2 options);
	
	public void addJavascriptInterface(Object o, String s);
	
	public void loadUrl(String url);

	public void setOverScrollEnabled(boolean enabled);

	public int findTabIndex(String url);

	public View getToolbarView();

	public void setParams(Message2 inputParams);

	public void setNightMode(boolean nightMode);
	
	public void reload();

	public void setDesktopMode(boolean desktop);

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

	public int getContentWidth();

	public void setExpanded(boolean expan);

	public void setWebBackgroundColor(int color);
}
