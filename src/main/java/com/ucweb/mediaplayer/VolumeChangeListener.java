/*
 * Listener on the gesture view's VolumeState that refreshes the overlay text for the current
 * state. State 3 shows brightness as a percentage. State 4 shows volume as a percentage, with one
 * icon for volume 0 and another otherwise. Other states leave the overlay as it is.
 */
package com.ucweb.mediaplayer;

final class VolumeChangeListener implements Releasable {
	final UcMediaPlayerGestureView gestureView;

	VolumeChangeListener(UcMediaPlayerGestureView view) {
		this.gestureView = view;
	}

	@Override
	public void onChanged() {
		int per = 0;
		switch (gestureView.state) {
			case 3:
				// Brightness is read as a fraction from 0 to 1, so 0.5 shows as 50%.
				per = (int) (gestureView.playerData.getBrightness() / 1.0f * 100);
				gestureView.timeText.setText(per + "%");
				break;
			case 4:
				// Float division avoids integer truncation before scaling: volume 7 of a maximum
				// 15 gives 46.67, which shows as 46%.
				per = (int) (gestureView.playerData.getVolume() / (float) gestureView.playerData.getMaxVolume() * 100);
				gestureView.timeText.setText(per + "%");
				if (gestureView.playerData.getVolume() == 0) {
					gestureView.iconView.setBackgroundDrawable(gestureView.themeManager.getDrawable(
							720057719, UcMediaPlayerGestureView.iconWidth, UcMediaPlayerGestureView.iconHeight));
				} else {
					gestureView.iconView.setBackgroundDrawable(gestureView.themeManager.getDrawable(794110988,
							UcMediaPlayerGestureView.iconWidth, UcMediaPlayerGestureView.iconHeight));
				}
				break;
		}
	}
}
