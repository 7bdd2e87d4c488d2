/*
 * Immutable record pairing a numeric language id with its language, optional country and stored
 * locale code.
 */
package com.ucweb.locale;

final class LanguageEntry {
	public final int id;
	public final String name;
	public final String country;
	public final String locale;

	LanguageEntry(int id, String name, String country, String locale) {
		this.id = id;
		this.name = name;
		this.country = country;
		this.locale = locale;
	}
}
