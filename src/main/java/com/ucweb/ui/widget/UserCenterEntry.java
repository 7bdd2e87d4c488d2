/*
 * Row data for the personal center: a string resource key for the label, and whether the row is
 * enabled.
 */
package com.ucweb.ui.widget;

final class UserCenterEntry {
    String textKey;
    boolean enabled;
    final UserPersonalCenterWidget widget; 
    public UserCenterEntry(UserPersonalCenterWidget widget, String textKey, boolean enabled) {
        this.widget = widget;
        this.textKey = textKey;
        this.enabled = enabled;
    }
    
}
