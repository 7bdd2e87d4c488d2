/*
 * Maps each TabCorner ordinal to a fixed case number from 1 to 4 that does not depend on
 * declaration order; LEFT_BOTTOM, ordinal 1, maps to 3, while RIGHT_TOP, ordinal 2, maps to 2.
 */
package com.ucweb.ui.widget;

final class TabCornerSwitchMap {
    static final int $SwitchMap$com$ucweb$ui$widget$TabCorner[];

    static {
        $SwitchMap$com$ucweb$ui$widget$TabCorner = new int[TabCorner.values().length];
        // Each entry is set in its own try, so a constant missing at run time leaves only its slot
        // at 0 instead of failing the class initialisation.
        try {
            $SwitchMap$com$ucweb$ui$widget$TabCorner[TabCorner.LEFT_TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) { }
        try {
            $SwitchMap$com$ucweb$ui$widget$TabCorner[TabCorner.RIGHT_TOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) { }
        try {
            $SwitchMap$com$ucweb$ui$widget$TabCorner[TabCorner.LEFT_BOTTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) { }
        try {
            $SwitchMap$com$ucweb$ui$widget$TabCorner[TabCorner.RIGHT_BOTTOM.ordinal()] = 4;
        } catch (NoSuchFieldError e) { }
    }
}
