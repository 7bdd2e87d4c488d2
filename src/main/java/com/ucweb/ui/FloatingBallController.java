/*
 * Creates floating ball views, animates each one from a start point to a spot above a target
 * point, and removes each ball when its hide animation ends. Each ball is tracked by a weak
 * reference so resetBalls can re-apply icons to the ones still alive; only the latest ball is held
 * strongly. The package fields hideTask, dockEdge, anchorY and messageReceiver are shared with the
 * ball's listeners and hide runnable, which drive the show, auto-hide and click paths.
 */
package com.ucweb.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.message.MessageHandler;
import com.ucweb.util.DimensionUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class FloatingBallController {
    private static final int ballSize = DimensionUtil.dpToPxInt(48.0f);
    private static final int sideMargin = DimensionUtil.dpToPxInt(15.0f);
    private FloatingBallView ball;
    AutoHideState hideTask;
    private List<WeakReference<FloatingBallView>> ballRefs = new ArrayList();
    private Context context;
    int dockEdge = -1;
    MessageHandler messageReceiver;
    int anchorY = 0;

    public FloatingBallController(Context context, MessageHandler ballClickReceiver) {
        this.context = context;
        this.messageReceiver = ballClickReceiver;
    }

    public final void showBall(BallPlacement positions) {
        FloatingBallView newBall = new FloatingBallView(this, this.context);
        newBall.applyIcon();
        newBall.setLayoutParams(new FrameLayout.LayoutParams(ballSize, ballSize));
        newBall.setOnClickListener(new FloatingBallClickListener(this));
        this.ballRefs.add(new WeakReference<>(newBall));
        this.ball = newBall;
        positions.parent.addView(this.ball);
        // The ball ends up centred on offsetX, with its bottom sideMargin above offsetY. For
        // example, at 1 px per dp, offset (200, 500) moves it to (176, 437).
        this.ball.setPosition(positions.anchorX, positions.anchorY).animateTo(positions.offsetX - (ballSize / 2), (positions.offsetY - ballSize) - sideMargin).playShow();
        // dockEdge goes out with click messages, and anchorY is the y that playHide animates back
        // to.
        this.dockEdge = positions.dockEdge;
        this.anchorY = positions.offsetY;
    }

    public final void hideBall() {
        // Acts only while the current ball's show animation is running; otherwise the call does
        // nothing.
        if (this.ball != null && this.ball.isAnimating()) {
            this.ball.playHide();
        }
    }

    public final void removeBall(FloatingBallView target) {
        // Drops the first tracked reference to target, then detaches the view if it still has a
        // parent. A ball that is not in the list is still detached.
        int i = 0;
        while (true) {
            if (i >= this.ballRefs.size()) {
                break;
            } else if (this.ballRefs.get(i).get() == target) {
                this.ballRefs.remove(i);
                break;
            } else {
                i++;
            }
        }
        ViewGroup vg = (ViewGroup) target.getParent();
        if (vg != null) {
            vg.removeView(target);
        }
    }

    public final void resetBalls() {
        for (WeakReference<FloatingBallView> weakRef : this.ballRefs) {
            FloatingBallView existing = weakRef.get();
            if (existing != null) {
                existing.applyIcon();
            }
        }
    }
}
