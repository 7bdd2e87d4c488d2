/*
 * Shows a full-screen hint with a "go back" panel on the left and a "go forward" panel on the
 * right, each a text above an image, plus a narrow finger strip on each edge. The right image and
 * finger are mirrored, so one drawable serves both sides. A looping animation runs two property
 * animations on the left panel and then the same pair on the right one. It starts when the view is
 * attached, stops when it is detached and is started again on a configuration change. refresh()
 * and onThemeChanged() reapply the texts and the theme, and a click listener on the whole view
 * receives it.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ucweb.base.Message2;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.prefs.ConfigManager;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.DialogHost;
import com.ucweb.ui.theme.Theme;
import com.ucweb.ui.flux.view.ViewUtils;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorSet;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DrawableTintUtil;

public class SingleFingerTutorial extends FrameLayout
        implements DialogHost
{
    /**
     * Assigned from the constructor argument; every child view is built with it.
     */
    private Context context;
    MessageHandler messageHandler;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView leftText;
    private TextView rightText;
    private LinearLayout leftPanel;
    private LinearLayout rightPanel;
    private ImageView leftFinger;
    private ImageView rightFinger;
    private AnimatorSet animation;

    /**
     * Pixel sizes converted once from dp.
     */
    private static final int imageWidth = DimensionUtil.dpToPxInt(460F);
    private static final int imageHeight = DimensionUtil.dpToPxInt(198F);
    private static final int sideWidth = DimensionUtil.dpToPxInt(75F);
    /**
     * End offset of the left panel's slide; the right panel ends at its negation, +30 dp.
     */
    private static final int slideOffsetY = DimensionUtil.dpToPxInt(-30F);
    private static final int slideDistance = DimensionUtil.dpToPxInt(280F);
    private static final int textBottomMargin = DimensionUtil.dpToPxInt(30F);
    private static final int textPadding = DimensionUtil.dpToPxInt(120F);

    public SingleFingerTutorial(Context context1, MessageHandler messageHandler)
    {
        super(context1);
        context = null;
        leftImage = null;
        rightImage = null;
        leftText = null;
        rightText = null;
        leftPanel = null;
        rightPanel = null;
        leftFinger = null;
        rightFinger = null;
        animation = null;
        context = context1;
        this.messageHandler = messageHandler;
        // -1 is MATCH_PARENT, so the overlay fills its parent.
        setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        leftPanel = new LinearLayout(context);
        leftPanel.setOrientation(1);
        rightPanel = new LinearLayout(context);
        rightPanel.setOrientation(1);
        leftFinger = new ImageView(context);
        // The finger strips are 75 dp wide and full height, with gravity 3 (LEFT) here and 5
        // (RIGHT) for the right one.
        FrameLayout.LayoutParams fingerParams = new FrameLayout.LayoutParams(sideWidth, -1, 3);
        addView(leftFinger, fingerParams);
        rightFinger = new ImageView(context);
        fingerParams = new FrameLayout.LayoutParams(sideWidth, -1, 5);
        addView(rightFinger, fingerParams);
        leftText = new TextView(context);
        leftText.setTextSize(0, DimensionUtil.dpToPx(35F));
        android.widget.FrameLayout.LayoutParams textParams = new android.widget.FrameLayout.LayoutParams(-2, -2, 1);
        textParams.bottomMargin = textBottomMargin;
        // The left text is padded on its right by 120 dp and the right text on its left, so each
        // label sits toward the outer edge of its centred panel.
        leftText.setPadding(0, 0, textPadding, 0);
        leftPanel.setGravity(1);
        leftPanel.addView(leftText, textParams);
        leftImage = new ImageView(context);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, 3);
        leftPanel.addView(leftImage, leftParams);
        rightText = new TextView(context);
        rightText.setTextSize(0, DimensionUtil.dpToPx(35F));
        textParams = new android.widget.FrameLayout.LayoutParams(-2, -2, 1);
        textParams.bottomMargin = textBottomMargin;
        rightText.setPadding(textPadding, 0, 0, 0);
        rightPanel.setGravity(1);
        rightPanel.addView(rightText, textParams);
        rightImage = new ImageView(context);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, 5);
        rightPanel.addView(rightImage, rightParams);
        // Gravity 19 is CENTER_VERTICAL | LEFT and 21 is CENTER_VERTICAL | RIGHT, so the panels
        // sit at mid-height on opposite sides.
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(-2, -2, 19);
        addView(leftPanel, panelParams);
        panelParams = new FrameLayout.LayoutParams(-2, -2, 21);
        addView(rightPanel, panelParams);
        // A horizontal scale of -1 mirrors the right image and finger, because applyTheme gives
        // them the same drawables as the left ones.
        ViewUtils.animate(rightImage).setScaleX(-1.0F);
        ViewUtils.animate(rightFinger).setScaleX(-1.0F);
        // Four steps in sequence, repeated. The left panel runs property 12 from 0 to 1 over 1500
        // ms together with property 1 from -280 dp to -30 dp over 1000 ms, then property 12 back
        // from 1 to 0 over 1500 ms. The right panel then repeats both steps with property 1 going
        // from 280 dp to 30 dp.
        animation = AnimatorSet.sequence(
        AnimatorSet.parallel(new Animator[] {
            Animator.of(12, new Object[] {
                leftPanel
            }).interpolator(Interpolators.Curve.withFactor(1.5F)).from(Integer.valueOf(0)).to(Integer.valueOf(1)).duration(1500), Animator.of(1, new Object[] {
                leftPanel
            }).interpolator(Interpolators.Curve.DEFAULT).from(Integer.valueOf(-slideDistance)).to(Integer.valueOf(slideOffsetY)).duration(1000)
        }), Animator.of(12, new Object[] {
            leftPanel
        }).interpolator(Interpolators.Curve.withFactor(1.5F)).from(Integer.valueOf(1)).to(Integer.valueOf(0)).duration(1500), AnimatorSet.parallel(new Animator[] {
            Animator.of(12, new Object[] {
                rightPanel
            }).interpolator(Interpolators.Curve.withFactor(1.5F)).from(Integer.valueOf(0)).to(Integer.valueOf(1)).duration(1500), Animator.of(1, new Object[] {
                rightPanel
            }).interpolator(Interpolators.Curve.DEFAULT).from(Integer.valueOf(slideDistance)).to(Integer.valueOf(-slideOffsetY)).duration(1000)
        }), Animator.of(12, new Object[] {
            rightPanel
        }).interpolator(Interpolators.Curve.withFactor(1.5F)).from(Integer.valueOf(1)).to(Integer.valueOf(0)).duration(1500)
        ).repeat().retain().prepare();
        setOnClickListener(new SingleFingerTutorialClickListener(this));
        applyTheme();
        refreshTexts();
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Attach starts the loop and detach stops it, so the loop does not run while the view is
        // detached.
        animation.start();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        animation.stop();
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        // Starts the loop again after a configuration change.
        animation.start();
    }

    private static void applyImageBackground(ImageView view, Drawable drawable)
    {
        // When "night_mode" is set, the drawable gets the dim filter before it is installed.
        if(ConfigManager.getInstance().getBool("night_mode"))
            DrawableTintUtil.applyDimFilter(drawable);
        view.setBackgroundDrawable(drawable);
    }

    private void applyTheme()
    {
        Theme theme = ResourceHolder.getSharedInstance();
        // One Drawable object is shared by both images, and another is shared by both finger
        // strips.
        Drawable drawable = theme.getScaledDrawable(556607715, imageWidth, imageHeight);
        applyImageBackground( leftImage, drawable);
        applyImageBackground( rightImage, drawable);
        drawable = theme.getScaledDrawable(682040016, -1, -1);
        applyImageBackground( leftFinger, drawable);
        applyImageBackground( rightFinger, drawable);
        // Both labels use the same theme colour.
        int textColor = theme.getColor(1096227486);
        leftText.setTextColor(textColor);
        rightText.setTextColor(textColor);
    }

    private void refreshTexts()
    {
        leftText.setText(ResourceStore.getInstance().getString("go_back", "Go back"));
        rightText.setText(ResourceStore.getInstance().getString("go_forward", "Go forward"));
    }

    @Override
    public final void refresh()
    {
        // Only the texts are reset; the layout and the animation stay as they are.
        refreshTexts();
    }

    @Override
    public final void onThemeChanged()
    {
        applyTheme();
    }

    @Override
    public boolean processCommand(int command, Message2 params, Message2 result)
    {
        // Handles no commands and reports each one as unhandled.
        return false;
    }



}
