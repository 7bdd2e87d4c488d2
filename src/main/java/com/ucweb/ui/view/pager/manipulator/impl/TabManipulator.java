/*
 * Lays out a window of up to seven tab views, from four pages before the current page to two after
 * it. The views are placed on a curve, and their scale, lift and fade depend on each view's
 * distance from a center slot. computePosition clamps the position and notifies the pager if it
 * had to clamp. It then either rebuilds the window or adds and recycles views at its two ends, and
 * finally lays out every slot. Recycled views are pooled and handed back to the adapter as reuse
 * hints. displayViews is kept in ascending page order, so the window start plus a slot number
 * gives that slot's page.
 */
package com.ucweb.ui.view.pager.manipulator.impl;

import android.util.FloatMath;
import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.manipulator.Manipulator;
import com.ucweb.ui.view.pager.progress.ProgressState;
import com.ucweb.ui.widget.tabswitch.TabSwitchTabWidget;
import com.ucweb.ui.widget.tabswitch.adapter.TabSwitchBaseAdapter;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

public final class TabManipulator implements Manipulator {
    /**
     * Upward lift for the center view: 40dp in pixels, negated. Each view's Y translation is this
     * value times its scale factor.
     */
    public static final float EDGE_OFFSET = -DimensionUtil.dpToPx(40f);
    private final int leftPadding = 2;
    private final int rightPadding = 2;
    /**
     * Window width. With a right padding of 2, the window spans pages index-4 to index+2 and the
     * center slot is 4.
     */
    private int visibleCount = 7;
    /**
     * First page of the current window, which can be negative near the start. lastIndex is the
     * window's last page, which can lie past the adapter's end.
     */
    private int firstPosition;
    private int lastIndex;
    private int currentIndex;
    private int centerIndex;

    private com.ucweb.ui.view.pager.ViewPager pager;
    private final ArrayList<View> displayViews;
    private final ArrayList<View> recycledViews;
    /**
     * Extra X translation added to every view, set from outside through setOffset.
     */
    private float offset;
    /**
     * False until a full rebuild has filled the window. While it is false, the next
     * computePosition rebuilds instead of patching the ends.
     */
    private boolean filled;
    private final float baseOffset;
    private float lastPosition;

    public TabManipulator() {
        this.firstPosition = -1;
        this.currentIndex = -1;
        this.centerIndex = -1;
        this.lastIndex = -1;
        this.filled = false;
        this.displayViews = new ArrayList<View>(this.visibleCount);
        this.recycledViews = new ArrayList<View>(8);
        this.lastPosition = 0.0f;
        this.baseOffset = EDGE_OFFSET;
    }

    @Override
    public final boolean handleMessage(final int msg, final Message2 params, final Message2 doFlags) {
        return false;
    }

