/*
 * Hosts the quick tools bar in a full-size frame, restores its saved placement from ConfigManager,
 * lets the user drag it by the fold button and snaps it to an edge on release. Its own state holds
 * the placement: 2 is the left column, 3 the right column and 4 the bottom row. States 11 to 13
 * are a press on the fold button in each of these, 5 is a drag, 6 to 8 are snaps to left, right
 * and bottom, and 14 to 16 are the placements after message 936 or 937. Before every measure,
 * onMeasure rewrites the bar's margins directly in toolsBarParams, the same object the bar's own
 * margin helpers edit. Messages from the bar go on to the parent, marked with key 414 in some
 * states.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.sysinfo.VersionTracker;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.TouchHitUtil;

public class QuickToolsBarContainer 
extends FrameLayout 
implements CommandProcessor, MessageHandler {

    /**
     * Height of the band along the bottom edge; a drag released inside it snaps to the bottom row.
     */
    private static final int maxBarSize = DimensionUtil.dpToPxInt(100.0F);

    /**
     * Gap kept between the bar and the container's edges.
     */
    private static final int barMargin = DimensionUtil.dpToPxInt(20.0F);

    QuickToolsBar toolsBar;
    FrameLayout.LayoutParams toolsBarParams;
    private MessageHandler parent;
    private Animator animator;
    int state = 0;
    private AnimatorListener animListener = new QuickToolsStateListener(this);
    /**
     * Finger position and bar X/Y at the start of a press; moveBar measures the drag from these.
     */
    private float touchDownX;
    private float touchDownY;
    private float barStartX;
    private float barStartY;

    // persists the current margins together with the given location state
    static void storeLocationState(QuickToolsBarContainer container, int location) {
        // Only the margins are stored, not the X/Y values that the drag and snap animations set.
        ConfigManager.getInstance().setInt("quick_tool_bar_left", container.toolsBarParams.leftMargin);
        ConfigManager.getInstance().setInt("quick_tool_bar_bottom", container.toolsBarParams.bottomMargin);
        ConfigManager.getInstance().setInt("quick_tool_bar_location_state", location);
    }

    public QuickToolsBarContainer(Context context, MessageHandler parent) {
        super(context);
        this.parent = parent;
        if (toolsBar == null) {
            toolsBar = new QuickToolsBar(getContext(), this);
            toolsBarParams = 
                    new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 
                            Gravity.BOTTOM | Gravity.LEFT);
            // Stays hidden until command 608.
            toolsBar.setVisibility(View.GONE);
            addView(toolsBar, toolsBarParams);
            // On a first run or upgrade the default margins are recomputed. The bar's state is
            // still 0 at this point, so getExtentLength and getSlotSize return 0 and the defaults
            // fit the fold button alone.
            if (VersionTracker.getInstance().isFirstOrUpgrade()) {
                saveLocation(-1);
            }
            // Saved location 0 or 1 gives a vertical bar on the left (state 2) or right (state 3)
            // using the stored bottom margin. Location 2 gives a horizontal row at the bottom
            // (state 4) using the stored left margin. Any other value leaves both states at 0, and
            // onMeasure then moves nothing.
            switch (ConfigManager.getInstance().getInt("quick_tool_bar_location_state")) {
            case 0:
                toolsBarParams.bottomMargin = ConfigManager.getInstance().getInt("quick_tool_bar_bottom");
                toolsBar.updateFoldState(false);
                setState(2);
                break;
            case 1:
                toolsBarParams.bottomMargin = ConfigManager.getInstance().getInt("quick_tool_bar_bottom");
                toolsBar.updateFoldState(false);
                setState(3);
                break;
            case 2:
                toolsBarParams.leftMargin = ConfigManager.getInstance().getInt("quick_tool_bar_left");
                toolsBar.updateFoldState(true);
                setState(4);
                break;
            default:
                // do nothing
                break;
            }
        }
    }

    public final QuickToolsBar getToolsBar() {
        return toolsBar;
    }

    /**
     * Created once with a 150 ms duration and reused. With bLeft true, the X value goes to
     * barMargin when bFold is true, or else to the right edge (width minus bar width minus
     * barMargin). With bLeft false, the Y value goes to barMargin.
     */
    private void animateToolsBar(boolean bLeft, boolean bFold) {
        if (animator == null) {
            animator =
                    Animator.create().setMode(2).setDuration(150)
                    .setInterpolator(Interpolators.createInterpolator(1.5f)).setListener(animListener);
        }
        animator.setTargets(new Object[]{toolsBar});
        if (bLeft) {
            animator.setProperty(102);
            animator.setFrom(ViewUtils.getProperties(toolsBar).getX()).
            setTo(bFold ? barMargin : getWidth() - toolsBar.getWidth() - barMargin);
        } else {
            animator.setProperty(105);
            animator.setFrom(ViewUtils.getProperties(toolsBar).getY()).setTo(barMargin);
        }
        animator.start();
    }

    /**
     * Returns true only for the cases handled here. Everything else, including 936 and 937 outside
     * the listed states, goes to the parent unchanged and returns the parent's answer. Message 490
     * is dropped without forwarding in any state other than 14 to 16. Key 414 is true only for the
     * left placement.
     */
    @Override
    public boolean handleMessage(int cmd, Message2 params1, Message2 params2) {
        boolean bHandleCmd = true;
        switch (cmd) {
        case 490: {
            switch (state) {
            case 14: {
                params1.put(414, true);
                parent.handleMessage(cmd, params1, params2);
                break;
            }
            case 15:
            case 16: {
                params1.put(414, false);
                parent.handleMessage(cmd, params1, params2);
                break;
            }
            }
            break;
        }
        // A press (states 11 to 13) moves to the matching state 14 to 16 after forwarding; command
        // 1395 later returns it to 2 to 4.
        case 936: {
            switch (state) {
            case 11: {
                params1.put(414, true);
                parent.handleMessage(cmd, params1, params2);
                setState(14);
                break;
            }
            case 12: {
                params1.put(414, false);
                parent.handleMessage(cmd, params1, params2);
                setState(15);
                break;
            }
            case 13: {
                params1.put(414, false);
                parent.handleMessage(cmd, params1, params2);
                setState(16);
                break;
            }
            default:
                bHandleCmd = false;
                break;
            }
            break;
        }
        // Same as 936, but starting from the resting placements 2 to 4; the bar sends this when
        // its list is empty.
        case 937: {
            switch (state) {
            case 2: {
                params1.put(414, true);
                parent.handleMessage(cmd, params1, params2);
                setState(14);
                break;
            }
            case 3: {
                params1.put(414, false);
                parent.handleMessage(cmd, params1, params2);
                setState(15);
                break;
            }
            case 4: {
                params1.put(414, false);
                parent.handleMessage(cmd, params1, params2);
                setState(16);
                break;
            }
            default:
                bHandleCmd = false;
                break;
            }
            break;
        }
        default:
            bHandleCmd = false;
            break;
        }
        if (!bHandleCmd) {
            return parent.handleMessage(cmd, params1, params2);
        }
        return bHandleCmd;
    }

    /**
     * Passes display commands to the bar and always returns false. 608 makes the bar visible
     * before forwarding, so the bar can then report an empty list with 937. 1395 only has an
     * effect in states 14 to 16.
     */
    @Override
    public boolean processCommand(int cmd, Message2 params1, Message2 params2) {
        switch (cmd) {
        case 218: {
            if (toolsBar != null) {
                this.toolsBar.processCommand(cmd, params1, params2);
            }
            break;
        }
        case 228: {
            if (toolsBar != null) {
                this.toolsBar.processCommand(cmd, params1, params2);
            }
            break;
        }
        case 608: {
            if (toolsBar != null) {
                ViewUtils.setVisibility(toolsBar, View.VISIBLE);
                this.toolsBar.processCommand(cmd, params1, params2);
            }
            break;
        }
        case 609: {
            if (toolsBar != null) {
                ViewUtils.setVisibility(toolsBar, View.GONE);
            }
            break;
        }
        case 1395: {
            switch (state) {
            case 14: {
                this.toolsBar.processCommand(cmd, params1, params2);
                setState(2);
                break;
            }
            case 15: {
                this.toolsBar.processCommand(cmd, params1, params2);
                setState(3);
                break;
            }
            case 16: {
                this.toolsBar.processCommand(cmd, params1, params2);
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
        boolean handled = false;
        float x = ev.getX();
        float y = ev.getY();
        float width = getWidth();
        float height = getHeight();
        switch (ev.getAction()) {
        // A press counts only on the fold button in a resting placement; in every other case the
        // event goes straight to the children.
        case MotionEvent.ACTION_DOWN: {
            switch (state) {
            case 2: {
                if (TouchHitUtil.isTouchInside(ev, toolsBar.getFoldButton())) {
                    recordTouchDown(x, y);
                    setState(11);
                }
                break;
            }
            case 3: {
                if (TouchHitUtil.isTouchInside(ev, toolsBar.getFoldButton())) {
                    recordTouchDown(x, y);
                    setState(12);
                }
                break;
            }
            case 4: {
                if (TouchHitUtil.isTouchInside(ev, toolsBar.getFoldButton())) {
                    recordTouchDown(x, y);
                    setState(13);
                }
                break;
            }
            }
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            switch (state) {
            // While dragging, the event is consumed here and never reaches the children.
            case 5: {
                handled = true;
                ev.setAction(MotionEvent.ACTION_CANCEL);
                moveBar(x, y);
                break;
            }
            case 11:
            case 12:
            case 13: {
                // start dragging once the finger moved far enough
                if (Math.abs(x - touchDownX) >= 10.0F || Math.abs(y - touchDownY) >= 10.0F) {
                    // The children get a cancel instead of the move, so the fold button's own
                    // touch handling ends without a click; hideFromEdge records whether the bar
                    // was folded.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    toolsBar.hideFromEdge();
                    moveBar(x, y);
                    setState(5);
                }
                break;
            }
            }
            break;
        }
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            switch (state) {
            case 5: {
                // The release position picks the edge: inside the bottom maxBarSize band gives the
                // bottom row, otherwise the right half gives the right column, otherwise the left.
                // Example: in a 600 wide, 1000 high view with a 300 px band, release at (400, 650)
                // snaps right and at (400, 750) snaps to the bottom.
                if (y >= height - maxBarSize) {
                    handled = true;
                    animateToolsBar(false, false);
                    setState(8);
                } else if (x >= width / 2.0F) {
                    handled = true;
                    animateToolsBar(true, false);
                    setState(7);
                } else {
                    handled = true;
                    animateToolsBar(true, true);
                    setState(6);
                }
                break;
            }
            // A press released before the 10 px slop returns to rest, and the up event reaches the
            // fold button as usual.
            case 11: {
                setState(2);
                break;
            }
            case 12: {
                setState(3);
                break;
            }
            case 13: {
                setState(4);
                break;
            }
            }
            break;
        }
        }
        if (!handled) {
            return super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The margins are set before super.onMeasure, so this pass already lays the bar out at the
        // clamped position.
        if (toolsBar != null) {
            int MeasureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);
            int MeasureSpecHeight = MeasureSpec.getSize(heightMeasureSpec);
            switch (state) {
            case 2:
            case 14: {
                clampBottomMargin(MeasureSpecHeight);
                this.toolsBarParams.leftMargin = barMargin;
                break;
            }
            case 3: 
            case 15:
                clampBottomMargin(MeasureSpecHeight);
                // The right column keeps the fold icon barMargin away from the right edge.
                this.toolsBarParams.leftMargin = MeasureSpecWidth - 
                QuickToolsBar.iconSize - barMargin;
                break;
            case 4: 
            case 16: {
                // Example: width 1080, iconSize 150, barMargin 60 and a 450 px row give a cap of
                // 420. The floor of 0 is checked first, so on narrow screens a negative cap wins.
                int n3 = MeasureSpecWidth - 
                        QuickToolsBar.iconSize - barMargin - toolsBar.getExtentLength();
                if (this.toolsBarParams.leftMargin < 0) {
                    this.toolsBarParams.leftMargin = 0;
                }
                if (this.toolsBarParams.leftMargin > n3) {
                    this.toolsBarParams.leftMargin = n3;
                }
                this.toolsBarParams.bottomMargin = barMargin;
                break;
            }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * X follows the finger. Y is the start value minus the downward movement, so it grows as the
     * finger moves up. Both are clamped to barMargin from each edge, and the upper caps are
     * applied last, so they win when the bar is larger than the space.
     */
    private void moveBar(float x, float y) {
        float newX = barStartX + x - touchDownX;
        float newY = barStartY - (y - touchDownY);
        float maxX = getWidth() - toolsBar.getWidth() - barMargin;
        float maxY = getHeight() - toolsBar.getHeight() - barMargin;
        if (newX < barMargin) {
            newX = barMargin;
        }
        if (newY < barMargin) {
            newY = barMargin;
        }
        if (newX > maxX) {
            newX = maxX;
        }
        if (newY > maxY) {
            newY = maxY;
        }
        ViewUtils.getProperties(toolsBar).setX(newX);
        ViewUtils.getProperties(toolsBar).setY(newY);
    }

    private void recordTouchDown(float x, float y) {
        touchDownX = x;
        touchDownY = y;
        barStartX = ViewUtils.getProperties(toolsBar).getX();
        barStartY = ViewUtils.getProperties(toolsBar).getY();
    }

    /**
     * Keeps bottomMargin between barMargin and the height left after the bar's vertical length
     * (slot plus icon). Example: height 800, slot 450 and icon 150 allow at most 200. The cap is
     * checked last, so it wins when the two limits cross.
     */
    private void clampBottomMargin(int MeasureSpecHeight) {
        int length = toolsBar.getSlotSize() + QuickToolsBar.iconSize;
        int n2 = barMargin;
        int n3 = MeasureSpecHeight - length;
        if (this.toolsBarParams.bottomMargin < n2) {
            this.toolsBarParams.bottomMargin = n2;
        }
        if (this.toolsBarParams.bottomMargin > n3) {
            this.toolsBarParams.bottomMargin = n3;
        }
    }

    final void setState(int newState) {
        if (state != newState) {
            state = newState;
        }
    }

    private void saveLocation(int height) {
        // -1 stands for the current visible height of the browser layout
        if (height == -1)
            height = BrowserLayoutManager.getInstance().getVisibleHeight();
        // n3 and n4 are platform values 5 and 6 minus the visible height, and n5 is the smaller of
        // them less barMargin. The bottom margin centers the bar's vertical length in n5, and the
        // left margin centers the horizontal length plus icon in n3. The item limit is (n5 -
        // iconSize) / itemSize, rounded down; for example, n5 840 with icon and item at 150 gives
        // 4.
        int n3 = PlatformInfoProvider.getInstance().getInt(5, 0) - height;
        int n4 = PlatformInfoProvider.getInstance().getInt(6, 0) - height;
        int n5 = (n3 < n4 ? n3 : n4) - barMargin;
        int n6 = toolsBar.getExtentLength() + QuickToolsBar.iconSize;
        int length = toolsBar.getSlotSize() + QuickToolsBar.iconSize;
        int n7 = (n5 - QuickToolsBar.iconSize) / QuickToolsBar.itemSize;
        int bottomMargin = (n5 - length) / 2;
        int leftMargin = (n3 - n6 - barMargin) / 2;
        ConfigManager.getInstance().setInt("quick_tool_bar_bottom", bottomMargin);
        ConfigManager.getInstance().setInt("quick_tool_bar_left", leftMargin);
        ConfigManager.getInstance().setInt("quick_max_item_count", n7);
        ConfigManager.getInstance().save();
    }

    /**
     * Clamps the bar's bottom margin first, then stores the recomputed defaults for the given
     * height; -1 means the current visible height.
     */
    public final void applyLocation(int height) {
        if (toolsBar != null) {
            this.toolsBar.clampToScreen();
            this.saveLocation(height);
        }
    }
}
