/*
 * Base for items that carry a display name; by default the name is empty.
 */
package com.ucweb.web;

public abstract class Labeled {
	public String getName() {
		return "";
	}
}
