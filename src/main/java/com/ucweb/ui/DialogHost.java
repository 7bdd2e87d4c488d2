/*
 * Joins command processing with the refresh and theme-change callbacks of UiCommandTarget.
 */
package com.ucweb.ui;

import com.ucweb.message.CommandProcessor;

public interface DialogHost extends CommandProcessor, UiCommandTarget {
}
