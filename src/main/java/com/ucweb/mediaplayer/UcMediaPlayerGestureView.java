/*
 * Touch layer for the media player that shows a centred info panel while a gesture runs; the panel
 * holds an icon, time text and a progress bar. Touches go through a SwipeDetector with listeners
 * on channels 1 and 2. setState picks the icon, shows the panel and captures the starting
 * brightness or volume, and endGesture returns to state 0 and hides the panel. Position, duration,
 * volume and brightness are read from the shared VolumeState. Volume is written back to it
 * directly, while brightness goes out as message 838 through the message handler.
 */
package com.ucweb.mediaplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.gesture.GestureListener;
import com.ucweb.ui.gesture.SwipeDetector;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.RoundRectView;
import com.ucweb.util.DimensionUtil;

public class UcMediaPlayerGestureView extends FrameLayout {
    final static int iconHeight = DimensionUtil.dpToPxInt(43f);
    final static int iconWidth = DimensionUtil.dpToPxInt(44f);
    private static final int panelHeight = DimensionUtil.dpToPxInt(140f);
    private static final int panelWidth = DimensionUtil.dpToPxInt(270f);
    private static final int textSize = DimensionUtil.dpToPxInt(22f);
    /**
     * Brightness captured on entering state 3. adjustBrightness offsets from this value, not from
     * the live brightness.
     */
    float startBrightness;
    final MessageHandler messageHandler;
    VolumeState playerData;
    ImageView iconView;
    ProgressBar progressBar;
    /**
     * Target position in milliseconds as computed by updateSeekPosition, lying between 0 and the
     * duration.
     */
    int seekPosition;
    TextView timeText;
    final Theme themeManager;
    private final Context context;
    private final SwipeDetector gestureDetector = new SwipeDetector();
    private final GestureListener<SwipeDetector> seekListener = new SeekGestureListener(this);
    private final GestureListener<SwipeDetector> touchListener = new SwipeGestureListener(this);
    private FrameLayout infoContainer;
    private FrameLayout progressContainer;
    /**
     * Holds the volume captured on entering state 4, not a playback position; seekByDrag offsets
     * from it.
     */
    private int startPosition;
    /**
     * Current gesture state: 0 is idle, and 1 to 4 select what setState shows.
     */
    int state = 0;
    private RoundRectView bg;

