/*
 * Lists the ways a page load can be requested: by URL, URL with headers, data, data with base URL,
 * or LoadPB.
 */
package com.ucweb.web;

public enum LoadType {
	LoadUrl,
	
	LoadUrlWithHeaders,
	
	LoadData,
	
	LoadDataWithBaseUrl,
	
	LoadPB;
}
