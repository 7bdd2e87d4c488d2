/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.ucweb.ui.view;

public interface MarkerInterface {

}
