/*
 * Rebuilds saved tabs from a Bundle. fromBundle reads tab_count, the active index, and parallel
 * url and homepage-state arrays, plus a Bundle for each tab stored under its index as text ("0",
 * "1" and so on).
 */
package com.ucweb.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class TabSessionState
{
	public final List<TabState>		tabs;
	
	public int		activeIndex;
	
	public TabSessionState()
	{
		tabs = new ArrayList<TabState>();
		// Starts at -1; fromBundle overwrites it with the stored index.
		activeIndex = -1;
	}
	
	public final int getTabCount()
	{
		return tabs.size();
	}
	
	public static TabSessionState fromBundle(final Bundle storedSession)
	{
		// Stays null when the bundle is null or when tab_count is 0 or absent, since getInt then
		// returns 0.
		TabSessionState appSession = null;
		
		if (null != storedSession)
		{
			final int numTabs = storedSession.getInt("tab_count");
			if (0 != numTabs)
			{
				String[] urls;
				int[] homePageStates;
				TabState  currTab;
				
				appSession = new TabSessionState();
				appSession.activeIndex = storedSession.getInt("tab_active_index");
				urls = storedSession.getStringArray("tab_urls");
				homePageStates = storedSession.getIntArray("tab_homepage_states");
				
				// Both arrays must hold at least numTabs items, or indexing them throws.
				for (int i = 0; i < numTabs; ++i)
				{
					currTab = new TabState(
										   urls[i],
										   homePageStates[i],
										   storedSession.getBundle(String.valueOf(i)));		
					appSession.tabs.add(currTab);
				}
			}
		}
		
		return appSession;
	}		
}
