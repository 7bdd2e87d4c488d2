/*
 * Shows tip views one at a time in a container, which setContainer must supply before any tip is
 * shown or cleared. Tips are built on demand by TipsViewFactory, keyed by the id under key 420,
 * and cached. Command 1420 shows a tip or queues it behind the current one. A matching message
 * starts a 500 ms animation, and the TipsAnimationListener then hides the tip and advances the
 * queue. Commands that are not handled here go to the current tip, and every message is passed on
 * to the delegate.
 */
package com.ucweb.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.view.UcTipsView;

import java.util.ArrayList;
import java.util.List;

public final class TipsController implements CommandProcessor, MessageHandler {
    private final SparseArray<UcTipsView> tipsCache;
    private final TipsViewFactory tipsFactory;
    private final MessageHandler delegate;
    private FrameLayout container;
    // Tips waiting to be shown once the current one is dismissed; newest first.
    final List<UcTipsView> pendingTips;
    private boolean enabled;
    private UcTipsView currentTips;
    private Animator showAnimation;
    private AnimatorListener listener;

    public TipsController(Context context, MessageHandler delegate) {
        this.tipsCache = new SparseArray<>();
        this.pendingTips = new ArrayList<>();
        this.enabled = true;
        this.listener = new TipsAnimationListener(this);
        this.delegate = delegate;
        this.tipsFactory = new TipsViewFactory(context, this);
    }

    public final void setContainer(FrameLayout container) {
        this.container = container;
    }

    @Override
    public final boolean handleMessage(int msg, Message2 param1, Message2 param2) {
        switch (msg) {
            case 956:
            case 957:
            case 963:
            case 1002:
                int value = (Integer) param1.get(420);
                // Reacts only when the message's id names the tip on screen; other ids go straight
                // to the delegate.
                if (this.currentTips != null && this.currentTips == this.tipsCache.get(value)) {
                    if (this.showAnimation == null) {
                        // Created once and reused; reset before each start retargets it at the
                        // current tip.
                        this.showAnimation = Animator.create(12, new Object[0]).setInterpolator(3).setDuration(500).setListener(this.listener);
                    }
                    this.showAnimation.reset().setTargets(new Object[]{this.currentTips}).start();
                    this.currentTips.processCommand(1421, null, null);
                }
                break;
        }
        // Every message reaches the delegate, whatever happened above, and the delegate's result
        // is returned.
        return this.delegate.handleMessage(msg, param1, param2);
    }

    @Override
    public final boolean processCommand(int command, Message2 param1, Message2 param2) {
        boolean handled = false;
        switch (command) {
            case 285:
                // Hides the current tip, then empties the container, the cache and the queue, so
                // later requests rebuild tips through the factory.
                if (this.currentTips != null) {
                    this.currentTips.processCommand(1421, null, null);
                    this.currentTips.hide();
                    this.currentTips = null;
                }
                this.container.removeAllViews();
                this.tipsCache.clear();
                this.pendingTips.clear();
                handled = true;
                break;
            case 1420:
                // While disabled, requests are dropped but still reported as handled.
                if (this.enabled) {
                    int value = (Integer) param1.get(420);
                    UcTipsView tipsView = this.tipsCache.get(value);
                    if (tipsView == null) {
                        tipsView = this.tipsFactory.createTips(value);
                        this.tipsCache.put(value, tipsView);
                    }
                    if (tipsView != null) {
                        // The tip gets the request's parameters even if it is only queued or
                        // already showing.
                        tipsView.processCommand(1420, param1, null);
                        if (this.currentTips == null) {
                            this.showTips(tipsView);
                            handled = true;
                        } else if (this.currentTips != tipsView) {
                            // Removing before inserting keeps each tip in the queue once and moves
                            // a repeated request to the front; for example, queue [A, B] plus a
                            // request for B gives [B, A].
                            if (this.pendingTips.contains(tipsView)) {
                                this.pendingTips.remove(tipsView);
                            }
                            this.pendingTips.add(0, tipsView);
                            handled = true;
                        } else {
                            handled = true;
                        }
                    } else {
                        handled = true;
                    }
                } else {
                    handled = true;
                }
                break;
            case 1486:
                this.enabled = true;
                handled = true;
                break;
            case 1487:
                // Hides only the current tip; queued tips stay and can show again once the
                // controller is re-enabled.
                this.hideTips();
                this.enabled = false;
                handled = true;
                break;
            default:
                if (this.currentTips != null) {
                    // Returns the tip's answer, or false when no tip is showing.
                    handled = this.currentTips.processCommand(command, param1, null);
                }
                break;
        }
        return handled;
    }

    void showTips(UcTipsView tipsView) {
        this.currentTips = tipsView;
        // Requires setContainer to have been called.
        this.container.addView(tipsView);
        tipsView.show();
    }

    final void hideTips() {
        if (this.currentTips != null) {
            this.currentTips.hide();
            ViewUtils.removeFromParent((View) this.currentTips);
            this.currentTips = null;
        }
    }
}
