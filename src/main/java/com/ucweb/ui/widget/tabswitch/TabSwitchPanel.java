/*
 * Shows the open tabs as a horizontally paged strip of snapshot pages, each 55% of the panel
 * width, with a bottom view drawn over the lower edge. The int field state gates the work. Tab
 * actions 970, 971 and 972 run only when state is 0 or 9, and setState applies the side effects of
 * each transition. Touch passes through handleTouchEvent, which turns events into cancels while an
 * animation must not be disturbed. Command 1352 registers observers, rebuilds snapshots and plays
 * the enter animation, and command 1351 recycles the pages and unregisters them. Static accessors
 * let the helper listener classes reach private members and state.
 */
package com.ucweb.ui.widget.tabswitch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.collection.IntArrayList;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.SnapshotCache;
import com.ucweb.ui.UiCommandTarget;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.anim.interpolator.Interpolator2;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.util.compat.FrameLayoutCompat;
import com.ucweb.ui.gesture.SwipeDetector;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.view.pager.ViewPager;
import com.ucweb.ui.view.pager.flip.animation.ScrollManipulator;
import com.ucweb.ui.view.pager.manipulator.impl.TabManipulator;
import com.ucweb.ui.view.pager.transition.SlideScroller;
import com.ucweb.ui.widget.tabswitch.adapter.TabSwitchTabAdapter;
import com.ucweb.util.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class TabSwitchPanel extends FrameLayoutCompat implements CommandProcessor, MessageHandler, UiCommandTarget {

    /* package */ TabSwitchPanelBottomView bottomView;
    /**
     * Gesture and animation phase. 0 and 9 accept tab actions, 2 and 7 are what isIdle(panel)
     * reports, 4 and 5 cancel all touches, and 1 sets slide speed to 0 until it is left.
     */
    int state = 0;
    /**
     * Cancelled with argument 2 by setState when leaving 2, 6 or 7 for 1, 3 or 9; null is
     * tolerated.
     */
    AnimatorSet stateListener;
    ViewPager viewPager;
    float tabOffset = 0.0F;
    TabSwitchTabAdapter hostView;
    MessageHandler mBrowserClient;
    private TabManipulator layoutPresenter;

    /**
     * Reusable 200 ms tween used by moveToTab mode 2 to animate pager progress from its current
     * value to a target index.
     */
    ColorTween scrollAnimator;
    private SwipeDetector touchInterceptor;
    private AnimatorSet selectAnimSet;
    private AnimatorSet switchAnimSet;
    private static final Interpolator2 overshootInterpolator = Interpolators.overshoot(1.5F);
    static final Interpolator2 anticipateInterpolator = Interpolators.anticipate(1.5F);
    private static final int minTabHeight = DimensionUtil.dpToPxInt(28.0F);
    private static final int maxTabHeight = DimensionUtil.dpToPxInt(34.0F);
    private static final int bottomPadding = DimensionUtil.dpToPxInt(30.0F);
    /**
     * Registered on SnapshotCache by command 1352 and removed by 1351, so it is active only while
     * the panel is shown.
     */
    private final Releasable tabObserver = new TabSwitchSnapshotListener(this);
    private boolean nightMode = false;
    /**
     * Paired with tabObserver: added to TabManager on 1352 and removed on 1351.
     */
    private final Releasable configObserver = new TabSwitchDataListener(this);
    /**
     * Animators kept by reference so their endpoints and targets can be rewritten before each run
     * without rebuilding the sets.
     */
    private Animator alphaInAnim;
    private Animator offsetXAnim;
    private Animator offsetXEndAnim;
    private AnimatorSet selectInAnimSet;
    private Animator scaleAnim;
    private Animator scaleStartAnim;
    private Animator offsetStartAnim;
    private AnimatorSet removeAnimSet;
    private Animator scaleEndAnim;

    static void dispatchEvent(TabSwitchPanel panel, Message2 params) {
        panel.dispatchEvent(params);
    }

    static boolean isInRange(TabSwitchPanel panel, int index) {
        return panel.isInRange(index);
    }

    static void setState(TabSwitchPanel panel, int newState) {
        panel.setState(newState);
    }

    /**
     * Acts only for an index below the tab count (property 12). It recycles that page, sends 983
     * with the tab id under key 78, then steps progress back by one unless the pager was on the
     * last page. For example, with 3 pages at progress 1.0, progress becomes 0.0, while at 2.0
     * (the last) it stays.
     */
    static void onPageSettled(TabSwitchPanel panel, int index) {
        if (index < TabManager.getInstance().getCurrentIntProperty(12)) {
            int tabId = getTabId(index);
            Message2 params = Message2.obtain();
            Message2 result = Message2.obtain();
            params.put(78, Integer.valueOf(tabId));
            // Count is taken before 983 is sent, so the check below can compare the page count
            // before and after the client acted.
            int count = panel.hostView.getCount();
            // Computed before recycling, because the page count may change afterwards.
            boolean isLast = panel.viewPager.getProgress() == panel.hostView.getCount() - 1;
            TabManipulator presenter = panel.getTabPresenter();
            presenter.recycleAt(presenter.toPageIndex(index));
            panel.mBrowserClient.handleMessage(983, params, result);
            params.recycle();
            result.recycle();
            ViewPager pager = panel.viewPager;
            if (!isLast && pager.getProgress() >= 1.0F) {
                pager.setCurrentProgress(pager.getProgress() - 1.0F);
            }
            // the only tab was closed and replaced, so the panel is left
            if (count == 1 && count == panel.hostView.getCount()) {
                Message2 event = Message2.obtain();
                panel.mBrowserClient.handleMessage(988, null, null);
                event.put(465, Boolean.valueOf(false));
                panel.dispatchEvent(event);
                event.recycle();
            }
        }
    }

    static void onCenterIndexChanged(TabSwitchPanel panel, int index) {
        panel.selectTab(index, 3);
    }

    static boolean canIntercept(TabSwitchPanel panel) {
        return panel.state == 0;
    }

    static boolean isIdle(TabSwitchPanel panel) {
        // Reports 2 or 7, which is a different set from the private isIdle used to gate tab
        // actions.
        return panel.state == 2 || panel.state == 7;
    }

    /**
     * Wiring order matters. The adapter, flip manipulator and presenter must be installed before
     * the page width and offset are set. The offset centres a page and shifts it left by a tenth
     * of its width. For example, width 1080 gives page 594 and offset (1080-594)/2 - 59.4 = 183.6.
     */
    public TabSwitchPanel(Context context, MessageHandler snapshotCache) {
        super(context);
        mBrowserClient = snapshotCache;
        this.viewPager = new ViewPager(context);
        hostView = new TabSwitchTabAdapter(this);
        this.viewPager.setAdapter(hostView);
        SlideScroller slider = new SlideScroller();
        slider.setScrollOffset(10.0F);
        this.viewPager.setFlipManipulator(slider);
        layoutPresenter = new TabManipulator();
        this.viewPager.setPresenter(layoutPresenter);
        this.viewPager.getFlipManipulator().updateState();
        int pageWidth = (int) ((float) DimensionUtil.getScreenWidth() * 0.55F);
        this.viewPager.getFlipManipulator().setFixedWidth(pageWidth);
        this.viewPager.getFlipManipulator().getState().setStateListener(new TabSwitchPagerStateListener(this));
        int parentWidth = this.getWidth();
        // getWidth() is still 0 before layout, so the screen width is used here, and onMeasure
        // corrects it once the real width is known.
        int w = (parentWidth == 0) ? DimensionUtil.getScreenWidth() : parentWidth;
        layoutPresenter.setOffset((w - pageWidth) / 2 - pageWidth * 0.1F);
        ScrollManipulator scroller = new ScrollManipulator();
        scroller.disableFling();
        scroller.addListener(new TabSwitchPagerCallback(this));
        this.viewPager.getFlipManipulator().setManipulator(scroller);
        // Touch reaches the pager only through handleTouchEvent and the swipe detector, not
        // through a listener of its own.
        this.viewPager.setOnTouchListener(null);
        this.viewPager.getFlipManipulator().addListener(new TabSwitchPagerProgressListener(this));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(viewPager, lp);

        this.bottomView = new TabSwitchPanelBottomView(context, this);
        this.bottomView.setPadding(0, bottomPadding, 0, 0);
        this.addView(bottomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setFocusableInTouchMode(true);

        touchInterceptor = new SwipeDetector();
        touchInterceptor.setIgnoreMultiTouch(false);
        // Gesture callbacks for slot 2 go to TabSwitchDragGesture, which drives the panel through
        // the static accessors.
        touchInterceptor.setListener(2, new TabSwitchDragGesture(this));

        scrollAnimator = ColorTween.create().setDuration(200).setUpdateListener(new TabSwitchProgressListener(this));
        // Enter animation: the selected tab's properties settle on 0.55 and the presenter offsets,
        // while trailing pages and the bottom view scale in from 0 to 1 over 166 ms. The whole set
        // takes 500 ms with overshoot. Its endpoints are rewritten by onMeasure and by command
        // 1352.
        selectAnimSet = AnimatorSet.create(new Animator[]{
                this.selectInAnimSet = AnimatorSet.create(new Animator[]{
                        Animator.create(7, new Object[0]).to(0.55F),
                        alphaInAnim = Animator.create(8, new Object[0]).to(0.55F),
                        offsetXAnim = Animator.create(1, new Object[0]).to(getTabPresenter().getOffset()),
                        offsetXEndAnim = Animator.create(2, new Object[0]).to(getTabPresenter().getBaseOffset())}),
                scaleAnim = Animator.create(12, new Object[0]).setTargets(new Object[]{this.bottomView})
                        .from(0).to(1).setDuration(166)
        }).setInterpolator(overshootInterpolator).setDuration(500);

        selectAnimSet.setListener(new TabSwitchAnimationListener(this));

        // Exit animation, the reverse of the enter set: the chosen tab returns to 1 and offset 0
        // while trailing views scale from 1 to 0 after 83 ms, over 250 ms with anticipation.
        // selectTab rewrites its targets and the two start values.
        switchAnimSet = AnimatorSet.create(new Animator[]{
                removeAnimSet = AnimatorSet.create(new Animator[]{
                        Animator.create(12, new Object[0]).to(1),
                        Animator.create(7, new Object[0]).to(1),
                        scaleStartAnim = Animator.create(8, new Object[0]).to(1),
                        Animator.create(1, new Object[0]).to(0),
                        offsetStartAnim = Animator.create(2, new Object[0]).to(0)}),
                scaleEndAnim = Animator.create(12, new Object[0]).setTargets(new Object[]{this.bottomView})
                        .from(1).to(0).setStartDelay(83)
        }).setInterpolator(anticipateInterpolator).setDuration(250);
        // Unlike configObserver, this TabManager listener is added once here and is left alone by
        // commands 1351 and 1352.
        TabManager.getInstance().addListener(new TabSwitchRelayoutListener(this));

        this.onThemeChanged();
        // syncNightMode repaints a second time only when the flag differs from the default false.
        this.refresh();
        this.syncNightMode();

    }

    @Override
    public final void onThemeChanged() {
        Theme theme = ResourceHolder.getSharedInstance();
        if (this.nightMode) {
            this.setBackgroundColor(theme.getColor(-425209499));
            this.bottomView.processCommand(1365, null, null);
        } else {
            this.setBackgroundColor(theme.getColor(-24737443));
            this.bottomView.processCommand(1364, null, null);
        }

        this.bottomView.onThemeChanged();
        this.viewPager.resetProgress();
    }

    @Override
    public final void refresh() {
        this.bottomView.refresh();
    }

    @Override
    public final boolean handleTouchEvent(MotionEvent ev) {
        boolean blocked = false;
        if (this.state == 4 || this.state == 5) {
            blocked = true;
        }
        if (blocked) {
            ev.setAction(3);
        }
        if (this.touchInterceptor.onTouchEvent(ev)) {
            ev.setAction(3);
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true keeps the rest of each gesture coming to this panel even when no child
        // takes it.
        super.onTouchEvent(ev);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = this.getMeasuredWidth();
        int pageWidth = (int) ((float) parentWidth * 0.55F);
        if (pageWidth != this.viewPager.getFlipManipulator().getSize()) {
            this.viewPager.getFlipManipulator().setFixedWidth(pageWidth);
            float v = (parentWidth - pageWidth) / 2 - pageWidth * 0.1F;
            layoutPresenter.setOffset(v);
            offsetXAnim.to(layoutPresenter.getOffset());
        }
    }

    /**
     * Mode 0 jumps instantly and mode 2 animates through scrollAnimator; any other mode leaves the
     * pager unchanged.
     */
    private void moveToTab(int tabIdx, int smooth) {
        switch (smooth) {
            case 0:
                this.viewPager.setCurrentProgress(tabIdx);
                return;
            case 2:
                this.scrollAnimator.from(this.viewPager.getProgress()).to(tabIdx).start();
            default:
        }
    }

    final TabManipulator getTabPresenter() {
        return (TabManipulator) this.viewPager.getPresenter();
    }

    /**
     * Collects the pages after index i plus the bottom view. For example, i=1 with 4 views gives
     * views 2 and 3 and the bottom view. For the last index, only the bottom view is returned.
     */
    private Object[] getTrailingTargets(int i, List<View> views) {
        List<View> targets = new ArrayList<>();

        for (int i2 = i + 1; i2 < views.size(); ++i2) {
            targets.add(views.get(i2));
        }

        targets.add(this.bottomView);
        Object[] array = new Object[targets.size()];
        return targets.toArray(array);
    }

    /**
     * In fullscreen the page moves up by 55% of the toolbar height, truncated to int. For example,
     * a 150 px toolbar gives -82.5, which becomes -82.
     */
    private static float getFullscreenOffset(boolean z) {
        if (z) {
            int offset = (int) ((float) -BrowserLayoutManager.getInstance().getToolbarHeight() * 0.55F);
            return offset;
        }
        return 0f;
    }

    /**
     * Scales a page so that the content area below the toolbar fills the whole screen height. For
     * example, 1920/(1920-150) ≈ 1.085. Outside fullscreen the scale is 1.
     */
    private static float getFullscreenScale(boolean z) {
        float rate = 1f;
        if (z) {
            float height = (float) DimensionUtil.getScreenHeight();
            rate = height / (height - BrowserLayoutManager.getInstance().getToolbarHeight());
        }
        return rate;
    }

    /**
     * Plays the exit animation on page index and does nothing if the index is out of bounds. Mode
     * 0 snaps to the end state and clears the listener, so no select callback fires. Mode 1 starts
     * at once and mode 3 after 60 ms. Any other mode only prepares targets.
     */
    final void selectTab(int index, int smooth) {
        List<View> tabViews = this.getTabPresenter().getDisplayViews();
        boolean ok = false;
        if (index >= 0) {
            ok = index < tabViews.size();
        }
        String debugMsg = String.format("index %d out of size: %d", index, tabViews.size());
        if (ok) {
            View tabView = tabViews.get(index);
            ((TabSwitchTabWidget) tabView).prepareSwitchOut();
            // The previous run is ended before retargeting, so its end callbacks fire against the
            // old targets.
            this.switchAnimSet.end();
            // A visible height of 0 is treated as fullscreen for both start values.
            boolean isFullscreen = BrowserLayoutManager.getInstance().getVisibleHeight2() == 0;
            this.offsetStartAnim.to(getFullscreenOffset(isFullscreen));
            this.scaleStartAnim.to(getFullscreenScale(isFullscreen));
            this.removeAnimSet.setTargets(new Object[]{tabView});
            this.scaleEndAnim.setTargets(this.getTrailingTargets(index, tabViews));
            switch (smooth) {
                case 0:
                    this.switchAnimSet.setListener((AnimatorListener) null);
                    this.switchAnimSet.setFraction(1.0f);
                    this.switchAnimSet.end();
                    break;
                case 1:
                    this.switchAnimSet.setStartDelay(0);
                    this.switchAnimSet.start();
                    break;
                case 3:
                    this.switchAnimSet.setStartDelay(60);
                    this.switchAnimSet.start();
                default:
            }
        }
    }

    /**
     * Builds one tween per neighbouring page to close the gap left by currIndex; ofs is the
     * fractional part of progress. At progress ≥ 1, pages 0..currIndex-1 each move forward by one.
     * Otherwise, with more than one view, pages after currIndex move back by one. For example, at
     * progress 0.0 with 3 views and currIndex 0, page 1 goes 1→0 and page 2 goes 2→1.
     */
    public final void addPageAnimators(ArrayList<Animator> animators, TabManipulator presenter, float progress, int childCount,
                                int currIndex) {
        boolean hasRange = false;
        float ofs = progress - (float) Math.floor((double) progress);
        int first = currIndex + 1;
        int last = childCount - 1;
        if (progress >= 1.0f) {
            last = currIndex - 1;
            first = 0;
        } else if (childCount > 1) {
            hasRange = true;
        }
        for (int i1 = first; i1 <= last; ++i1) {
            ColorTween appear = ColorTween.create().setInterpolator(overshootInterpolator);
            animators.add(appear);
            final float fix1;
            if (hasRange) {
                fix1 = (float) i1 - ofs - 1.0f;
            } else {
                fix1 = (float) i1 - ofs + 1.0f;
            }

            appear.from((float) i1 - ofs).to(fix1);
            appear.setUpdateListener(new TabSwitchValueListener(this, appear, presenter, i1));
        }

    }

    /**
     * The valid window runs from center-pageLimit+1, clamped at 0, up to the center. For example,
     * center 5 with limit 3 accepts 3..5.
     */
    private boolean isInRange(int index) {
        int x1 = Math.max(this.getTabPresenter().getCenterIndex() - this.getTabPresenter().getPageLimit() + 1, 0);
        int x2 = this.getTabPresenter().getCenterIndex();
        return index >= x1 && index <= x2;
    }

    @Override
    public boolean handleMessage(int picMsgId, Message2 params, Message2 result) {
        boolean handled = false;
        switch (picMsgId) {
            case 970:
                if (!this.isIdle()) {
                    handled = true;
                } else {
                    TabManipulator presenter = this.getTabPresenter();
                    int viewCount = presenter.getDisplayViews().size();
                    float progress = this.viewPager.getProgress();
                    // The position comes from key 25 and is unboxed, so params must carry an
                    // Integer there.
                    int position = (Integer) params.get(25, true);
                    int pageIndex = presenter.toPageIndex(position);
                    String invalidMsg = "remove position to index is invalid, position: " + position;
                    if (this.isInRange(pageIndex)) {
                        // Remove animation: state 2 blocks further actions. Neighbour pages slide
                        // into the gap, and the removed page rises by its own height while
                        // property 12 falls to 0 in the last 125 ms of the 500 ms run.
                        this.setState(2);
                        ArrayList<Animator> animators = new ArrayList<>();
                        this.addPageAnimators(animators, presenter, progress, viewCount, pageIndex);
                        View removedView = presenter.getDisplayView(pageIndex);
                        if (removedView != null) {
                            float offsetY = (float) (-removedView.getHeight());
                            animators.add(AnimatorSet.create(new Animator[]{
                                    Animator.create(2, new Object[0]).setInterpolator(Interpolators.LINEAR).to(offsetY),
                                    Animator.create(12, new Object[0]).setInterpolator(anticipateInterpolator).to(0)
                                            .setDuration(125).setStartDelay(375)}).setTargets(new Object[]{removedView}));
                        }

                        AnimatorSet removeSet = AnimatorSet.create(animators.toArray(new Animator[animators.size()]))
                                .setDuration(500);
                        // The remove listener receives the tab position, not the page index, so it
                        // can act on the tab itself.
                        removeSet.setListener(new TabSwitchRemoveListener(this, position));
                        removeSet.start();
                        handled = false;
                    } else {
                        handled = true;
                    }
                }
                break;
            case 971:
                if (!this.isIdle()) {
                    handled = true;
                } else {
                    int position = (Integer) params.get(25, true);
                    if (this.isInRange(this.getTabPresenter().toPageIndex(position))) {
                        this.switchToTab(position, this.viewPager.getProgress(), false);
                    } else {
                        handled = true;
                    }
                }
                break;
            case 972:
                if (!this.isIdle()) {
                    handled = true;
                } else {
                    // The progress is truncated to the page under the centre. The tab id is added
                    // only when that page is not the current tab (property 23).
                    this.setState(3);
                    int current = (int) this.viewPager.getProgress();
                    TabManager tabManager = TabManager.getInstance();
                    boolean switchNext;
                    if (tabManager.getCurrentIntProperty(23) != current) {
                        if (current >= tabManager.getCurrentIntProperty(12)) {
                            // Returns before 984 is sent and without forwarding, leaving state at
                            // 3.
                            return handled;
                        }

                        params.put(78, Integer.valueOf(getTabId(current)));
                    }

                    this.mBrowserClient.handleMessage(984, params, result);
                    // The client answers 984 with a Boolean under key 205, read as false when
                    // absent. True switches forward to the next page, and false returns to idle.
                    switchNext = (Boolean) Message2.getValue(result, 205, Boolean.valueOf(false));
                    if (switchNext) {
                        this.switchToTab(current + 1, this.viewPager.getProgress(), true);
                    } else {
                        this.setState(0);
                    }
                }
                break;
        }

        if (!handled) {
            handled = this.mBrowserClient.handleMessage(picMsgId, params, result);
        }

        return handled;
    }

    private boolean isIdle() {
        return this.state == 0 || this.state == 9;
    }

    /**
     * The third argument is the current pager progress. Its float comparison with target decides
     * the path: if the pager is not already on the target, it scrolls there with the tween;
     * otherwise the exit animation plays at once on the centre page. Message 989 is sent only when
     * the target is a real tab other than the current one.
     */
    private void switchToTab(int target, float smooth, boolean forward) {
        // Installed before any animation starts, so the select callback sees this target and
        // direction.
        this.switchAnimSet.setListener(new TabSwitchSelectListener(this, target, forward));
        int current = TabManager.getInstance().getCurrentIntProperty(23);
        Message2 params = Message2.obtain();
        if (current != target && target < TabManager.getInstance().getCurrentIntProperty(12)) {
            params.put(78, Integer.valueOf(getTabId(target)));
            this.mBrowserClient.handleMessage(989, params, null);
        }

        params.recycle();
        if (target != smooth) {
            this.moveToTab(target, 2);
        } else {
            this.selectTab(this.getTabPresenter().getCenterIndex(), 1);
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.hostView != null) {
            // Refreshes the adapter on each attach, so the pages match tabs that changed while
            // detached.
            this.hostView.notifyDataSetChanged();
        }

    }

    @Override
    public boolean processCommand(int picCmdId, Message2 params, Message2 result) {
        switch (picCmdId) {
            case 1082:
                this.bottomView.processCommand(picCmdId, params, result);
                break;
            case 1351:
                TabManipulator tabManip = this.getTabPresenter();
                // Recycles every display page, range 0 to size-1, then detaches both observers
                // that 1352 registered.
                tabManip.recycleRange(0, tabManip.getDisplayViews().size() - 1);
                SnapshotCache.getInstance().removeListener(this.tabObserver);
                TabManager.getInstance().removeListener(this.configObserver);
                break;
            case 1352:
                SnapshotCache.getInstance().addListener(this.tabObserver);
                TabManager.getInstance().addListener(this.configObserver);
                this.bottomView.setIndicatorCount(this.hostView.getCount());
                this.bottomView.setProgress(this.viewPager.getProgress());
                // Jumping to the current tab before rebuilding makes the presenter's display pages
                // and centre index match it.
                this.moveToTab(TabManager.getInstance().getCurrentIntProperty(23), 0);

                this.rebuildTabViews();

                TabManipulator tab = this.getTabPresenter();
                // Mode 0 snaps the exit set to its end state without callbacks, leaving a known
                // pose for the enter animation below.
                this.selectTab(tab.getCenterIndex(), 0);
                int tabIndex = tab.getCenterIndex();
                List<View> tabViews = this.getTabPresenter().getDisplayViews();
                boolean ok = false;
                if (tabIndex >= 0) {
                    ok = tabIndex < tabViews.size();
                }
                String debugMsg = String.format("index %d out of size: %d", tabIndex, tabViews.size());
                if (ok) {
                    View tabView = tabViews.get(tabIndex);
                    ((TabSwitchTabWidget) tabView).prepareSwitchIn();
                    this.selectAnimSet.end();
                    boolean isFullscreen = BrowserLayoutManager.getInstance().getVisibleHeight2() == 0;
                    // The enter start values mirror the fullscreen end values used by selectTab,
                    // so entering begins where exiting finishes.
                    this.offsetXEndAnim.from(getFullscreenOffset(isFullscreen));
                    this.alphaInAnim.from(getFullscreenScale(isFullscreen));
                    this.scaleAnim.setTargets(this.getTrailingTargets(tabIndex, tabViews));
                    this.selectInAnimSet.setTargets(new Object[]{tabView});
                    this.selectAnimSet.start();
                }
                break;
            case 1366:
                this.rebuildTabViews();
                break;
            case 1367:
                // Outside idle states this command is ignored, and 993 is not sent.
                if (this.isIdle()) {
                    this.switchToTab(TabManager.getInstance().getCurrentIntProperty(23), this.viewPager.getProgress(), false);
                    this.mBrowserClient.handleMessage(993, null, null);
                }
                break;
        }
        return false;
    }

    /**
     * Exit actions read the old state, then entry actions run, and only then is state assigned.
     * Leaving 1 restores slide speed 10, the constructor's value. Leaving 2, 6 or 7 for 1, 3 or 9
     * cancels stateListener.
     */
    private void setState(int newState) {
        if (this.state != newState) {
            switch (this.state) {
                case 1:
                    this.setSlideSpeed(10);
                    break;
                case 2:
                case 6:
                case 7:
                    switch (newState) {
                        case 1:
                        case 3:
                        case 9:
                            if (this.stateListener != null) {
                                this.stateListener.cancel(2);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            switch (newState) {
                case 0:
                    // Returning to idle refreshes all snapshots.
                    this.rebuildTabViews();
                    break;
                case 1: {
                    Object[] stateArgs = {this.state, newState};
                    // A synthetic ACTION_CANCEL resets the swipe detector, so a gesture
                    // half-recognised before the state change cannot complete afterwards.
                    MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, 3, 0.0F, 0.0F, 0);
                    this.touchInterceptor.onTouchEvent(motionEvent);
                    motionEvent.recycle();
                    this.setSlideSpeed(0);
                    break;
                }
                case 9: {
                    Object[] stateArgs = {this.state, newState};
                    MotionEvent motionEvent = MotionEvent.obtain(0L, 0L, 3, 0.0F, 0.0F, 0);
                    this.touchInterceptor.onTouchEvent(motionEvent);
                    motionEvent.recycle();
                    break;
                }
                default:
            }

            this.state = newState;
        }
    }

    private void setSlideSpeed(int slideSpeed) {
        this.viewPager.getFlipManipulator().setScrollOffset(slideSpeed);
    }

    /**
     * Display indices are mapped to absolute tab indices, and any index at or beyond the tab count
     * (property 12) is skipped. For each tab, the client is asked via 968 for a view under key 44,
     * which is null if absent. The ids and views are added in pairs, so the two lists stay
     * index-aligned for updateSnapshots.
     */
    private void rebuildTabViews() {
        int viewCount = this.getTabPresenter().getDisplayViews().size();
        IntArrayList tabIndices = new IntArrayList();
        ArrayList<View> tabViews = new ArrayList<>();
        Message2 param;
        Message2 result;
        TabManager tabManager = TabManager.getInstance();
        int tabCount = tabManager.getCurrentIntProperty(12);

        for (int idx = 0; idx < viewCount; ++idx) {
            int absoluteIndex = this.getTabPresenter().toAbsoluteIndex(idx);
            if (absoluteIndex < tabCount) {
                int tabId = tabManager.getIntProperty(26, absoluteIndex);
                tabIndices.add(tabId);
                param = Message2.obtain();
                result = Message2.obtain();
                String debugMsg = "tab should be valid: " + tabId;
                param.put(78, Integer.valueOf(tabId));
                this.mBrowserClient.handleMessage(968, param, result);
                View tabView = (View) Message2.getValue(result, 44, null);
                param.recycle();
                result.recycle();
                tabViews.add(tabView);
            }
        }

        SnapshotCache.getInstance().updateSnapshots(tabIndices, tabViews);
    }

    private void dispatchEvent(Message2 params) {
        // Every panel event reaches the client as message 973, with the caller's params passed
        // through unchanged.
        this.mBrowserClient.handleMessage(973, params, null);
    }

    static int getTabId(int index) {
        return TabManager.getInstance().getIntProperty(26, index);
    }

    final void syncNightMode() {
        // Repaints only when flag 9 differs from the cached mode, so repeated calls without a
        // change cost nothing.
        boolean isNightMode = TabManager.getInstance().isFlagSet(9);
        if (this.nightMode != isNightMode) {
            this.nightMode = isNightMode;
            this.onThemeChanged();
        }
    }

}
