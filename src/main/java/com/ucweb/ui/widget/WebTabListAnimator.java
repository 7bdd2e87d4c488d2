/*
 * Animates adding and removing an item in a horizontal row. One combined set, timed at 300 with a
 * decelerating curve, plays three parts together: fades and a scale on the item, a shift of every
 * later sibling, and a scroll animator built with the list. A separate animator scrolls to a
 * single tab. animateAdd and animateRemove only reset and configure the set, using the sizes from
 * setMetrics, and it plays when cancel starts it, when pause or resume finish it forwards or
 * reversed, or when setProgress moves it.
 */
package com.ucweb.ui.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;

public final class WebTabListAnimator {
    private LinearLayout container = null;
    private AnimatorSet animator = null;
    private Animator scrollAnimator = null;
    private Animator scrollXAnimator = null;
    private Animator fadeInAnimator;
    private Animator fadeOutAnimator;
    private Animator scrollToAnimator = null;
    private AnimatorSet itemAnimator;
    private AnimatorListener onEndListener = null;
    private AnimatorListener onStartListener = null;
    private View pendingView;
    /**
     * padding plus spacing is one tab slot; the tab at index i starts at i times (spacing +
     * padding).
     */
    private int padding;
    private int spacing;
    private int viewportWidth;

    public WebTabListAnimator(WebTabList list, LinearLayout container) {
        Animator items[];
        Animator itemParts[];
        this.container = container;
        items = new Animator[3];
        itemParts = new Animator[3];
        fadeOutAnimator = Animator.create(0xc, new Object[0]);
        itemParts[0] = fadeOutAnimator;
        fadeInAnimator = Animator.create(6, new Object[0]);
        itemParts[1] = fadeInAnimator;
        Animator[] scaleParts = new Animator[2];
        scaleParts[0] = Animator.create(4, new Object[0]).to(Float.valueOf(0.0F));
        scaleParts[1] = Animator.create(5, new Object[0]).to(Float.valueOf(1.0F));
        itemParts[2] = AnimatorSet.of(scaleParts).setTiming(0).setMode(3);
        itemAnimator = AnimatorSet.of(itemParts);
        items[0] = itemAnimator;
        scrollAnimator = Animator.create(1, new Object[0]);
        items[1] = scrollAnimator;
        scrollXAnimator = Animator.create(0x6a, new Object[]{list});
        items[2] = scrollXAnimator;
        animator = AnimatorSet.of(items).playTogether().setInterpolator(Interpolators.DECELERATE.withFactor(1.0F)).setTiming(300);
        scrollToAnimator = Animator.create(0x6a, new Object[]{list}).setInterpolator(Interpolators.DECELERATE.withFactor(1.0F)).setDuration(300);
    }

    public final void setOnStartListener(AnimatorListener listener) {
        onStartListener = listener;
    }

    public final void setOnEndListener(AnimatorListener listener) {
        onEndListener = listener;
    }

    /**
     * Returns the item stored by animateAdd and clears it, so a second call returns null until the
     * next add.
     */
    public final View takePendingView() {
        View view = pendingView;
        pendingView = null;
        return view;
    }

    public final void setMetrics(int viewport, int tabSpacing, int ratio) {
        viewportWidth = viewport;
        spacing = tabSpacing;
        padding = ratio;
    }

    public final void startAnimation() {
        animator.reset();
    }

    public final void animateRemove(WebTabItem item) {
        animator.reset();
        int i = container.indexOfChild(item);
        // Later siblings start one slot to the left and slide back to 0: with spacing 100 and
        // padding 10 they move from -110 to 0. When the item is the last child the range is empty
        // and the targets are null.
        scrollAnimator.targets(getViewsInRange(i + 1, container.getChildCount() - 1)).setMode(4).from(-(spacing + padding)).to(0);
        itemAnimator.setTargets(new Object[] {item});
        fadeOutAnimator.setMode(4).from(0).to(Float.valueOf(1.0F));
        fadeInAnimator.setMode(4).from(0).to(Float.valueOf(1.0F));
        scrollToAnimator.reset();
        scrollXAnimator.setReverse(true).to(getScrollTarget(i));
        animator.setListener(onStartListener).setReverse(false);
    }

