/*
 * Holds a page URL and title that are never null; each setter turns null into an empty string and
 * returns true only when the stored value changed.
 */
package com.ucweb.model;

final class PageStrings {
	private String url = "", title = "";;

	public final String getUrl() {
		return url;
	}

	public final boolean setUrl(String val) {
		val = val == null ? "" : val;
		if (url.equals(val)) {
			return false;
		}
		url = val;
		return true;
	}

	public final String getTitle() {
		return title;
	}

	public final boolean setTitle(String val) {
		val = val == null ? "" : val;
		if (title.equals(val)) {
			return false;
		}
		title = val;
		return true;
	}
}
