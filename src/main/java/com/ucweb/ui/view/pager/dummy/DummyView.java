/*
 * A text view that ignores configuration changes and declines every touch event, so touches fall
 * through to whatever handles them beneath it.
 */
package com.ucweb.ui.view.pager.dummy;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DummyView extends TextView
{
    private static final FrameLayout.LayoutParams startParams = new FrameLayout.LayoutParams(-1, -1, 3);
    private static final FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(-1, -1, 17);
    private int position;

    protected DummyView()
    {
        super(null);
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration)
    {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // Returning false leaves each touch unconsumed, so the parent or the views behind this one
        // get it.
        return false;
    }

    public void setPosition(int i)
    {
        position = i;
    }
}
