/*
 * Supplies a Rect on request to whoever holds the implementation.
 */
package com.ucweb.ui.view;

import android.graphics.Rect;

public interface RectProvider {
    Rect getRect();
}
