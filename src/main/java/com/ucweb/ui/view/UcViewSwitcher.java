/*
 * Shows one current view at a time. Each switch adds the new view, then either hands the old and
 * new views to a TransitionAnimator or removes the old view at once. A running transition is
 * cancelled before each switch, transition change or clear.
 */
package com.ucweb.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.ui.flux.view.ViewUtils;

public class UcViewSwitcher extends FrameLayout
{

    private View currentView;

    private TransitionAnimator transition;

    public UcViewSwitcher(Context context)
    {
        super(context);
    }

    public final UcViewSwitcher setTransition(TransitionAnimator trans)
    {
        if (transition != trans)
        {
            if (transition != null) transition.cancel();
            transition = trans;
        }
        return this;
    }

    public final void switchTo(View view)
    {
        // Switching to the view already shown is a no-op.
        if (view != currentView)
        {
            if (transition != null) transition.cancel();
            // The new view is added first, so both views are children while a transition runs.
            addView(view);
            if (currentView != null)
            {
                if (transition != null)
                {
                    // The old view stays attached here, and the animator is given both views.
                    transition.transition(currentView, view);
                }
                else
                {
                    ViewUtils.removeFromParent(currentView);
                }
            }
            currentView  = view;
        }
    }

    public final View getCurrentView() {
      return currentView;
    }

    public final void clearView()
    {
        if (transition != null) transition.cancel();
        ViewUtils.removeAllChildren(this);
        currentView = null;
    }
}
