/*
 * Maps language and region strings to other string forms, one call each.
 */
package com.ucweb.message;

public interface LocaleMapper {
	public String mapLanguage(String language);
	public String mapRegion(String region);
}
