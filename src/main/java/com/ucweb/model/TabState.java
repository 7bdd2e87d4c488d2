/*
 * Holds one saved tab: its url, homepage state and saved Bundle, all public and changeable.
 */
package com.ucweb.model;

import android.os.Bundle;

public final class TabState
{
	public String	url;
	public int		homepageState;
	public Bundle 	savedState;
	
	public TabState(final String state_url, final int state_homepage, final Bundle state)
	{
		this.url = state_url;
		this.homepageState = state_homepage;
		this.savedState = state;
	}
}
