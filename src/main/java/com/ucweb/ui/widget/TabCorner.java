/*
 * Lists the four corners, left or right paired with top or bottom.
 */
package com.ucweb.ui.widget;

public enum TabCorner {
	LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP,
    RIGHT_BOTTOM
}
