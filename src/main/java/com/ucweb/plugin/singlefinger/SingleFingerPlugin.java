/*
 * Turns a one-finger horizontal swipe that starts near the left or right edge into a dispatched
 * action. Touch events arrive as command 118 and feed a SwipeDetector whose listener drives a
 * state machine. onIntercept leaves idle state 0, showMask prepares one shared AnimatorSet,
 * onUpdate scrubs it with the finger, onEnd plays it forward or in reverse, and the animation
 * listener either dispatches the action or returns to idle. All callbacks share the state field,
 * so touches and commands are handled or swallowed according to it.
 */
package com.ucweb.plugin.singlefinger;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.model.TabManager;
import com.ucweb.plugin.PluginBase;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.SwipeDetector;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.DensityUtil;

public class SingleFingerPlugin extends PluginBase {
    static final float EDGE_THRESHOLD = ((float) DensityUtil.dpToPx(80));
    static final int SWIPE_DISTANCE = DensityUtil.dpToPx(106);
    /**
     * States: 0 idle; 1 and 5 tracking a left or right swipe with the mask icon; 2 and 6 tracking
     * with the fetched view offset; 3 and 7 committing; 4 and 8 reversing; 9 waiting for the reset
     * after a commit.
     */
    int state = 0;
    /**
     * A single animator reused for every swipe; showMask retargets it and installs it as the set's
     * only child.
     */
    Animator animBuilder;
    AnimatorSet animQueue;

