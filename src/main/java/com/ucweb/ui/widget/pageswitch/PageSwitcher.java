/*
 * Runs the page switch animation. show builds the current tab's page and asks the host whether a
 * swipe is allowed. It then adds the page, a shadow container and a new overlay page to the host
 * before starting a 500 ms animator on the overlay and container. Pages may be replaced by bitmap
 * snapshot ImageViews, whose bitmaps are collected in snapshots. SwitchAnimListener reads the
 * package-private fields to undo this setup when the animation ends.
 */
package com.ucweb.ui.widget.pageswitch;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.TabManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.widget.WebTabHost;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.ViewStyle;

import java.util.ArrayList;

public final class PageSwitcher {

    /**
     * True below API 14; in that case, when not switching forward, the current page is also
     * replaced by a snapshot.
     */
    private static final boolean legacyRendering = Build.VERSION.SDK_INT < 14;

    private final int shadowOffset;
    /**
     * Keyframes shared with the animator; show refills them on each run from the container height.
     */
    private final FloatKeyframes values;
    private final AnimatorSet animator;
    private AnimatorListener listener;

    WebTabHost host;
    final LinearLayout container;

    View previousPage;
    View currentPage, overlayPage;
    private int containerWidth;
    private int containerHeight;

    /**
     * Read by SwitchAnimListener to choose its end behaviour, and set back to SWITCH_MODE_NONE
     * there.
     */
    int mode = SWITCH_MODE_NONE;
    /**
     * Bitmaps made for the current switch; the listener recycles and clears them when the
     * animation ends.
     */
    final ArrayList<Bitmap> snapshots = new ArrayList<Bitmap>(2);

    public PageSwitcher(final WebTabHost host) {
        super();
        this.shadowOffset = (int) DimensionUtil.mmToPx(2.0f);
        this.listener = new SwitchAnimListener(this);
        this.values = new FloatKeyframes();
        // One animator reading its keyframes from values, wrapped in a set with a 500 ms duration
        // and this switcher's listener.
        this.animator = AnimatorSet.of(new Animator[]{Animator.create(2, new Object[0]).setKeyframes(this.values).setInterpolator(Interpolators.create(1.0f))}).setDuration(500).setMode(2).setListener(this.listener).build();

        this.host = host;
        // The container starts at zero size with vertical orientation; show resizes it to the
        // host.
        this.container = new LinearLayout(AppContext.getContext());
        (this.container).setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        (this.container).setOrientation(1);
    }

