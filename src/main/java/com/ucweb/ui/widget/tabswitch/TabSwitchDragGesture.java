/*
 * Drives the vertical drag that throws a tab card off the panel. onIntercept decides whether a
 * drag starts on a card, sets state 6 or 7 by the drag direction, and stores one 500 ms animator
 * set in panel.stateListener, built from the card's animators and the panel's page animators.
 * onUpdate then scrubs that set by the drag distance over panel.tabOffset, and onEnd either plays
 * it forward or reverses it. A TabSwitchScrollEndListener on the set handles the end. clampOffset
 * drops any movement against the chosen direction.
 */
package com.ucweb.ui.widget.tabswitch;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.gesture.GestureHost;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.SwipeDetector;
import com.ucweb.ui.view.pager.manipulator.impl.TabManipulator;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

final class TabSwitchDragGesture extends GestureListener {

    final TabSwitchPanel panel;

    TabSwitchDragGesture(TabSwitchPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onEnd(final GestureHost host) {
        final SwipeDetector gesture = (SwipeDetector)host;
        // When isIdle holds, the card is committed if progress passed 0.5 or the clamped velocity
        // exceeds 1000. Example: velocity -1500 in state 6 clamps to 0 and does not count. If
        // neither test passes, state 8 is set and the set plays back to its start.
        if (TabSwitchPanel.isIdle(this.panel)) {
            final boolean spacePassed = this.panel.stateListener.getProgress() > 0.5f;
            final boolean speedPassed = Math.abs(this.clampOffset(gesture.getVelocity())) > 1000f;

            if (spacePassed || speedPassed) {
                this.panel.stateListener.start();
                this.panel.mBrowserClient.handleMessage(991, null, null);

            } else {
                TabSwitchPanel.setState(this.panel, 8);
                this.panel.stateListener.reverse().start();
            }

        } else if (this.panel.state == 6) {
            this.panel.mBrowserClient.handleMessage(994, null, null);
            this.panel.stateListener.reverse().start();
        }
    }

    @Override
    public final void onUpdate(final GestureHost host) {
        final float rawOffset = this.clampOffset(((SwipeDetector)host).getTotalDelta());
        // Example: a clamped delta of 150 with tabOffset 300 gives progress 0.5, and a delta
        // against the drag direction gives 0.
        final float offsetPercent = rawOffset / this.panel.tabOffset;
        this.panel.stateListener.setProgress(offsetPercent);
    }

    @Override
    public final boolean onIntercept(final GestureHost host) {
        final SwipeDetector detector = (SwipeDetector)host;
        if (TabSwitchPanel.canIntercept(this.panel)) {
            final TabManipulator presenter = this.panel.getTabPresenter();
            final int size = presenter.getDisplayViews().size();

            final ArrayList<Animator> animators = new ArrayList<Animator>();
            // The pager's current fractional position, handed to addPageAnimators.
            final float offset = this.panel.viewPager.getProgress();
            // Uses the down point, so the card under the first touch is the one thrown.
            final int touchedIndex = presenter.findTouchedIndex(detector.getDownX(),
                                detector.getDownY());

            // If canIntercept fails or the touched index is out of range, the method returns false
            // and leaves the state and stateListener as they were.
            if (TabSwitchPanel.isInRange(this.panel, touchedIndex)) {
                // State 2 stays only when the touched index has no display view; otherwise it is
                // replaced by 6 or 7 below.
                TabSwitchPanel.setState(this.panel, 2);
                this.panel.addPageAnimators(animators, presenter, offset, size, touchedIndex);
                final View view = presenter.getDisplayView(touchedIndex);
                if (view != null) {
                    // A positive delta picks state 6 and sends the card to the bottom edge, at
                    // screen height minus its height. Otherwise state 7 moves it above the top, to
                    // minus its height.
                    if (detector.getDelta() > 0f) {
                        final float targetY = DimensionUtil.getScreenHeight() - view.getHeight();
                        TabSwitchPanel.setState(this.panel, 6);
                        // tabOffset is the remaining distance from the card's current translation
                        // to its target, and onUpdate divides by it. Example: screen 1920, card
                        // 600 and translation 200 give a target of 1320 and a tabOffset of 1120.
                        this.panel.tabOffset = targetY - ViewUtils.of(view).getTranslationY();
                        animators.add(Animator.ofProperty(2)
                            .setInterpolator(this.panel.anticipateInterpolator)
                            .to(Float.valueOf(targetY))
                            .setTargets(view)
                        );

                    } else {
                        final float targetY = -view.getHeight();
                        TabSwitchPanel.setState(this.panel, 7);
                        this.panel.tabOffset = targetY - ViewUtils.of(view).getTranslationY();
                        // The upward throw also takes property 12 to 0, with its own 125 ms
                        // duration after a 375 ms delay.
                        animators.add(AnimatorSet.together(
                            Animator.ofProperty(2)
                                .setInterpolator(this.panel.anticipateInterpolator)
                                .to(Float.valueOf(targetY)),

                            Animator.ofProperty(12)
                                .setInterpolator(this.panel.anticipateInterpolator)
                                .to(Integer.valueOf(0))
                                .setDuration(125)
                                .setStartDelay(375)
                        ).forTargets(view));
                    }
                }

                // Replaces any earlier stateListener, so onUpdate and onEnd work on the set built
                // by the latest accepted intercept.
                this.panel.stateListener = AnimatorSet.together(animators.toArray(new Animator[animators.size()]))
                                .setDuration(500)
                                .setRepeatCount(0);

                this.panel.stateListener.addListener(new TabSwitchScrollEndListener(
                    this, presenter, touchedIndex
                ));

                return true;
            }
        }
        return false;
    }

    // Only offsets in the direction of the current drag state count.
    private float clampOffset(final float offset) {
        // Example: in state 6 an offset of 40 passes and -40 becomes 0. In any state other than 6
        // or 7, every offset becomes 0.
        if ((offset > 0f && this.panel.state == 6) ||
            (offset < 0f && this.panel.state == 7)) {
            return offset;
        }
        return 0f;
    }

}
