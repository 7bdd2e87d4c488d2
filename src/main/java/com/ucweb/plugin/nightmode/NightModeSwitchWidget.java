/*
 * Full-screen overlay that animates a night-mode switch: a black backdrop and a logo fade in, the
 * logo slides in when turning dark, then both fade out and the logo slides away when turning
 * light. show sets transitioning and starts the fade-in. WidgetAnimationListener catches the end
 * of the backdrop fade and calls the handler. finishHide, reached through cancelHide or
 * WidgetHideTask, clears transitioning and reverses the fades. applyPosition picks slide endpoints
 * and the logo's top margin for the current orientation and runs again on configuration change.
 */
package com.ucweb.plugin.nightmode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ucweb.base.AppContext;
import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.util.DimensionUtil;

@SuppressLint({"ViewConstructor"})
public class NightModeSwitchWidget extends FrameLayout implements DialogHost {
    // The portrait and landscape sizes reuse logoSize, so the slide distance is 252 dp in either
    // orientation, with a 126 dp offset for the second slide.
    private static final int logoSize = DimensionUtil.dpToPxInt(252);
    private static final int portraitLogoSize = logoSize;
    private static final int landscapeLogoSize = logoSize;
    private static final int portraitOffset = DimensionUtil.dpToPxInt((float)126);
    private static final int landscapeOffset = DimensionUtil.dpToPxInt((float)126);
    // With centre gravity a negative top margin shifts the logo up from the centre: 200 dp in
    // portrait, 100 dp in landscape.
    private static final int portraitTopMargin = DimensionUtil.dpToPxInt((float)-200);
    private static final int landscapeTopMargin = DimensionUtil.dpToPxInt((float)-100);

    // Runs both logo slides at once; applyPosition sets their endpoints and show or finishHide
    // sets their interpolators.
    AnimatorSet animatorSet;
    // The only animation given a listener, so its end drives the whole flow; it is package-visible
    // so the listener can clear it.
    Animator backdropFadeAnim;
    final MessageHandler handler;
    private View backdrop;
    // Posted by the listener 600 ms after the fade-in ends; cancelHide removes it.
    Runnable hideTask;
    // Mode of the current transition, set by applyPosition and reused by finishHide and on
    // rotation.
    boolean nightEnabled;
    AnimatorListener animationListener;
    private Animator logoFadeAnim;
    private ImageView logoView;
    private Animator logoSlideAnim;
    private Animator logoSlideAltAnim;
    // True from show until finishHide. The listener reads it to tell the end of the fade-in from
    // the end of the fade-out.
    boolean transitioning;

    public NightModeSwitchWidget(Context context, MessageHandler handler) {
        super(context);
        this.animationListener = new WidgetAnimationListener(this);
        this.hideTask = new WidgetHideTask(this);

        this.handler = handler;
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        this.backdrop = new View(context);
        // -16777216 is 0xFF000000, opaque black.
        this.backdrop.setBackgroundColor(-16777216);
        this.backdrop.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        this.logoView = new ImageView(context);
        this.logoView.setLayoutParams(new FrameLayout.LayoutParams(logoSize, logoSize, Gravity.CENTER));
        this.logoView.setImageDrawable(ResourceStore.getInstance().getDrawable("night_mode_logo", logoSize, logoSize));
        addView(this.backdrop);
        addView(this.logoView);

        this.logoSlideAnim = Animator.create(1, new Object[]{this.logoView})
                .duration(700)
                .interpolator(Interpolators.standard);
        // Only the first slide gets an interpolator here; the second gets its interpolator each
        // time from show or finishHide.
        this.logoSlideAltAnim = Animator.create(2, new Object[]{this.logoView})
                .duration(700);
        this.animatorSet = AnimatorSet.together(new Animator[]{this.logoSlideAnim, this.logoSlideAltAnim});

        this.logoFadeAnim = Animator.create(12, new Object[]{this.logoView})
                .duration(700);

        // At 750 ms this fade outlasts the 700 ms logo animations started with it, so by the time
        // its listener fires those have ended.
        this.backdropFadeAnim = Animator.create(12, new Object[]{this.backdrop})
                .duration(750)
                .interpolator(Interpolators.decelerate);
    }

