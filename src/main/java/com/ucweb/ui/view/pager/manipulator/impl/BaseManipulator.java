/*
 * Keeps at most two adapter views on the attached pager, one for the page at floor(position) and
 * one for the page after it, and lets a subclass place them through applyProgress. computePosition
 * clamps the position and refetches both views when the page changes or a view was missing. If a
 * view is missing it moves the position to a page edge and reports the direction of that move
 * through handleMessage, which is forwarded to the pager. attach must run with a non-null pager
 * before any other call, since every other method reads the pager and its adapter.
 */
package com.ucweb.ui.view.pager.manipulator.impl;

import android.view.View;

import com.ucweb.base.Message2;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.manipulator.Manipulator;
import com.ucweb.ui.view.pager.progress.ProgressState;

public abstract class BaseManipulator implements Manipulator {
    /**
     * Page index the two views were last fetched for; -1 until the first fetch.
     */
    private int currentIndex;
    /**
     * Set when the adapter gave no view for currentIndex + 1, which forces a refetch on the next
     * computePosition even if the page has not changed.
     */
    private boolean nextMissing;
    /**
     * Same as nextMissing, for the view at currentIndex itself.
     */
    private boolean displayMissing;
    private ViewPager pager;
    protected View displayView;
    protected View nextView;

    public BaseManipulator() {
        this.currentIndex = -1;
        this.nextMissing = false;
        this.displayMissing = false;
    }

    @Override
    public final void attach(final ViewPager pager) {
        // Re-attaching the same pager keeps the current views. A different pager first takes both
        // views off the old one, so the next fetch has no reuse hint and adds fresh views.
        if (this.pager == pager) {
            return;
        }
        if (this.pager != null) {
            if (this.displayView != null) {
                this.pager.removeView(this.displayView);
                this.displayView = null;
            }
            if (this.nextView != null) {
                this.pager.removeView(this.nextView);
                this.nextView = null;
            }
        }
        this.pager = pager;
    }

    @Override
    public final float computePosition(final float actual, final ProgressState state, final boolean force) {
        final int cs = state.getState();
        float pos = actual;
        final int index;
        // Clamp to [-1, count]. For example, with 5 pages an input of 7.2 becomes 5.0 and index 5,
        // so the next view is requested for position 6.
        if (pos < -1.0f) {
            pos = -1.0f;
        }
        if (pos > this.pager.getAdapter().getCount()) {
            pos = (float) this.pager.getAdapter().getCount();
        }
        index = (int) Math.floor(pos);
        // States 0 and 1 refetch and may adjust the position, state 2 only swaps the view roles,
        // and any other value throws.
        switch (cs) {
            case 0:
            case 1: {
                // Refetch only when the page changed, a view was missing last time, or the caller
                // forces it; otherwise the current views are kept.
                if (this.displayMissing || this.nextMissing || this.currentIndex != index || force) {
                    final View next = this.obtainView(index + 1, this.nextView);
                    if (next != null) {
                        this.nextView = next;
                        if (this.nextMissing) {
                            this.nextMissing = false;
                        }
                    } else {
                        // No page after index: pin to the start of index so the display view fills
                        // the viewport.
                        pos = (float) index;
                        this.nextMissing = true;
                    }
                    final View display = this.obtainView(index, this.displayView);
                    if (display != null) {
                        this.displayView = display;
                        if (this.displayMissing) {
                            this.displayMissing = false;
                        }
                    } else {
                        // No page at index: pin to index + 1, the start of the next page. If both
                        // views are missing, this later assignment wins.
                        pos = (float) (index + 1);
                        this.displayMissing = true;
                    }
                    this.currentIndex = index;
                }
                // Report which way the position was moved. With actual 2.4 and no view at 3, pos
                // becomes 2.0 and message 119 is sent; with no view at 2, pos becomes 3.0 and
                // message 120 is sent. No message is sent when pos is unchanged.
                if (pos < actual) {
                    this.handleMessage(119, null, null);
                } else if (pos > actual) {
                    this.handleMessage(120, null, null);
                }
                this.applyProgress(pos, index);
                break;
            }
            case 2: {
                // Reaching exactly the start of the next page means the former next view is now on
                // screen, so the two references are swapped instead of refetched.
                if (this.currentIndex != -1 && pos == this.currentIndex + 1) {
                    final View swap = this.displayView;
                    this.displayView = this.nextView;
                    this.nextView = swap;
                }
                if (this.currentIndex != index) {
                    this.currentIndex = index;
                }
                this.applyProgress(pos, index);
                break;
            }
            default: {
                throw new UnsupportedOperationException("unknonw state in manipulator context for presenter: " + cs);
            }
        }
        return pos;
    }

    /**
     * Receives the final position and the floor page index, and must place displayView and
     * nextView to match.
     */
    protected abstract void applyProgress(final float actual, final int displayPos);

    @Override
    public final void prepare() {
        final int index = this.currentIndex;
        final View next = this.obtainView(index + 1, this.nextView);
        if (next != null) {
            this.nextView = next;
            if (this.nextMissing) {
                this.nextMissing = false;
            }
        } else {
            this.nextMissing = true;
        }
        final View display = this.obtainView(index, this.displayView);
        if (display != null) {
            this.displayView = display;
            if (this.displayMissing) {
                this.displayMissing = false;
            }
        } else {
            this.displayMissing = true;
        }
    }

    private View obtainView(final int position, final View hint) {
        final View view = this.pager.getAdapter().getView(position, hint, this.pager);
        // A non-null hint is a view already on the pager, so only a view obtained without a hint
        // is added; this keeps a reused view from being added twice.
        if (hint == null && view != null) {
            this.pager.addView(view);
        }
        return view;
    }

    @Override
    public boolean handleMessage(final int msg, final Message2 params, final Message2 doFlags) {
        return this.pager.handleMessage(msg, params, doFlags);
    }
}
