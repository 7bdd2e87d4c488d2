/*
 * Handler that draws the sliding transition of a tree list when the shown level changes. The
 * caller sets animMode, calls prepareSnapshot to allocate a bitmap twice the view's width and
 * drawToSnapshot to paint the current content into one half, changes the list, then calls
 * startAnimation. The first message paints the new children into the other half. Each message then
 * recomputes offsetX from the time elapsed over 200 ms, reposts itself after 5 ms and invalidates
 * the view, which blits the bitmap through drawSnapshot. When the offset reaches its end, the
 * bitmap is recycled and the mode returns to 0.
 */
package com.ucweb.ui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import com.ucweb.util.BitmapUtil;

final class TreeAnimHandler extends Handler {
	/**
	 * 0 means idle, 1 slides from the bitmap's left half to its right half, and 2 slides the
	 * reverse way.
	 */
	int animMode;
	final TreeListView treeView;
	/**
	 * Whether the new children are already painted into the snapshot for the current run.
	 */
	private boolean snapshotTaken;
	private Bitmap snapshot;
	private Canvas snapshotCanvas;
	private float frameCount;
	/**
	 * Pixel shift of the snapshot: 0 shows its left half and the view width shows its right half.
	 */
	private float offsetX;
	private long startTime;

	private TreeAnimHandler(TreeListView treeListView) {
		animMode = 0;
		snapshotTaken = false;
		snapshot = null;
		snapshotCanvas = null;
		frameCount = 0.0F;
		offsetX = 0.0F;
		startTime = 0L;
		treeView = treeListView;
	}

	/**
	 * The byte argument is unused and only selects this constructor.
	 */
	TreeAnimHandler(TreeListView treeListView, byte b) {
		this(treeListView);
	}

	public final void drawSnapshot(Canvas canvas) {
		if (this.snapshot != null) {
			// A negative x moves the double-width bitmap left, so the visible window slides across
			// its two halves.
			canvas.drawBitmap(this.snapshot, -this.offsetX, 0.0F, null);
			String str = "drawBitmap = mXOffset " + this.offsetX;
		}
	}

	@Override
	public final void handleMessage(Message msg) {
		String str1 = "HandleMessage = " + frameCount + " offset = " + offsetX;

		// By the first message the list already holds the new level, so its children go into the
		// half that drawToSnapshot left empty.
		if (!this.snapshotTaken) {
			Paint localPaint = new Paint();
			localPaint.setColor(-16777216);
			switch (animMode) {
			case 1:
				snapshotCanvas.save();
				snapshotCanvas.translate(treeView.getWidth(), 0.0F);
				treeView.drawChildren(snapshotCanvas);
				snapshotCanvas.restore();
				break;
			case 2:
				treeView.drawChildren(snapshotCanvas);
				break;
			default:
				break;
			}

			this.snapshotTaken = true;
		}
		switch (animMode) {
		case 1:
			// The product is computed in long and truncated before it is stored: a width of 480
			// and 100 ms elapsed gives 480*100/200 = 240.
			this.offsetX = (this.treeView.getWidth()
					* (System.currentTimeMillis() - this.startTime) / 200L);
			// Reaching the full width ends the run: state resets and the bitmap is freed, so
			// drawSnapshot draws nothing afterwards.
			if (this.offsetX < this.treeView.getWidth()) {
				scheduleFrame();
				this.frameCount = (1.0F + this.frameCount);
			} else {
				animMode = 0;

				this.snapshotTaken = false;
				this.snapshot.recycle();
				this.snapshot = null;
				this.startTime = 0L;
			}
			// Invalidating on the last frame too makes the view redraw without the snapshot.
			this.treeView.invalidate();

			break;
		case 2:
			// Mode 2 runs the offset down from the full width to 0: a width of 480 and 50 ms
			// elapsed give 480 - 120 = 360.
			this.offsetX = (this.treeView.getWidth() - this.treeView
					.getWidth()
					* (System.currentTimeMillis() - this.startTime) / 200L);
			if (this.offsetX > 0.0F) {
				scheduleFrame();
				this.frameCount = (1.0F + this.frameCount);
			} else {
				animMode = 0;

				this.snapshotTaken = false;
				this.snapshot.recycle();
				this.snapshot = null;
				this.startTime = 0L;
			}
			this.treeView.invalidate();
			break;
		}
	}

	public final void prepareSnapshot() {
		frameCount = 0.0F;
		// Twice the width holds the old and new content side by side.
		snapshot = BitmapUtil.createBitmapWithDensity(
				2 * this.treeView.getWidth(), this.treeView.getHeight(),
				Bitmap.Config.ARGB_8888);
		snapshotCanvas = new Canvas(snapshot);
	}

	public final void drawToSnapshot() {
		Paint localPaint = new Paint();
		localPaint.setColor(-16777216);

		// Mode 1 puts the old content in the left half and mode 2 puts it in the right half,
		// opposite to where handleMessage draws the new rows.
		switch (animMode) {
		case 1:
			this.treeView.draw(snapshotCanvas);
			break;
		case 2:
			snapshotCanvas.save();
			snapshotCanvas.translate(this.treeView.getWidth(), 0.0F);
			this.treeView.draw(snapshotCanvas);
			snapshotCanvas.restore();
		default:
			break;
		}
	}

	public final void startAnimation() {
		// Time is counted from here, not from prepareSnapshot, so the 200 ms covers only the
		// slide.
		startTime = System.currentTimeMillis();
		scheduleFrame();
	}

	private void scheduleFrame() {
		TreeListView.class.getSimpleName();
		// A what-0 message after 5 ms drives the next frame through handleMessage.
		sendEmptyMessageDelayed(0, 5L);
	}
}
