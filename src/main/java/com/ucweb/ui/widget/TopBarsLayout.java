/*
 * Stacks the browser's top bars vertically: an optional tab bar at index 0, the navigation bar,
 * and a lazily created suggestion panel that takes the remaining height. The layout's own height
 * normally follows BrowserLayoutManager's visible height and switches to MATCH_PARENT while
 * suggestions show; resetSuggestionLayout and onDismiss restore it. processCommand routes numeric
 * commands to the navigation bar, the tab bar, the suggestion panel or a slide animator that shows
 * and hides the whole group. switchTheme and onSizeChanged work as a pair: a theme switch flags
 * the tab bar, and the next size change posts a TopBarsUpdater to the UI handler.
 */
package com.ucweb.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.ui.BrowserLayoutManager;
import com.ucweb.ui.UiDismissListener;
import com.ucweb.ui.WidgetKind;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.handler.UiHandler;
import com.ucweb.ui.widget.navisuggestor.NaviSuggestionContainer;
import com.ucweb.ui.widget.toolbar.AnimationFinishListener;
import com.ucweb.ui.widget.toolbar.BottomMenuAnimator;
import com.ucweb.ui.widget.toolbar.BottomMenuSlideAnimator;

/**
 * container of WebTabBar, NaviBar and the suggestion panel.
 */
@SuppressLint("ViewConstructor")
public class TopBarsLayout extends LinearLayout implements CommandProcessor, UiDismissListener {
    
    /**
     * Set by switchTheme and cleared by the next onSizeChanged, so one theme switch schedules at
     * most one update.
     */
    boolean needsTabBarRefresh = false;
    private MessageHandler callback;
    private NaviBar naviBar;
    private NaviSuggestionContainer suggestionContainer;
    WebTabBar tabBar;
    private BottomMenuAnimator toolbar;
    private AnimationFinishListener toolbarCallback;

