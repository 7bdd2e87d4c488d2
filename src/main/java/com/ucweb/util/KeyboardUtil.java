/*
 * Shows or hides the soft keyboard through the input method service, which is fetched from
 * AppContext on every call.
 */
package com.ucweb.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ucweb.base.AppContext;

public final class KeyboardUtil
{
    private static final Rect tempRect = new Rect();

    // 显示键盘
    public static void showKeyboard( View targetView )
    {
        InputMethodManager imm = (InputMethodManager) AppContext.getSystemService( Context.INPUT_METHOD_SERVICE );
        // SHOW_IMPLICIT marks the request as implicit rather than forced, so the system may choose
        // not to show the keyboard.
        imm.showSoftInput( targetView, InputMethodManager.SHOW_IMPLICIT );
    }

    // 隐藏键盘
    public static void hideKeyboard( IBinder binder )
    {
        InputMethodManager imm = (InputMethodManager) AppContext.getSystemService( Context.INPUT_METHOD_SERVICE );
        // The binder is a window token; flag 0 adds no extra conditions on hiding.
        imm.hideSoftInputFromWindow( binder, 0 );
    }
}
