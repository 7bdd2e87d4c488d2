/*
 * Action button container that centers its buttons; the quick tools bar puts its quick-link
 * buttons in it.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.Gravity;

public class QuickToolsBar$QuickToolButtonContainer extends ActionButtonContainer {

    public QuickToolsBar$QuickToolButtonContainer(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

}