    public final boolean show() {
        boolean showNext = false;
        // mode is always set to swipe-left here, so the swipe-left branches below are always
        // taken.
        mode = SWITCH_MODE_SWIPE_LEFT;
        animator.setDirection(2);
        final int currentIndex = TabManager.getInstance().getCurrentIntProperty(11);
        // If no page view comes back, show returns false without adding views or starting the
        // animator.
        currentPage = createPageView(currentIndex, false);
        if (currentPage != null) {
            switch (mode) {
                case SWITCH_MODE_SWIPE_LEFT:
                    final Message2 availability = Message2.obtain();
                    // The host answers in availability under key 205, and a missing key counts as
                    // false. When unavailable, message 136 goes to the host and show returns
                    // before any view is added.
                    host.handleMessage(969, null, availability);
                    final boolean isAvailable = (Boolean) Message2.getOrDefault(availability, 205,
                            false);
                    availability.recycle();
                    if (!isAvailable) {
                        final Message2 tips = Message2.obtain();
                        host.handleMessage(136, tips, null);
                        tips.recycle();
                        return false;
                    }
                    break;
            }

            // Host size is cached in fields because createSnapshot sizes its bitmaps from them.
            final int containerWidth = host.getWidth();
            this.containerWidth = containerWidth;

            final int containerHeight = host.getHeight();
            this.containerHeight = containerHeight;

            final ViewUtils vuContainer = ViewUtils.wrap(container);
            vuContainer.setWidth(containerWidth);
            vuContainer.setHeight(containerHeight);

            this.container.setBackgroundDrawable(ResourceStore.getInstance()
                    .getDrawable("swipe_shadow_bottom", DimensionUtil.dpToPxInt(2.0f), DimensionUtil.dpToPxInt(9.0f)));

            this.overlayPage = null;
            switch (mode) {
                case SWITCH_MODE_SWIPE_LEFT:
                    // Index -1 with newPage true asks the host for a new page rather than an
                    // existing tab.
                    this.overlayPage = createPageView(-1, true);
                    break;
            }
            final boolean switchForward = TabManager.getInstance().getBoolProperty(8, currentIndex);
            // previousPage keeps the live current view so the listener can restore it if
            // currentPage is swapped for a snapshot.
            previousPage = currentPage;

            if (legacyRendering) {
                if (switchForward) {
                    overlayPage = createSnapshot(overlayPage, -1);
                } else if (!switchForward) {
                    ViewUtils.removeFromParent(currentPage);
                    currentPage = createSnapshot(currentPage, currentIndex);
                }
            } else {
                if (switchForward) {
                    (this.overlayPage) = createSnapshot(this.overlayPage, -1);
                }
            }

            // Add order sets the stacking: current page (only when it is a snapshot), then the
            // shadow container, then the overlay on top.
            if (currentPage != previousPage) {
                ViewStyle.addChild(host, currentPage, -1);
            }
            ViewStyle.addChild(host, container, -1);
            if (this.overlayPage != null) {
                ViewStyle.addChild(host, this.overlayPage, -1);
            }
            switch (mode) {
                case 2:
                    this.animator.setTargets(this.overlayPage, this.container);
                    (this.values).setValues(-this.containerHeight, this.containerHeight, this.containerHeight - this.shadowOffset);
                    break;
            }
            showNext = true;
        }
        if (showNext) {
            animator.start();
        }

        return showNext;
    }



    private void sendCommand(final int command, final Message2 parameters, final Message2 results) {
        host.processCommand(command, parameters, results);
    }

    // Asks the host for the view of the tab at the given index, or for a new page when index is negative.
    private View createPageView(final int index, final boolean newPage) {
        final Message2 message = Message2.obtain();
        final Message2 params = Message2.obtain();
        // Both messages are recycled on every path, and the page view is read from params key 44
        // before they are.
        if (index >= 0) {
            message.put(78, index);
        } else if (!newPage) {
            message.recycle();
            params.recycle();
            return null;
        } else {
            message.put(82, true);
        }

        this.sendCommand(445, message, params);

        final View pageView = (View) params.fetch(44, true);

        message.recycle();

        params.recycle();

        return pageView;
    }

    // Replaces the given page with an image of its content, sized to the container minus the page margins.
    private ImageView createSnapshot(final View source, final int index) {
        ImageView result;
        if (source == null) {
            result = null;
        } else {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) source.getLayoutParams();

            // The requested bitmap is the cached container size minus the source's margins; for
            // example, width 1080 with 16px left and right margins asks for 1048. The source must
            // carry FrameLayout params.
            Message2 contentParams = Message2.obtain().put(78, index)
                    .put(46, containerWidth - params.leftMargin - params.rightMargin)
                    .put(47, containerHeight - params.topMargin - params.bottomMargin);
            Message2 contentResults = Message2.obtain();
            sendCommand(454, contentParams, contentResults);
            final Bitmap content = (Bitmap) contentResults.get(45);
            contentParams.recycle();
            contentResults.recycle();

            result = new ImageView(AppContext.getContext());
            // The snapshot reuses the source's layout params so it sits where the page sat.
            result.setLayoutParams(params);

            // Kept bitmaps are recycled by the listener at animation end; with no content, the
            // view gets a plain theme background color instead.
            if (content != null) {
                result.setImageBitmap(content);
                snapshots.add(content);
            } else {
                result.setBackgroundColor(ResourceHolder.getSharedInstance().getColor(171663543));
            }
        }
        return result;
    }

    static final int SWITCH_MODE_NONE = 0;
    static final int SWITCH_MODE_SWIPE_LEFT = 2;
}
