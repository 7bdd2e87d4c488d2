/*
 * Lays out navigation bar buttons in one horizontal, centered row built from the adapter.
 * refreshViews walks each adapter position and reuses the child at that index when the adapter
 * returns it. Otherwise it inserts the new view at that index and drops the old one, then trims
 * any children past the adapter count. Every child is then styled by position: a gap before all
 * but the first, and extra outer padding on the first and last.
 */
package com.ucweb.ui.widget.navibar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ucweb.ui.widget.ActionButtonContainer;
import com.ucweb.util.DimensionUtil;

public class NaviBarButtonContainer extends ActionButtonContainer {
    /**
     * Outer padding for the row's end buttons, converted once from 25dp when the class loads.
     */
    private static final int edgePadding = DimensionUtil.dpToPxInt(25.0f);

    public NaviBarButtonContainer(final Context context) {
        super(context);
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
    }

    protected void styleChild(View child, int buttonIndex) {
        // Assumes each child already has MarginLayoutParams; a 20dp left margin separates each
        // button from the one before it.
        if(buttonIndex > 0) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            lp.leftMargin = DimensionUtil.dpToPxInt(20.0f);
            child.setLayoutParams(lp);
        }
        if(buttonIndex == 0) {
            child.setPadding(edgePadding, child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
        }
        // With a single button, index 0 is also the last, so that one button gets edge padding on
        // both sides.
        if(buttonIndex == adapter.getCount() - 1) {
            child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), edgePadding, child.getPaddingBottom());
        }
    }

    @Override
    public final void refreshViews()
    {
        int buttonCount = adapter.getCount();
        for(int buttonIndex = 0; buttonIndex < buttonCount; buttonIndex++) {
            View oldChild= getChildAt(buttonIndex);
            View newChild = adapter.getView(buttonIndex, oldChild);
            if(oldChild != newChild) {
                // Inserting at buttonIndex before removing keeps the new child at that index; the
                // old one shifts to buttonIndex + 1 and is then removed.
                addView(newChild, buttonIndex);
                if (oldChild != null) {
                    removeView(oldChild);
                }
            } else {
                newChild = oldChild;
            }
            styleChild(newChild, buttonIndex);
        }
        // Drops children beyond the adapter count; for example, 5 children and 3 buttons removes 2
        // views starting at index 3.
        removeViews(buttonCount, getChildCount() - buttonCount);
    }
}
