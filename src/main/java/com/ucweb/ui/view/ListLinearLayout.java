/*
 * Inserts plain Views as dividers among the children of a LinearLayout, with optional header and
 * footer dividers. Every divider carries the single shared dividerParams object, and setDivider
 * and removeView recognise dividers by comparing layout params by reference. addView puts a header
 * before the first child when headers are on, and a divider after each new child when footers are
 * on. setOrientation and setDividerThickness resize the shared params, so all dividers change size
 * together.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Allow dividers to be used in a LinearLayout
 * 
 * Divider is not drawn between children, instead, child's background is set to
 * the specified divider.
 * 
 */
public class ListLinearLayout
        extends LinearLayout {

    private Drawable divider;
    private int dividerThickness;
    /**
     * Shared by every divider view: changing its fields resizes all dividers, and its identity
     * marks a child as a divider.
     */
    private final LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(0, 0);
    private boolean headerDividerEnabled = false;
    private boolean footerDividerEnabled = false;

    public ListLinearLayout(Context context) {
        super(context);
    }

    public ListLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Re-applies the orientation now that dividerParams exists, so the shared params get sized
        // for the current axis.
        setOrientation(getOrientation());
    }

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(getOrientation());
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;

        // apply the new divider to all existing divider
        for (int i = getChildCount() - 1; i >= 0; --i) {
            // Only children carrying the shared params are dividers; other children keep their own
            // backgrounds.
            if (getChildAt(i).getLayoutParams() == dividerParams) {
                getChildAt(i).setBackgroundDrawable(divider);
            }
        }
    }

    public void setDividerThickness(int thickness) {
        dividerThickness = thickness;
        // Only the thickness along the layout axis changes; the other side stays MATCH_PARENT as
        // set by setOrientation.
        if (getOrientation() == VERTICAL) {
            dividerParams.height = thickness;
        } else {
            dividerParams.width = thickness;
        }
        requestLayout();
    }

    @Override
    public void setOrientation(int orientation) {
        if (dividerParams == null) {
            // called from the superclass constructor; the constructors apply it again
            super.setOrientation(orientation);
            return;
        }
        if (orientation == LinearLayout.HORIZONTAL) {
            dividerParams.width = dividerThickness;
            dividerParams.height = LayoutParams.MATCH_PARENT;
        } else {
            dividerParams.width = LayoutParams.MATCH_PARENT;
            dividerParams.height = dividerThickness;
        }
        super.setOrientation(orientation);
    }

    public void setHeaderDividerEnabled(boolean enabled) {
        if (headerDividerEnabled != enabled) {
            // With no children, nothing is added or removed now; the flag alone decides whether
            // addView inserts a header later.
            if (getChildCount() > 0) {
                if (headerDividerEnabled) {
                    // Index 0 is taken to be the header divider that was placed while the flag was
                    // on.
                    removeViewAt(0);
                } else {
                    addView(createDividerView(), 0);
                }
            }
            headerDividerEnabled = enabled;
        }
    }

    public void setFooterDividerEnabled(boolean enabled) {
        if (footerDividerEnabled != enabled) {
            if (getChildCount() > 0) {
                if (footerDividerEnabled) {
                    // Disabling removes only the last divider. Enabling appends a single divider
                    // after the last child, not one after every existing child.
                    removeViewAt(getChildCount() - 1);
                } else {
                    addView(createDividerView());
                }
            }
            footerDividerEnabled = enabled;
        }
    }

    @Override
    public void addView(View view) {
        // The header is inserted only before the first child, so the list gets exactly one header.
        if (getChildCount() == 0 && headerDividerEnabled) {
            super.addView(createDividerView());
        }
        // super.addView goes around this override, so adding a divider never triggers further
        // dividers.
        super.addView(view);
        if (footerDividerEnabled) {
            super.addView(createDividerView());
        }
    }

    @Override
    public void removeView(View view) {
        int position = indexOfChild(view);
        if (position >= 0) {
            // remove the bottom or left/right divider
            if (position < getChildCount() - 1 && getChildAt(position + 1).getLayoutParams() == dividerParams) {
                // The divider that follows the view is removed first, so position still points at
                // the view afterwards.
                super.removeViewAt(position + 1);
            }
            // the view
            super.removeViewAt(position);
            // remove the top divider
            if (headerDividerEnabled && getChildCount() == 1) {
                // With headers on, a single remaining child is taken to be the header divider and
                // removed.
                super.removeViewAt(0);
            }
        }
    }

    private View createDividerView() {
        View view = new View(getContext());
        // Sharing dividerParams is what setDivider and removeView test for.
        view.setLayoutParams(dividerParams);
        view.setBackgroundDrawable(divider);
        return view;
    }

}
