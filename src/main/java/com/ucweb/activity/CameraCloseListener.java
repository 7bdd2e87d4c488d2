/*
 * Finishes the camera screen when button 0, the error dialog's OK button, is clicked; any other
 * index is ignored.
 */
package com.ucweb.activity;

import com.ucweb.ui.view.OnButtonClickListener;

final class CameraCloseListener implements OnButtonClickListener  {
	final CameraActivity activity;
	
	CameraCloseListener(final CameraActivity ac) {
		this.activity = ac;
	}
	
    @Override
    public final void onButtonClick(int index) {
        switch (index) {
        case 0:
            this.activity.finish();
            break;
        default:
            break;
        }
    }
}
