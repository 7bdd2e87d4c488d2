/*
 * Builds and drives an on-screen media player control layer, made of a top bar, a bottom bar with
 * a position seek bar, a volume popup, a loading spinner, a vertical action bar, a top-right play
 * button and an embedded inline view. The constructor creates every child, adds them to this
 * frame, applies theme resources through refreshLayout and strings through refreshTexts, and then
 * attaches listeners. Visibility is tracked in boolean flags, and each private setter does nothing
 * when its flag already matches. While suspended, show, hide and toggle affect only the top-right
 * button. Cache flags are stored by setters and applied to the views only by refreshCache.
 */
package com.ucweb.mediaplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.RotateImageView;
import com.ucweb.ui.view.UcSeekBar;
import com.ucweb.ui.widget.CacheWidget;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.StringUtils;
import com.ucweb.util.ViewStyle;

/**
 * 播放器前端界面ControlView
 *
 */
@SuppressLint("ViewConstructor")
public class UcMediaPlayerControlView extends FrameLayout {

	/**
	 * 尺寸
	 */
    private static final float scaleLarge = DisplayUtil.isBelowTabletSize() ? 0.65f : 1f;
    /**
     * scaleSmall and scaleOther pick the same factors as scaleLarge: 0.65 below tablet size and 1
     * otherwise. Every dp size below therefore shrinks together; for example, iconSize 65dp
     * becomes 42.25dp before dpToPxInt converts it.
     */
    private static final float scaleSmall = DisplayUtil.isBelowTabletSize() ? 0.65f : 1f;
    private static final float scaleOther = !DisplayUtil.isBelowTabletSize() ? 1f : 0.65f;

    /**底部动画高度*/
    private static final int bottomPanelHeight = DimensionUtil.dpToPxInt((float) (120 * scaleLarge));
    /**顶部动画高度*/
    private static final int topBarHeight = DimensionUtil.dpToPxInt((float) (75 * scaleLarge));
    /**inline 偏移*/
    private static final int inlineOffset = DimensionUtil.dpToPxInt((float) (60 * scaleLarge));
    /**底部控制靠近边框的留白*/
    private static final int paddingSmall = DimensionUtil.dpToPxInt((float) (15 * scaleLarge));
    /**音量进度条留白*/
    private static final int seekMarginH = DimensionUtil.dpToPxInt((float) (28 * scaleLarge));
    /**顶部控件与右侧边界留白*/
    private static final int topRightMargin = DimensionUtil.dpToPxInt((float) (55 * scaleLarge));
    /**速度文本右间隔*/
    private static final int timeRightPadding = DimensionUtil.dpToPxInt((float) (35.5f * scaleLarge));
    /**缓存部分右侧留白*/
    private static final int cacheMargin = DimensionUtil.dpToPxInt((float) (35 * scaleLarge));
    /**音量条右侧间距*/
    private static final int voiceMarginRight = DimensionUtil.dpToPxInt((float) (28 * scaleLarge));
    /**icon的padding*/
    private static final int iconPadding = DimensionUtil.dpToPxInt((float) (15 * scaleLarge));
    /**icon大小*/
    static final int iconSize = DimensionUtil.dpToPxInt((float) (65 * scaleLarge));

    /**
     * Like the sizes above, these are computed once when the class loads and are stored in pixels.
     */
    private static final int buttonWidth = DimensionUtil.dpToPxInt((float) (95 * scaleLarge));
    private static final int buttonHeight = DimensionUtil.dpToPxInt((float) (77 * scaleLarge));
    private static final int circleWidth = DimensionUtil.dpToPxInt((float) (253 * scaleLarge));
    private static final int circleHeight = DimensionUtil.dpToPxInt((float) (253 * scaleLarge));
    private static final int thumbWidth = DimensionUtil.dpToPxInt((float) (45 * scaleLarge));
    private static final int thumbHeight = DimensionUtil.dpToPxInt((float) (45 * scaleLarge));
    /**进度条和bottom bar的间隔*/
    private static final int topBarTopMargin = DimensionUtil.dpToPxInt((float) (18.5f * scaleLarge));
    private static final int volumeWidth = DimensionUtil.dpToPxInt((float) (38 * scaleLarge));
    private static final int volumeHeight = DimensionUtil.dpToPxInt((float) (38 * scaleLarge));
    private static final int timeTextSize = DimensionUtil.dpToPxInt((float) (22 * scaleSmall));
    private static final int titleTextSize = DimensionUtil.dpToPxInt((float) (22 * scaleSmall));
    private static final int loadingTextSize = DimensionUtil.dpToPxInt((float) (30 * scaleSmall));
    /**
     * dividerWidth is clamped to at least 1 pixel, so the divider drawable is never requested with
     * zero width on low-density screens.
     */
    private static final int dividerWidth = Math.max(DimensionUtil.dpToPxInt((float) 2), 1);
    private static final int dividerHeight = DimensionUtil.dpToPxInt((float) (32 * scaleLarge));
    private static final int actionTextSize = DimensionUtil.dpToPxInt((float) (25 * scaleSmall));
    /**theme资源*/
    final Theme theme;
    /**消息处理对象*/
    final MessageHandler messageHandler;

