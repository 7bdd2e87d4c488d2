/*
 * Feeds a SwipeDetector's gesture into its SlideScroller. Each callback first copies the
 * detector's readings into the scroller's shared state. An intercept then stops the scroller and
 * always claims the gesture, and each update turns the latest drag delta into progress. At the
 * end, dragBy is called with the scroller's size.
 */
package com.ucweb.ui.view.pager.transition;

import com.ucweb.ui.gesture.GestureHost;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.SwipeDetector;

final class ScrollCallback extends GestureListener {
    final SlideScroller owner;

    ScrollCallback(final SlideScroller owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onEnd(final GestureHost host) {
        this.applyState((SwipeDetector) host);
        this.owner.dragBy(this.owner.getSize());
    }

    @Override
    public final void onUpdate(final GestureHost host) {
        final SwipeDetector detector = (SwipeDetector) host;
        this.applyState(detector);
        // Dragging left moves progress forward. For example, a delta of -108 over size 1080 adds 0.1
        // to progress.
        final float dragFactor = -detector.getDelta() / this.owner.getSize();
        this.owner.setProgress(dragFactor + this.owner.progress);
    }

    @Override
    public final boolean onIntercept(final GestureHost host) {
        this.applyState((SwipeDetector) host);
        this.owner.stop();
        return true;
    }

    /**
     * Copies the down X and Y, the total and latest delta, and the velocity into the shared state,
     * each through the setter shown.
     */
    private void applyState(final SwipeDetector detector) {
        this.owner.state.setAnchor(detector.getDownX());
        this.owner.state.setTarget(detector.getDownY());
        this.owner.state.setMax(detector.getTotalDelta());
        this.owner.state.setMin(detector.getDelta());
        this.owner.state.setCurrent(detector.getVelocity());
    }
}
