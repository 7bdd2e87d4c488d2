/*
 * Gives a flip animator access to the flipper's pages by returning the AlertFlipper child at the
 * requested index.
 */
package com.ucweb.weather;

import android.view.View;

final class AlertChildProvider implements ChildViewProvider {
    final AlertFlipper flipper;

    AlertChildProvider(AlertFlipper flipper) {
        super();
        this.flipper = flipper;
    }

    @Override
    public final View getChildView(int index) {
        return this.flipper.getChildAt(index);
    }
}