    /** 顶部条 */
    LinearLayout topBar;
    /** 底部控制器Layout **/
    FrameLayout bottomPanel;
    /** 音量控制器 Layout */
    private FrameLayout voiceContainer;
    /** 播放进度seek bar **/
    UcSeekBar positionSeekBar;
    /** 音量seek bar **/
    UcSeekBar voiceSeekBar;
    /** 当前播放时间文本 **/
    TextView currentTimeText;
    /** 标题文本****/
    TextView titleText;
    /**
     * 分享文本
     * */
    private TextView modeText;
    private TextView stopText;

    private TextView speedText;
    /**
     * play button
     * */
    ImageView playPauseButton;

    private ImageButton playButton;
    LinearLayout bottomBar;
    private LinearLayout cacheRow;
    private LinearLayout positionContainer;
    /**
     * quit icon
     * */
    private ImageView fullscreenButton;
    private CacheWidget cacheWidget;
    private ImageView optionsButton;
    private ImageView prevButton;
    private LinearLayout titleRow;
    private ImageView divider;
    private RotateImageView circleImage;
    private TextView loadingText;
    private ImageButton volumeButton;
    /**
     * volumeState supplies volume, max volume, duration and playing state. The constructor and
     * refreshLayout read it directly, so it must be non-null when the view is built.
     */
    VolumeState volumeState;
    private FrameLayout circleContainer;
    LinearLayout actionBar;
    /**
     * These flags mirror what the setters last applied. Each setter compares against its flag
     * first, so changing a view's visibility directly, without the flag, makes the next setter
     * call a no-op.
     */
    private boolean circleShown = false;
    private boolean actionsShown = false;
    @SuppressWarnings("FieldCanBeLocal")
    boolean controlsShown = true;
    private boolean volumeShown = false;
    private boolean playButtonShown = false;
    /**
     * It is package-private and is only read in this class, through isLocked.
     */
    boolean locked = false;
    /** Set by ControlAnimationListener while the bars move. */
    boolean animating = false;
    /** While true, the bars are made visible when their animation starts. */
    boolean animationsEnabled = true;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean suspended = false;

    /**
     * The animator set and its three animators are built lazily on the first real change in
     * setControlsShown and reused afterwards. Only their from and to values change per call.
     */
    private AnimatorSet animatorSet;
    private Animator topBarAnimator;
    private Animator bottomAnimator;
    private Animator inlineAnimator;
	private final Context context;
    /**
     * inlineView is a child of this frame and receives commands from several refresh methods.
     * refreshLayout shows it only when fullScreen is false.
     */
    UcMediaPlayerInlineView inlineView;

    /**
     * 当前是不是全屏状态
     */
    boolean fullScreen = false;
    /**
     * Cache button开关
     */
    private boolean cacheButtonEnabled = false;
    /**
     * 是否在Video黑名单里
     */
    private boolean cacheInBlackList = false;
    /**
     * 是否允许显示{@link #optionsButton}
     */
    private boolean allowShow = true;

    /**
     * 把毫秒格式化为 mm:ss 或 hh:mm:ss
     */
    static String formatTime(int timeMs) {
        // For example, 3,725,000 ms gives totalSeconds 3725, seconds 5, totalMinutes 62, minutes 2
        // and hours 1, producing "01:02:05". 65,000 ms has hours 0 and yields "01:05". Leftover
        // milliseconds are dropped by integer division.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int totalMinutes = totalSeconds / 60;
        int minutes = totalMinutes % 60;
        int hours = totalMinutes / 60;
        // The hours field appears only when hours is positive, so the output switches from five to
        // eight characters at 3,600,000 ms.
        return hours > 0 ? String.format("%02d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds))
                : String.format("%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    /**
     * Creates all children first, then assembles and adds them, then applies theme and text, and
     * attaches listeners last. refreshLayout must run after every view exists, because it touches
     * nearly each one.
     */
    public UcMediaPlayerControlView(Context context, MessageHandler msgHandler,
                                    boolean bFullScreen, VolumeState volumeState) {
        super(context);
        this.messageHandler = msgHandler;

        theme = ResourceHolder.getInstance();
        fullScreen = bFullScreen;
        this.volumeState = volumeState;
		this.context = context;
        inlineView = new UcMediaPlayerInlineView(context, msgHandler);
         /**paly button 整个图片**/
        playButton = new ImageButton(context);
        FrameLayout.LayoutParams playBtnLayoutParam = new FrameLayout.LayoutParams(buttonWidth,
                buttonHeight, Gravity.TOP | Gravity.RIGHT);
        playBtnLayoutParam.topMargin = topRightMargin;
        playBtnLayoutParam.rightMargin = topRightMargin;
        playButton.setLayoutParams(playBtnLayoutParam);
        // The button starts INVISIBLE. Only setTopRightShown, which is reached while suspended,
        // makes it visible.
        playButton.setVisibility(View.INVISIBLE);

		/**创建 顶部条 picture title divider   cachewidget options  prev**/
        topBar = new LinearLayout(context);
        topBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                topBarHeight, Gravity.TOP));
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        titleRow = new LinearLayout(context);
        // titleRow takes weight 1 in topBar, so it fills the width left over by cacheRow and
        // pushes the cache, options and prev buttons to the right end.
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, 1));
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        fullscreenButton = new ImageView(context);
        LinearLayout.LayoutParams quitBtnLayoutParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The fullscreen button gets 1.2 times iconPadding on every side; for example, 30px
        // becomes 36px. This draws its icon smaller inside the same iconSize square.
        int fullscreenPaddingTop = (int)(iconPadding * 1.2);
		fullscreenButton.setPadding(fullscreenPaddingTop, fullscreenPaddingTop,fullscreenPaddingTop,fullscreenPaddingTop);
        fullscreenButton.setLayoutParams(quitBtnLayoutParam);

