/*
 * Floats a draggable feedback button, an icon above a label, in the bottom-left corner of a frame.
 * Its position is kept as fractions of the frame's width and height. These are loaded from
 * ConfigManager as thousandths, turned into pixel offsets through ViewUtils whenever the size
 * changes, and saved back when a drag ends. dispatchTouchEvent tells a tap from a drag: a tap
 * reaches the container's click listener, while a drag moves the button and cancels the event for
 * the children. Commands 0 and 1 reapply the theme and the label text.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

public class FeedbackTool extends FrameLayout implements CommandProcessor
{
    private static final int buttonSize = DimensionUtil.dpToPxInt(51.0F);
    private static final int iconSize = DimensionUtil.dpToPxInt(31.0F);
    private static final int labelHeight = DimensionUtil.dpToPxInt(20.0F);
    /**
     * A drag starts once the finger moves farther than 10 dp, and squared distances are compared
     * so no square root is needed. At density 2 that is 20 px, giving 400.
     */
    private static final float dragThresholdSquared;
    /**
     * The offsets are clamped so the button never starts closer than this to the right or top
     * edge.
     */
    private static final int edgeMargin;
    private static final float labelTextSize;

    /**
     * dragPending marks a press that began on the button; dragging is set once that press has
     * moved past the threshold.
     */
    private boolean dragPending = false;
    private boolean dragging = false;
    private Context context;
    MessageHandler commandHandler;
    private ViewUtils positionController;
    private LinearLayout container;
    private View iconView;
    private TextView labelView;
    /**
     * Fractions, 0 to 1, of this frame's width and height, used for the left and bottom offsets.
     */
    private float relativeLeft;
    private float relativeBottom;
    private float touchDownX;
    private float touchDownY;
    private float startOffsetX;
    private float startOffsetY;

    static {
        final float threshold = DimensionUtil.dpToPx(10.0F);
        dragThresholdSquared = threshold * threshold;
        edgeMargin = DimensionUtil.dpToPxInt(50.0F);
        labelTextSize = DimensionUtil.dpToPx(11.0F);
    }

    public FeedbackTool(final Context context, final MessageHandler commandHandler) {
        super(context);
        this.context = context;
        this.commandHandler = commandHandler;
        this.container = new LinearLayout(this.context);
        // Gravity 83 is bottom plus left, so the offsets are measured from the bottom-left corner.
        this.container.setLayoutParams(new LayoutParams(FeedbackTool.buttonSize, FeedbackTool.buttonSize, 83));
        this.container.setOrientation(1);
        this.labelView = new TextView(this.context);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, FeedbackTool.labelHeight);
        this.labelView.setLayoutParams(layoutParams);
        layoutParams.gravity = 1;
        this.iconView = new View(this.context);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(FeedbackTool.iconSize, FeedbackTool.iconSize);
        this.iconView.setLayoutParams(layoutParams2);
        layoutParams2.gravity = 1;
        this.container.addView(this.iconView);
        this.container.addView(this.labelView);
        final ConfigManager instance = ConfigManager.getInstance();
        // Stored as thousandths, so a stored 250 becomes 0.25.
        this.relativeLeft = instance.getInt("feedback_button_left") / 1000.0f;
        this.relativeBottom = instance.getInt("feedback_button_bottom") / 1000.0f;
        this.positionController = ViewUtils.wrap(this.container);
        this.applyTheme();
        this.refreshLabel();
        this.addView(this.container);
        this.container.setOnClickListener(new FeedbackToolClickListener(this));
    }

    private void applyTheme() {
        final Theme sharedInstance = ResourceHolder.getSharedInstance();
        this.iconView.setBackgroundDrawable(ResourceHolder.getSharedInstance().getSizedDrawable(747609121, FeedbackTool.iconSize, FeedbackTool.iconSize));
        this.labelView.setTextColor(sharedInstance.getColor(1484770003));
    }

    private void refreshLabel() {
        this.labelView.setTextSize(0, FeedbackTool.labelTextSize);
        this.labelView.setText(ResourceStore.getInstance().getString("feedback_entry", "feedback_entry"));
    }

    @Override
    public boolean processCommand(final int n, final Message2 message2, final Message2 message3) {
        // The theme and label commands are acted on, but the result stays false for every command.
        boolean b = false;
        switch (n) {
            case 0: {
                this.applyTheme();
                break;
            }
            case 1: {
                this.refreshLabel();
                break;
            }
        }
        return b;
    }

    @Override
    protected void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        super.onSizeChanged(n, n2, n3, n4);
        if (this.positionController != null) {
            // Fractions become pixels: 0.25 of a 1080 px width puts the left offset at 270 px.
            final int n5 = (int)(n * this.relativeLeft);
            final int n6 = (int)(n2 * this.relativeBottom);
            this.positionController.setOffsetX(n5);
            this.positionController.setOffsetY(n6);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        boolean b = false;
        boolean b2 = true;
        switch (motionEvent.getActionMasked()) {
            default: {
                b2 = false;
                break;
            }
            case 0: {
                // Only a press inside the button starts tracking; a press elsewhere, or one while
                // tracking is already under way, is left to the children.
                if (!ViewUtils.isInside(this.container, motionEvent.getX(), motionEvent.getY()) || this.dragPending) {
                    b2 = false;
                    break;
                }
                this.dragPending = true;
                this.touchDownX = motionEvent.getX();
                this.touchDownY = motionEvent.getY();
                break;
            }
            case 1:
            case 3: {
                // Release or cancel ends tracking. Without a drag it was a plain tap, so the event
                // passes on unchanged and the click fires.
                if (!this.dragPending) {
                    b2 = false;
                    break;
                }
                this.dragPending = false;
                if (!this.dragging) {
                    b2 = false;
                    break;
                }
                this.dragging = false;
                final ConfigManager instance = ConfigManager.getInstance();
                // The fractions are saved as truncated thousandths, the form the constructor reads
                // back.
                instance.setInt("feedback_button_left", (int)(this.relativeLeft * 1000.0f));
                instance.setInt("feedback_button_bottom", (int)(this.relativeBottom * 1000.0f));
                break;
            }
            case 2: {
                if (this.dragPending && !this.dragging) {
                    final float x = motionEvent.getX();
                    final float y = motionEvent.getY();
                    final float n = x - this.touchDownX;
                    final float n2 = y - this.touchDownY;
                    if (n * n + n2 * n2 > FeedbackTool.dragThresholdSquared) {
                        this.dragging = true;
                        // The anchor moves to the point where dragging began, so the button does
                        // not jump by the threshold distance.
                        this.touchDownX = x;
                        this.touchDownY = y;
                        this.startOffsetX = this.positionController.getOffsetX();
                        this.startOffsetY = this.positionController.getOffsetY();
                    }
                }
                if (this.dragging) {
                    final float n3 = (float)this.getWidth();
                    final float n4 = (float)this.getHeight();
                    // The horizontal offset follows the finger and is clamped from 0 to width
                    // minus edgeMargin. The vertical offset grows upward, so it subtracts the
                    // finger's downward movement and is clamped the same way against the height.
                    // With a 1080 px width and a 150 px margin, x cannot pass 930.
                    final float min = Math.min(this.getWidth() - FeedbackTool.edgeMargin, Math.max(0.0f, motionEvent.getX() + this.startOffsetX - this.touchDownX));
                    final float min2 = Math.min(this.getHeight() - FeedbackTool.edgeMargin, Math.max(0.0f, this.startOffsetY - (motionEvent.getY() - this.touchDownY)));
                    this.relativeLeft = min / n3;
                    this.relativeBottom = min2 / n4;
                    this.positionController.setOffsetX(min);
                    this.positionController.setOffsetY(min2);
                    // Turning the event into ACTION_CANCEL before the children get it keeps the
                    // container from registering a click at the end of a drag.
                    motionEvent.setAction(3);
                    break;
                }
                b2 = false;
                break;
            }
        }
        // A non-short-circuit OR makes super always run; the result is true when either this code
        // or a child consumed the event.
        if (b2 | super.dispatchTouchEvent(motionEvent)) {
            b = true;
        }
        return b;
    }
}
