/*
 * Builds and drives the browser address bar: a URL input view, an optional left button container,
 * a right button container whose adapter can be swapped for a suggestion adapter, and a one-dp
 * bottom divider. The field state moves between idle, editing and animating. animateIn records the
 * side container widths, then either runs a slide-in animation set or calls enterEditMode at once.
 * animateOut runs the reverse set, and resetLayout snaps straight back to idle using the recorded
 * widths. In the idle state onMeasure sizes the input's side margins from the measured containers.
 * handleMessage acts on a few message ids to submit the typed text or record where editing came
 * from, then forwards every message to the outer handler.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.PageRegistry;
import com.ucweb.model.ResourceStore;
import com.ucweb.model.item.SourceGroup;
import com.ucweb.model.item.SuggestionItem;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.sysinfo.PlatformInfoProvider;
import com.ucweb.support.ViewState;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.theme.ThemeManager;
import com.ucweb.service.clipboard.ClipClient;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.view.ToastDuration;
import com.ucweb.ui.view.UcToast;
import com.ucweb.ui.widget.navibar.NaviBarButtonContainer;
import com.ucweb.ui.widget.navisuggestor.SuggestSourceHub;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

@SuppressLint("ViewConstructor")
public class NaviBar extends FrameLayout implements MessageHandler {

    static final int BUTTON_SIZE;

    /**
     * Same value as SMALL_GAP (6 dp).
     */
    static final int GAP;

    static final int SMALL_GAP;

    /**
     * Left margin of the input while editing when compactMode is false.
     */
    private static final int COLLAPSED_MARGIN;

    /**
     * Fixed height of the input view, converted through DensityUtil rather than DimensionUtil.
     */
    private static final int INPUT_HEIGHT;

    /**
     * Left margin of the input when no left container is shown.
     */
    private static final int NO_CONTAINER_MARGIN;

    private Animator containerSlideIn;
    private Animator containerSlideInStart;
    private Animator containerSlideOut;
    private Animator inputFadeIn;
    private Animator inputFadeOut;
    private Animator inputSlideOut;
    private Animator listSlideIn;
    private Animator listSlideOut;
    /**
     * Set by message 727 and passed on under key 195 when editing starts.
     */
    private ViewState pendingData;
    private BaseItemAdapter leftAdapter;
    private NaviBarButtonContainer leftButtons;
    /**
     * Side widths captured by animateIn and restored by resetLayout.
     */
    private int leftWidth;
    private BaseItemAdapter rightAdapter;
    private NaviBarLastButtonContainer rightContainer;
    private int rightWidth;
    private AnimatorSet slideInAnimator;
    private AnimatorSet slideOutAnimator;

    static {

        SMALL_GAP = DimensionUtil.dpToPxInt(6F);
        GAP = SMALL_GAP;
        BUTTON_SIZE = DimensionUtil.dpToPxInt(28F);
        NO_CONTAINER_MARGIN = DimensionUtil.dpToPxInt(10F);
        COLLAPSED_MARGIN = DimensionUtil.dpToPxInt(12F);
        INPUT_HEIGHT = DensityUtil.dpToPx(80);
    }

    /**
     * When true, no left container is built, and the input keeps its left margin while editing.
     */
    private boolean compactMode;
    private List<SourceGroup> leftItems;
    private View divider;
    /**
     * Guards dispatchDraw so the report runnable is posted only after the first draw.
     */
    private boolean drawn;
    /**
     * Set after clipboard text was auto-filled, so a later submit of that same URL also sends
     * message 730.
     */
    private boolean autoFillPending;
    private FrameLayout.LayoutParams urlInputParams;
    private boolean floatingMode;
    MessageHandler messageHandler;
    private List<SourceGroup> rightItems;
    private NaviBarPageAdapter suggestAdapter;
    // 1: idle, 2: editing, 3: animating
    int state;
    VideoTabView videoTab;
    UrlInputView urlInput;
    /**
     * 0 initially, 1 after message 727, 2 after message 921; sent under key 70 when editing
     * starts.
     */
    private int sourceType;

    public NaviBar(Context context, MessageHandler messageHandler) {
        super(context);

        leftItems = null;
        rightItems = null;
        videoTab = null;
        suggestAdapter = null;
        state = 1;
        drawn = false;
        compactMode = true;
        floatingMode = true;
        autoFillPending = false;
        sourceType = 0;

        this.messageHandler = messageHandler;

        // Both modes are read from the layout managers only when platform flag 69 is enabled;
        // otherwise both stay true and no left container is ever built here.
        if (PlatformInfoProvider.getInstance().isEnabled(69)){
            compactMode = BrowserLayoutManager.getInstance().isSimpleLayout();
            floatingMode = DisplayUtil.isBelowTabletSize();
        }

        // Items must be loaded before the adapters below are given them.
        loadItems();

        Context contextWrapper = getContext();

        urlInput = new UrlInputView(contextWrapper, this);

        urlInputParams = new LayoutParams(-1, INPUT_HEIGHT, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL);

        addView(urlInput, urlInputParams);
        // The left container exists only when the bar is neither compact nor floating, and its
        // buttons start disabled.
        if (!compactMode && !floatingMode) {
            initLeftContainer(contextWrapper);
            disableLeftButtons();
        }

        rightContainer = new NaviBarLastButtonContainer(contextWrapper);

        rightAdapter = new NaviBarButtonAdapter(contextWrapper, this);
        rightAdapter.setItems(rightItems);
        rightContainer.setAdapter(rightAdapter);

        addView(rightContainer, new LayoutParams(-2, -1, Gravity.CENTER_VERTICAL | Gravity.RIGHT));

        int gap = DimensionUtil.dpToPxInt(1F);
        divider = new View(contextWrapper);
        addView(divider, new LayoutParams(-1, gap, Gravity.BOTTOM));

        videoTab = new VideoTabView(contextWrapper);

        // Created now but only installed by showSuggestions.
        suggestAdapter = new NaviBarPageAdapter(this, (byte) 0);
        videoTab.setOnClickListener(new NaviBarMenuClickListener(this));

        applyTheme();
        clearInput();

    }

    /**
     * Loads left groups only outside compact mode; when exactly two groups come back, the item at
     * index 1 of the group at index 1 gets a description. Right groups load once, because
     * rightItems is never cleared.
     */
    private void loadItems() {
        if (!compactMode) {
            PageRegistry.getInstance();
            leftItems = PageRegistry.loadGroups("navbar_left");
            if (leftItems.size() == 2) {
                SuggestionItem item = leftItems.get(1).get(1);
                if (item != null) {
                    item.setDescription("navi_forward_btn");
                }
            }
        }

        if (rightItems == null) {
            PageRegistry.getInstance();
            rightItems = PageRegistry.loadGroups("navbar_right");
        }
    }

    private void initLeftContainer(Context context) {
        leftButtons = new NaviBarButtonContainer(context);
        leftButtons.setLayoutParams(new LayoutParams(-2, -1, Gravity.CENTER_VERTICAL | Gravity.LEFT));
        leftAdapter = new NaviBarButtonAdapter(context, this);
        leftAdapter.setItems(leftItems);
        leftButtons.setAdapter(leftAdapter);
        // Index 0 places the left container first in child order, so it is drawn below the input
        // and right container.
        addView(leftButtons, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Margins are recomputed only while idle; in the editing and animating states the margins
        // set by editing or the animators are left alone.
        int specMode;
        switch (state) {
            case 1:
            {
                // An unspecified width lets each container report its natural width, while the
                // height is forced to the bar's own height.
                specMode = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightSize = MeasureSpec.getSize(heightMeasureSpec);
                int containerHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);

                if (leftButtons != null) {
                    leftButtons.measure(specMode, containerHeightSpec);
                }

                if (leftButtons == null) {
                    urlInputParams.leftMargin = NO_CONTAINER_MARGIN;
                } else {
                    // For example, a left container measured at 96 px gives the input a 96 px left
                    // margin; with no container it gets NO_CONTAINER_MARGIN (10 dp).
                    urlInputParams.leftMargin = leftButtons.getMeasuredWidth();
                }

                rightContainer.measure(specMode, containerHeightSpec);
                urlInputParams.rightMargin = rightContainer.getMeasuredWidth();
                break;
            }
            default:
                break;
        }

        // The margins are set before super.onMeasure so the input is measured with them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!drawn) {
            drawn = true;
            long startTime = System.currentTimeMillis();
            post(new NaviBarReportRunnable(this, startTime));
        }
    }

    /**
     * Text that does not look like a URL leaves the right container's current adapter in place.
     */
    public final void showSuggestions(String url) {
        if (StringUtils.looksLikeUrl(url)) {
            videoTab.setText(url);
            rightContainer.setAdapter(suggestAdapter);
        }
    }

    public final void showRightAdapter() {
        rightContainer.setAdapter(rightAdapter);
    }

    final void enterEditMode() {
        state = 2;

        if (leftButtons != null) {
            ViewUtils.setVisibility(leftButtons, View.GONE);
        }

        // Brings the action view back to its resting position before input is activated.
        ViewUtils.of(urlInput.getActionView()).setTranslationY(0F);
        urlInput.activateInput();
        ViewUtils.setVisibility(rightContainer, View.GONE);

        ViewUtils inputView = ViewUtils.of(urlInput);
        inputView.setLeftMargin(compactMode ? urlInputParams.leftMargin : COLLAPSED_MARGIN);
        inputView.setRightMargin(0F);
        inputView.setTranslationX(0F);
        // The message is recycled right after the handler returns, so the handler must not keep
        // it.
        Message2 message = Message2.obtain().put(70, Integer.valueOf(sourceType)).put(195, pendingData);

        messageHandler.handleMessage(716, message, null);
        message.recycle();
    }

    public final void animateIn(boolean animation) {
        // Widths are captured before anything moves; resetLayout uses them later to restore the
        // idle layout.
        if (compactMode || leftButtons == null) {
            leftWidth = NO_CONTAINER_MARGIN;
        } else {
            leftWidth = leftButtons.getWidth();
        }

        rightWidth = rightContainer.getWidth();
        urlInput.startInput();

        if (animation) {
            state = 3; //in animation
            if (leftButtons != null) {
                // The left-side builders are built once and cached, while the animator sets are
                // rebuilt on every call. refresh clears the left-side builders because they capture
                // leftWidth and compactMode.
                if (containerSlideInStart == null) {
                    containerSlideInStart = Animator.create(1, new Object[]{leftButtons})
                            .from(0)
                            .to(compactMode ? 0 : -leftWidth);
                }

                if (containerSlideIn == null) {
                    containerSlideIn = Animator.create(102, new Object[]{urlInput})
                            .from(urlInputParams.leftMargin)
                            .to(compactMode ? urlInputParams.leftMargin : COLLAPSED_MARGIN);
                }
            }

            // The right container runs from 0 to minus its height while the action view runs from
            // that height to 0, so one replaces the other over the same distance.
            listSlideIn = Animator.create(2, new Object[]{rightContainer})
                    .from(0)
                    .to(-rightContainer.getHeight());
            inputFadeIn = Animator.create(2, new Object[]{urlInput.getActionView()})
                    .from(rightContainer.getHeight())
                    .to(0F);
            slideInAnimator = null;
            if (slideInAnimator == null) {
                // Two entries hold the always-present right-side animators; slots 2 and 3 are used
                // only when cached left-side builders exist.
                Animator builders[] = containerSlideInStart == null ?
                        new Animator[2] :
                        new Animator[4];
                if (containerSlideInStart != null) {
                    builders[2] = containerSlideInStart;
                    builders[3] = containerSlideIn;
                }
                builders[0] = listSlideIn;
                builders[1] = inputFadeIn;
                slideInAnimator = AnimatorSet.together(builders)
                        .setDuration(250)
                        .setInterpolator(Interpolators.ease(1.5F))
                        .addListener(new NaviBarStateListener(this));
            }

            ViewUtils.of(urlInput).setRightMargin(0F);
            slideInAnimator.start();
        } else {
            enterEditMode();
        }
    }

    /**
     * Reverses animateIn: containers are made visible first so they can be seen animating back,
     * and the input's left margin ends at the recorded leftWidth instead of COLLAPSED_MARGIN.
     */
    public final void animateOut() {
        state = 3;

        urlInput.finishInput();

        if (leftButtons != null) {
            ViewUtils.setVisibility(leftButtons, View.VISIBLE);
        }

        ViewUtils.setVisibility(rightContainer, View.VISIBLE);
        if (leftButtons != null) {
            if (containerSlideOut == null) {
                containerSlideOut = Animator.create(1, new Object[]{leftButtons})
                        .from(compactMode ? 0 : -leftWidth)
                        .to(0)
                        .setDelay(0);
            }

            if (inputSlideOut == null) {
                inputSlideOut = Animator.create(102, new Object[]{urlInput})
                        .from(urlInputParams.leftMargin)
                        .to(compactMode ? urlInputParams.leftMargin : leftWidth)
                        .setDelay(0);
            }
        }

        // Right-side builders are rebuilt on every call, using the right container's current
        // height.
        listSlideOut = Animator.create(2, new Object[]{rightContainer})
                .from(-rightContainer.getHeight())
                .to(0);
        inputFadeOut = Animator.create(2, new Object[]{urlInput.getActionView()})
                .from(0.0F)
                .to(rightContainer.getHeight());

        slideOutAnimator = null;
        if (slideOutAnimator == null) {
            Animator builders[] = containerSlideOut == null ?
                    new Animator[2] :
                    new Animator[4];

            if (containerSlideOut != null) {
                builders[2] = containerSlideOut;
                builders[3] = inputSlideOut;
            }

            builders[0] = listSlideOut;
            builders[1] = inputFadeOut;

            slideOutAnimator = AnimatorSet.together(builders)
                    .setDuration(250)
                    .setInterpolator(Interpolators.ease(1.5F))
                    .addListener(new NaviBarStateRefreshListener(this));
        }

        slideOutAnimator.start();
    }

    /**
     * Does nothing when already idle; otherwise it clears every translation, restores the margins
     * recorded by animateIn, and cancels both animation sets.
     */
    public final void resetLayout() {
        if (1 != state) {
            state = 1;

            if (leftButtons != null) {
                ViewUtils.setVisibility(leftButtons, View.VISIBLE);
            }

            ViewUtils.setVisibility(rightContainer, View.VISIBLE);
            if (leftButtons != null) {
                ViewUtils.of(leftButtons).setTranslationX(0F);
                // The left margin is restored only when a left container exists; otherwise it
                // keeps whatever value it has.
                ViewUtils.of(urlInput).setLeftMargin(leftWidth);
            }

            ViewUtils.of(urlInput).setRightMargin(rightWidth);
            ViewUtils.of(rightContainer).setTranslationX(0F);
            ViewUtils.of(rightContainer).setTranslationY(0F);
            ViewUtils.of(urlInput.getActionView()).setTranslationY(0F);

            if (slideOutAnimator != null) {
                slideOutAnimator.cancel(2);
            }

            if (slideInAnimator != null) {
                slideInAnimator.cancel(1);
            }

            urlInput.finishInput();
            urlInput.enterBrowseMode();
        }
    }

    /**
     * Text is applied only in the editing state and dropped otherwise.
     */
    public void setContentToInputView(String url) {
        switch (state) {
            case 2:
                urlInput.setContentToEditText(url);
                break;
            default:
                break;
        }
    }

    /**
     * Re-reads compactMode but not floatingMode. Compact mode drops the left container and its
     * items; otherwise, when not floating, the container is rebuilt from freshly loaded items.
     */
    public final void refresh() {
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
        lp.height = BrowserLayoutManager.getInstance().getCollapsedHeight();
        setLayoutParams(lp);

        urlInput.refreshColors();
        compactMode = BrowserLayoutManager.getInstance().isSimpleLayout();
        if(compactMode) {
            this.removeView(leftButtons);
            leftButtons = null;
            leftAdapter = null;
            leftItems = null;
        } else if(!floatingMode) {
            loadItems();
            if (leftButtons != null) {
                this.removeView(leftButtons);
            }
            initLeftContainer(getContext());
        }
        
        refreshAll();
        // The cached left-side builders captured leftWidth and compactMode, so they are cleared
        // and rebuilt on the next animation.
        containerSlideInStart = null;
        containerSlideIn = null;
        containerSlideOut = null;
        inputSlideOut = null;
    }

    public final String getInputText() {
        return urlInput.getEditText().getText().toString();
    }

    /**
     * Disables only the direct children of the left container.
     */
    private void disableLeftButtons() {
        int count = leftButtons.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = leftButtons.getChildAt(i);
            child.setEnabled(false);
        }
    }

    public final void clearInput() {
        urlInput.refreshHint();
        videoTab.refresh();
    }

    public final void refreshAll() {
        applyBackground();
        rightAdapter.requestContainerLayout();
        urlInput.refreshTheme();
    }

    public final void applyTheme() {
        applyBackground();
        Theme theme = ResourceHolder.getSharedInstance();
        divider.setBackgroundColor(theme.getColor(1345816531));
        if (leftAdapter != null) {
            leftAdapter.invalidateContainer();
        }

        urlInput.refreshTheme();
        rightAdapter.invalidateContainer();
        videoTab.onThemeChanged();
    }

    /**
     * The background colour id depends on compactMode, so refresh reapplies it after the mode
     * changes.
     */
    private void applyBackground() {
        int resId = ThemeManager.getInstance().resolveColorId(compactMode ? -980448419
                : 2122022686);
        setBackgroundColor(ResourceHolder.getSharedInstance().getColor(resId));
    }

    @Override
    public boolean handleMessage(int msgId, Message2 msg, Message2 resultInOut) {
        switch (msgId) {
            // For 719 and 720, non-empty input is trimmed and sent as message 400 on a copy of
            // msg, with the text under key 6 and the suggestion source mode under key 87.
            case 719:
            case 720:
                String url = urlInput.getInputText();
                if (url != null && url.length() != 0) {
                    url = url.toString().trim();
                    Message2 navMsg = Message2.obtainCopy(msg);
                    navMsg.put(6, url);
                    navMsg.put(87, Integer.valueOf(SuggestSourceHub.getInstance().getSourceMode()));
                    messageHandler.handleMessage(400, navMsg, null);
                    navMsg.recycle();
                }

                // If decoding fails, decodedUrl stays empty and is still compared with the input.
                if (autoFillPending) {
                    String decodedUrl = "";
                    try {
                        decodedUrl = URLDecoder.decode(ConfigManager.getInstance().getString("last_auto_fill_url"), "UTF-8");
                    } catch (UnsupportedEncodingException e) {}

                    if (StringUtils.urlEquals(decodedUrl, urlInput.getInputText())) {
                        messageHandler.handleMessage(730, null, null);
                    }
                }
                break;

            case 727:
                sourceType = 1;
                pendingData = (ViewState) msg.get(195);
                // Writes key 70 back into the caller's message before it is forwarded below.
                msg.put(70, Integer.valueOf(1));
                break;

            case 921:
                Message2 copied = Message2.obtainCopy(msg);
                copied.put(170, Integer.valueOf(1)).put(70, Integer.valueOf(2));
                messageHandler.handleMessage(740, copied, null);
                copied.recycle();
                sourceType = 2;
                break;
        }
        // Every id, handled above or not, reaches the outer handler, whose result is returned.
        return messageHandler.handleMessage(msgId, msg, resultInOut);
    }

    public final void focusInput() {
        urlInput.performEditLongClick();
    }

    public final void setUrl(String url) {
        urlInput.replaceSelection(url);
    }

    public final void copyUrl() {
        ClipClient.getInstance().setClipText(urlInput.getInputText());
        // Falls back to the given default text when no localized string exists.
        String tip = ResourceStore.getInstance().getString("text_copy_tips", "text copyed");
        UcToast.showMessageWithIcon(2, tip, ToastDuration.Short);
    }

    public final void autoFillFromClipboard() {
        // Cleared first so an earlier fill does not count unless this call fills again.
        autoFillPending = false;
        if (TextUtils.isEmpty(urlInput.getInputText())) {
            String clipText = ClipClient.getSystemClipText();
            if (StringUtils.looksLikeUrl(clipText)) {
                String decoded = "";
                try {
                    decoded = URLDecoder.decode(ConfigManager.getInstance().getString("last_auto_fill_url"), "UTF-8");
                } catch (UnsupportedEncodingException ex) {}

                // the same clipboard text is filled in only once
                if (!TextUtils.isEmpty(decoded) && StringUtils.urlEquals(decoded, clipText)) {
                    return;
                }
                // This has an effect only in the editing state, but the URL is recorded and
                // message 729 is sent either way.
                setContentToInputView(clipText);

                try {
                    ConfigManager.getInstance().setString("last_auto_fill_url", URLEncoder.encode(clipText, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {}
                autoFillPending = true;
                messageHandler.handleMessage(729, null, null);
            }
        }
    }
}