        titleText = new TextView(context);
        titleText.setSingleLine();
        // Long titles stay on one line and are cut in the middle, keeping both the start and the
        // end visible.
        titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        LinearLayout.LayoutParams leftLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        //标题和图片间留白
        leftLayoutParam.leftMargin = DimensionUtil.dpToPxInt((float) (19 * scaleLarge));
        titleText.setLayoutParams(leftLayoutParam);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        divider = new ImageView(context);
        divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        cacheRow = new LinearLayout(context);
        LinearLayout.LayoutParams cachButtonRowLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cachButtonRowLayoutParam.rightMargin = cacheMargin;
        cacheRow.setLayoutParams(cachButtonRowLayoutParam);
        cacheRow.setOrientation(LinearLayout.HORIZONTAL);
        cacheRow.setGravity(Gravity.CENTER_VERTICAL);

        cacheWidget = new CacheWidget(context, msgHandler, 1);
        LinearLayout.LayoutParams cacheButtonLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cacheButtonLayoutParam.leftMargin = iconPadding;
        cacheWidget.setLayoutParams(cacheButtonLayoutParam);
        cacheWidget.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        // The cache widget starts GONE, and refreshCache shows it only when cacheButtonEnabled is
        // true.
        cacheWidget.setVisibility(View.GONE);

        optionsButton = new ImageView(context);
        LinearLayout.LayoutParams optionsButtonLayoutParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        optionsButtonLayoutParam.leftMargin = iconPadding; //options button
        optionsButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        optionsButton.setLayoutParams(optionsButtonLayoutParam);
        // The options button starts GONE, and refreshControls decides its visibility later.
        optionsButton.setVisibility(View.GONE);

        prevButton = new ImageView(context);
        LinearLayout.LayoutParams prevButtonLayoutParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        prevButtonLayoutParam.leftMargin = iconPadding;//previousButton
        prevButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        prevButton.setLayoutParams(prevButtonLayoutParam);

