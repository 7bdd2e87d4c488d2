/*
 * Handles the restart prompt's buttons: index 0 starts MainActivity and then closes the prompt,
 * index 1 only closes it, and any other index does nothing.
 */
package com.ucweb.activity;

import android.content.Intent;

import com.ucweb.ui.view.OnButtonClickListener;

final class RestartDialogListener implements OnButtonClickListener {
	final RestartActivity activity;
	
	RestartDialogListener(final RestartActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public final void onButtonClick(final int index) {
		switch (index) {
		case 0:
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            this.activity.finish();
			break;
		case 1:
			this.activity.finish();
			break;
		}
	}
}
