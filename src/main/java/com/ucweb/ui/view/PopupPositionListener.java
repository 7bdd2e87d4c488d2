/*
 * Base listener for popup position changes; the default does nothing.
 */
package com.ucweb.ui.view;

import android.view.View;

public abstract class PopupPositionListener {
     public void onPositionChanged(UcPopupWindow ucPopupWindow,View view, int i, int j, int k)
    {
    	
    }
}
