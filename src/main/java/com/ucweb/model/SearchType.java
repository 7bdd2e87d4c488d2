/*
 * Search categories that SearchEngineStore.getSelectedType derives from a group's type.
 */
package com.ucweb.model;

public enum SearchType
{
	VIDEO, WEB, IMAGE, NEWS
}
