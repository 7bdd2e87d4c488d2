/*
 * Looks up a single string for a url: it selects column 162 of table 33 where column 161 matches
 * the url and returns the first value.
 */
package com.ucweb.model;

public final class QueryHelper {

	public static String queryString(String url) {
		QueryBuilder b = QueryBuilder.of(33);
		b = b.from(162);
		QueryBuilder b1 = b.whereString(161, 9, url);
		RowSet cur = b1.execute();
		return cur.firstString();
	}
}
