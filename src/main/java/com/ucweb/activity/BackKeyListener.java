/*
 * Closes the camera screen when the back key is released while its error dialog has focus; other
 * keys pass through.
 */
package com.ucweb.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final CameraActivity activity;

	BackKeyListener(final CameraActivity ac) {
		this.activity = ac;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the key-up is handled, so the matching key-down returns false and finish runs once
		// per press.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			final int keyId = event.getKeyCode();
			switch (keyId) {
			case KeyEvent.KEYCODE_BACK:
				this.activity.finish();
				return true;
			default:
			}
		}
		return false;
	}
}