    // Formats a time in milliseconds as hh:mm:ss.
    static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        // For example, 3725000 ms is 3725 s, which gives 5 seconds, 62 total minutes, 2 minutes
        // and 1 hour, so the result is 01:02:05. Leftover milliseconds are dropped, and hours are
        // not wrapped, so 100 hours or more prints three hour digits.
        return String.format("%02d:%02d:%02d", Integer.valueOf(totalMinutes / 60), Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    // Moves the seek position by the drag distance, clamped to the media length.
    static void updateSeekPosition(UcMediaPlayerGestureView view, float distance) {
        // Each unit of distance moves 250 ms, so a distance of 4 adds 1000 ms to the current
        // position. The result is clamped to 0 and to playerData.getDuration().
        int position = (int) (250.0F * distance) + view.playerData.getPosition();
        if (position < 0) {
            position = 0;
        }
        // The lower bound is applied first and then the upper one, so a value past the end becomes
        // exactly the duration.
        view.seekPosition = position > view.playerData.getDuration() ? view.playerData.getDuration() : position;
    }

    // Sends the brightness derived from the vertical drag distance.
    static void adjustBrightness(UcMediaPlayerGestureView view, float distance) {
        // The factor 1/height makes a drag across the full view height change brightness by 1.0.
        // For example, with a 1000 px tall view, a start of 0.8 and a distance of 250, the value
        // sent is 0.8 - 0.25 = 0.55. No clamping is done here.
        float scale = 1.0F / view.getHeight();
        float brightness = view.startBrightness - scale * distance;
        Message2 msg = Message2.obtain();
        msg.put(329, Float.valueOf(brightness));
        view.messageHandler.handleMessage(838, msg, null);
        msg.recycle();
    }

    public UcMediaPlayerGestureView(Context context, MessageHandler handler, VolumeState volumeState) {
        super(context);
        this.context = context;
        this.messageHandler = handler;
        this.themeManager = ResourceHolder.getSharedInstance();
        this.gestureDetector.setIgnoreMultiTouch(true);
        this.playerData = volumeState;
        this.infoContainer = new FrameLayout(this.context);
        // The info panel has a fixed size, is centred and starts invisible; setState shows it and
        // hideInfo hides it.
        this.infoContainer.setLayoutParams(new FrameLayout.LayoutParams(panelWidth, panelHeight, 17));
        this.infoContainer.setVisibility(View.INVISIBLE);
        this.bg = new RoundRectView(this.context);
        this.bg.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        LinearLayout layout = new LinearLayout(this.context);
        layout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(16);
        this.iconView = new ImageView(this.context);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        iconLayoutParams.rightMargin = DimensionUtil.dpToPxInt(20f);
        this.iconView.setLayoutParams(iconLayoutParams);
        this.timeText = new TextView(this.context);
        this.timeText.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        this.timeText.setText("00:00:00");
        this.timeText.setTextColor(this.themeManager.getColor(-2002483240));
        this.progressContainer = new FrameLayout(this.context);
        // The progress container spans the panel width and sits at its bottom, below the icon and
        // time row.
        this.progressContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 80));
        // The progress bar comes from the inflated layout, so the lookup depends on that layout
        // containing media_player_center_progressbar.
        LayoutInflater.from(this.context).inflate(R.layout.progressbar_center_media_layout, this.progressContainer);
        this.progressBar = (ProgressBar) this.progressContainer.findViewById(R.id.media_player_center_progressbar);
        this.progressBar.setVisibility(View.INVISIBLE);
        layout.addView(this.iconView);
        layout.addView(this.timeText);
        // Children are added in drawing order: the rounded background first, then the icon row and
        // the progress bar on top of it.
        this.infoContainer.addView(this.bg);
        this.infoContainer.addView(layout);
        this.infoContainer.addView(this.progressContainer);
        addView(this.infoContainer);
        // applyTheme uses bg, iconView, timeText and progressBar, so it must run after all of them
        // are built.
        applyTheme();
        // Channel 1 gets the seek listener and channel 2 the swipe listener; attachListeners and
        // detachListeners reuse these same two slots.
        this.gestureDetector.setListener(1, this.seekListener);
        this.gestureDetector.setListener(2, this.touchListener);
        setOnClickListener(new ViewClickListener(this));
        this.playerData.addListener(new VolumeChangeListener(this));
    }

    /**
     * Re-reads colours and drawables from the shared theme. Entering states 1 to 4 later replaces
     * the icon set here.
     */
    public final void applyTheme() {
        this.bg.setColor(this.themeManager.getColor(-1356873603));
        this.bg.setRadius(10.0f, 10.0f);
        this.bg.setAntiAlias(true);
        this.iconView.setBackgroundDrawable(this.themeManager.getScaledDrawable(595073101, iconWidth, iconHeight));
        this.timeText.setTextSize(0, (float) textSize);
        this.progressBar.setProgressDrawable(this.themeManager.getDrawable(1208727515));
    }

    final void hideInfo() {
        this.infoContainer.setVisibility(INVISIBLE);
    }

    private void showInfo() {
        this.infoContainer.setVisibility(VISIBLE);
    }

    public final void attachListeners() {
        this.gestureDetector.setListener(1, this.seekListener);
        this.gestureDetector.setListener(2, this.touchListener);
    }

    /**
     * Clearing both slots leaves the detector with no listener to act on gestures until
     * attachListeners restores them.
     */
    public final void detachListeners() {
        this.gestureDetector.setListener(1, null);
        this.gestureDetector.setListener(2, null);
    }

    /**
     * Enters state 4, which records the current volume as the drag baseline and shows the panel,
     * so call it before seekByDrag.
     */
    public final void startGesture() {
        setState(4);
    }

    /**
     * setState(0) only hides the progress bar, so hideInfo is also needed to hide the panel.
     */
    public final void endGesture() {
        setState(0);
        hideInfo();
    }

    /**
     * Adjusts the volume, not the playback position. Each pixel of deltaY is worth
     * maxVolume/height steps and is subtracted from the baseline, so a negative deltaY raises the
     * volume. With maxVolume 15, a 600 px view and a baseline of 7, a deltaY of 200 gives 7 - 5 =
     * 2. Results out of range are dropped rather than clamped, so the volume stays at its last
     * valid value.
     */
    public final void seekByDrag(float deltaY) {
        float volumeAreaOffset = ((float) this.playerData.getMaxVolume()) / ((float) getHeight());
        int newPosition = this.startPosition - ((int) (deltaY * volumeAreaOffset));
        if (newPosition >= 0 && newPosition <= this.playerData.getMaxVolume()) {
            this.playerData.setVolume(newPosition);
        }
    }

    /**
     * Nothing happens when the state is unchanged, so repeated calls do not re-capture the
     * baseline in the middle of a gesture. An unknown state is stored but changes nothing on
     * screen.
     */
    final void setState(int newState) {
        if (this.state != newState) {
            this.state = newState;
            switch (this.state) {
                case 0:
                    this.progressBar.setVisibility(View.INVISIBLE);
                    return;
                case 1:
                    this.iconView.setBackgroundDrawable(this.themeManager.getScaledDrawable(750731334, iconWidth, iconHeight));
                    this.progressBar.setVisibility(View.VISIBLE);
                    // The progress range is playerData.getDuration(), the same bound
                    // updateSeekPosition clamps to.
                    this.progressBar.setMax(this.playerData.getDuration());
                    showInfo();
                    return;
                // State 2 differs from state 1 only in its icon.
                case 2:
                    this.iconView.setBackgroundDrawable(this.themeManager.getScaledDrawable(633697391, iconWidth, iconHeight));
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.progressBar.setMax(this.playerData.getDuration());
                    showInfo();
                    return;
                case 3:
                    // The baseline is taken on entry, so adjustBrightness measures each drag from
                    // the brightness at the start of the gesture.
                    this.startBrightness = this.playerData.getBrightness();
                    this.iconView.setBackgroundDrawable(this.themeManager.getScaledDrawable(595073101, iconWidth, iconHeight));
                    showInfo();
                    return;
                case 4:
                    // The current volume becomes the baseline that seekByDrag subtracts from.
                    this.startPosition = this.playerData.getVolume();
                    this.iconView.setBackgroundDrawable(this.themeManager.getScaledDrawable(794110988, iconWidth, iconHeight));
                    showInfo();
                    return;
                default:
                    return;
            }
        }
    }

    final Runnable hideRunnable =
            new HideControlsRunnable(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.gestureDetector.onTouchEvent(event)) {
            // Action 3 is MotionEvent.ACTION_CANCEL. Once the detector takes an event, the
            // superclass sees a cancel instead, which keeps the click listener from firing for
            // that gesture.
            event.setAction(3);
        }
        super.onTouchEvent(event);
        // Always returns true, so this view keeps receiving the rest of each gesture's events.
        return true;
    }
}
