/*
 * Plain holder for one group: its name and its list of entry strings.
 */
package com.ucweb.model;

import java.util.ArrayList;

public final class GroupItem {

	public String name;

	public ArrayList<String> entries;

	public GroupItem() {
		name = null;
		entries = null;
	}
}
