package com.ucweb.mediaplayer;

import android.widget.TextView;

import com.ucweb.model.Releasable;

final class ProgressUpdater implements Releasable {
  final UcMediaPlayerControlView controlView;

  ProgressUpdater(UcMediaPlayerControlView controlView) {
    super();
    this.controlView = controlView;
  }

  @Override
  public final void onUpdate() {
    // The volume is not pushed to the bar while it is pressed, so a user drag is not overwritten.
    if(!this.controlView.seekBar.isPressed()) {
      this.controlView.seekBar.setProgress(this.controlView.playback.getVolume());
    }

    this.controlView.updateVisibility();
    // The max is reset only when the duration differs, and before progress is set, so the new
    // progress is clamped against the current max.
    if(this.controlView.progressBar.getMax() != this.controlView.playback.getDuration()) {
      this.controlView.progressBar.setMax(this.controlView.playback.getDuration());
    }

    this.controlView.progressBar.setProgress(this.controlView.playback.getPosition());
    this.controlView.progressBar.setSecondaryProgress(this.controlView.playback.getBufferedPosition());
    TextView timeView = this.controlView.timeText;
    UcMediaPlayerControlView positionView = this.controlView;
    String positionText = UcMediaPlayerControlView.formatTime(this.controlView.playback.getPosition());
    UcMediaPlayerControlView durationView = this.controlView;
    timeView.setText(positionText + "/" + UcMediaPlayerControlView.formatTime(this.controlView.playback.getDuration()));
    this.controlView.titleText.setText(this.controlView.playback.getTitle());
    // The two drawable ids are chosen by playing state, both at the shared square icon size.
    if(this.controlView.playback.isPlaying()) {
      this.controlView.playPauseButton.setImageDrawable(this.controlView.drawables.getDrawable(264947436, UcMediaPlayerControlView.iconSize, UcMediaPlayerControlView.iconSize));
    }
    else {
      this.controlView.playPauseButton.setImageDrawable(this.controlView.drawables.getDrawable(145523930, UcMediaPlayerControlView.iconSize, UcMediaPlayerControlView.iconSize));
    }

    // Runs after every field is refreshed, so the buttons see the current playback state.
    this.controlView.updateButtons();
  }
}