        /**
         * 创建 分享 锁屏
         */
        modeText = new TextView(context);
        LinearLayout.LayoutParams actionSharkLayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 17);
        actionSharkLayoutParam.topMargin = DimensionUtil.dpToPxInt((float) (20 * scaleSmall));
        actionSharkLayoutParam.bottomMargin = DimensionUtil.dpToPxInt((float) (20 * scaleSmall));


        modeText.setPadding(DimensionUtil.dpToPxInt((float) (20 *scaleLarge)), 0, DimensionUtil.dpToPxInt((float) (20 *scaleLarge)), 0);
        modeText.setLayoutParams(actionSharkLayoutParam);

        stopText = new TextView(context);
        LinearLayout.LayoutParams actionLockLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 17);
        actionLockLayoutParam.topMargin = DimensionUtil.dpToPxInt((float) (20 * scaleSmall));//lock
        actionLockLayoutParam.bottomMargin = DimensionUtil.dpToPxInt((float) (20 * scaleSmall));
        stopText.setPadding(DimensionUtil.dpToPxInt((float) (20 *scaleLarge)), 0, DimensionUtil.dpToPxInt((float) (20 *scaleLarge)), 0);
        stopText.setLayoutParams(actionLockLayoutParam);

        actionBar = new LinearLayout(context);
        // Gravity 5 is Gravity.RIGHT, and a top margin of topBarHeight opens the bar directly
        // beneath the top bar. Orientation 1 and gravity 1 stack the children vertically and
        // center them horizontally.
        FrameLayout.LayoutParams lockLayoutParam = new FrameLayout.LayoutParams(-2, LayoutParams.WRAP_CONTENT, 5);
        // 分享/锁屏按钮容器
        lockLayoutParam.topMargin = topBarHeight;
        actionBar.setLayoutParams(lockLayoutParam);
        actionBar.setOrientation(1);
        actionBar.setGravity(1);

        volumeButton = new ImageButton(context);
        LinearLayout.LayoutParams voiceButtonLayoutParam = new LinearLayout.LayoutParams(volumeWidth, volumeHeight);
        // The right margin of cacheMargin plus iconPadding keeps the volume button inset from the
        // right end of the bottom bar.
        voiceButtonLayoutParam.setMargins(DimensionUtil.dpToPxInt((float) (28 * scaleLarge)), 0, cacheMargin
                + iconPadding, 0);
        volumeButton.setLayoutParams(voiceButtonLayoutParam);

        // 音量seek bar 界面
        voiceContainer = new FrameLayout(context);
		// The volume seek bar comes from an inflated layout, and its layout params are replaced
		// after findViewById below.
		LayoutInflater.from(context).inflate(com.UCMobile.labs.R.layout.seekbar_voice_layout, voiceContainer);
        FrameLayout.LayoutParams volControlLayoutParam = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        voiceContainer.setLayoutParams(volControlLayoutParam);
        // These margins go on the params object already passed to setLayoutParams. The bottom
        // margin of bottomPanelHeight lifts the popup above the bottom panel.
        volControlLayoutParam.setMargins(0, 0, voiceMarginRight, bottomPanelHeight);
        // setVolumeShown switches between VISIBLE and INVISIBLE, so the popup keeps its layout
        // space while hidden.
        voiceContainer.setVisibility(View.INVISIBLE);

        voiceSeekBar = (UcSeekBar) voiceContainer.findViewById(com.UCMobile.labs.R.id.media_player_voice_seekbar);
        FrameLayout.LayoutParams seekVoiceBarLayoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DimensionUtil.dpToPxInt((float) (300 * scaleOther)), Gravity.CENTER_HORIZONTAL);
        seekVoiceBarLayoutParam.setMargins(seekMarginH, paddingSmall, seekMarginH, paddingSmall);
        voiceSeekBar.setLayoutParams(seekVoiceBarLayoutParam);
        voiceSeekBar.setOrientation(1);
        // Max and progress are read from volumeState only once here.
        voiceSeekBar.setMax(volumeState.getMaxVolume());
        voiceSeekBar.setProgress(volumeState.getVolume());
        // updateVolumeIcon needs volumeButton, which is created above, and volumeState, which is
        // assigned at the start of the constructor.
        updateVolumeIcon();
        voiceSeekBar.setPadding(DimensionUtil.dpToPxInt((float) (20 * scaleLarge)), 0, DimensionUtil.dpToPxInt((float) (20 * scaleLarge)), 0);

        /**菊花**/
        circleContainer = new FrameLayout(context);
        circleContainer.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The spinner stays GONE until setCircleShown(true). refreshLayout sets its size according
        // to fullScreen.
        circleImage = new CircleCutoutImageView(this, context);
        circleImage.setVisibility(View.GONE);

        loadingText = new TextView(context);
        loadingText.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingText.setVisibility(View.GONE);

        // 底部控制条
        bottomPanel = new FrameLayout(context);
        // refreshLayout later replaces this MATCH_PARENT height with bottomPanelHeight times the
        // fullScreen scale.
        bottomPanel.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));

        /**底部play button**/
        playPauseButton = new ImageView(context);
        LinearLayout.LayoutParams pauseButtonLayoutParam = new LinearLayout.LayoutParams(iconSize, iconSize);
        pauseButtonLayoutParam.setMargins(iconPadding, 0, iconPadding, 0);
        playPauseButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        playPauseButton.setLayoutParams(pauseButtonLayoutParam);

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);

        //播放进度条
        positionContainer = new LinearLayout(context);
        positionContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(com.UCMobile.labs.R.layout.seekbar_position_layout, positionContainer);
        positionSeekBar = (UcSeekBar) positionContainer.findViewById(com.UCMobile.labs.R.id.media_player_position_seekbar);
        LinearLayout.LayoutParams seekBarLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        positionSeekBar.setLayoutParams(seekBarLayoutParams);
		// Padding is cleared so the progress track spans the full width of its container.
		positionSeekBar.setPadding(0,0,0,0);

        currentTimeText = new TextView(context);
        FrameLayout.LayoutParams currentTimeTextLayoutParam = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL);
        currentTimeText.setLayoutParams(currentTimeTextLayoutParam);
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        currentTimeText.setText("00:00:00");
        currentTimeText.setTextColor(theme.getColor(-1626331605));

        // Children are added only after all views exist; titleRow holds the fullscreen button,
        // divider and title from left to right.
        titleRow.addView(this.fullscreenButton);
        titleRow.addView(this.divider);
        titleRow.addView(this.titleText);
        cacheRow.addView(this.cacheWidget);
        cacheRow.addView(this.optionsButton);
        cacheRow.addView(this.prevButton);
        topBar.addView(this.titleRow);
        topBar.addView(this.cacheRow);
        circleContainer.addView(circleImage);
        circleContainer.addView(this.loadingText);
        speedText = new TextView(context);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        speedText.setPadding(paddingSmall, 0, timeRightPadding, 0);
        speedText.setTextColor(theme.getColor(-1626331605));
        bottomBar.addView(this.playPauseButton);
        bottomBar.addView(this.currentTimeText);
        // The empty View with weight 1 absorbs spare width, pushing speedText and the volume
        // button to the right end of the bottom bar.
        bottomBar.addView(new View(context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        bottomBar.addView(speedText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bottomBar.addView(this.volumeButton);
        bottomBar.setBackgroundColor(theme.getColor(-1356873603));
        bottomPanel.addView(bottomBar);
        bottomPanel.addView(positionContainer);
        // The bars and the action bar start hidden. refreshLayout below makes both bars visible
        // again in fullScreen, or only bottomPanel otherwise.
        topBar.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        actionBar.addView(createDivider());
        actionBar.addView(modeText);
        actionBar.addView(createDivider());
        actionBar.addView(stopText);
        // Views added later draw on top of earlier ones, so bottomPanel, added last, overlaps the
        // other children where they meet.
        addView(playButton);
        addView(topBar);
        addView(circleContainer);
        addView(actionBar);
        addView(inlineView);
        addView(voiceContainer);
        addView(bottomPanel);
        // This runs after assembly because refreshLayout changes the height of existing layout
        // params on bottomPanel and playPauseButton, and those params are set above.
        refreshLayout();
        refreshTexts();
        // Listeners are attached only after every view is configured, and each listener object
        // receives this view.
        prevButton.setOnClickListener(new PrevClickListener(this));
        optionsButton.setOnClickListener(new OptionsClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        fullscreenButton.setOnClickListener(new FullscreenClickListener(this));
        modeText.setOnClickListener(new ModeClickListener(this));
        stopText.setOnClickListener(new StopClickListener(this));
        playPauseButton.setOnClickListener(new ReplayClickListener(this));
        voiceSeekBar.setOnUcSeekBarChangeListener(new VolumeChangeListener2(this));
        positionSeekBar.setOnUcSeekBarChangeListener(new ControlViewSeekListener(this));
        volumeButton.setOnClickListener(new NextClickListener(this));
        // volumeState keeps the registered ProgressUpdater, which holds a reference to this view.
        volumeState.addListener(new ProgressUpdater(this));
        topBar.setOnTouchListener(new TouchConsumeListener(this));
        bottomPanel.setOnTouchListener(new TouchConsumeListenerB(this));
        // Touches reaching this frame go to ControlTouchListener, while topBar and bottomPanel
        // each have their own listener.
        setOnTouchListener(new ControlTouchListener(this));
    }

    /**
     * 创建分割线
     *
     * @return 分割线view
     */
    private View createDivider() {
        // Each divider is a full-width black TextView, 1dp and at least 1 pixel tall, faded to
        // half opacity through ViewUtils.animate. Two of them separate the texts in actionBar.
        TextView div = new TextView(context);
        LinearLayout.LayoutParams layDiv = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                Math.max(DimensionUtil.dpToPxInt((float) 1), 1));
        div.setLayoutParams(layDiv);
        div.setBackgroundColor(Color.BLACK);
        ViewUtils.animate(div).alpha(0.5f);
        return div;
    }

    /**
     * 刷新各个控制按钮的可见性
     */
    public final void refreshControls() {
        // Short videos hide both the options button and modeText. The options button also stays
        // hidden once disableShow has cleared allowShow. The inline view receives the negated
        // short flag under key 449.
        final boolean isShortVideo = isShortVideo();
        optionsButton.setVisibility((isShortVideo || !allowShow) ? View.GONE : View.VISIBLE);
        modeText.setVisibility(isShortVideo ? View.GONE : View.VISIBLE);
        final Message2 msg = Message2.obtain().put(449, !isShortVideo);
        inlineView.processCommand(1484, msg, null);
        // The message is recycled as soon as processCommand returns, so the inline view must not
        // keep it.
        msg.recycle();
    }

    /**
     * 判断是否是短片
     *
     * @return true为短片，false为长视频
     */
    private boolean isShortVideo() {
        // A null volumeState counts as short. Otherwise exactly 90000 is short and 90001 is long.
        return volumeState == null || volumeState.getDuration() <= 90000;
    }

    /**
     * 刷新Cache button
     */
    public final void refreshCache() {
        // The widget and the inline view both follow cacheButtonEnabled, but the tag is recomputed
        // only when it is enabled.
        cacheWidget.setVisibility(cacheButtonEnabled ? View.VISIBLE : View.GONE);
        inlineView.setCacheVisible(cacheButtonEnabled);
        if (cacheButtonEnabled) {
            // The tag is built as bits: 1 for a long video, 3 for a short one, with 4 ORed in when
            // blacklisted. A short blacklisted video gives 3 | 4 = 7, and a long blacklisted one
            // gives 5.
            int videoTag = 1;
            if (isShortVideo()) {
                videoTag = 3;
            }
            if (cacheInBlackList) {
                videoTag |= 4;
            }
            cacheWidget.setVideoContentTag(videoTag);
            inlineView.setCacheVideoTag(videoTag);
        }
    }

    /**
     * 根据消息更新控制的显示情况
     *
     * @param msg 更新的内容
     */
    public final void updateFromMessage(Message2 msg) {
        // The same message goes to the cache widget and to the inline view under command 810
        // before key 165 is read here.
        cacheWidget.updateFromMessage(msg);
        inlineView.processCommand(810, msg, null);
        // Key 165 defaults to 0, so a missing, zero or negative value clears the speed text. A
        // positive value is formatted by StringUtils.format and gets "/s" appended.
        int netSpeed = (Integer) Message2.get(msg, 165, 0);
        if (netSpeed > 0) {
            speedText.setText(StringUtils.format(netSpeed) + "/s");
        } else {
            speedText.setText("");
        }
    }

    /**
     * 刷新Layout，根据{@link #fullScreen}对界面进行布局设定
     */
    public final void refreshLayout() {
        // scale is 1 in fullScreen and 0.8 otherwise. It shrinks the spinner, loading text, bottom
        // panel, thumb, play/pause button and time texts; for example, a 200px bottom panel
        // becomes 160px inline.
        float scale = fullScreen ? 1F : 0.8f;
        topBar.setBackgroundColor(theme.getColor(-1356873603));
        titleText.setTextColor(theme.getColor(-1626331605));
        modeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        modeText.setTextColor(ResourceHolder.getInstance().getColor(-1357817012));

        stopText.setTextSize(TypedValue.COMPLEX_UNIT_PX, actionTextSize);
        stopText.setTextColor(ResourceHolder.getInstance().getColor(-1357817012));
        actionBar.setBackgroundColor(theme.getColor(-1356873603));

        ViewStyle.setBackground(
                playButton,
                this.theme.getDrawable(51806633, buttonWidth, buttonHeight));
        fullscreenButton.setImageDrawable(theme.getDrawable(
                63150849, iconSize, iconSize));
        prevButton.setImageDrawable(theme.getDrawable(
                54056683, iconSize, iconSize));
        divider.setBackgroundDrawable(theme.getDrawable(
                739661759, dividerWidth, dividerHeight));
        // New params are built on each call so the spinner follows the current scale, while its
        // drawable is still fetched at the full circleWidth by circleHeight.
        circleImage.setLayoutParams(new FrameLayout.LayoutParams((int) (circleWidth * scale), (int) (circleHeight * scale), Gravity.CENTER));
        circleImage.setImage(theme.getDrawable(673350102, circleWidth, circleHeight));
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSize * scale);
        loadingText.setTextColor(theme.getColor(663373990));
        // setControlsShown slides the panel by this same bottomPanelHeight times scale.
        bottomPanel.getLayoutParams().height = (int) (bottomPanelHeight * scale);
        positionSeekBar.setThumb(theme.getDrawable(752718658, (int) (thumbWidth * scale), (int) (thumbHeight * scale)));
        positionSeekBar.setThumbOffset(0);
        positionSeekBar.setProgressDrawable(theme.getDrawable(1175109211, DimensionUtil.dpToPxInt(3), 1));
        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomLayoutParams.setMargins(0, topBarTopMargin, 0, 0);
        bottomBar.setLayoutParams(bottomLayoutParams);
        // Only width and height change, so the margins set in the constructor are kept.
        playPauseButton.getLayoutParams().width = (int) (iconSize * scale);
        playPauseButton.getLayoutParams().height = (int) (iconSize * scale);
        // The icon follows volumeState.isPlaying(): true shows the Pause resource and false shows
        // Play.
        setPlayPauseBtnResource(volumeState.isPlaying() ? PlaybackState.Pause : PlaybackState.Play);
        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize * scale);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize * scale);
        voiceContainer.setBackgroundDrawable(theme.getDrawable(
                437363729));
        voiceSeekBar.setThumb(theme.getDrawable(
                752718658, thumbWidth, thumbHeight));
        voiceSeekBar.setProgressDrawable(theme.getDrawable(1175109211));

        // Fullscreen shows both bars and the volume button and hides the inline view, leaving
        // controlsShown as it is.
        if (fullScreen) {
            bottomPanel.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            inlineView.setVisibility(View.GONE);
            volumeButton.setVisibility(View.VISIBLE);
        } else {
            // Inline mode first brings the controls back through setControlsShown(true). It then
            // forces the bottom panel visible, hides the top bar and volume button, and closes the
            // volume popup and action bar.
            setControlsShown(true);
            bottomPanel.clearAnimation();
            bottomPanel.setVisibility(View.VISIBLE);
            inlineView.setVisibility(View.VISIBLE);
            topBar.setVisibility(View.GONE);
            volumeButton.setVisibility(View.GONE);
            setVolumeShown(false);
            setActionsShown(false);
            currentTimeText.setTextColor(theme.getColor(-1626331605));
            speedText.setTextColor(theme.getColor(-1626331605));
        }

        // These calls run in both modes: the volume icon, the options icon through a handler
        // query, the cache widget, and command 228 to the inline view.
        updateVolumeIcon();
        refreshCacheIcon();
        cacheWidget.refreshView();
        inlineView.processCommand(228, null, null);
    }

    /**
     * 刷新Texts，更新所有显示文本
     */
    public final void refreshTexts() {
        // Each string falls back to the given default when ResourceStore has no entry. modeText
        // reads the "share" key and stopText the "lock" key.
        loadingText.setText(ResourceStore.getInstance().getString("loading", "Loading"));
        modeText.setText(ResourceStore.getInstance().getString("share", "share"));
        stopText.setText(ResourceStore.getInstance().getString("lock", "lock"));
        cacheWidget.refreshText();
    }

    /**
     * 设置Play Pause按钮的资源
     *
     * @param playBackState 当前的播放状态
     */
    public void setPlayPauseBtnResource(PlaybackState playBackState) {
        // Only Play and Pause set a drawable; any other state leaves the current icon in place.
        switch (playBackState) {
            case Play:
                playPauseButton.setImageDrawable(theme.getDrawable(
                        145523930, iconSize, iconSize));
                break;
            case Pause:
                playPauseButton.setImageDrawable(theme.getDrawable(
                        264947436, iconSize, iconSize));
                break;
            default:
                break;
        }
    }

    /**
     * 显示菊花
     */
    public final void showCircle() {
        setCircleShown(true);
    }

    /**
     * 隐藏菊花
     */
    public final void hideCircle() {
        setCircleShown(false);
    }

    /**
     * 根据传入的菊花可见性设置菊花的显隐
     *
     * @param visible 可见性，true为显示，false为隐藏
     */
    private void setCircleShown(boolean visible) {
        // Repeated calls with the same value do nothing, and loadingText always shares the spinner
        // image's visibility.
        if (visible != circleShown) {
            if (visible) {
                circleShown = true;
                circleImage.show();
                circleImage.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
            } else {
                circleShown = false;
                circleImage.hide();
                circleImage.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置音量条的Level，影响音量条的icon显示
     *
     * @param volumeLevel 当前的音量Level
     */
    private void setVolumeIcon(VolumeLevel volumeLevel) {
        // Any other level leaves the current background unchanged.
        switch (volumeLevel) {
            case Volume_Large:
                volumeButton.setBackgroundDrawable(theme.getDrawable(204076504, volumeWidth, volumeHeight));
                break;
            case Volume_Small:
                volumeButton.setBackgroundDrawable(theme.getDrawable(144778320, volumeWidth, volumeHeight));
                break;
            case Volume_Mute:
                volumeButton.setBackgroundDrawable(theme.getDrawable(122998692, volumeWidth, volumeHeight));
                break;
            default:
                break;
        }
    }

    /**
     * Volume被改变时，调用此方法，根据当前Volume的情况，去调整icon的显示
     */
    final void updateVolumeIcon() {
        // The threshold uses integer division. With max 15 it is 7, so volume 7 to 15 shows Large,
        // 0 shows Mute and 1 to 6 shows Small. Because Large is tested first, a max of 0 or 1
        // gives a threshold of 0, and volume 0 then shows Large.
        if (volumeState.getVolume() >= volumeState.getMaxVolume() / 2) {
            setVolumeIcon(VolumeLevel.Volume_Large);
        } else if (volumeState.getVolume() == 0) {
            setVolumeIcon(VolumeLevel.Volume_Mute);
        } else {
            setVolumeIcon(VolumeLevel.Volume_Small);
        }
    }

    /**
     * 判断当前是否是锁定状态，false为未锁定，true为已锁定
     *
     * @return 返回锁定状态
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * 挂起Control界面，这个时候音量条和底部控制条都会被隐藏即使当前是显示状态，
     * 挂起后只有顶部的播放按钮可以被点击
     */
    public final void suspend() {
        // The controls, which animate out, and the volume popup are hidden before the flag is set.
        // The call is ignored when already suspended.
        if (!suspended) {
            setControlsShown(false);
            setVolumeShown(false);
            suspended = true;
        }
    }

    /**
     * 解挂Control界面，解挂后，{@link #playButton}将被隐藏
     */
    public final void resume() {
        if (suspended) {
            // Resuming only hides playButton. The controls stay hidden until showControls or
            // toggleControls runs.
            setTopRightShown(false);
            suspended = false;
        }
    }

    /**
     * 对Control进行显隐Toggle操作，当处于挂起状态时，切换顶部播放按钮的显隐
     */
    public final void toggleControls() {
        if (suspended) {
            setTopRightShown(!playButtonShown);
        } else {
            // When the controls are being hidden, an open volume popup is closed first. Showing
            // the controls does not reopen it.
            if (controlsShown && volumeShown) {
                setVolumeShown(false);
            }
            setControlsShown(!controlsShown);
        }
    }

    /**
     * 强制隐藏Controls及Volume控制条
     */
    public final void hideControls() {
        if (suspended) {
            setTopRightShown(false);
        } else {
            setControlsShown(false);
            setVolumeShown(false);
        }
    }

    /**
     * 强制显示Controls
     */
    public final void showControls() {
        if (suspended) {
            setTopRightShown(true);
        } else {
            setControlsShown(true);
        }
    }

    /**
     * 设置顶部播放按钮的显隐，当处于挂起状态的时候，调用
     *
     * @param show true时显示顶部play按钮，false为不显示
     */
    private void setTopRightShown(boolean show) {
        // Hiding here uses GONE, while the constructor starts the button as INVISIBLE.
        if (show != playButtonShown) {
            if (show) {
                playButtonShown = true;
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButtonShown = false;
                playButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 对Volume进行显隐Toggle操作
     */
    public final void toggleVolume() {
        setVolumeShown(!volumeShown);
    }

    /**
     * 设置音量条的显隐状态
     *
     * @param show true为显示，false为隐藏
     */
    private void setVolumeShown(boolean show) {
        if (show != volumeShown) {
            if (show) {
                volumeShown = true;
                voiceContainer.setVisibility(View.VISIBLE);
            } else {
                volumeShown = false;
                voiceContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置控制条的显隐状态，同时对inline控制条做动画
     *
     * @param show true为显示，false为隐藏
     */
    private void setControlsShown(final boolean show) {
        if (show != controlsShown) {
            if (animatorSet == null) {
                topBarAnimator = Animator.create(2, new Object[]{
                        topBar
                })
                        .duration(400)
                        .interpolator(Interpolators.overshoot(1.5f));
                bottomAnimator = Animator.create(2, new Object[]{
                        bottomPanel
                })
                        .duration(400)
                        .interpolator(Interpolators.overshoot(1.5f));
                inlineAnimator = Animator.create(2, new Object[]{
                        inlineView
                })
                        .duration(400)
                        .interpolator(Interpolators.overshoot(1.5f));
                animatorSet = AnimatorSet.of(new Animator[]{topBarAnimator, bottomAnimator, inlineAnimator})
                        .addListener(new ControlAnimationListener(this));
            }

            // Running animations are cancelled before new values are set, and each run starts from
            // fixed positions, so a bar stopped midway jumps to that start.
            animatorSet.cancel();
            float scale = fullScreen ? 1F : 0.8f;
            if (show) {
                controlsShown = true;
                // Showing slides the top bar from -topBarHeight, the bottom panel from
                // bottomPanelHeight times scale, and the inline view from -inlineOffset, all to 0.
                topBarAnimator.from(-topBarHeight).to(0);
                bottomAnimator.from(bottomPanelHeight * scale).to(0);
                inlineAnimator.from(-inlineOffset).to(0);
            } else {
                controlsShown = false;
                topBarAnimator.from(0).to(-topBarHeight);
                bottomAnimator.from(0).to(bottomPanelHeight * scale);
                inlineAnimator.from(0).to(-inlineOffset);
                // Hiding the controls also closes the action bar at once, without animation.
                setActionsShown(false);
            }

            animatorSet.start();
        }
    }

    /**
     * 查询Controls是否处于挂起状态，这种状态下，只有顶部播放按钮可以被点击
     *
     * @return true为挂起状态，只有顶部播放按钮可以被点击，false为未挂起状态，所有显示项都可以被点击
     */
    public final boolean isSuspended() {
        return suspended;
    }

    /**
     * The back key first closes the share/lock bar, then the volume popup; true when it closed one.
     */
    final boolean handleBackKey() {
        // Only one panel closes per call, so with both open the volume popup needs a second press.
        if (actionsShown) {
            setActionsShown(false);
            return true;
        }
        if (volumeShown) {
            setVolumeShown(false);
            return true;
        }
        return false;
    }

    /**
     * Opening and closing happen at once, and hiding the controls also closes the bar.
     */
    public final void toggleActions() {
        setActionsShown(!actionsShown);
    }

    private void setActionsShown(boolean show) {
        if (actionsShown != show) {
            actionsShown = show;
            actionBar.setVisibility(actionsShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 刷新Cache图标，根据是否正在缓存来决定显示哪个图标
     */
    public final void refreshCacheIcon() {
        // The cache state is fetched synchronously. Command 999 goes through messageHandler with
        // fresh in and out messages, and key 422 of the out message is read, defaulting to false,
        // before both are recycled.
        final Message2 inValue = Message2.obtain();
        final Message2 outValue = Message2.obtain();
        messageHandler.handleMessage(999, inValue, outValue);
        boolean isCaching = (Boolean) Message2.get(outValue, 422, false);
        inValue.recycle();
        outValue.recycle();
        // The same flag picks the options icon and is passed to inlineView.setPlaying.
        optionsButton.setImageDrawable(theme.getDrawable(isCaching ? 210829407
                : 242465215, iconSize, iconSize));
        inlineView.setPlaying(isCaching);
    }

    /**
     * 重置当前的全屏状态，并刷新Layout
     *
     * @param fullScreen true为全屏显示，false为小屏显示
     */
    public final void setFullScreen(boolean fullScreen) {
        // refreshLayout runs only on an actual change of mode.
        if (this.fullScreen != fullScreen) {
            this.fullScreen = fullScreen;
            refreshLayout();
        }
    }

    /**
     * 禁止显示{@link #optionsButton}
     */
    public final void disableShow() {
        // Nothing in this class sets allowShow back to true, and the change shows on the next
        // refreshControls.
        allowShow = false;
    }

    /**
     * 设置Cache button的开关
     *
     * @param enabled true为使用，false为不使用
     */
    public void setCacheButtonSwitch(boolean enabled) {
        // Only the flag is stored; refreshCache applies it to the views.
        cacheButtonEnabled = enabled;
    }

    /**
     * 判断Cache button开关是否开启
     */
    public final boolean isCacheButtonEnabled() {
        return cacheButtonEnabled;
    }

    /**
     * 设置是否在Cache Video的黑名单上
     *
     * @param cacheInBlackList 是否在Cache Video的黑名单上：true为在黑名单上，false为没在
     */
    public void setCacheInBlackList(boolean cacheInBlackList) {
        // Stored only; refreshCache reads it to OR 4 into the tag.
        this.cacheInBlackList = cacheInBlackList;
    }

}
