/*
 * Manages two SystemSettingsPage instances that slide against each other: the primary page shows
 * the "settings" content, and the secondary page shows the sub-page for an item a page asked to
 * open. Both pages get this widget as their message listener, so handleMessage sees their messages
 * first, starts the forward or backward slide, and passes on to the parent listener anything it
 * leaves unhandled. state records which page is in front, 0 for primary and 1 for secondary, with
 * 3 set when the forward slide starts and 2 when the backward slide starts. processCommand uses it
 * to route commands to the front page or to ignore them during a slide, and the three animators
 * share one AnimatorSet whose listener receives its callbacks.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ucweb.base.Message2;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.FeatureItem;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.util.DimensionUtil;

public class SystemSettingsWidget extends FrameLayout implements
        CommandProcessor, MessageHandler {
    /**
     * Lower bound on the slide distance, so narrow layouts still slide by at least this width.
     */
    private static final int maxWidth = DimensionUtil.dpToPxInt(473.0F);
    private static final int dividerWidth = DimensionUtil.dpToPxInt(2.0F);
    SystemSettingsPage primaryPage;
    private SystemSettingsPage secondaryPage;
    View divider;
    private AnimatorSet transition;
    private Animator primaryAnimator;
    private Animator secondaryAnimator;
    private Animator dividerAnimator;
    private AnimatorListener animationListener = new SystemSettingsWidgetListener(this);
    private String lastTitle;
    /**
     * -1 so the first setState(0) in the constructor is a real change.
     */
    int state = -1;
    private MessageHandler parentListener;

    // Hides the primary page and removes the divider
    static void hidePrimary(SystemSettingsWidget widget) {
        ViewUtils.setVisibility(widget.primaryPage, View.GONE);
        ViewUtils.detach(widget.divider);
    }

    public SystemSettingsWidget(Context context, MessageHandler listener) {
        super(context);
        this.parentListener = listener;
        primaryPage = new SystemSettingsPage(context, this);
        // The primary page's title and filter are always "settings"; several commands below set it
        // back to that value.
        primaryPage.setData("settings");
        addView(primaryPage);
        secondaryPage = new SystemSettingsPage(context, this);
        addView(secondaryPage);
        // The secondary page stays in the layout but hidden until the first item is opened.
        setState(0);
        ViewUtils.setVisibility(secondaryPage, View.GONE);
    }

    @Override
    public boolean handleMessage(int messageId, Message2 data, Message2 result) {
        boolean handled = true;
        switch (messageId) {
            default:
                handled = false;
                break;
            case 950:
                // In state 0 the request goes up as 332, and in state 1 it starts the backward
                // slide; in states 2 and 3 handled stays true, so the message is dropped instead
                // of reaching the parent.
                switch (state) {
                    case 0:
                        parentListener.handleMessage(332, data, result);
                        handled = true;
                        break;
                    case 1:
                        this.resetTransition();
                        setState(2);
                        handled = true;
                        break;
                }
                break;
            case 951:
                // In any state other than 0 a 951 request is dropped but still reported as
                // handled.
                switch (state) {
                    case 0:
                        // The item arrives under key 221, as SystemSettingsList.openSubPage sends
                        // it; its url is both title and filter for the secondary page, and is kept
                        // in lastTitle for command 670.
                        FeatureItem model = (FeatureItem) data.get(221);
                        lastTitle = model.url;
                        secondaryPage.setModel(model);
                        String title = model.url;
                        // The divider, the three animators and the set are built on the first
                        // slide only and then reused, so resetTransition depends on a forward
                        // slide having run before it.
                        if (transition == null) {
                            divider = new View(getContext());
                            LayoutParams dividerParams = new LayoutParams(
                                    dividerWidth, LayoutParams.MATCH_PARENT);
                            divider.setLayoutParams(dividerParams);
                            primaryAnimator = Animator.create(1,
                                    new Object[]{primaryPage});
                            secondaryAnimator = Animator.create(1,
                                    new Object[]{secondaryPage});
                            dividerAnimator = Animator.create(1,
                                    new Object[]{divider});
                            transition = AnimatorSet
                                    .playTogether(new Animator[]{primaryAnimator,
                                            secondaryAnimator, dividerAnimator})
                                    .setDuration(250)
                                    .setInterpolator(Interpolators.withFactor(1.5F))
                                    .addListener(animationListener);
                        }

                        divider.setBackgroundDrawable(ResourceHolder
                                .getSharedInstance().getBackgroundDrawable(
                                        -1487148750));
                        // The divider is added anew on each slide; hidePrimary and hideSecondary
                        // are the methods here that detach it.
                        addView(divider);
                        ViewUtils.setVisibility(secondaryPage, View.VISIBLE);
                        secondaryPage.setData(title);

                        // The slide distance is the larger of the widget width and maxWidth. With
                        // a width of 1080 px and a 4 px divider, the primary goes from 0 to -360,
                        // the secondary from 1080 to 0, and the divider from 1076 to -4, so the
                        // divider's start and end are each one divider width below the secondary
                        // page's.
                        int width = maxWidth > getWidth() ? maxWidth
                                : getWidth();
                        primaryAnimator.from(0).to(-width / 3).setLayer(1);
                        secondaryAnimator.from(width).to(0).setLayer(2);
                        dividerAnimator.from(width - dividerWidth).to(
                                -dividerWidth);
                        transition.start();
                        this.setState(3);
                        // Display type 6 is the one SystemSettingsPage shows as a grid; for it the
                        // parent is also sent 952.
                        if (6 == model.displayType) {
                            this.parentListener.handleMessage(952, null, null);
                        }
                        break;
                    default:
                        break;
                }
                break;
        }

        // Messages not handled here go on to the parent listener with the same data and result.
        return handled ? handled : this.parentListener.handleMessage(messageId,
                data, result);
    }

    @Override
    public boolean processCommand(int commandId, Message2 data, Message2 result) {
        boolean flag1 = true;
        switch (commandId) {
            default:
                // Other commands go only to the page in front; during a slide, in states 2 and 3,
                // they are reported as unhandled.
                switch (state) {
                    default:
                        flag1 = false;
                        break;
                    case 0:
                        flag1 = primaryPage.processCommand(commandId, data,
                                result);
                        break;
                    case 1:
                        flag1 = secondaryPage.processCommand(commandId, data,
                                result);
                        break;
                }
                break;
            case 663:
                switch (this.state) {
                    default:
                        break;
                    case 2:
                    case 3:
                        // Runs the current transition in reverse only while a slide is marked in
                        // progress; the result stays true in every state.
                        transition.reverse();
                        break;

                }
                break;
            case 670:
                switch (this.state) {
                    default:
                        flag1 = false;
                        break;
                    case 0:
                        this.primaryPage.setData("settings");
                        break;
                    case 1:
                        // Both titles are set again, the primary to "settings" and the secondary
                        // to lastTitle, which reloads their text and filters.
                        primaryPage.setData("settings");
                        secondaryPage.setData(lastTitle);
                        break;
                }
                break;
            case 1211:
                switch (this.state) {
                    default:
                        flag1 = false;
                        break;
                    case 1:
                        // Returns to the primary page at once, without animation.
                        this.hideSecondary();
                        ViewUtils.setVisibility(this.primaryPage, 0);
                        this.setState(0);
                        break;

                }
                break;
            case 1243:
                this.primaryPage.setData("settings");
                flag1 = true;
                break;
            case 218:
            case 228:
            case 229:
                if (this.primaryPage != null)
                {
                    // Refresh and theme commands go to both pages, so the hidden page is already
                    // current when it slides in.
                    this.primaryPage.processCommand(commandId, data, result);
                }
                if (this.secondaryPage != null)
                {
                    this.secondaryPage.processCommand(commandId, data, result);
                }
                flag1 = true;
                break;
            case 1305:
                switch (state) {
                    default:
                        flag1 = false;
                        break;
                    case 1:
                        // In states 2 and 3 the command is reported as handled but nothing starts,
                        // so a slide in progress is not restarted.
                        resetTransition();
                        setState(2);
                        break;
                    case 2:
                    case 3:
                        break;
                }
                break;
            case 1347:
                switch (this.state) {
                    default:
                        flag1 = false;
                        break;
                    case 0:
                        this.primaryPage.setData("settings");
                        break;
                }
                break;
        }
        return flag1;
    }

    private void resetTransition() {
        // Backward slide: for a 1080 px distance the primary goes from -540 to 0 on layer 2, the
        // secondary from 0 to 1080 on layer 1, and the divider from 0 to 1080.
        addView(divider);
        ViewUtils.setVisibility(primaryPage, View.VISIBLE);

        divider.setBackgroundDrawable(ResourceHolder.getSharedInstance().getBackgroundDrawable(-1487148750));
        int width = maxWidth > getWidth() ? maxWidth : getWidth();
        primaryAnimator.from(-width / 2).to(0).setLayer(2);
        secondaryAnimator.from(0).to(width).setLayer(1);
        dividerAnimator.from(0).to(width);
        transition.start();
    }

    final void hideSecondary() {
        ViewUtils.setVisibility(secondaryPage, View.GONE);
        ViewUtils.detach(divider);
    }

    /**
     * Only records the state; nothing in this class reacts to the change.
     */
    final void setState(int state) {
        if (this.state != state) {
            this.state = state;
        }

    }
}
