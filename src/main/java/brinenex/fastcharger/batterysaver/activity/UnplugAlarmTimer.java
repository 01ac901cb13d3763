/*
 * Counts down before the unplug alarm and shows the remaining whole seconds as two digits on each
 * tick. When it finishes, it hides the count, starts the frame animation on the alarm view and
 * broadcasts UNPLUG_ALERT with mode 1.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.View;

import apps.baset.supercleaner.R;

class UnplugAlarmTimer extends CountDownTimer {
	
	final UnplugActivity activity;

	UnplugAlarmTimer(final UnplugActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.countdownText.setText("00");
		activity.countdownText.setVisibility(View.INVISIBLE);
		activity.alarmAnimationView.setVisibility(View.VISIBLE);
		activity.alarmAnimationView.setBackgroundResource(R.drawable.animation_unplug);
		// The background must be set to the animation resource first, so that getBackground
		// returns an AnimationDrawable and the cast succeeds.
		AnimationDrawable frameAnimation = (AnimationDrawable) activity.alarmAnimationView
				.getBackground();
		frameAnimation.start();
		Intent intent = new Intent();
		intent.setAction("UNPLUG_ALERT");
		intent.putExtra("UNPLUG_ALERT_MODE", 1);
		activity.sendBroadcast(intent);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates: 9500 ms gives 9 and shows "09", while 15999 ms gives 15 and
		// shows "15".
		int countSec = (int) (millisUntilFinished / 1000);
		if ((countSec < 10) && (countSec >= 0)) {
			activity.countdownText.setText("0" + countSec);
		} else {
			activity.countdownText.setText(countSec + "");
		}
	}

}
