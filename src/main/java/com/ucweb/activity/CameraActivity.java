/*
 * Full-screen barcode scanner screen that returns its result to the caller. Each onResume creates
 * a CameraDriver, sets up the viewfinder, tips text and cancel button, and opens the camera once
 * the preview surface exists; a CaptureHandler is then attached to the driver and the viewfinder.
 * surfaceReady is shared by the lifecycle and surface callbacks, so initCamera runs either
 * straight from onResume or later from surfaceCreated. onBarcodeScanned parses a Result and
 * finishes with RESULT_OK, while the cancel button finishes with RESULT_CANCELED. If opening the
 * camera throws, the overlays are hidden and the error dialog built in onCreate is shown.
 */
package com.ucweb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.UCMobile.labs.R;
import com.google.zxing.Result;
import com.ucweb.Barcode.client.android.ViewfinderView;
import com.ucweb.Barcode.client.android.camera.CameraDriver;
import com.ucweb.Barcode.client.result.BarcodeResult;
import com.ucweb.Barcode.client.result.BarcodeInfoParser;
import com.ucweb.controller.CaptureHandler;
import com.ucweb.model.ResourceStore;
import com.ucweb.theme.ResourceHolder;
import com.ucweb.ui.view.DialogButtonType;
import com.ucweb.ui.view.UcDialogView;
import com.ucweb.ui.view.dialog.DialogSimpleConfirmContentView;
import com.ucweb.util.DensityUtil;
import com.ucweb.util.DimensionUtil;
import com.ucweb.util.DisplayUtil;
import com.ucweb.util.ScreenWakeLock;

