/*
 * Lays out the quick-link buttons, which an adapter builds from the QuickLinkStore list, next to a
 * fold button in a horizontal or vertical row. It folds or unfolds them with a 150 ms animation
 * and persists the folded flag in ConfigManager. An integer state tracks placement: 1 and 3 are
 * folded and unfolded horizontal, 2 and 4 are folded and unfolded vertical, 5 and 6 are the
 * empty-list variants of 3 and 4, and 7 and 8 are entered by hideFromEdge. A parent drives it
 * through updateFoldState, hideFromEdge, switchSide and processCommand, and reads getExtentLength
 * and getSlotSize to place it. The margin helpers cast the bar's layout params to
 * FrameLayout.LayoutParams, so the bar must sit in a FrameLayout.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.QuickLinkStore;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorCallback;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;

import java.util.List;

public class QuickToolsBar extends LinearLayout implements CommandProcessor, MessageHandler {

    /**
     * Length of one button slot along the row; the size and margin helpers multiply it by the item
     * count.
     */
    public static final int itemSize = DimensionUtil.dpToPxInt(50.0F);

    /**
     * Side of the square fold icon, which also counts as the fold button's length in the margin
     * math.
     */
    public static final int iconSize = DimensionUtil.dpToPxInt(50.0F);

    /**
     * After construction only setState writes this. While it is 0, updateFoldState has not run
     * yet, and getExtentLength and getSlotSize both return 0.
     */
    int state = 0;
    MessageHandler parent;
    Animator animator = null;
    /**
     * The list taken from the store at construction and shared with the adapter; every size
     * computation reads its current length.
     */
    List<SourceGroup> items = null;

    QuickLinkStore toolModel;
    private QuickToolsBar$QuickToolButtonContainer buttonContainer;
    private ImageView foldButton;
    BaseItemAdapter adapter;
    GestureDetector gestureDetector;
    private FloatArrayValues foldAnimListener;

    /**
     * Drawable id for the fold button; -1 means no image. updateFoldState sets it and command 228
     * reads it again.
     */
    int iconRes;
    /**
     * Set on a configuration change and consumed by the next onLayout, so the check runs once,
     * after the new layout.
     */
    private boolean configChanged = false;

    // part of the item width that adjustPosition(true) could not remove because of the clamp at 0
    private int leftClampDeficit = 0;

    /**
     * Listener and observer objects are built when the fields are initialized so the constructor
     * can register them: this one with TabManager, and dataObserver with the QuickLinkStore.
     */
    private Releasable modelListener = new QuickToolsBarDataListener(this);

    private OnClickListener clickListener = new QuickToolsBarClickListener(this);

    private GestureDetector.SimpleOnGestureListener gestureListener = new QuickToolsBarGestureListener(this);

    private DataSetObserver dataObserver = new QuickToolsBarDataSetObserver(this);

    private AnimatorListener animListener = new QuickToolsBarActionCallback(this);

    /**
     * Lets code outside the class change the private state through setState.
     */
    static void changeState(QuickToolsBar bar, int newState) {
        bar.setState(newState);
    }

    // animates the buttons out of the fold button and stores the unfolded state
    static void unfoldBar(QuickToolsBar bar, boolean bShowFromLeft) {
        bar.animateTo(bShowFromLeft, true);
        // animateTo builds the animator on first use and sets its targets, so it must run before
        // start().
        bar.animator.start();
        bar.parent.handleMessage(491, null, null);
        ConfigManager.getInstance().setBool("quick_tool_bar_fold_state", false);
    }

    // animates the buttons into the fold button and stores the folded state
    static void foldBar(QuickToolsBar bar, boolean bShowFromLeft) {
        bar.animateTo(bShowFromLeft, false);
        bar.animator.start();
        bar.parent.handleMessage(492, null, null);
        ConfigManager.getInstance().setBool("quick_tool_bar_fold_state", true);
    }

    // moves the bar back by the shift that adjustPosition(true) made
    static void restoreLeftMargin(QuickToolsBar bar) {
        // Undoes the shift made by adjustPosition(true). For example, 3 items at 150 px add 450
        // px. If adjustPosition clamped the margin at 0, only the part actually removed is added.
        int size = bar.items.size();
        int length = itemSize * size;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bar.getLayoutParams();
        layoutParams.leftMargin = length - bar.leftClampDeficit + layoutParams.leftMargin;
        // Reset so that a later restore without a new clamp adds back the full length.
        bar.leftClampDeficit = 0;
        bar.setLayoutParams(layoutParams);
    }

    public QuickToolsBar(Context context, MessageHandler parent) {
        super(context);
        this.parent = parent;
        toolModel = QuickLinkStore.getInstance();
        toolModel.registerObserver(dataObserver);
        items = toolModel.getQuickLinks();
        gestureDetector = new GestureDetector(gestureListener);
        TabManager.getInstance().addListener(modelListener);
        setGravity(Gravity.CENTER);
        buttonContainer = new QuickToolsBar$QuickToolButtonContainer(context);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonContainer.setGravity(Gravity.CENTER);
        adapter = new QuickToolsBarAdapter(context, this);
        adapter.setItems(items);
        buttonContainer.setAdapter(adapter);
        foldButton = new ImageView(context);
        foldButton.setFocusable(true);
        setFocusableInTouchMode(true);
        foldButton.setOnClickListener(clickListener);
        foldButton.setOnTouchListener(new QuickToolsBarTouchListener(this));
        // The container is added before the fold button, so the fold button follows the buttons in
        // either orientation.
        addView(buttonContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                ViewGroup.LayoutParams.WRAP_CONTENT, 
                Gravity.BOTTOM | Gravity.LEFT));
        addView(foldButton);
    }

    /**
     * For the listed ids, and only while unfolded (state 3 or 4), this puts key 415 into params1
     * and passes the message to the parent, so params1 must not be null then. Every path returns
     * false, whether the message was forwarded or not.
     */
    @Override
    public boolean handleMessage(int msgId, Message2 params1, Message2 params2) {
        switch (msgId) {
        case 396:
        case 397:
        case 398:

        case 476:
        case 477:
        case 478:
        case 479:

        case 480:
        case 481:
        case 482:

        case 483:
        case 484:
        case 485:

        case 493:
        case 494: {
            switch (state) {
            case 3:
            case 4: {
                params1.put(415, true);
                parent.handleMessage(msgId, params1, params2);
                return false;
            }
            }
            break;
        }
        }
        return false;
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean processCommand(int cmd, Message2 params1, Message2 params2) {
        switch (cmd) {
        case 228:
            adapter.invalidateContainer();
            // Reloads the fold icon from the current theme at iconSize square after the adapter
            // redraws its buttons; -1 leaves the button without an image.
            foldButton.setImageDrawable(iconRes == -1 ? null : ResourceHolder.getSharedInstance()
                    .getDrawable(iconRes, iconSize, iconSize));
            break;
        case 608:
            switch (state) {
            case 3:
            case 4: {
                ViewUtils.setVisibility(buttonContainer, View.VISIBLE);
                // With an empty quick-link list the unfolded bar has nothing to show. The parent
                // gets message 937 with key 413 set to true for the horizontal row, and the state
                // moves to the empty variant, 5 or 6, until command 1395 moves it back.
                if (0 >= toolModel.getQuickLinks().size()) {
                    Message2 params = Message2.obtain();
                    params.put(413, state == 3);
                    parent.handleMessage(937, params, null);
                    params.recycle();
                    setState(state == 3 ? 5 : 6);
                    break;
                }
                break;
            }
            }
            break;
        case 1395: {
            switch (state) {
            case 5:
                setState(3);
                break;
            case 6: {
                setState(4);
                break;
            }
            }
            break;
        }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int state = this.state;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        configChanged = true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Cleared before use, so the parent gets message 490 only once per configuration change,
        // and only in the empty states 5 and 6; key 413 is true for state 5.
        if (this.configChanged) {
            configChanged = false;
            switch (state) {
            case 5:
            case 6: {
                Message2 params = Message2.obtain();
                params.put(413, state == 5);
                parent.handleMessage(490, params, null);
                params.recycle();
                break;
            }
            }
        }
    }

    public final void updateFoldState(boolean bShowFromLeft) {
        if (buttonContainer == null || foldButton == null) {
            return;
        }
        boolean bFolded;
        bFolded = ConfigManager.getInstance().getBool("quick_tool_bar_fold_state");
        // On a first run below tablet size, the bar is shown folded now but stored as
        // unfolded, so the next start shows it unfolded.
        if (VersionTracker.getInstance().isFirstRun() && DisplayUtil.isBelowTabletSize()) {
            ConfigManager.getInstance().setBool("quick_tool_bar_fold_state", false);
            bFolded = true;
        }
        if (bFolded) {
            iconRes = 176820609;
        } else {
            iconRes = 198663518;
        }
        // refreshFoldIcon hides the buttons when folded, so only the fold button remains.
        refreshFoldIcon(bFolded);
        // true gives the horizontal row (state 1 or 3), false the vertical one (state 2 or 4).
        if (bShowFromLeft) {
            applyOrientation(true);
            setState(bFolded ? 1 : 3);
        } else {
            applyOrientation(false);
            setState(bFolded ? 2 : 4);
        }
    }

    /**
     * With true, shifts the left margin back by the row length, clamps it at 0 and records the
     * part lost to the clamp. Example: margin 200 with 3 items at 150 px gives -250, so the margin
     * becomes 0 and leftClampDeficit becomes 250. With false, caps bottomMargin at platform value
     * 9 minus the browser's visible height, the icon and the row length; it never raises the
     * margin.
     */
    private void adjustPosition(boolean bLeft) {
        int size = this.items.size();
        int length = itemSize * size;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (bLeft) {
            int leftMargin = layoutParams.leftMargin - length;
            leftClampDeficit = leftMargin < 0 ? -leftMargin : 0;
            if (leftMargin <= 0) {
                leftMargin = 0;
            }
            layoutParams.leftMargin = leftMargin;
        } else {
            int margin = PlatformInfoProvider.getInstance().getInt(9, 0)
                    - BrowserLayoutManager.getInstance().getVisibleHeight() - iconSize - length;
            layoutParams.bottomMargin = layoutParams.bottomMargin <= margin ? layoutParams.bottomMargin
                    : margin;
        }
        setLayoutParams(layoutParams);
    }

    /**
     * The parent's applyLocation calls this to pull the bottom margin in before saving.
     */
    public final void clampToScreen() {
        adjustPosition(false);
    }

    /**
     * Horizontal length taken by the buttons: the whole row when horizontal and unfolded (states 3
     * and 5), one slot when vertical (4 and 6), and 0 in any other state. Example: 4 items at 150
     * px give 600 in state 3 and 150 in state 4.
     */
    public final int getExtentLength() {
        int result = 0;
        switch (state) {
        case 3:
        case 5:
            result = items.size() * itemSize;
            break;
        case 4:
        case 6:
            result = itemSize;
        }
        return result;
    }

    /**
     * Vertical counterpart of getExtentLength: one slot in states 3 and 5, the full column in
     * states 4 and 6, and 0 otherwise.
     */
    public final int getSlotSize() {
        int n3 = 0;
        switch (state) {
        case 3:
        case 5:
            n3 = QuickToolsBar.itemSize;
            break;
        case 4:
        case 6:
            n3 = QuickToolsBar.itemSize * this.items.size();
        }
        return n3;
    }

    public final View getFoldButton() {
        return foldButton;
    }

    /**
     * Reorients to the new side and leaves the states set by hideFromEdge: 7 returns unfolded (3
     * or 4) and 8 returns folded (1 or 2). Other states keep their value.
     */
    public final void switchSide(boolean bLeft) {
        applyOrientation(bLeft);
        switch (state) {
        case 7:
            setState(bLeft ? 3 : 4);
            break;
        case 8:
            setState(bLeft ? 1 : 2);
            break;
        }
    }

    /**
     * Keeps only whether the bar was folded (8) or unfolded (7), so that switchSide can restore it
     * on either side.
     */
    public final void hideFromEdge() {
        switch (state) {
        case 1:
        case 2:
            setState(8);
            break;
        case 3:
        case 4:
            setState(7);
            break;
        }
    }

    /**
     * The container and the bar share one orientation, horizontal for true and vertical for false.
     * invalidate makes the container redraw with the new layout.
     */
    private void applyOrientation(boolean bLeft) {
        int orientation = bLeft ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
        buttonContainer.setOrientation(orientation);
        buttonContainer.invalidate();
        setOrientation(orientation);
    }

    /**
     * The animator and its value callback are created once and then reused, and the buttons are
     * made visible (0 is View.VISIBLE) before they move. When bFold is true, as unfoldBar passes
     * it, the bar is first shifted by adjustPosition and one value runs from the fold button's
     * right or bottom edge to 0 with no callback. When bFold is false, each button gets its own
     * offset from computeOffsets through foldAnimListener.
     */
    private void animateTo(boolean bShowFromLeft, boolean bFold) {
        if (this.animator == null) {
            foldAnimListener = new FloatArrayValues((byte) 0);
            this.animator = Animator.create().setDuration(150).setInterpolator(Interpolators.createInterpolator(1.0f))
                    .setListener(this.animListener);
        }
        ViewUtils.setVisibility(buttonContainer, 0);
        animator.setMode(bFold ? 2 : 1);
        animator.setProperty(bShowFromLeft ? 1 : 2);
        View[] views = null;
        if (buttonContainer != null) {
            views = new View[buttonContainer.getChildCount()];
            for (int i = 0; i < views.length; ++i) {
                views[i] = buttonContainer.getChildAt(i);
            }
        }
        if (views != null) {
            this.animator.setTargets((Object[]) views);
            if (bShowFromLeft) {
                if (bFold) {
                    adjustPosition(true);
                    this.animator.setCallback((AnimatorCallback) null);
                    this.animator.setFrom(foldButton.getRight()).setTo(0);
                } else {
                    animator.setCallback(foldAnimListener);
                    foldAnimListener.setValues(computeOffsets(views, bShowFromLeft));
                }
            } else if (bFold) {
                adjustPosition(false);
                this.animator.setCallback((AnimatorCallback) null);
                this.animator.setFrom(foldButton.getBottom()).setTo(0);
            } else {
                animator.setCallback(foldAnimListener);
                foldAnimListener.setValues(computeOffsets(views, bShowFromLeft));
            }
        }
    }

    /**
     * Distance from the fold button's right (or bottom) edge to each button's right (or bottom)
     * edge, in child order. Example: a fold button right edge at 400 and buttons ending at 150 and
     * 300 give 250 and 100.
     */
    private float[] computeOffsets(View[] views, boolean bShowFromLeft) {
        if (views == null) {
            return null;
        }
        int length = views.length;
        float[] result = new float[length];
        int origin = bShowFromLeft ? foldButton.getRight() : foldButton.getBottom();
        for (int i = 0; i < length; ++i) {
            result[i] = origin - (bShowFromLeft ? views[i].getRight() : views[i].getBottom());
        }
        return result;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
        }
    }

    /**
     * GONE rather than INVISIBLE, so the folded buttons take no space and the bar shrinks to the
     * fold button.
     */
    final void refreshFoldIcon(boolean bFolded) {
        ViewUtils.setVisibility(buttonContainer, bFolded ? View.GONE : View.VISIBLE);
        foldButton.setImageDrawable(iconRes == -1 ? null : ResourceHolder.getSharedInstance()
                .getDrawable(iconRes, iconSize, iconSize));
    }


}
