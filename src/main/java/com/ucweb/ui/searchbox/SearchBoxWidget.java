/*
 * Hosts a search tab list above a search content view, with the tab list initially hidden, and
 * loads the engine groups from SearchEngineStore into the tabs when built. processCommand routes
 * incoming commands to the tab list, the content view or both, and answers a few itself. Both
 * children receive this widget as their MessageHandler, so handleMessage adds the current text or
 * selection to their messages before forwarding them to the outer listener. animate creates one
 * AnimatorSet the first time it runs, then gives it new start and end values for each expand or
 * collapse and starts it, keeping the caller's listener and the requested direction in fields.
 */
package com.ucweb.ui.searchbox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.SearchEngineGroup;
import com.ucweb.model.SearchEngineStore;
import com.ucweb.model.item.SourceSnapshot;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.TouchHitUtil;

import java.util.List;

@SuppressLint("ViewConstructor")
public class SearchBoxWidget extends LinearLayout implements CommandProcessor , MessageHandler {

    /**
     * getTotalHeight sums these three, 49 + 20 + 0 dp, leaving out the tab list height.
     */
    private static final int contentHeight = DimensionUtil.dpToPxInt(49.0f);
    private static final int contentTopMargin = DimensionUtil.dpToPxInt(20.0f);
    private static final int contentBottomMargin = DimensionUtil.dpToPxInt(0.0f);
    private static final int tabListHeight = DimensionUtil.dpToPxInt(40.0f);
    /**
     * Reference to the store's group list taken by loadTabs; isEmpty reads it.
     */
    private List<SearchEngineGroup> tabs;
    SearchTabList tabList;
    SearchContentView contentView;
    /**
     * Created by the first animate call and reused after that, as are the animators it contains.
     */
    private AnimatorSet expandAnimator;
    private Animator selfTranslate;
    private Animator tabListFade;
    private Animator tabListAlpha;
    private Animator contentTranslate;
    private Animator widthAnimation;
    private Animator barAlpha;
    private Animator contentIconAnimation;
    Animator contentFieldAnimation;
    private Animator contentFieldTranslate;
    private Animator hintAlpha;
    private boolean expanded = false;
    private final float intervalRatio = 0.1f;
    private final int maxInterval = DimensionUtil.dpToPxInt(80.0f);
    private final int contentLeftPadding = DimensionUtil.dpToPxInt(4.0f);
    private Context context;
    MessageHandler listener;
    /**
     * Replaced on each animate call with the listener that call was given.
     */
    AnimatorListener endListener;
    /**
     * Records the direction asked for by the latest animate call.
     */
    boolean expandTarget = false;