    // Acts only while transitioning and clears the flag first, so a second call from cancelHide or
    // hideTask does nothing. It reattaches the listener so the end of the fade-out produces
    // message 4. The slide runs only when turning light, using standard and accelerate
    // interpolators.
    final void finishHide() {
        if (transitioning) {
            transitioning = false;

            Configuration config = AppContext.getResources().getConfiguration();
            applyPosition(nightEnabled, config.orientation);

            logoFadeAnim.from(Float.valueOf(1.0F)).to(Float.valueOf(0.0F));
            backdropFadeAnim.from(Float.valueOf(1.0F)).to(Float.valueOf(0.0F));
            backdropFadeAnim.listener(animationListener);
            logoFadeAnim.start();
            backdropFadeAnim.start();

            if (!nightEnabled) {
                logoSlideAnim.interpolator(Interpolators.standard);
                logoSlideAltAnim.interpolator(Interpolators.accelerate(1.0F));
                animatorSet.start();
            }
        }
    }

    // Dark moves both slides from (-size, +offset) to 0, bringing the logo in; light moves them
    // from 0 to (+size, +offset). In portrait dark, for example, the slides go from -252 dp to 0
    // and from 126 dp to 0. Orientation 2 is ORIENTATION_LANDSCAPE; any other value takes the
    // portrait numbers.
    private void applyPosition(boolean isDark, int orientation) {
        this.nightEnabled = isDark;
        int topMargin;

        if (orientation == 2) {
            topMargin = landscapeTopMargin;
            if (isDark) {
                logoSlideAnim.from(Integer.valueOf(-landscapeLogoSize)).to(Float.valueOf(0.0F));
                logoSlideAltAnim.from(Integer.valueOf(landscapeOffset)).to(Float.valueOf(0.0F));
            } else {
                logoSlideAnim.from(Float.valueOf(0.0F)).to(Integer.valueOf(landscapeLogoSize));
                logoSlideAltAnim.from(Float.valueOf(0.0F)).to(Integer.valueOf(landscapeOffset));
            }
        } else {
            topMargin = portraitTopMargin;
            if (isDark) {
                logoSlideAnim.from(Integer.valueOf(-portraitLogoSize)).to(Float.valueOf(0.0F));
                logoSlideAltAnim.from(Integer.valueOf(portraitOffset)).to(Float.valueOf(0.0F));
            } else {
                logoSlideAnim.from(Float.valueOf(0.0F)).to(Integer.valueOf(portraitLogoSize));
                logoSlideAltAnim.from(Float.valueOf(0.0F)).to(Integer.valueOf(portraitOffset));
            }
        }

        // The cast holds because the constructor gave the logo FrameLayout params; requestLayout
        // applies the new margin.
        LayoutParams params = (FrameLayout.LayoutParams)this.logoView.getLayoutParams();
        params.topMargin = topMargin;
        this.logoView.requestLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyPosition(this.nightEnabled, newConfig.orientation);
    }

    // Ignored while a transition runs. Fades both views from 0 to 1 and slides only when dark, so
    // the logo arrives on dark and leaves, in finishHide, on light.
    public final void show(boolean isDark) {
        if (!this.transitioning) {
            this.transitioning = true;

            Configuration config = AppContext.getResources().getConfiguration();
            applyPosition(isDark, config.orientation);

            this.logoFadeAnim.from(Float.valueOf(0.0F)).to(Float.valueOf(1.0F));
            this.backdropFadeAnim.from(Float.valueOf(0.0F)).to(Float.valueOf(1.0F));
            this.backdropFadeAnim.listener(this.animationListener);
            this.logoFadeAnim.start();
            this.backdropFadeAnim.start();

            if (this.nightEnabled) {
                this.logoSlideAnim.interpolator(Interpolators.standard);
                this.logoSlideAltAnim.interpolator(Interpolators.linear());
                this.animatorSet.start();
            }
        }
    }

    // Drops the pending hideTask and hides at once; if nothing is transitioning, finishHide is a
    // no-op.
    public final void cancelHide() {
        removeCallbacks(this.hideTask);
        finishHide();
    }

    @Override
    public final void onThemeChanged() {
    }

    @Override
    public final void refresh() {
    }

    // Claims no commands.
    @Override
    public boolean processCommand(int what, Message2 request, Message2 response) {
        return false;
    }
}