    private final GestureListener<SwipeDetector> gestureListener = new GestureListener<SwipeDetector>() {
        @Override
        public final void onEnd(SwipeDetector gesture) {
            float delta;
            float total;
            switch (state) {
                case 1:
                    delta = gesture.getDelta();
                    total = gesture.getTotalDelta();
                    // Commit needs a rightward total of at least 70 and no final leftward step
                    // larger than 1. For example, total 90 with delta -0.5 commits, while total 90
                    // with delta -3 reverses.
                    if (!(total < 0.0f)) {
                        if (!(Math.abs(total) < 70.0f)) {
                            if (!(delta < 0.0f) || !(Math.abs(delta) > 1.0f)) {
                                animBuilder.setMode(1);
                                animQueue.play();
                                setState(3);
                                return;
                            }
                        }
                    }
                    animQueue.setReverse(true).play();
                    setState(4);
                    return;
                case 2:
                    // States 2 and 6 always spring back, since canSwipe refused that side.
                    animQueue.setReverse(true).play();
                    setState(4);
                    return;
                case 5:
                    delta = gesture.getDelta();
                    total = gesture.getTotalDelta();
                    // Mirror of state 1 for a leftward swipe: the total must be at most -70, and
                    // the last step must not move right by more than 1.
                    if (!(total > 0.0f)) {
                        if (!(Math.abs(total) < 70.0f)) {
                            if (!(delta > 0.0f) || !(Math.abs(delta) > 1.0f)) {
                                animBuilder.setMode(1);
                                animQueue.play();
                                setState(7);
                                return;
                            }
                        }
                    }
                    animQueue.setReverse(true).play();
                    setState(8);
                    return;
                case 6:
                    animQueue.setReverse(true).play();
                    setState(8);
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onUpdate(SwipeDetector gesture) {
            switch (state) {
                case 1:
                case 2:
                case 5:
                case 6:
                    // Progress is distance over SWIPE_DISTANCE, so half that distance gives 0.5;
                    // values beyond the distance are passed as they are.
                    animQueue.setProgress(Math.abs(gesture.getTotalDelta()) / ((float) SWIPE_DISTANCE));
                default:
                    return;
            }
        }

        @Override
        public final boolean onIntercept(SwipeDetector gesture) {
            FrameLayout layout;
            boolean intercept = false;
            switch (state) {
                case 0:
                    layout = getContainer();
                    float x = gesture.getDownX();
                    float deltaX = gesture.getDelta();
                    // The left edge needs a rightward move and the right edge a leftward one. With
                    // a 1080-pixel container and an EDGE_THRESHOLD of 240, the right zone starts
                    // at 840.
                    if (x <= EDGE_THRESHOLD) {
                        if (deltaX > 0.0f) {
                            if (canSwipe(true)) {
                                showMask(true, false);
                                setState(1);
                                intercept = true;
                            } else if (!TabManager.getInstance().isFlagSet(8)) {
                                showMask(true, true);
                                setState(2);
                                intercept = true;
                            }
                        }
                    } else if (x >= ((float) (layout.getWidth() - EDGE_THRESHOLD)) && deltaX < 0.0f) {
                        if (canSwipe(false)) {
                            showMask(false, false);
                            setState(5);
                            intercept = true;
                        } else if (!TabManager.getInstance().isFlagSet(8)) {
                            showMask(false, true);
                            setState(6);
                            intercept = true;
                        }
                    }
                    break;
                default:
                    break;
            }
            if (intercept) {
                // Sent once, when a gesture is claimed.
                dispatch(1473, null, null);
            }
            return intercept;
        }
    };
    private AnimatorListener animListener = new AnimatorListener() {
        @Override
        public final void onAnimationEnd(Animator anim, boolean z) {
            switch (state) {
                case 3:
                case 7:
                    Message2 msg = Message2.obtain();
                    // Both dispatches depend on the state, so they must come before setState(9).
                    // resetTask returns to idle 300 later unless command 896 does it first.
                    msg.put(33, Integer.valueOf(state == 3 ? 904 : 905));
                    dispatch(1340, msg, null);
                    msg.recycle();
                    msg = Message2.obtain().put(394, Integer.valueOf(3));
                    dispatch(state == 3 ? 0x0000007b : 0x0000007f, msg, null);
                    msg.recycle();
                    UiHandler.postDelayed(resetTask, 300L);
                    setState(9);
                    return;
                case 4:
                case 8:
                    setState(0);
                    return;
                default:
                    return;
            }
        }
    };
    Runnable resetTask = new Runnable() {
        @Override
        public final void run() {
            switch (state) {
                case 9:
                    setState(0);
                    return;
                default:
                    return;
            }
        }
    };
    private boolean enabled = true;
    private SwipeDetector gestureDetector = new SwipeDetector();
    private SingleFingerPlugin$WebMaskLayer maskLayer;

    public SingleFingerPlugin() {
        this.gestureDetector.setListener(1, this.gestureListener);
        this.animBuilder = Animator.create(1, new Object[0]);
        this.animQueue = AnimatorSet.create(new Animator[0]).setDuration(300).setListener(this.animListener).setInterpolator(Interpolators.DEFAULT);
        this.maskLayer = new SingleFingerPlugin$WebMaskLayer(this, AppContext.getContext());
    }

    @Override
    public final boolean handleCommand(int cmdId, Message2 msg, Message2 out) {
        if (this.enabled) {
            switch (cmdId) {
                case 118:
                    switch (this.state) {
                        case 0:
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            // In idle and tracking states the event goes to the detector, and it
                            // is marked consumed under key 43 when the detector handles it.
                            MotionEvent e = (MotionEvent) msg.get(42, true);
                            if (this.gestureDetector == null) {
                                this.gestureDetector = new SwipeDetector();
                                this.gestureDetector.setListener(1, this.gestureListener);
                            }
                            if (this.gestureDetector.onTouchEvent(e)) {
                                out.put(43, Boolean.valueOf(true));
                                break;
                            }
                            break;
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                        case 9:
                            // While an animation or reset is pending, every touch is marked
                            // consumed without reaching the detector.
                            out.put(43, Boolean.valueOf(true));
                            break;
                        default:
                            break;
                    }
                    return true;
                case 896:
                    // Cancelling first keeps the pending reset from firing after this command has
                    // already returned to idle.
                    UiHandler.removeCallbacks(this.resetTask);
                    switch (this.state) {
                        case 9:
                            setState(0);
                            return false;
                        default:
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public final boolean handleQuery(int cmdId, Message2 msg, Message2 out) {
        boolean result = true;
        // Not gated by enabled, so 821 can turn handling back on after 820. Queries 228, 820 and
        // 821 return true; all others return false.
        switch (cmdId) {
            case 228:
                this.maskLayer.refreshIcons();
                break;
            case 820:
                this.enabled = false;
                break;
            case 821:
                this.enabled = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Asks for permission with command 1319 and key 127 for the left side, or with 1320 and key
     * 128 for the right.
     */
    private boolean canSwipe(boolean z) {
        int cmdId = z ? 1319 : 1320;
        int key = z ? 127 : 128;
        Message2 msg = Message2.obtain();
        dispatch(cmdId, null, msg);
        boolean canSwipe = ((Boolean) msg.get(key, false)).booleanValue();
        msg.recycle();
        return canSwipe;
    }

    final void showMask(boolean z, boolean z2) {
        // z picks the side (true is left). z2 picks the bounce variant, which offsets a view
        // fetched with command 79 instead of showing the mask.
        if (z2) {
            int currBdId = TabManager.getInstance().getCurrentIntProperty(11);
            Message2 msg = Message2.obtain();
            // A non-negative id is sent under key 78; otherwise key 82 is set in the request.
            if (currBdId >= 0) {
                msg.put(78, Integer.valueOf(currBdId));
            } else {
                msg.put(82, Boolean.valueOf(true));
            }
            Message2 reply = Message2.obtain();
            dispatch(79, msg, reply);
            View additionalView = (View) reply.get(44, true);
            msg.recycle();
            reply.recycle();
            int width = additionalView.getWidth();
            // Example: a 720-pixel view gives 120 for the left side and -120 for the right.
            int offset = z ? width / 6 : -width / 6;
            this.animBuilder.setTargets(new Object[]{additionalView}).setMode(2).setFrom(Integer.valueOf(0)).setTo(Integer.valueOf(offset));
            getContainer().setBackgroundColor(ResourceHolder.getSharedInstance().getColor(26910698));
            this.animQueue.setChildren(new Animator[]{this.animBuilder});
        } else {
            FrameLayout layout = getContainer();
            // Detaching first stops a repeated swipe from adding the layer while it still has a
            // parent, which addView rejects.
            ViewUtils.removeFromParent(this.maskLayer);
            layout.addView(this.maskLayer);
            if (z) {
                this.maskLayer.getLeftIcon().setVisibility(0);
            } else {
                this.maskLayer.getRightIcon().setVisibility(0);
            }
            View maskIcon = z ? this.maskLayer.getLeftIcon() : this.maskLayer.getRightIcon();
            // The icon starts SWIPE_DISTANCE away toward its own edge, negative on the left, and
            // moves to 0.
            this.animBuilder.setTargets(new Object[]{maskIcon}).setMode(3).setFrom(Integer.valueOf(z ? -SWIPE_DISTANCE : SWIPE_DISTANCE)).setTo(Integer.valueOf(0));
            this.animQueue.setChildren(new Animator[]{this.animBuilder});
        }
        // Reset because onEnd may have left the set reversed; each gesture starts forward from
        // progress 0.
        this.animQueue.setReverse(false).setProgress(0.0f);
    }

    /**
     * Only records the state; callers run the animations and dispatches themselves.
     */
    private void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
        }
    }

    /**
     * Fetches the container from the reply to command 95 under key 44, asking again on each call.
     */
    final FrameLayout getContainer() {
        Message2 msg = Message2.obtain();
        dispatch(95, null, msg);
        FrameLayout frameLayout = (FrameLayout) msg.get(44, true);
        msg.recycle();
        return frameLayout;
    }
}