    @Override
    public final float computePosition(final float actual, final ProgressState manipulatorState, final boolean isForce) {
        boolean noClip = false;
        float position = actual;
        // make sure position in range.
        if (actual < 0.0f) {
            noClip = true;
            position = 0.0f;
        }
        // For example, with 10 pages an input of 12.5 becomes 9.0, and the pager receives message
        // 982 with the clamped value under key 445 and the input under key 444.
        final int maxPosition = this.getAdapter().getCount() - 1;
        if (actual > maxPosition) {
            noClip = true;
            position = (float) maxPosition;
        }
        if (noClip) {
            final Message2 params = Message2.obtain();
            final Message2 doFlags = Message2.obtain();
            params.put(445, Float.valueOf(position))
                  .put(444, Float.valueOf(actual));
            this.pager.handleMessage(982, params, doFlags);
            params.recycle();
            doFlags.recycle();
        }
        // With an empty adapter maxPosition is -1, so any input above -1 is clamped to -1 here.
        // All views are then dropped and 0 is returned.
        if (position == -1.0f) {
            this.recycleAll();
            this.filled = false;
            position = 0.0f;
        }
        // `this.lastPosition`只保存上一个有效的value.
        else if (position == this.lastPosition && !isForce && this.filled) {
            position = this.lastPosition;
        } else {
            final int innerIndex = (int) Math.floor(position);
            this.currentIndex = innerIndex;
            final int prevFirstIndex = this.firstPosition;
            final int prevLastIndex = this.lastIndex;
            // The window runs from innerIndex-4 to innerIndex+2. For position 5.3 that is pages 1
            // to 7; for 1.0 it is -3 to 3, trimmed to pages 0 to 3 when views are fetched.
            final int startIndex = this.computeStartIndex(innerIndex);
            final int stopIndex = innerIndex + 2;
            if ((isForce || !this.filled)) {
                this.recycleAll();
                final int minV = Math.max(startIndex, 0);
                final int maxV = Math.min(stopIndex, this.getAdapter().getCount() - 1);
                // Iterates downward and inserts at the front, so both the list and the pager's
                // children end up in ascending page order.
                for (int i = maxV; i >= minV; --i) {
                    final View view = this.obtainView(i);
                    final int total = this.displayViews.size();
                    this.displayViews.add(0, view);
                    this.pager.addView(view, 0);
                }
                this.filled = true;
            } else {
                // The window moved forward, so drop the slots for pages before the new start. For
                // example, a previous start of 1 and a new start of 2 give end 0, so only slot 0
                // is recycled.
                if (startIndex > prevFirstIndex && startIndex >= 0) {
                    final int end = startIndex - Math.max(0, prevFirstIndex) - 1;
                    this.recycleRange(0, end);
                }
                // The window moved back, so drop one trailing slot for each page between the new
                // stop and the old one, capped at the adapter's end.
                if (stopIndex < prevLastIndex && stopIndex <= this.getAdapter().getCount() - 1) {
                    final int end = Math.min(this.getAdapter().getCount() - 1, prevLastIndex) - stopIndex;
                    final int start = this.displayViews.size() - 1 - end + 1;
                    this.recycleRange(start, this.displayViews.size() - 1);
                }
                // Prepend the pages now uncovered before the old start, highest first so the order
                // stays ascending.
                if (startIndex < prevFirstIndex && prevFirstIndex >= 0) {
                    for (int minV2 = Math.max(0, startIndex), maxV2 = Math.min(prevFirstIndex - 1, stopIndex), i = maxV2; i >= minV2; --i) {
                        final int total2 = this.displayViews.size();
                        final View view2 = this.obtainView(i);
                        this.pager.addView(view2, 0);
                        this.displayViews.add(0, view2);
                    }
                }
                // Append the pages now uncovered past the old stop, starting from the later of the
                // old stop plus one and the new start.
                if (stopIndex > prevLastIndex && prevLastIndex <= this.getAdapter().getCount() - 1) {
                    for (int maxV3 = Math.min(this.getAdapter().getCount() - 1, stopIndex), minV3 = Math.max(prevLastIndex + 1, startIndex), j = minV3; j <= maxV3; ++j) {
                        final int total3 = this.displayViews.size();
                        final View view3 = this.obtainView(j);
                        this.pager.addView(view3);
                        this.displayViews.add(view3);
                    }
                }
            }
            this.firstPosition = startIndex;
            this.lastIndex = stopIndex;
            final int floor = (int) Math.floor(position);
            final float posOffset = position - floor;
            final int size = this.displayViews.size() - 1;
            // In a partial window the center is the slot of the floor page. With seven or more
            // views it is two slots from the end, which is slot 4 for seven views.
            if (this.displayViews.size() < this.visibleCount) {
                this.centerIndex = floor - Math.max(0, this.firstPosition);
            } else {
                this.centerIndex = size - this.rightPadding;
            }
            // Each slot is laid out at its number minus the fractional part, so all views shift
            // smoothly toward lower slots as the position grows.
            for (int k = 0; k <= size; ++k) {
                this.layoutItem(k, k - posOffset);
            }
            this.lastPosition = position;
        }
        return position;
    }