public final class CameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	/**
	 * Both sizes are computed once, when the class loads, before any onCreate has run.
	 */
	private static final int tipTextSize = DensityUtil.dpToPx(30);
	private static final int buttonSize = DimensionUtil.dpToPxInt(40.0F);

	private CameraDriver scanner = null;
	private CaptureHandler captureController = null;
	private ViewfinderView viewfinderView = null;
	private ImageView cancelButton = null;
	private TextView tipsView = null;
	/**
	 * True from surfaceCreated until surfaceDestroyed, which may span a pause, so onResume can
	 * open the camera at once without waiting for a callback.
	 */
	private boolean surfaceReady = false;
	/**
	 * Built in onCreate, shown only by initCamera when the camera fails to open, and dismissed in
	 * onDestroy if still showing.
	 */
	private Dialog errorDialog = null;

	public final ViewfinderView getViewfinderView() {
		return this.viewfinderView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayUtil.refreshScaledDensity();

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.capture);

		this.surfaceReady = false;
		this.errorDialog = new Dialog(this);
		// The same rule holds for the dialog: its feature is requested before its content view is
		// set below.
		this.errorDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.errorDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		// With cancel turned off, the dialog closes only through its OK button or the back key,
		// and both finish the activity.
		this.errorDialog.setCancelable(false);
		this.errorDialog.setOnKeyListener(new BackKeyListener(this));

		final Intent intent = getIntent();
		// The caller may pass localized texts as extras; when one is missing, the key name itself
		// is used as the text.
		final String title = getExtraOrDefault(intent, "uc_browser", "uc_browser");
		final String ok =  getExtraOrDefault(intent, "ok", "ok");
		final String errorMessage = getExtraOrDefault(intent, "connect_camera_error", "connect_camera_error");

		final UcDialogView dialogView = new UcDialogView(this, DialogButtonType.OK);
		final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				UcDialogView.DEFAULT_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.FILL);
		dialogView.setLayoutParams(layoutParams);
		dialogView.setTitle(title);
		dialogView.setButtonText(0, ok);
		dialogView.setBottomButtonListener(new CameraCloseListener(this));

		final DialogSimpleConfirmContentView contentView = new DialogSimpleConfirmContentView(this);
		contentView.setText(errorMessage);
		dialogView.setContentView(contentView);
		this.errorDialog.setContentView(dialogView);
	}

	/**
	 * Returns the extra only when the intent is non-null and holds a non-null string under that
	 * key; otherwise it returns dftValue.
	 */
	private static String getExtraOrDefault(Intent intent, String extra, String dftValue) {
		if (intent != null) {
			final String v = intent.getStringExtra(extra);
			if (v != null) {
				return v;
			}
		}

		return dftValue;
	}

	@Override
	protected final void onResume() {
		super.onResume();
        // Acquired on every resume and released at the end of onPause, so the screen stays on only
        // while scanning.
        ScreenWakeLock.getInstance().acquire();

		// A fresh driver is made on each resume because onPause closes the previous one.
		this.scanner = new CameraDriver(getApplication());
		this.viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		this.viewfinderView.setCameraManager(this.scanner);
		this.tipsView = (TextView) findViewById(R.id.tx_camera_tips);
        this.tipsView.setText(ResourceStore.getInstance().getString("camera_tips_one", "Please Scan The Barcode!"));
        this.tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);
        FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The view is centered, and this top margin pushes it below the center.
        tipsParams.topMargin = DimensionUtil.dpToPxInt(172.0F);
        this.tipsView.setLayoutParams(tipsParams);

		this.cancelButton = (ImageView) findViewById(R.id.button_camera_cancel);
		// cancel button icon from the theme resources
		this.cancelButton.setImageDrawable(ResourceHolder.getSharedInstance().createDrawable(
				77144416, Color.WHITE, Color.WHITE));
		// The activity itself handles the click; onClick checks the view id.
		this.cancelButton.setOnClickListener(this);
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(
            buttonSize, buttonSize, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = DimensionUtil.dpToPxInt(50.0F);
        this.cancelButton.setLayoutParams(buttonParams);

		// Cleared so that initCamera builds a new handler for this resume; onPause has already
		// quit the old one.
		this.captureController = null;

		final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		final SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// If the surface outlived the pause, surfaceCreated will not fire again, so the camera is
		// opened here; otherwise opening waits for the callback.
		if (this.surfaceReady) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			// Push buffers are needed for camera preview on older Android versions and are ignored
			// on newer ones.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
	}

	@Override
	protected final void onPause() {
	    // The handler is stopped and dropped before the driver closes the camera.
	    if (this.captureController != null) {
	        this.captureController.quit();
	        this.captureController = null;
	    }
	    // scanner is never null here because every onResume assigns it.
	    this.scanner.closeCamera();

		// While no surface exists, the callback is detached so that a late surfaceCreated cannot
		// open the camera during the pause; onResume adds it again.
		if (!this.surfaceReady) {
			final SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			final SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}

        super.onPause();
        ScreenWakeLock.getInstance().release();
	}

	@Override
	protected final void onDestroy() {
		// Dismissing before destruction keeps the dialog window from outliving its activity.
		if (this.errorDialog != null && this.errorDialog.isShowing()) {
			this.errorDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps initCamera to one call per surface lifetime.
		if (!this.surfaceReady) {
			this.surfaceReady = true;
			initCamera(holder);
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// After this, the next onResume registers the callback and waits for a new surface.
		this.surfaceReady = false;
	}

	/**
	 * The intent is only the result data for the caller and is never started; the parsed
	 * BarcodeResult goes under "barcode_result" as a Serializable.
	 */
	public final void onBarcodeScanned(Result result) {
		final BarcodeResult barcodeResult = BarcodeInfoParser.parse(result);
		final Intent intent = new Intent(this, MainActivity.class);
		final Bundle bundle = new Bundle();
		bundle.putSerializable("barcode_result", barcodeResult);
		intent.putExtras(bundle);

		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			// Any exception thrown while opening, or while creating the handler, lands in the
			// catch below.
			this.scanner.openCamera(surfaceHolder);
		    // The handler is created only once per resume and is handed to the viewfinder as well.
		    if (this.captureController == null) {
		        this.captureController = new CaptureHandler(this, this.scanner);
		        this.viewfinderView.setHandler(this.captureController);
		    }
		} catch (Exception e) {
            // open camera exception
            this.viewfinderView.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
            this.tipsView.setVisibility(View.GONE);
            // In the failure case only the dialog stays visible, and closing it ends the activity.
            if (this.errorDialog != null) {
            	this.errorDialog.show();
            }
		}
	}

	public final void refreshViewfinder() {
		this.viewfinderView.refresh();
	}

	@Override
	public final void onClick(View v) {
		// Cancel sets RESULT_CANCELED explicitly, unlike the dialog paths, which call finish
		// without setting a result.
		if (v.getId() == R.id.button_camera_cancel) {
			this.setResult(Activity.RESULT_CANCELED);
			this.finish();
		}
	}
}
