/*
 * Tracks the control view's animations through its animating flag, shows bars at the start
 * depending on its locked flag, and at the end posts follow-up actions depending on volumeState
 * and locked.
 */
package com.ucweb.mediaplayer;

import android.view.View;

import com.ucweb.ui.flux.animation.Animator;
import com.ucweb.ui.flux.animation.AnimatorListener;

final class ControlAnimationListener extends AnimatorListener {
  final UcMediaPlayerControlView controlView;

  ControlAnimationListener(UcMediaPlayerControlView controlView) {
    super();
    this.controlView = controlView;
  }

  @Override
  public final void onAnimationStart(Animator animator) {
    // Set before the early return, so animating is true for every started animation, even when
    // animationsEnabled is false.
    this.controlView.animating = true;
    if(!this.controlView.animationsEnabled) {
      return;
    }

    if(this.controlView.locked) {
      this.controlView.actionBar.setVisibility(View.VISIBLE);
      this.controlView.bottomBar.setVisibility(View.VISIBLE);
    }
    else {
      this.controlView.bottomPanel.setVisibility(View.VISIBLE);
      this.controlView.bottomBar.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final void onAnimationEnd(Animator animator, boolean flag) {
    this.controlView.animating = false;
    // Both actions at the end of an animation run only when animationsEnabled is false.
    if(!this.controlView.animationsEnabled && this.controlView.volumeState.isPlaying()) {
      this.controlView.setPlayPauseBtnResource(PlaybackState.Pause);
    }

    if(!this.controlView.animationsEnabled && this.controlView.locked) {
      this.controlView.messageHandler.handleMessage(520, null, null);
    }
  }
}
