/*
 * Empty marker interface: types implement it only to be tagged, and there is nothing to override.
 */
package com.ucweb.ui.widget;

public interface CustomViewMarker {

}
