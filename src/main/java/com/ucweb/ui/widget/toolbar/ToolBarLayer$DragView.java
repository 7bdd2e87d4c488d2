/*
 * Full-size layer holding a draggable button and a cancel button pinned bottom left. The drag
 * button's place is kept as two ratios of this view's size: they are loaded from ConfigManager as
 * thousandths, applied in onLayout, updated during a drag in dispatchTouchEvent and saved when the
 * drag ends. Button clicks post messages through the handler, and processCommand lets ToolBarLayer
 * reload the place or show and hide the buttons.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.util.DensityUtil;

public class ToolBarLayer$DragView extends FrameLayout implements CommandProcessor {

    private Context context;
    final ToolBarLayer layer;
    private ImageView dragButton;
    private ImageView cancelButton;
    MessageHandler messageHandler;
    private final int dragSize;
	/**
	 * Drag button's left edge as a fraction of this view's width, stored in config multiplied by
	 * 1000.
	 */
	private float leftRatio;
	/**
	 * Gap below the drag button as a fraction of this view's height.
	 */
	private float bottomRatio;
	/**
	 * Raw screen point of the last down or dragging move, so each move adds only the delta since
	 * the previous one.
	 */
	private int downRawX;
	private int downRawY;
	private final float touchSlopSquared;
	private final float touchSlop;
	/**
	 * Set once a move passes the slop and kept until up or cancel, so later small moves keep
	 * dragging.
	 */
	private boolean dragging = false;
	private boolean pressedOnButton = false;

    public ToolBarLayer$DragView(ToolBarLayer layer,
            Context context, MessageHandler messageHandler) {
        super(context);
        this.layer = layer;
        this.dragSize = DensityUtil.dpToPx(106);
        float slop = DensityUtil.dpToPx(20);
        this.touchSlopSquared = slop * slop;
        this.touchSlop = DensityUtil.dpToPx(20);
        this.context = context;
        this.messageHandler = messageHandler;
        this.setLayoutParams(new FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));

        dragButton = new ImageView(this.context);
        dragButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        dragButton.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
        this.addView(dragButton);
        // onLayout finds both buttons by these tags and lays out no other child.
        dragButton.setTag("DRAG");

        cancelButton = new ImageView(this.context);
        cancelButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cancelButton.setLayoutParams(new FrameLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));
        this.addView(cancelButton);
        cancelButton.setTag("CANCEL");

    	loadRatios();
        refreshIcons();

        dragButton.setOnClickListener(new DragButtonClickListener(this));
        cancelButton.setOnClickListener(new CancelButtonClickListener(this));
    }

    /**
     * The drag button's left is width times leftRatio, and its bottom sits height times
     * bottomRatio above this view's bottom. Height 1000, bottomRatio 0.2 and button height 100
     * give top 700. The cancel button hugs the left edge with a gap of 2% of the height below it,
     * so the same sizes give top 880.
     */
    @Override
    protected void onLayout(boolean paramBoolean, int l, int t, int r, int b) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View view = getChildAt(i);
            if ("DRAG".equals(view.getTag())) {
                int left = (int) (getMeasuredWidth() * leftRatio);
                int top = getMeasuredHeight() -  (int) (getMeasuredHeight() * bottomRatio) - view.getMeasuredHeight();
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
            } else if ("CANCEL".equals(view.getTag())) {
                int left = 0;
                int top = getMeasuredHeight() - view.getMeasuredHeight()
                        - (int) (getMeasuredHeight() * 0.02f);
                int right = left + view.getMeasuredWidth();
                int bottom = top + view.getMeasuredHeight();
                view.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Loads both drawables from the shared ResourceHolder at dragSize square; ToolBarLayer calls
     * it after construction and on command 228.
     */
    public final void refreshIcons() {
        dragButton.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(
                213057990, dragSize, dragSize));
        cancelButton.setImageDrawable(ResourceHolder.getSharedInstance().getDrawable(
                126981112, dragSize, dragSize));
    }

    /**
     * Drag handling runs only while the drag button is visible. The event always goes on to super
     * afterwards, with its action changed on dragging moves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (dragButton.getVisibility() == VISIBLE) {
        	int parentWidth = PlatformInfoProvider.getInstance().getInt(8, 0);
        	int parentHeight = PlatformInfoProvider.getInstance().getInt(9, 0);
            float cancelX = cancelButton.getX();
            float cancelY = cancelButton.getY();
            float touchX = event.getX();
            float touchY = event.getY();
            int newX = 0;
            int newY = 0;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	pressedOnButton = false;
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                // Dragging is only allowed when the touch does not start on the cancel button.
                if (cancelButton.getVisibility() == VISIBLE
                        && !(touchX - cancelX < 0 - touchSlop)
                        && !(touchX - cancelX > cancelButton.getWidth()
                                + touchSlop)
                        && !(touchY - cancelY < 0 - touchSlop)
                        && !(touchY - cancelY > cancelButton.getHeight()
                                + touchSlop)) {
                    break;
                }
                // Reached for any down away from a visible cancel button, or any down while it is
                // hidden; the drag button's own bounds are not checked.
                pressedOnButton = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pressedOnButton) {
                    pressedOnButton = false;
                }
                // A finished drag saves both ratios as truncated thousandths; leftRatio 0.4567 is
                // stored as 456 and later reloads as 0.456.
                if (dragging) {
                	dragging = false;
                	ConfigManager configManager = ConfigManager.getInstance();
                	configManager.setInt("fs_drag_button_left", (int) (this.leftRatio * 1000));
                	configManager.setInt("fs_drag_button_bottom", (int) (this.bottomRatio * 1000));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedOnButton) {
                	float dx = event.getRawX() - downRawX;
                	float dy = event.getRawY() - downRawY;
                	// Compares squared distances to avoid a square root. With a 20 px slop, a move
                	// of 12 by 15 px (144 + 225 = 369, below 400) does not start a drag.
                	if(dragging || dx*dx + dy*dy > touchSlopSquared) {
                		dragging = true;
                	}
                	else {
                		break;
                	}
                    newX = (int) event.getRawX()
                            - downRawX + dragButton.getLeft();
                    newY = (int) event.getRawY()
                            - downRawY + dragButton.getTop();
                    // Clamps the button inside parentWidth by parentHeight so it cannot be dragged
                    // past those bounds.
                    if (newY <= 0) {
                    	newY = 0;
                    }
                    else if (newY + dragButton.getHeight() >= parentHeight) {
                    	newY = parentHeight - dragButton.getHeight();
                    }
                    if (newX <= 0) {
                    	newX = 0;
                    }
                    else if (newX + dragButton.getWidth() >= parentWidth) {
                    	newX = parentWidth - dragButton.getWidth();
                    }
                    // Turns the clamped position into the ratios onLayout reads; the bottom gap is
                    // measured from parentHeight but divided by this view's height.
                    leftRatio = (float) (newX) / this.getWidth();
                	bottomRatio = (float) (parentHeight - newY - dragButton.getHeight()) / this.getHeight();

                    // Moves the button directly without requesting layout, so it follows the
                    // finger at once.
                    dragButton.layout(newX,
                            newY,
                            newX
                                    + dragButton.getWidth(),
                            newY
                                    + dragButton.getHeight());
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    // Passing the move on as a cancel ends the child's press, so letting go after
                    // a drag is not taken as a click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Turns the stored thousandths into ratios, so 850 becomes 0.85.
     */
    private void loadRatios() {
    	leftRatio = ConfigManager.getInstance().getInt("fs_drag_button_left") / 1000f;
    	bottomRatio = ConfigManager.getInstance().getInt("fs_drag_button_bottom") / 1000f;
    }

    public final ImageView getDragButton() {
        return dragButton;
    }

    public final ImageView getCancelButton() {
        return cancelButton;
    }

    /**
     * Command 670 reloads the saved ratios and requests layout, 1552 shows the drag button, and
     * 1553 hides both buttons. Other ids are ignored, and false is returned for every id.
     */
    @Override
    public boolean processCommand(int commandId, Message2 msg,
            Message2 result) {
        switch (commandId) {
        case 670:
        	loadRatios();
        	this.requestLayout();
        	break;
        case 1552:
            dragButton.setVisibility(VISIBLE);
            break;
        case 1553:
            dragButton.setVisibility(INVISIBLE);
            cancelButton.setVisibility(INVISIBLE);
            break;
        }
        return false;
    }
}