    /**
     * Places one slot's view from a fractional layout index. When the window starts before page 0,
     * the index is shifted by the missing pages. Either way the floor page lands at getMaxCenter
     * minus the fraction, for example 4 - 0.3 for position 5.3.
     */
    public final void layoutItem(final int displayIndex, float index) {
        final View view = this.getDisplayView(displayIndex);
        if (view != null) {
            final float relativePos = index - this.firstPosition;
            if (this.firstPosition < 0) {
                index = relativePos;
            }
            final int maxCenter = this.getMaxCenter();
            final float value;
            // The scale factor is 0.8 raised to the distance from the center, and 1 past the
            // center: 1 at index 4, 0.8 at 3 and 0.64 at 2.
            if (index < 2.0f) {
                value = (float) Math.pow(0.800000011920929, Math.abs(index - maxCenter));
            } else if (index > maxCenter) {
                value = 1.0f;
            } else {
                final float dis = Math.abs(index - maxCenter);
                if (PlatformInfoProvider.getInstance().isEnabled(63)) {
                    value = FloatMath.pow(0.8f, dis);
                } else {
                    value = (float) Math.pow(0.800000011920929, dis);
                }
            }
            final ViewUtils viewFlux = ViewUtils.of(view);
            final float size = this.pager.getFlipManipulator().getSize();
            final float dis_2 = size * 0.83f;
            final float x;
            // X follows a cosine arc up to the center and a straight line past it, and the
            // branches meet at the joins. At index 2 both left branches give -0.83*size*cos 30°,
            // about -0.72*size, and at index 4 both right branches give 0.
            if (index < 2.0f) {
                x = (float) (-dis_2 * (float) Math.cos(Math.toRadians(30.0)) - size * 0.2f * Math.log(3.0f - index));
            } else if (index > this.getMaxCenter()) {
                x = (size + 0.08f * size) * (index - this.getMaxCenter());
            } else {
                x = -dis_2 * (float) Math.cos(Math.toRadians(30.0f * (index - 1.0f)));
            }
            final ViewUtils transform = viewFlux.setTranslationX(x + this.offset).setTranslationY(this.baseOffset * value);
            float alpha = 1.0f;
            // Views more than 0.8 past the center fade linearly, from about 1 at 0.8 to about 0 at
            // 1.2.
            if (index > this.getMaxCenter() && index - this.getMaxCenter() > 0.8f) {
                alpha = -2.4999998f * (index - this.getMaxCenter()) + 2.9999998f;
            }
            transform.setAlpha(alpha).setScale(0.55f * value);
            // The ratio grows from 0 at index 0 to 1 at index 3 and stays at 1 beyond that.
            if (view instanceof TabSwitchTabWidget) {
                ((TabSwitchTabWidget) view).setPositionRatio((index < 3.0f) ? (index / 3.0f) : 1.0f);
            }
        }
    }

    /**
     * Center slot: 7 - 1 - 2 = 4.
     */
    private int getMaxCenter() {
        return this.visibleCount - 1 - this.rightPadding;
    }

    /**
     * Pages per side of the padding: 7 - 2 - 2 = 3.
     */
    public final int getPageLimit() {
        return this.visibleCount - this.leftPadding - this.rightPadding;
    }

    public final float getOffset() {
        return this.offset;
    }

    public final float getBaseOffset() {
        return this.baseOffset;
    }

    public final void setOffset(final float offset) {
        this.offset = offset;
    }

    @Override
    public final void attach(final com.ucweb.ui.view.pager.ViewPager pager) {
        if (this.pager == pager) {
            return;
        }
        if (this.pager != null) {
            for (final View child : this.displayViews) {
                ViewUtils.release(child);
            }
            this.displayViews.clear();
            this.recycledViews.clear();
            this.filled = false;
        }
        this.pager = pager;
    }