    public final void animateAdd(WebTabItem item) {
        animator.reset();
        pendingView = item;
        int i = container.indexOfChild(item);
        // Later siblings move from 0 to one slot left, -110 for spacing 100 and padding 10, and
        // the item's fades run from 1 to 0.
        scrollAnimator.targets(getViewsInRange(i + 1, container.getChildCount() - 1)).setMode(3).from(0).to(-(spacing + padding));
        itemAnimator.setTargets(new Object[] {item});
        fadeOutAnimator.setMode(3).from(Float.valueOf(1.0F)).to(0);
        fadeInAnimator.setMode(3).from(Float.valueOf(1.0F)).to(0);
        scrollToAnimator.reset();
        Animator scrollX = scrollXAnimator.setReverse(true);
        int target;
        if (container == null || container.getParent() == null) {
            target = 0;
        } else {
            View scrollView = (View)container.getParent();
            // With viewport 900, slot 110, scroll 200 and width 600 the gap is 900 - 110 - 800 =
            // -10, so the target is 190; viewport 1000 gives +90, clamped to 0, so the scroll
            // stays at 200.
            target = Math.min(0, viewportWidth - (spacing + padding) - (scrollView.getScrollX() + scrollView.getWidth())) + scrollView.getScrollX();
        }
        scrollX.to(target);
        animator.setListener(onEndListener).setReverse(false);
    }

    public final void scrollToItem(WebTabItem item) {
        if (container != null && (container.getParent() != null)) {
            int startScroll = ((View)container.getParent()).getScrollX();
            final int items = container.indexOfChild(item);
            int targetScroll = getScrollTarget(items);
            boolean start = targetScroll != startScroll;
            // While the set runs, a new scroll starts only if the running scroll is heading
            // somewhere else and either it is heading to the current position or the new target
            // lies left of it; scroll 200, heading to 300, new target 100 starts.
            if (start && animator.isRunning()) {
                final int currentScroll = ((Number) scrollXAnimator.getTargetValue()).intValue();
                start = currentScroll != targetScroll && (currentScroll == startScroll || targetScroll < currentScroll);
            }
            if (start) {
                scrollXAnimator.setReverse(false);
                scrollToAnimator.to(targetScroll).start();
            }
        }
    }

    /**
     * Returns the children from start to end inclusive, or null when the range is empty or out of
     * bounds; start 3 and end 5 give three views.
     */
    private Object[] getViewsInRange(int start, int end) {
        LinearLayout container = this.container;
        View[] views;
        if (start >= 0 && start <= end && end < container.getChildCount()) {
            views = new View[end - start + 1];
            int i = 0;
            while (start <= end) {
                views[i] = container.getChildAt(start);
                start++;
                i++;
            }
        } else {
            views = null;
        }
        return views;
    }

    /**
     * Moves the scroll by the least amount that shows the tab; its right edge is its start plus
     * spacing, without padding. With spacing 100 and padding 10, index 4 spans 440 to 540, so
     * scroll 0 and width 500 give 40, and index 1 at scroll 200 gives 110. With no parent the
     * result is 0.
     */
    private int getScrollTarget(int items) {
        int startScroll = 0;
        if (container != null && (container.getParent() != null)) {
            View tabsContainer = (View) container.getParent();
            startScroll = tabsContainer.getScrollX();
            int endScroll = tabsContainer.getWidth() + startScroll;
            final int tabPosition = items * (spacing + padding);
            int tabEndPosition = spacing + tabPosition;
            int scrollNeeded = 0;
            if (tabPosition < startScroll) {
                scrollNeeded = tabPosition - startScroll;
            } else if (tabEndPosition > endScroll) {
                scrollNeeded = tabEndPosition - endScroll;
            }
            startScroll += scrollNeeded;
        }
        return startScroll;
    }

    public final void cancel() {
        if (animator != null) {
            animator.start();
        }
    }

    public final void pause() {
        if (animator != null) {
            animator.setReverse(false).finish();
        }
    }

    public final void resume() {
        if (animator != null) {
            animator.setReverse(true).finish();
        }
    }

    public final void setProgress(float progress) {
        if (animator != null) {
            animator.setProgress(progress);
        }
    }
}