    public TopBarsLayout(Context context, MessageHandler callback) {
        super(context);
        this.callback = callback;
        BrowserLayoutManager layoutManager = BrowserLayoutManager.getInstance();
        int layoutHeight = layoutManager.getVisibleHeight();
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                layoutHeight, Gravity.TOP));
        // Registering lets the manager call onDismiss when a layout switch changes the visible
        // height.
        layoutManager.addListener(this);
        if (naviBar == null) {
            naviBar = new NaviBar(getContext(), this.callback);
        }
        // The navigation bar uses the manager's collapsed height, not the full visible height.
        naviBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                BrowserLayoutManager.getInstance().getCollapsedHeight()));
        addView(naviBar);
        toolbarCallback = new TopBarsVisibilityListener(this);
        BottomMenuAnimator animator = new BottomMenuSlideAnimator();
        // Any earlier animator is cancelled and unhooked before the new one takes the listener and
        // this view as target, so only one animator drives this layout.
        if (toolbar != animator) {
            if (toolbar != null) {
                toolbar.cancel();
                toolbar.setFinishListener(null);
                toolbar.setTargetView(null);
            }
            animator.setFinishListener(toolbarCallback);
            animator.setTargetView(this);
            toolbar = animator;
        }
    }

    public final void addTabBar(int height) {
        if (tabBar == null) {
            tabBar = new WebTabBar(getContext(), callback);
        }

        // The instanceof test is also false when the tab bar has no params yet, which leads to new
        // ones being built.
        FrameLayout.LayoutParams params = tabBar.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) tabBar.getLayoutParams() : null;
        // Existing frame params are updated in place rather than replaced.
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    height, Gravity.TOP);
        } else {
            params.height = height;
            params.width = FrameLayout.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;
        }

        tabBar.setLayoutParams(params);

        // Detaching first lets a repeat call move the same tab bar back to index 0;
        // ViewGroup.addView throws when the child already has a parent.
        ViewUtils.detach(tabBar);
        addView(tabBar, 0);
    }

    public final void removeTabBar() {
        if (tabBar != null) {
            ViewUtils.detach(tabBar);
            // Clearing the field means the next addTabBar builds a new WebTabBar.
            tabBar = null;
        }
    }

    private void resetSuggestionLayout() {
        if (suggestionContainer != null) {
            // The constructor installs FrameLayout params, which extend MarginLayoutParams, so
            // this cast holds unless a caller replaces them.
            ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            params.height = BrowserLayoutManager.getInstance().getVisibleHeight();
            setLayoutParams(params);
            // The panel stays attached and is only hidden, so command 1087 can show it again
            // without rebuilding it.
            suggestionContainer.setVisibility(View.GONE);
        }
    }

    /** A layout switch changes the bars' height. */
    @Override
    public void onDismiss() {
        // The height is changed in place on the existing params, so requestLayout is needed to
        // apply it.
        getLayoutParams().height = BrowserLayoutManager.getInstance().getVisibleHeight();
        requestLayout();
    }

    public void setUrlText(String url) {
        this.naviBar.setContentToInputView(url);
    }

    public final void switchTheme(int theme) {
        ViewUtils.animate(this).setStyle(theme);

        naviBar.refresh();
        if (tabBar != null) {
            tabBar.updateTabSet(false);
            tabBar.refreshTabs();
            needsTabBarRefresh = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (needsTabBarRefresh) {
            if (tabBar != null) {
                // Posting defers the tab bar update until the current layout pass has finished.
                UiHandler.post(new TopBarsUpdater(this));
            }
            needsTabBarRefresh = false;
        }
    }

    public final void refreshBars() {
        if (tabBar != null) {
            tabBar.stopTabSets();
        }

        naviBar.clearInput();
        if (suggestionContainer != null)
            suggestionContainer.refresh();
    }

    public final void resetBars() {
        hideSuggestions();
        if (tabBar != null) {
            tabBar.processCommand(228, null, null);
        }
        naviBar.resetLayout();
        if (suggestionContainer != null)
            suggestionContainer.onThemeChanged();
    }

    public final void hideSuggestions() {
        naviBar.refreshAll();
        if (this.suggestionContainer != null) {
            NaviSuggestionContainer container = this.suggestionContainer;
            NaviSuggestionContainer.noOp();
        }
    }

    private void setNaviBarExpanded(boolean isExpanded) {
        // Both directions first restore the normal height and hide the suggestion panel.
        resetSuggestionLayout();
        if (isExpanded) {
            naviBar.resetLayout();
        } else {
            naviBar.animateOut();
        }
    }

    @Override
    public boolean processCommand(int commandId, Message2 args, Message2 result) {
        boolean successState = true;
        Integer scrollState;
        switch (commandId) {
            case 221:
                // Reads key 6 as the page URL, using an empty string when it is missing.
                String pageUrl = (String) Message2.get(args, 6, "");
                naviBar.showSuggestions(pageUrl);
                break;
            case 222:
                naviBar.showRightAdapter();
                break;
            case 797:
                scrollState = (Integer) Message2.get(args, 70, Integer.valueOf(0));
                // Scroll states 1 and 2 count as up; the default 0, used when key 70 is missing,
                // counts as down.
                boolean isUp = (scrollState.intValue() == 2
                        || scrollState.intValue() == 1) ? true : false;
                naviBar.animateIn(isUp);
                break;
            case 1085:
                setNaviBarExpanded(false);
                break;
            case 1086:
                setNaviBarExpanded(true);
                break;
            case 1087:
                // The current input text goes into key 58 before the suggestion panel receives the
                // same args.
                if (args != null)
                    args.put(58, this.naviBar.getInputText());

                if (suggestionContainer == null) {
                    suggestionContainer = new NaviSuggestionContainer(getContext(),
                            callback);
                    // Zero height with weight 1.0 makes the panel take whatever vertical space the
                    // other bars leave.
                    suggestionContainer.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    suggestionContainer.onThemeChanged();
                    suggestionContainer.refresh();
                }
                NaviSuggestionContainer container2 = this.suggestionContainer;
                ViewGroup.MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
                // The layout grows to fill its parent so the panel has room below the bars.
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(params);
                // Adding only when detached avoids addView failing on a second show.
                if (suggestionContainer.getParent() == null) {
                    addView(suggestionContainer);
                }
                suggestionContainer.setVisibility(View.VISIBLE);
                suggestionContainer.processCommand(1087, args, null);
                break;
            case 1088:
                resetSuggestionLayout();
                break;
            case 1098:
            case 1099:
                naviBar.setUrl((String) Message2.get(args, 6, ""));
                break;
            case 1100:
                naviBar.focusInput();
                break;
            case 1101:
                naviBar.copyUrl();
                break;
            case 1102:
                naviBar.autoFillFromClipboard();
                break;
            case 1152:
            case 1153:
            case 1154:
            case 1155:
                if (tabBar != null)
                    tabBar.processCommand(commandId, args, result);
                break;
            case 1306:
                if (suggestionContainer != null) {
                    // 1306 is the only case whose result comes from the suggestion panel; it is
                    // false when no panel exists yet.
                    successState = suggestionContainer.processCommand(commandId, args, result);
                } else {
                    successState = false;
                }
                break;
            case 1543:
                setVisibility(View.VISIBLE);
                if (toolbar != null) {
                    toolbar.hide();
                }
                break;
            case 1544:
                if (toolbar != null) {
                    toolbar.show();
                } else {
                    setVisibility(View.GONE);
                }
                break;
            default:
                // Unrecognised commands report false so callers can route them elsewhere.
                successState = false;
                break;
        }
        return successState;
    }

    public final View getBarView(WidgetKind barId) {
        View result;
        // Returns null for any other kind, and also for TAB_BAR when no tab bar is attached.
        switch (barId) {
            case TAB_BAR:
                result = this.tabBar;
                break;
            case NAVI_BAR:
                result = this.naviBar;
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    public final View getTabBarContentView() {
        // Null when there is no tab bar; otherwise the tab bar's current tab view.
        return this.tabBar == null ? null : this.tabBar.getCurrentTabView();
    }

    public void setTabBarVisibility(int state) {
        ViewUtils.setVisibility(this.tabBar, state);
    }
}