    public SearchBoxWidget(Context context, MessageHandler handler) {
        super(context);
        listener = handler;
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        tabList = new SearchTabList(this.context, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, tabListHeight);
        tabList.setLayoutParams(layoutParams);
        // GONE means the tab list takes no space until animate(true) makes it visible.
        tabList.setVisibility(View.GONE);
        contentView = new SearchContentView(this.context, this);
        layoutParams = new LinearLayout.LayoutParams(-1, contentHeight);
        layoutParams.setMargins(0, contentTopMargin, 0, contentBottomMargin);
        contentView.setLayoutParams(layoutParams);
        contentView.setGravity(16);
        loadTabs();
        addView(tabList);
        addView(contentView);
        setExpanded(false);
        // Runs after setExpanded, so the content view's edit mode is already set when its skin and
        // logo are refreshed.
        resetContent();
        SearchEngineStore.getInstance().addListener(new SearchBoxHideCallback(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tab spacing is a tenth of the available width, capped at maxInterval.
        int width = (int) Math.min(intervalRatio * MeasureSpec.getSize(widthMeasureSpec), maxInterval);
        // Set before super.onMeasure, which measures tabList with whatever spacing it then holds;
        // e.g. a 600 px width gives 60 px unless 80 dp converts to less.
        tabList.setInterval(width);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clearing first keeps a reload from appending a second set of tabs after the old ones.
     */
    private void loadTabs() {
        tabList.clearTabs();
        tabs = SearchEngineStore.getInstance().getGroupList().groups;
        tabList.addTabs(tabs);
        tabList.resetSelection();
    }

    @Override
    public boolean processCommand(int cmd, Message2 params, Message2 result) {
        // Every handled case falls through to return true even when the child ignores the command;
        // only unlisted commands return false.
        boolean consumed = false;
        switch (cmd) {
            case 1233:
                loadTabs();
                break;
            case 228:
                resetContent();
                break;
            case 982:
                tabList.processCommand(cmd, params, result);
                break;
            case 218:
            // Both children see these commands, the tab list first.
            case 229:
                tabList.processCommand(cmd, params, result);
                contentView.processCommand(cmd, params, result);
                break;
            case 693:
            case 954:
                // The trimmed query goes into key 58 of params; without params it is dropped but
                // the command still counts as consumed.
                if (params != null) {
                    params.put(58, contentView.getTrimmedText());
                }
                break;
            case 1173:
            case 1174:
                contentView.processCommand(cmd, params, result);
                break;
            case 316:
            case 1236:
                contentView.processCommand(cmd, params, result);
                break;
            case 1310:
                tabList.processCommand(cmd, params, result);
                break;
            case 1171:
                // Assumes params is non-null and holds a String at key 58.
                String content = (String) params.get(58);
                contentView.setSearchContent(content);
                break;
            case 1270:
            case 1274:
                contentView.processCommand(cmd, params, result);
                break;
            case 795:
                Message2.getOrDefault(params, 58, null);
                break;
            case 1175:
                // Exposes the content view itself to the caller through key 44, so result must be
                // non-null here.
                result.put(44, contentView);
                break;
            case 692:
                boolean switchToSearch = ((Boolean) Message2.getOrDefault(params, 224, Boolean.valueOf(false))).booleanValue();
                break;
            default:
                return consumed;
        }
        consumed = true;
        return consumed;
    }

    public static int getTotalHeight() {
        return contentHeight + contentTopMargin + contentBottomMargin;
    }

    /**
     * Refreshes the content skin and logo, then sends command 228 to the tab list with null params
     * and null result, which it must accept.
     */
    private void resetContent() {
        contentView.onSkinChanged();
        updateContentBitmap();
        tabList.processCommand(228, null, null);
    }

    /**
     * Each index and list is bounds- and null-checked, and any failed check leaves the current
     * logo unchanged; e.g. a selected index of 3 with two groups does nothing.
     */
    final void updateContentBitmap() {
        List<SearchEngineGroup> groups = SearchEngineStore.getInstance().getGroupList().groups;
        int engineIndex = SearchEngineStore.getInstance().getSelectedIndex();
        if (groups != null && engineIndex < groups.size() && engineIndex >= 0) {
            SearchEngineGroup group = groups.get(engineIndex);
            if (group != null) {
                List<SourceSnapshot> items = group.items;
                int position = SearchEngineStore.getInstance().getSelectedItemIndex(engineIndex);
                if (items != null && position < items.size() && position >= 0) {
                    SourceSnapshot selected = items.get(position);
                    if (selected != null) {
                        Bitmap engineBmp = selected.icon;
                        if (contentView != null) {
                            contentView.setLogoBitmap(engineBmp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches the edit mode at once with no animation, and resets the left padding to 4 dp on
     * every call.
     */
    final void setExpanded(boolean expand) {
        this.expanded = expand;
        if (this.expanded) {
            contentView.enterEditMode();
        } else {
            contentView.leaveEditMode();
        }
        contentView.setPadding(contentLeftPadding, 0, 0, 0);
    }

    public final boolean isExpanded() {
        return expanded;
    }

    /** True when the store lists no search engine group to show. */
    public final boolean isEmpty() {
        return tabs == null || tabs.isEmpty();
    }

    public final boolean isAnimationRunning() {
        return this.expandAnimator != null && this.expandAnimator.isRunning();
    }

    /**
     * offsetY is the end translation when expanding and the start translation when collapsing;
     * targetWidth is used only when the screen is not below tablet size.
     */
    public final void animate(boolean expand, int targetWidth, int offsetY, final AnimatorListener animatorListener) {
        expandTarget = expand;
        // Each animator is built only while null, so later calls reuse it and only change its
        // enabled flag and from/to values.
        if (tabListFade == null) {
            tabListFade = Animator.create(2, new Object[]{tabList}).setStartDelay(150).setDuration(150);
        }
        if (tabListAlpha == null) {
            tabListAlpha = Animator.create(12, new Object[]{tabList}).setStartDelay(150).setDuration(150);
        }
        if (contentTranslate == null) {
            contentTranslate = Animator.create(2, new Object[]{contentView});
        }
        if (selfTranslate == null) {
            selfTranslate = Animator.create(2, new Object[]{this});
        }
        if (widthAnimation == null) {
            widthAnimation = Animator.create(100, new Object[]{this});
        }
        Animator animatorBuilder = barAlpha;
        if (contentIconAnimation == null) {
            contentIconAnimation = Animator.create(2, new Object[]{contentView.getIconContainer()});
        }
        if (contentFieldAnimation == null) {
            contentFieldAnimation = Animator.create(2, new Object[]{contentView.getInputView()});
        }
        if (contentFieldTranslate == null) {
            contentFieldTranslate = Animator.create(1, new Object[]{contentView.getInputView()});
        }
        if (hintAlpha == null) {
            hintAlpha = Animator.create(12, new Object[]{contentView.getClearButton()});
        }
        if (expandAnimator == null) {
            // The set is built once from these animators and runs them for 350 ms with a
            // decelerating interpolator.
            expandAnimator = AnimatorSet.of(new Animator[]{selfTranslate, tabListFade, tabListAlpha, contentTranslate, widthAnimation, barAlpha, contentIconAnimation, contentFieldAnimation, contentFieldTranslate, hintAlpha}).setDuration(350).setInterpolator(Interpolators.decelerate(2.0f)).setListener(new SearchBoxAnimListener(this));
        }
        // Cancelled before retargeting so a run already in progress does not continue with
        // outdated values.
        expandAnimator.cancel();
        endListener = animatorListener;
        // Half the tab list height is the vertical offset the tab list starts from when expanding,
        // e.g. 20 dp for a 40 dp list.
        int height = tabListHeight / 2;
        if (expand) {
            tabListAlpha.setEnabled(true);
            barAlpha.setEnabled(true);
            tabListFade.setEnabled(true);
            tabListAlpha.from(Float.valueOf(0.0f)).to(Float.valueOf(1.0f));
            barAlpha.from(Float.valueOf(0.0f)).to(Float.valueOf(1.0f));
            tabListFade.from(Integer.valueOf(height)).to(Float.valueOf(0.0f));
            // With no text, the input view is first placed one content width to the left, and
            // contentFieldAnimation runs from 0 to minus the content view height while the clear
            // button stays unanimated.
            if (TextUtils.isEmpty(contentView.getTrimmedText())) {
                contentFieldTranslate.setEnabled(false);
                contentFieldAnimation.setEnabled(true);
                contentFieldAnimation.from(Float.valueOf(0.0f)).to(Integer.valueOf(-contentView.getHeight()));
                ViewUtils.proxy(contentView.getInputView()).setTranslationX((float) (-contentView.getContentWidth()));
                hintAlpha.setEnabled(false);
            } else {
                // With text, the input view slides from minus the content width to 0, and the
                // clear button is shown and faded in.
                contentFieldTranslate.setEnabled(true);
                contentFieldAnimation.setEnabled(false);
                contentFieldTranslate.from(Integer.valueOf(-contentView.getContentWidth())).to(Float.valueOf(0.0f));
                contentView.showClearButton();
                hintAlpha.setEnabled(true);
                hintAlpha.from(Float.valueOf(0.0f)).to(Float.valueOf(1.0f)).setMode(2);
            }
            // The tab list is made visible before the set starts, since it may still be GONE from
            // construction.
            tabList.setVisibility(View.VISIBLE);
            contentView.getIconContainer().setVisibility(View.VISIBLE);
            contentIconAnimation.from(Integer.valueOf(contentView.getHeight())).to(Float.valueOf(0.0f));
            // The content view moves from one tab list height above its place down to it, while
            // the whole widget moves from 0 to offsetY.
            contentTranslate.from(Integer.valueOf(-tabListHeight)).to(Float.valueOf(0.0f));
            selfTranslate.from(Integer.valueOf(0)).to(Integer.valueOf(offsetY));
        } else {
            // Collapsing clears focus and hides the tab list at once, without its fade and slide
            // animators.
            contentView.clearFocusState();
            tabListAlpha.setEnabled(false);
            barAlpha.setEnabled(false);
            tabListFade.setEnabled(false);
            ViewUtils.setVisibility(tabList, 4);
            // The empty-text case mirrors expanding: the input view is placed one content width to
            // the left and its animation runs from minus the height back to 0.
            if (TextUtils.isEmpty(contentView.getTrimmedText())) {
                contentFieldTranslate.setEnabled(false);
                contentFieldAnimation.setEnabled(true);
                contentView.getInputView().setTranslationX(-contentView.getContentWidth());
                contentFieldAnimation.from(Integer.valueOf(-contentView.getHeight())).to(Float.valueOf(0.0f));
                hintAlpha.setEnabled(false);
            } else {
                contentFieldTranslate.setEnabled(true);
                contentFieldAnimation.setEnabled(false);
                contentFieldTranslate.from(Float.valueOf(0.0f)).to(Integer.valueOf(-contentView.getContentWidth()));
                hintAlpha.setEnabled(true);
                hintAlpha.from(Float.valueOf(1.0f)).to(Float.valueOf(0.0f)).setMode(1);
            }
            contentIconAnimation.from(Float.valueOf(0.0f)).to(Integer.valueOf(contentView.getHeight()));
            // Running from 0 to 0 keeps the content view in place while collapsing.
            contentTranslate.from(Integer.valueOf(0)).to(Integer.valueOf(0));
            // The widget travels from offsetY to minus the tab list height, the reverse direction
            // to expanding.
            selfTranslate.from(Integer.valueOf(offsetY)).to(Integer.valueOf(-tabListHeight));
        }
        // Below tablet size the width animates to its current value, so only larger screens
        // change width.
        widthAnimation.from(Integer.valueOf(getWidth())).to(Integer.valueOf(DisplayUtil.isBelowTabletSize()? getWidth() : targetWidth));
        // The content view's own animation and icon state are updated after the set starts, using
        // the same direction.
        expandAnimator.start();
        contentView.restartAnimation();
        contentView.refreshIconState(expand);
        contentView.switchIconColor(expand);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still receive the event; the result only tells whether the touch hit this view.
        boolean hit = TouchHitUtil.isTouchInside(ev, this);
        super.dispatchTouchEvent(ev);
        return hit;
    }

    @Override
    public boolean handleMessage(int cmd, Message2 params, Message2 result) {
        switch (cmd) {
            case 768:
                params.put(58, contentView.getTrimmedText());
                break;
            case 761:
                // The store's selected index picks the group, which is sent under key 353 along
                // with the index, the group's selected item and the expanded flag.
                int tabIndex = SearchEngineStore.getInstance().getSelectedIndex();
                SearchEngineGroup group = SearchEngineStore.getInstance().getGroupList().groups.get(tabIndex);
                params.put(355, Integer.valueOf(tabIndex));
                params.put(353, group);
                params.put(354, Integer.valueOf(SearchEngineStore.getInstance().getSelectedItemIndex(tabIndex)));
                params.put(225, Boolean.valueOf(expanded));
                break;
            default:
                // Adds the selected group index at key 355 only if the sender did not set one, so
                // an existing value is kept.
                if (params != null && !Message2.has(params, 355)) {
                    params.put(355, Integer.valueOf(SearchEngineStore.getInstance().getSelectedIndex()));
                    break;
                }
                break;
        }
        // The outer listener's answer is returned as-is, so it must be non-null for every message.
        return listener.handleMessage(cmd, params, result);
    }
}
