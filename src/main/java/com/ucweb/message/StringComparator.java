/*
 * Compares two strings and returns an int result.
 */
package com.ucweb.message;

public interface StringComparator {
	public int compare(String str1, String str2);
}
