/*
 * A horizontal panel made of a clickable arrow tab and a result content view, driven by a state
 * field: 0 hidden, 1 open and 2 retracted. setData fills the content and opens a hidden panel, the
 * tab toggles between open and retracted, and collapse hides the panel. Every change goes through
 * setState, which sets visibility, arrow rotation and a slide, then pins the translation with
 * updateOffset. Commands flow down to the content view and messages flow up to the owner through
 * this panel.
 */
package com.ucweb.plugin.ppvideo;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.theme.Theme;
import com.ucweb.util.DimensionUtil;

final class SlidePanel extends LinearLayout implements CommandProcessor, MessageHandler {
    private static final int TAB_WIDTH = DimensionUtil.dpToPxInt(55.0f);
    private static final int TAB_HEIGHT = DimensionUtil.dpToPxInt(133.0f);
    private static final int TAB_PADDING = DimensionUtil.dpToPxInt(12.0f);
    /**
     * Static, so every SlidePanel shares one animator, and starting or stopping it for one panel
     * cancels any other panel's slide.
     */
    private static final PanelAnimator panelAnimator = new PanelAnimator();
    /**
     * Static and recomputed by every instance in updateWidth; it sizes the content view and sets
     * the retracted offset.
     */
    private static int panelWidth;

    private FrameLayout tabLayout;
    private ImageView arrowView;
    private ResultContentView contentView;

    private final MessageHandler messageTarget;
    private int state = 0;

    public SlidePanel(Context context, MessageHandler handler) {
        super(context);
        this.messageTarget = handler;
        setOrientation(0);

        Context ctx = getContext();
        this.tabLayout = new FrameLayout(ctx);
        this.tabLayout.setPadding(TAB_PADDING, 0, 0, 0);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(TAB_WIDTH, TAB_HEIGHT);
        // 16 is Gravity.CENTER_VERTICAL for the tab; the 17 below is Gravity.CENTER for the arrow
        // inside it.
        tabParams.gravity = 16;
        this.tabLayout.setLayoutParams(tabParams);

        this.arrowView = new ImageView(ctx);
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(-2, -2, 17);
        this.tabLayout.addView(this.arrowView, arrowParams);

        // Passing this as handler routes the content's messages through handleMessage to the
        // owner.
        this.contentView = new ResultContentView(ctx, this);

        addView(this.tabLayout);
        addView(this.contentView);

        this.tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                toggle();
            }
        });

        updateWidth();
        applyTheme();
    }

    private void setState(int newState) {
        if (this.state != newState) {
            // Opening from retracted slides from panelWidth to 0 over 300; opening from hidden
            // starts at panelWidth + TAB_WIDTH and lasts 500.
            switch (newState) {
                case 0:
                    // 8 is View.GONE; the animator is also stopped so no slide keeps running on a
                    // hidden panel.
                    ViewUtils.setVisibility(this, 8);
                    panelAnimator.stop();
                    break;
                case 1:
                    ViewUtils.setVisibility(this, 0);
                    ViewUtils.proxy(this.arrowView).setRotation(180.0f);
                    if (this.state == 2) {
                        panelAnimator.slideTo(this, (float) panelWidth, 300);
                    } else {
                        panelAnimator.slideTo(this, (float) (panelWidth + TAB_WIDTH), 500);
                    }
                    break;
                case 2:
                    ViewUtils.proxy(this.arrowView).setRotation(0.0f);
                    panelAnimator.slideTo(this, (float) (-panelWidth), 300);
                    break;
            }
            // The state is assigned before updateOffset, which reads it: open pins translationX to
            // 0, retracted to -panelWidth, and hidden leaves it unchanged.
            this.state = newState;
            updateOffset();
        }
    }

    /**
     * Returns true only when the panel was hidden and has just been opened. If it was open or
     * retracted, the data is still replaced, the state stays and false is returned.
     */
    public final boolean setData(VideoSource[] dataArray) {
        boolean sessionOpenedAndDataSet = true;
        this.contentView.setData(dataArray);
        if (this.state == 0) {
            setState(1);
        } else {
            sessionOpenedAndDataSet = false;
        }
        return sessionOpenedAndDataSet;
    }

    public final void collapse() {
        setState(0);
    }

    public final void retract() {
        if (this.state == 1) {
            setState(2);
        }
    }

    /**
     * Retracted goes to open; open or hidden both go to retracted.
     */
    public final void toggle() {
        if (this.state == 2) {
            setState(1);
        } else {
            setState(2);
        }
    }

    private void updateOffset() {
        switch (this.state) {
            case 1:
                ViewUtils.proxy(this).setTranslationX(0.0f);
                break;
            case 2:
                ViewUtils.proxy(this).setTranslationX((float) (-panelWidth));
                break;
        }
    }

    private void updateWidth() {
        // Recomputing here and from the attach and configuration hooks keeps the content width and
        // the retracted offset in step.
        panelWidth = (int) DimensionUtil.scaleWithin(0.5f, 320.0f, 400.0f);
        this.contentView.setLayoutParams(new LinearLayout.LayoutParams(panelWidth, -1));
        updateOffset();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Children still receive the event, but returning true consumes every touch, so none is
        // left unhandled for views behind the panel.
        super.dispatchTouchEvent(motionEvent);
        return true;
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWidth();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateWidth();
    }

    private void applyTheme() {
        Theme theme = ResourceHolder.getSharedInstance();
        setBackgroundDrawable(theme.getDrawable(499399506));
        this.arrowView.setImageDrawable(theme.getScaledDrawable(651300725, DimensionUtil.dpToPxInt(12.0f), DimensionUtil.dpToPxInt(19.0f)));
    }

    @Override
    public final boolean handleMessage(int msgId, Message2 in, Message2 out) {
        return this.messageTarget.handleMessage(msgId, in, out);
    }

    @Override
    public final boolean processCommand(int cmdId, Message2 in, Message2 out) {
        // Only commands 2 and 3 are forwarded, and 3 only after this panel is re-themed; false is
        // returned for every command.
        switch (cmdId) {
            case 2:
                this.contentView.processCommand(cmdId, in, out);
                break;
            case 3:
                applyTheme();
                this.contentView.processCommand(cmdId, in, out);
                break;
        }
        return false;
    }
}
