package com.ucweb.ui.view;

import android.view.View;

/**
 * the <code>ItemActionListener</code> interface should be implemented by any
 * class which want to listen the action on child view items.
 */
public interface ItemActionListener {

    /**
     * Called when a action of item has occurred. 
     * 
     * @param parent The parent view.
     * @param position The position of the action view item.
     * @param action The action performing on the item.
     *        
     * @return true if intercept the action.
     */
    boolean onItemAction(View parent, int position, int action);
    
}
