/*
 * Background task that fades a TabCursor. The worker loop counts ticks of about one millisecond,
 * and after the cursor's delay it publishes a linearly shrinking value to the UI thread until the
 * duration ends. onPostExecute then sets the alpha to 0.
 */
package com.ucweb.ui.view;

import android.os.AsyncTask;

final class TabCursorAnimTask extends AsyncTask {
	final TabCursor cursor;
	private int elapsed;
	/**
	 * Clearing this stops the loop; the loop also clears it once the fade has finished.
	 */
	boolean running;

	private TabCursorAnimTask(TabCursor tabCursor) {
		elapsed = 0;
		running = true;
		cursor = tabCursor;
	}

	/**
	 * The byte argument is unused and only selects this constructor.
	 */
	TabCursorAnimTask(TabCursor tabCursor, byte b) {
		this(tabCursor);
	}

	@Override
	protected final Object doInBackground(Object[] arrayOfObject) {
		return runAnimation();
	}

	@Override
	protected final void onPostExecute(Object paramObject) {
		cursor.setFadeAlpha(0);
	}

	@Override
	protected final void onProgressUpdate(Object[] progress) {
		Integer[] values = (Integer[]) progress;
		// Runs on the UI thread, so the cursor is changed there and not from the worker.
		cursor.setFadeAlpha(values[0].intValue());
	}

	/**
	 * Resetting the tick count while the loop still runs replays the delay and the whole fade.
	 */
	public final void reset() {
		elapsed = 0;
	}

	private Void runAnimation() {
		while (running) {
			try {
				Thread.sleep(1L);
				elapsed++;
				// after the delay, shrink the offset linearly to zero over the duration
				if (elapsed >= cursor.delayTicks
						&& elapsed < cursor.delayTicks + cursor.durationTicks) {
					// With startOffset 255, delayTicks 100 and durationTicks 50, tick 125
					// publishes 255 - 25*255/50 = 255 - 127 = 128 under integer division.
					publishProgress(new Integer[] { Integer.valueOf(cursor.startOffset
							- (elapsed - cursor.delayTicks) * cursor.startOffset
							/ cursor.durationTicks) });
					continue;
				}
				// Ticks before the delay fall through to here without publishing; the loop ends
				// only after delay plus duration.
				if (elapsed >= cursor.delayTicks + cursor.durationTicks) {
					running = false;
				}
			} catch (InterruptedException ignored) {
			}
		}

		return null;
	}
}
