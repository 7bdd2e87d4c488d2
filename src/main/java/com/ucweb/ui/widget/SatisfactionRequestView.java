/*
 * Builds a prompt overlay with a title and two answer buttons, inflated from a layout. Its texts
 * come from refresh() and its colours and drawables from onThemeChanged(); both run in the
 * constructor and can be called again by the host. Below tablet size the constructor measures the
 * inflated tree once, pins the content panel so its bottom lines up with a point below the line
 * image, and shrinks the container when that layout overflows the screen. A touch that begins
 * outside the content panel makes the view send message 795 to its MessageHandler when the touch
 * ends. setAutoClose() posts a hide task, which onDetachedFromWindow() removes.
 */
package com.ucweb.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ViewScaler;

public class SatisfactionRequestView extends FrameLayout
        implements DialogHost
{
    /**
     * Receives message 795 when a touch that started outside the content panel ends.
     */
    MessageHandler messageHandler;
    private View container;
    private ImageView lineImage;
    private ViewGroup content;
    private Button satisfiedButton;
    private Button dissatisfiedButton;
    private TextView titleView;

    /**
     * Pixel factor against a base of 320, used below tablet size to size the line image and the
     * gap under it.
     */
    private float scale;

    /**
     * Fixed pixel sizes converted once from dp; the buttons' background drawables are scaled to
     * buttonWidth by buttonHeight in onThemeChanged().
     */
    private static final int titleTextSize = DimensionUtil.dpToPxInt(21.0F);
    private static final int buttonTextSize = DimensionUtil.dpToPxInt(20.0F);
    private static final int buttonWidth = DimensionUtil.dpToPxInt(102.0F);
    private static final int buttonHeight = DimensionUtil.dpToPxInt(42.0F);

    /**
     * Pending hide task; it stays null until setAutoClose() is first called.
     */
    Runnable autoCloseTask;
    /**
     * True unless the current touch began outside the content panel, or began inside but the panel
     * did not consume the down event.
     */
    private boolean insideContent;
    View.OnClickListener clickListener;

    public SatisfactionRequestView(Context context, MessageHandler messageHandler)
    {
        super(context);
        autoCloseTask = null;
        insideContent = true;
        // Both buttons share this one listener instance.
        clickListener = new SatisfactionClickListener(this);
        this.messageHandler = messageHandler;
        // Example: a returned 640 gives a scale of 2.0, and 320 gives 1.0. The sizes used below
        // tablet size are multiplied by this value.
        scale = PlatformInfoProvider.getInstance().getInt(2, 1) / 320F;
        LayoutInflater.from(getContext()).inflate(R.layout.satisfaction_request_view, this, true);
        container = findViewById(R.id.iv_satisfaction_container);
        lineImage = (ImageView)findViewById(R.id.iv_satisfaction_line_image);
        content = (LinearLayout)findViewById(R.id.satisfaction_content);
        satisfiedButton = (Button)findViewById(R.id.satisfied);
        dissatisfiedButton = (Button)findViewById(R.id.dissatisfied);
        titleView = (TextView)findViewById(R.id.tv_title);
        satisfiedButton.setOnClickListener(clickListener);
        dissatisfiedButton.setOnClickListener(clickListener);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dp-converted pixel sizes are applied
        // without further scaling.
        titleView.setTextSize(0, titleTextSize);
        satisfiedButton.setTextSize(0, buttonTextSize);
        dissatisfiedButton.setTextSize(0, buttonTextSize);
        // Texts and drawables are set before the measure pass below tablet size, so the measured
        // sizes include the final text and line image.
        refresh();
        onThemeChanged();
        if(DisplayUtil.isBelowTabletSize())
        {
            ((FrameLayout.LayoutParams)content.getLayoutParams()).rightMargin = 0;
            // An AT_MOST bound of 5000 px lets the views take their wrap-content sizes, capped
            // only by that bound.
            int measureSpec = (MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST));
            measure(measureSpec, measureSpec);
            int contentHeight = content.getMeasuredHeight();
            int contentWidth = content.getMeasuredWidth();
            int lineHeight = lineImage.getMeasuredHeight();
            int lineWidth = lineImage.getMeasuredWidth();
            FrameLayout.LayoutParams lineParams = (FrameLayout.LayoutParams)(lineImage.getLayoutParams());
            // Bottom edge of the line image plus a gap of 110 scaled pixels. Example: scale 1.0,
            // lineHeight 417 and topMargin 0 give lineY 527.
            int lineY = lineHeight + lineParams.topMargin + ((int)(110F * scale));
            // Width needed when the content panel and the line image sit side by side.
            int neededWidth = contentWidth + (lineWidth);
            // The measured sizes are written back as exact layout sizes so later layout passes
            // keep them instead of wrapping again.
            lineParams.width = lineWidth;
            lineParams.height = lineHeight;
            FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams)content.getLayoutParams();
            // Puts the content's bottom edge at lineY. Example: lineY 527 and contentHeight 200
            // give a top margin of 327.
            contentParams.topMargin = lineY - contentHeight;
            contentParams.rightMargin = lineWidth;
            contentParams.width = contentWidth;
            contentParams.height = contentHeight;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            // Screen metrics are read from the activity, so this cast fails if
            // AppContext.getActivity() returns anything that is not an Activity.
            android.app.Activity activity = (Activity)AppContext.getActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            Configuration configuration = activity.getResources().getConfiguration();
            // Shrink the container when the content does not fit on the screen
            float viewScale = 1.0F;
            // Orientation 2 is landscape and 1 is portrait: landscape is limited by height against
            // lineY, portrait by width against neededWidth. Example: landscape with heightPixels
            // 480 and lineY 527 gives a viewScale of about 0.91; when the layout fits, viewScale
            // stays 1.0.
            if(configuration.orientation == 2 && lineY > displaymetrics.heightPixels)
                viewScale = (float)displaymetrics.heightPixels / lineY;
            else
            if(configuration.orientation == 1 && neededWidth > displaymetrics.widthPixels)
                viewScale = (float)displaymetrics.widthPixels / neededWidth;
            ViewScaler.scaleViews(container, viewScale);
        }
    }

    /**
     * Posts one SatisfactionHideTask to run after 10 000 ms. While autoCloseTask is set, later
     * calls post nothing.
     */
    public void setAutoClose()
    {
        if(autoCloseTask == null)
        {
            autoCloseTask = new SatisfactionHideTask(this);
            UiHandler.post(autoCloseTask, 10000L);
        }
    }

    @Override
    public final void refresh()
    {
        BrowserLayoutManager.getInstance();
        // Picks one of two key sets by layout mode, so the title and both button labels always
        // change together.
        if(BrowserLayoutManager.isSimpleLayout())
        {
            titleView.setText(ResourceStore.getInstance().getString("satisfied_layout_request", "Do you like my new look?"));
            satisfiedButton.setText(ResourceStore.getInstance().getString("satisfied_layout_yes", "Yes"));
            dissatisfiedButton.setText(ResourceStore.getInstance().getString("satisfied_layout_no", "No"));
        } else
        {
            titleView.setText(ResourceStore.getInstance().getString("satisfied_request", "Do you satisfied?"));
            satisfiedButton.setText(ResourceStore.getInstance().getString("satisfied_yes", "ok"));
            dissatisfiedButton.setText(ResourceStore.getInstance().getString("satisfied_no", "cancel"));
        }
    }

    @Override
    public final void onThemeChanged()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        // Every colour and drawable is looked up again from the shared theme on each call, so
        // calling this after a theme switch replaces all of them.
        setBackgroundColor(theme.getColor(-88776153));
        content.setBackgroundDrawable(theme.getDrawable(323361123));
        int lineWidth;
        int lineHeight;
        // Below tablet size the line image is sized from scale, otherwise from dp, matching the
        // layout computed in the constructor.
        if(DisplayUtil.isBelowTabletSize())
        {
            lineWidth = (int)(206F * scale);
            lineHeight = (int)(417F * scale);
        } else
        {
            lineWidth = DimensionUtil.dpToPxInt(206F);
            lineHeight = DimensionUtil.dpToPxInt(417F);
        }
        // The line image size set here becomes its measured size in the constructor, so lineY and
        // neededWidth depend on these numbers.
        lineImage.setBackgroundDrawable(theme.getScaledDrawable(784136319, lineWidth, lineHeight));
        satisfiedButton.setTextColor(theme.getColor(-155223496));
        satisfiedButton.setBackgroundDrawable(theme.getScaledDrawable(766728611, buttonWidth, buttonHeight));
        dissatisfiedButton.setTextColor(theme.getColor(-155223496));
        dissatisfiedButton.setBackgroundDrawable(theme.getScaledDrawable(587716915, buttonWidth, buttonHeight));
        titleView.setTextColor(theme.getColor(1484770003));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Removing the pending task keeps it from running after the view has left the window.
        if(autoCloseTask != null)
            UiHandler.remove(autoCloseTask);
    }

    @Override
    public boolean processCommand(int commandId, Message2 params, Message2 result)
    {
        // Handles no commands and reports each one as unhandled.
        return false;
    }

    // A touch that starts outside the content panel dismisses the view when released
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Action codes: 0 is down, 1 is up, 2 is move and 3 is cancel.
        int eventAction = event.getAction();
        int contentLeft = content.getLeft();
        int contentTop = content.getTop();
        boolean flag = false;
        switch (eventAction)
        {
        case 0:
            float relativeX = event.getX() - contentLeft;
            float relativeY = event.getY() - contentTop;
            // A down outside the panel bounds is consumed here and never reaches the panel.
            if(relativeX < 0.0F || relativeX > content.getWidth() || relativeY < 0.0F || relativeY > content.getHeight())
            {
                insideContent = false;
                return true;
            }
            break;

        case 1:
        case 3:
            // Up or cancel ends an outside touch by resetting the flag and sending 795. Otherwise
            // control falls through and the event is forwarded like a move.
            if(!insideContent)
            {
                insideContent = true;
                messageHandler.handleMessage(795, null, null);
                return true;
            }
        case 2:
        default:
            // Shifts the event into the panel's coordinates and then restores it, so the caller
            // still sees the original position.
            event.offsetLocation(-contentLeft, -contentTop);
            flag = content.dispatchTouchEvent(event);
            event.offsetLocation(contentLeft, contentTop);
            if(eventAction == 0)
                insideContent = flag;
            return true;
        }
        event.offsetLocation(-contentLeft, -contentTop);
        flag = content.dispatchTouchEvent(event);
        event.offsetLocation(contentLeft, contentTop);
        // After a down inside the bounds, insideContent records whether the panel consumed it. If
        // the panel did not, the matching up is treated as an outside touch and sends 795.
        if(eventAction == 0)
            insideContent = flag;
        // Each event is reported as consumed, so the parent stops offering it to other views.
        return true;
    }


}
