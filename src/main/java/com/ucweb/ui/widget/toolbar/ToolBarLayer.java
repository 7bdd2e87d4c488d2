/*
 * Stacks the drag view under a container that holds the toolbar content and overlay views. It
 * passes commands to the drag view and to whichever of content and overlay implement
 * CommandProcessor, and relays messages to the outer handler. On a down it records in
 * touchedOutside whether the touch missed both the bottom-bar strip and the content view. It also
 * registers a ToolBarStateListener with TabManager.
 */
package com.ucweb.ui.widget.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.TabManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.flux.view.ViewUtils;

public class ToolBarLayer extends FrameLayout implements CommandProcessor, MessageHandler {

    private Context context;
    private FrameLayout contentContainer;
    /**
     * Outer handler; ToolBarStateListener uses it directly, and the drag view reaches it through
     * handleMessage.
     */
    MessageHandler messageHandler;
    private View contentView;
    private View overlayView;
    ToolBarLayer$DragView dragView;
    /**
     * Recomputed on each down; DragButtonClickListener reads it and then sets it.
     */
    boolean touchedOutside = false;

    public ToolBarLayer(Context context,
            MessageHandler messageHandler) {
        super(context);
        this.context = context;
        this.messageHandler = messageHandler;
        contentContainer = new FrameLayout(this.context);
        dragView = new ToolBarLayer$DragView(this, this.context, this);

        // Added first, so the content container added next sits above it in drawing and gets
        // touches before it.
        addView(dragView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.FILL));

        addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.FILL));

        // Both buttons start invisible; command 1552 and ToolBarStateListener can make them
        // visible.
        dragView.getDragButton().setVisibility(INVISIBLE);
        dragView.getCancelButton().setVisibility(INVISIBLE);
        dragView.refreshIcons();

        TabManager.getInstance().addListener(new ToolBarStateListener(this));
    }

    /**
     * Moves the view out of any former parent into the container. The argument must be non-null,
     * and passing the current view again does nothing.
     */
    public final ToolBarLayer setContentView(View contentView) {
        if (this.contentView != contentView) {
            if (contentView.getParent() != null) {
                ViewUtils.removeFromParent(contentView);
            }
            this.contentView = contentView;
            contentContainer.addView(contentView);
        }
        return this;
    }

    public final ToolBarLayer setOverlayView(View overlayView) {
        if (this.overlayView != overlayView) {
            if (overlayView.getParent() != null) {
                ViewUtils.removeFromParent(overlayView);
            }
            this.overlayView = overlayView;
            // Index 0 puts the overlay beneath anything already in the container, such as the
            // content view.
            contentContainer.addView(overlayView, 0);
        }
        return this;
    }

    /**
     * Handles a few ids locally, then offers every id to the content and overlay views. The |=
     * operator lets both run even when one has already handled the id, and the result is true if
     * either did.
     */
    @Override
    public boolean processCommand(int commandId, Message2 msg, Message2 result) {
        boolean handled = false;

        switch (commandId) {
            case 228: {
                dragView.refreshIcons();
                break;
            }

            case 670:
            case 1552:
            case 1553: {
                dragView.processCommand(commandId, msg, result);
                break;
            }

            case 1546: {
                // While the content view is hidden, the overlay view receives command 1544.
                if (contentView.getVisibility() != VISIBLE) {
                    // The overlay thus gets 1544 here and 1546 again below.
                    if (overlayView != null && overlayView instanceof CommandProcessor) {
                        handled |= ((CommandProcessor) overlayView)
                                .processCommand(1544, msg, result);
                    }
                }
                break;
            }

            default: {
                break;
            }
        }

        if (contentView != null && contentView instanceof CommandProcessor)
            handled |= ((CommandProcessor) contentView)
                .processCommand(commandId, msg, result);

        if (overlayView != null && overlayView instanceof CommandProcessor)
            handled |= ((CommandProcessor) overlayView)
                .processCommand(commandId, msg, result);

        return handled;
    }

    /**
     * Lets the drag view, which was given this layer as its handler, reach the outer handler.
     */
    @Override
    public boolean handleMessage(int msgId, Message2 msg, Message2 result) {
        return messageHandler.handleMessage(msgId, msg, result);
    }

    /**
     * Only downs are inspected. Exceptions thrown while working out the flag are swallowed, so the
     * event still reaches the children.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        try {
            switch (paramMotionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    float x = paramMotionEvent.getX();
                    float y = paramMotionEvent.getY();
                    // A touch outside the toolbar area and outside the content view,
                    // with auto fullscreen on and the drag button hidden, reports message 1173.
                    boolean outside = AutoFullscreenHelper.isAutoFullscreen()
                            && !TabManager.getInstance().isFlagSet(8);
                    View dragButton = dragView.getDragButton();
                    int screenWidth = PlatformInfoProvider.getInstance().getInt(8, 0);
                    int screenHeight = PlatformInfoProvider.getInstance().getInt(9, 0);
                    // A visible drag button forces the result to false, so taps on it send 1170.
                    outside &= dragButton.getVisibility() != VISIBLE;
                    // With screen height 1920 and bar height 144, only y from 1776 to 1920 with x
                    // in 0 to screenWidth counts as inside the strip.
                    outside &= x < 0
                            || x > screenWidth
                            || y < screenHeight - BrowserLayoutManager.getInstance().getBottomBarHeight()
                            || y > screenHeight;
                    // Before contentView is set, the touch counts as outside the content view.
                    outside &= contentView == null
                            || x < contentView.getLeft()
                            || x > contentView.getRight()
                            || y < contentView.getTop()
                            || y > contentView.getBottom();
                    touchedOutside = outside;

                    if (touchedOutside) {
                        handleMessage(1173, null, null);
                    }
                    break;
            }
        } catch (Exception ignored) {}

        return super.dispatchTouchEvent(paramMotionEvent);
    }
}
