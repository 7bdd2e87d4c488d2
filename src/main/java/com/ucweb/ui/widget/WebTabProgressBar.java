/*
 * Drives a simulated page-load bar for the current tab from TabManager. Progress moves through
 * steps whose ranges come from stepThresholds and whose speeds come from stepSpeeds, and
 * updateProgress computes it from elapsed time. setState switches between hidden (0), loading with
 * the fade animator (1), a finishing sweep (2) and hidden again (3). saveProgress keeps per-tab
 * fractions in progressModel so restoreProgress can resume a tab where it left off, and
 * processCommand hides or shows the bar or releases the TabManager listener.
 */
package com.ucweb.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ucweb.base.Message2;
import com.ucweb.collection.IntFloatMap;
import com.ucweb.message.CommandProcessor;
import com.ucweb.message.MessageHandler;
import com.ucweb.model.Releasable;
import com.ucweb.model.TabManager;
import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.ColorTween;
import com.ucweb.ui.flux.animation.interpolator.Interpolators;
import com.ucweb.ui.flux.view.ViewUtils;

public class WebTabProgressBar extends UcProgressBar implements CommandProcessor {
	
	/**
	 * Step i runs from stepThresholds[i] to stepThresholds[i + 1] at stepSpeeds[i] of the full bar
	 * per second; the last step has speed 0, so the bar holds at 0.98.
	 */
	static final float[] stepThresholds = { 0.0f, 0.6f, 0.8f, 0.98f, 1.0f };
	
	static final float[] stepSpeeds = { 0.3f, 0.08f, 0.008f, 0.0f };
	
	final ColorTween fadeAnimator;

	final Animator progressAnimator;

	MessageHandler host;

	/**
	 * Set to -1 when leaving loading; updateProgress indexes both arrays with it, so startStep
	 * must set a real step first.
	 */
	int currentStep = -1;

	long startTime;

	long pauseTime;

	/**
	 * Maps a tab id to its saved fraction from 0 to 1.
	 */
	final IntFloatMap progressModel = new IntFloatMap();

	int state = 0;

	private boolean transitioning = false;

	int trackedTabId = -1;
	
	private final Releasable settingsListener = new WebTabProgressBarUpdater(this);

	// Advances the simulated progress of the current step and moves on once its threshold is reached.
	final void updateProgress() {
		// Example: step 0 after 1.5s gives 0.45, a bar value of 450 of 1000. At 2s it reaches 0.6,
		// step 1 starts with the clock reset, and the bar shows 600.
		int step = currentStep;
		float elapsed = (AnimationUtils.currentAnimationTimeMillis() - startTime) / 1000.0F;
		float base = stepThresholds[step];
		float progress = elapsed * stepSpeeds[step] + base;
		if (progress >= stepThresholds[step + 1]) {
			startStep(step + 1, -1L);
			step++;
			progress = stepThresholds[step];
		}
		setProgress((int) (progress * getMax()));
	}

	final void saveProgress() {
		if (trackedTabId >= 0) {
			progressModel.put(trackedTabId, (float) getProgress() / getMax());
		}
	}

	// Resumes from the fraction saved for the tracked tab unless the reported percentage is further along.
	final void restoreProgress() {
		int percent = TabManager.getInstance().getCurrentIntProperty(10);
		int index = progressModel.indexOfKey(trackedTabId);
		if (index >= 0) {
			float saved = progressModel.valueAt(index);
			int savedStep = stepForPercent(saved);
			int step = percentToStep(percent);
			if (savedStep >= step) {
				// Back-dates the start so the next updateProgress resumes at the saved fraction: a
				// saved 0.7 in step 1 starts (0.7 − 0.6) / 0.08 = 1.25s earlier.
				startStep(savedStep, AnimationUtils.currentAnimationTimeMillis() - (long) ((saved - stepThresholds[savedStep]) / stepSpeeds[savedStep] * 1000.0F));
			} else {
				startStep(step, -1L);
			}
		} else {
			startStep(percentToStep(percent), -1L);
		}
	}

	public WebTabProgressBar(Context context, MessageHandler handler) {
		super(context);
		host = handler;
		// A max of 1000 gives fractions a resolution of 0.1%.
		setMax(1000);
		fadeAnimator = ColorTween.create().setInterval(0).setListener(new WebTabProgressBarListener(this));
		progressAnimator = Animator
				.of(1, new Object[] { WebTabProgressBar.this })
				.setInterpolator(Interpolators.Decelerate.create(1.5f))
				.setRepeatCount(1)
				.setDuration(200)
				.setListener(new WebTabProgressBarResetListener(this));
		TabManager.getInstance().addListener(settingsListener);
	}

	/**
	 * Ignores repeats of the current state and any call made while a change is under way; the
	 * outgoing state is torn down before the new one starts.
	 */
	final void setState(int _state) {
		if (state == _state || transitioning) {
			return;
		}
		transitioning = true;

		switch (state) {
			case 0:
				ViewUtils.setVisibility(this, View.VISIBLE);
				break;

			case 1:
				fadeAnimator.cancel();
				// Leaving loading clears the step and the tracked tab, so saveProgress stores
				// nothing until a tab is tracked again.
				startStep(-1, -1L);
				trackedTabId = -1;
				break;

			case 2:
				progressAnimator.cancel();
				break;
		}

		switch (_state) {
			case 0:
				ViewUtils.setVisibility(this, View.GONE);
				break;

			case 1:
				fadeAnimator.start(false);
				break;

			case 2:
				// The sweep fills the bar first, then progressAnimator runs from 0 to the current
				// width in 200ms.
				setProgress(getMax());
				progressAnimator
						.setFrom(Integer.valueOf(0))
						.setTo(Integer.valueOf(getWidth()))
						.start();
				break;

			case 3:
				ViewUtils.setVisibility(this, View.GONE);
				break;
		}

		state = _state;
		this.transitioning = false;
	}
	
	final void startStep(int stepNum, long currentTime) {
		currentStep = stepNum;
		startTime = currentTime;
		if (startTime < 0) {
			startTime = AnimationUtils.currentAnimationTimeMillis();
		}
	}
	
	/**
	 * Example: 70 gives 0.7 and step 1, and 100 gives step 3; values above 100 throw in
	 * stepForPercent.
	 */
	static int percentToStep(int percent) {
		// percent / 100.0f gives a fraction from 0 to 1, which maps to the step containing it.
		return stepForPercent(percent / 100.0f);
	}
	
	/**
	 * Returns the first step whose upper bound is at least the fraction, so 0.6 stays in step 0.
	 */
	static int stepForPercent(float percent) {
		for (int i = 1; i < stepThresholds.length; i++) {
			if (WebTabProgressBar.stepThresholds[i] >= percent) {
				return i - 1;
			}
		}
		throw new RuntimeException("invalid percent");
	}

	@Override
	public boolean processCommand(int commandId, Message2 arg0Msg, Message2 arg1Msg) {
		switch (commandId) {
			case 313:
			case 797:
				ViewUtils.setVisibility(this, View.GONE);
				break;
			case 314:
				this.settingsListener.release();
				break;
			case 1085:
			case 1086:
				if (state != 0) {
					ViewUtils.setVisibility(this, View.VISIBLE);
				}
				break;
			case 1368:
				setState(3);
				break;
			case 1369:
				setState(0);
				this.settingsListener.release();
				break;
		}

		// Returns false for every command.
		return false;
	}

}
