/*
 * Holds the state of swipe navigation between tabs, shared by two listeners. Touch events arrive
 * through command 118 and feed a PinchDetector. Its SwipeGestureListener sets up views, tracks the
 * finger through swipeAnimator and starts the settle. When the animator ends, SwipeSettleListener
 * tears the views down and acts on the direction. swipeDirection is the state machine all three
 * classes read and write, and only the settle resets it to idle (1). Queries 244 and 245 turn
 * handling off and on.
 */
package com.ucweb.plugin.swipe;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.plugin.PluginBase;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.PinchDetector;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;

public class SwipeController extends PluginBase {
    /**
     * SwipeGestureListener.onEnd compares the release displacement against these values. Past
     * minSwipeDistance a swipe completes only while velocity is positive. Past longSwipeDistance
     * it completes unless velocity is at or below -swipeSlopeTolerance.
     */
    static final float minSwipeDistance = DimensionUtil.mmToPx(10.0F); // 触发手势的最小移动距离
    static final float longSwipeDistance = DimensionUtil.mmToPx(20.0F); // 松手后回弹的临界移动距离
    static final float swipeSlopeTolerance = DimensionUtil.mmToPx(0.05f);

    static final int sideShadowWidth = (int) DimensionUtil.mmToPx(4.0F);
    static final int bottomShadowWidth = (int) DimensionUtil.mmToPx(2.0F);
    /**
     * API level 14 is Ice Cream Sandwich. Below it SwipeGestureListener chooses differently which
     * views it replaces with snapshots.
     */
    static final boolean isPreIcs = Build.VERSION.SDK_INT < 14;

    private final PinchDetector touchTracker;
    private final GestureListener<PinchDetector> gestureListener;
    private AnimatorListener settleListener;

    final LinearLayout slideContainer;
    final SwipeTransitionData transitionData;
    final Animator swipeAnimator;

    View originalView; // 快照恢复后用以恢复原始视图
    View swipeTargetView; // 参与手势的view
    View peekView;
    int containerWidth; // 动画容器尺寸
    int containerHeight;
    /**
     * Bitmaps made during one swipe. SwipeSettleListener recycles them and clears the list when
     * the animation ends.
     */
    final ArrayList<Bitmap> snapshotBitmaps;
    // 1: 空闲, 2: 后退, 3: 前进, 4: 激活抬头显示, 5: 取消抬头显示, 6: 回弹
    int swipeDirection;
    private boolean touchConsumed;
    private boolean enabled;

    public SwipeController() {
        touchTracker = new PinchDetector();
        snapshotBitmaps = new ArrayList<Bitmap>(2);
        swipeDirection = 1;
        touchConsumed = false;
        enabled = true;

        gestureListener = new SwipeGestureListener(this);
        touchTracker.addListener(gestureListener);

        settleListener = new SwipeSettleListener(this);

        slideContainer = new LinearLayout(AppContext.getContext());
        slideContainer.setLayoutParams(new FrameLayout.LayoutParams(0, 0));

        transitionData = new SwipeTransitionData();
        // The one animator is driven by finger progress during the gesture and then started
        // forward or reversed on release.
        swipeAnimator = Animator.create().setDuration(350).setMode(2).setListener(settleListener).setValues(transitionData);
    }

    @Override
    public final boolean handleCommand(int what, Message2 args, Message2 results) {
        boolean handled = false;
        if (enabled) {
            switch (what) {
                case 118: {
                    final MotionEvent event = (MotionEvent) args.get(42, true);
                    // On the first event the detector claims, the event is rewritten to
                    // ACTION_CANCEL and reported unhandled, so the view below receives a cancel.
                    // Later claimed events are reported handled. An unclaimed event resets the
                    // flag for the next gesture.
                    if (this.touchTracker.onTouchEvent(event)) {
                        if (!this.touchConsumed) {
                            touchConsumed = true;

                            event.setAction(MotionEvent.ACTION_CANCEL);
                            handled = false;
                        } else {
                            handled = true;
                        }
                    } else {
                        this.touchConsumed = false;
                    }

                    results.put(43, handled);
                }
            }
        }

        return handled;
    }

    @Override
    public final boolean handleQuery(int what, Message2 args, Message2 results) {
        switch (what) {
            case 244:
                this.enabled = false;
                break;

            case 245:
                this.enabled = true;
                break;
        }

        return false;
    }

}
