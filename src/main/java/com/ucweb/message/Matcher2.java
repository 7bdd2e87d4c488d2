/*
 * Single predicate deciding whether an input string matches.
 */
package com.ucweb.message;

public interface Matcher2 {
	boolean matches(String input);
}
