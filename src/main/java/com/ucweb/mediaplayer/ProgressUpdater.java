/*
 * Copies the control view's volumeState into its widgets on each onChanged call: the volume bar,
 * the position bar with its buffered progress, the time text, the title and the play/pause image.
 * It then calls refreshControls.
 */
package com.ucweb.mediaplayer;

import android.widget.TextView;

final class ProgressUpdater implements Releasable {
  final UcMediaPlayerControlView controlView;

  ProgressUpdater(UcMediaPlayerControlView controlView) {
    super();
    this.controlView = controlView;
  }

  @Override
  public final void onChanged() {
    // Skipped while the volume bar is pressed, so a drag in progress is not overwritten.
    if(!this.controlView.voiceSeekBar.isPressed()) {
      this.controlView.voiceSeekBar.setProgress(this.controlView.volumeState.getVolume());
    }

    this.controlView.updateVolumeIcon();
    // The max is reset only when the duration differs, so progress is always set against the
    // current duration.
    if(this.controlView.positionSeekBar.getMax() != this.controlView.volumeState.getDuration()) {
      this.controlView.positionSeekBar.setMax(this.controlView.volumeState.getDuration());
    }

    this.controlView.positionSeekBar.setProgress(this.controlView.volumeState.getPosition());
    this.controlView.positionSeekBar.setSecondaryProgress(this.controlView.volumeState.getBufferedPosition());
    TextView timeView = this.controlView.currentTimeText;
    UcMediaPlayerControlView positionView = this.controlView;
    String positionText = UcMediaPlayerControlView.formatTime(this.controlView.volumeState.getPosition());
    UcMediaPlayerControlView durationView = this.controlView;
    // Shows the position and the duration, each passed through formatTime and joined by a slash.
    timeView.setText(positionText + "/" + UcMediaPlayerControlView.formatTime(this.controlView.volumeState.getDuration()));
    this.controlView.titleText.setText(this.controlView.volumeState.getTitle());
    // One of two drawables is chosen by isPlaying on every update.
    if(this.controlView.volumeState.isPlaying()) {
      this.controlView.playPauseButton.setImageDrawable(this.controlView.theme.getDrawable(264947436, UcMediaPlayerControlView.iconSize, UcMediaPlayerControlView.iconSize));
    }
    else {
      this.controlView.playPauseButton.setImageDrawable(this.controlView.theme.getDrawable(145523930, UcMediaPlayerControlView.iconSize, UcMediaPlayerControlView.iconSize));
    }

    this.controlView.refreshControls();
  }
}
