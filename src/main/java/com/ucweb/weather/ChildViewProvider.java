/*
 * Supplies the view at a page index to a flip animator.
 */
package com.ucweb.weather;

import android.view.View;

public interface ChildViewProvider {

    View getChildView(int index);
}
