/*
 * Holds the listener only to reach its activity's ScrollView when run.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.view.View;

/** Scrolls the info screen to its end, so the clock rows just opened show. */
class ClockListScrollRunnable implements Runnable {

	final BatteryInfoClickListener listener;

	ClockListScrollRunnable(BatteryInfoClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// FOCUS_DOWN jumps to the bottom edge of the scroll content.
		listener.activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
