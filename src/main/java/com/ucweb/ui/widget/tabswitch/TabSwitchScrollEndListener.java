/*
 * Ends the card-throw animation built by TabSwitchDragGesture. It keeps the gesture, the presenter
 * and the touched display index, and when the animation ends it resets the panel to state 0.
 */
package com.ucweb.ui.widget.tabswitch;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.view.pager.manipulator.impl.TabManipulator;

final class TabSwitchScrollEndListener extends AnimatorListener {

    final TabSwitchDragGesture dragGesture;
    final TabManipulator       pageAdapter;
    final int                  pageIndex;

    TabSwitchScrollEndListener(TabSwitchDragGesture dragGesture, TabManipulator pageAdapter,
                    final int index) {
        this.dragGesture = dragGesture;
        this.pageAdapter = pageAdapter;
        this.pageIndex = index;
    }

    @Override
    public final void onEnd(Animator animator, boolean finished) {
        // onPageSettled runs only when isIdle holds, with the display index turned into an
        // absolute one. The reset to state 0 comes after it in every case.
        if (TabSwitchPanel.isIdle(this.dragGesture.panel)) {
            TabSwitchPanel.onPageSettled(this.dragGesture.panel,
                this.pageAdapter.toAbsoluteIndex(this.pageIndex));
        }
        TabSwitchPanel.setState(this.dragGesture.panel, 0);
    }

}