    @Override
    public final void prepare() {
    }

    /**
     * Uses the oldest pooled view as the adapter's reuse hint; the caller adds the result to the
     * pager.
     */
    private View obtainView(final int i) {
        final View recycledView = this.recycledViews.isEmpty() ? null : this.recycledViews.remove(0);
        final View view = this.getAdapter().getView(i, recycledView, this.pager);
        return view;
    }

    /**
     * Empties the window and the pool and releases every child of the pager, so no earlier view is
     * reused afterwards.
     */
    private void recycleAll() {
        this.recycledViews.clear();
        this.displayViews.clear();
        ViewUtils.releaseAll(this.pager);
    }

    /**
     * The window starts four pages before index, which puts index in the fifth slot; for example,
     * 5 gives 1.
     */
    private int computeStartIndex(final int index) {
        return index - (this.visibleCount - this.rightPadding) + 1;
    }

    /**
     * Clamps end to the last slot and start to 0, then walks backward so that removing each view
     * does not shift the slots still to visit.
     */
    public final void recycleRange(final int start, int end) {
        end = ((end >= this.displayViews.size()) ? (this.displayViews.size() - 1) : end);
        final int start2 = (start < 0) ? 0 : start;
        for (int i = end; i >= start2; --i) {
            this.recycleView(this.displayViews.get(i));
        }
    }

    public final void recycleAt(final int displayIndex) {
        final View view = this.getDisplayView(displayIndex);
        if (view != null) {
            this.recycleView(view);
        }
    }

    /**
     * Releases the view, moves it from the window to the reuse pool, and passes it to the
     * adapter's releaseView.
     */
    private void recycleView(final View view) {
        ViewUtils.release(view);
        this.displayViews.remove(view);
        this.recycledViews.add(view);
        this.getAdapter().releaseView(view);
    }

    private TabSwitchBaseAdapter getAdapter() {
        return (TabSwitchBaseAdapter) this.pager.getAdapter();
    }

    /**
     * Returns the live list, not a copy.
     */
    public final List<View> getDisplayViews() {
        return this.displayViews;
    }

    public final int getCenterIndex() {
        return this.centerIndex;
    }

    /**
     * Tests slots from the center down to 0 and returns the first hit, so where views overlap the
     * higher slot wins. Slots past the center are never tested, and -1 means no view was hit.
     */
    public final int findTouchedIndex(final float x, final float y) {
        int index = -1;
        for (int i = this.centerIndex; i >= 0; --i) {
            final View view = this.getDisplayView(i);
            final boolean touch = (view != null && ViewUtils.hitTest(view, x, y));
            if (touch) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Maps a page to its slot. Only pages within start to current+2 and within 0 to count, both
     * inclusive, are mapped. For example, current 5 gives start 1, so page 3 maps to slot 2; any
     * other page gives -1.
     */
    public final int toPageIndex(final int displayIndex) {
        final int startIndex = this.computeStartIndex(this.currentIndex);
        return (inRange(displayIndex, startIndex, this.currentIndex + this.rightPadding) && inRange(displayIndex, 0.0f, this.getAdapter().getCount())) ? (displayIndex - Math.max(0, startIndex)) : -1;
    }

    /**
     * Maps a slot to its page relative to the center: with center 4 and current 5, slot 2 is page
     * 3. The range check accepts size itself.
     */
    public final int toAbsoluteIndex(final int innerIndex) {
        return (inRange(innerIndex, 0.0f, this.displayViews.size())) ? (innerIndex - this.centerIndex + this.currentIndex) : -1;
    }

    public final View getDisplayView(final int innerIndex) {
        return (innerIndex >= 0 && innerIndex < this.displayViews.size()) ? this.displayViews.get(innerIndex) : null;
    }

    /**
     * Inclusive at both ends.
     */
    private static boolean inRange(final float value, final float from, final float to) {
        return value >= from && value <= to;
    }
}
