/*
 * Lays out exactly two buttons side by side when their widths fit, or puts the second under the
 * first when they don't. With any other child count it behaves as a plain FrameLayout. onMeasure
 * decides the mode and records it in stacked, and onLayout reads it, so a measure pass must come
 * before layout.
 */
package com.ucweb.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

final class LoginButtonsLayout extends FrameLayout {
    final DialogUserLoginWidget loginWidget;
    // true when both children fit side by side; otherwise the second is placed below the first
    private boolean stacked;

    public LoginButtonsLayout(DialogUserLoginWidget widget, Context context) {
        super(context);
        this.stacked = false;
        this.loginWidget = widget;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(this.getChildCount() == 2) {
            View first = this.getChildAt(0);
            View second = this.getChildAt(1);
            // Example: children 120 and 100 px wide in a 200 px row sum to 220, which is not under
            // 200, so the second goes below. The sum must be strictly smaller for the buttons to
            // share a row.
            boolean fits = first.getMeasuredWidth() + second.getMeasuredWidth() < this.getMeasuredWidth() ? true : false;
            this.stacked = fits;
            if(!this.stacked) {
                // The stacked height is both child heights plus one defaultMargin gap.
                this.setMeasuredDimension(this.getMeasuredWidth(), first.getMeasuredHeight() + second.getMeasuredHeight() + DialogUserLoginWidget.defaultMargin);
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if(this.getChildCount() == 2) {
            View first = this.getChildAt(0);
            View second = this.getChildAt(1);
            if(!this.stacked) {
                first.layout(0, 0, first.getMeasuredWidth(), first.getMeasuredHeight());
                second.layout(0, first.getMeasuredHeight() + DialogUserLoginWidget.defaultMargin, second.getMeasuredWidth(),
                        first.getMeasuredHeight() + DialogUserLoginWidget.defaultMargin + second.getMeasuredHeight());
                return;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
