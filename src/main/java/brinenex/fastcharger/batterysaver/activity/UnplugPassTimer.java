/*
 * Checks an entered four-digit code once the countdown ends. Ticks do nothing, so the timer only
 * delays the check. The digits from passDigits are joined and compared against the stored
 * UNPLUG_REMIN_PASS value, which carries a "pass_" prefix. What happens next depends on the static
 * passMode. Every path ends by clearing isCheckingPass, so UnplugClickListener accepts taps again.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import apps.baset.supercleaner.R;

class UnplugPassTimer extends CountDownTimer {

	final UnplugActivity activity;

	UnplugPassTimer(final UnplugActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// Modes 0, 2 and 3 check the entered code against the stored one; mode 1 sets a new code.
		if (UnplugActivity.passMode == 0
				|| UnplugActivity.passMode == 2
				|| UnplugActivity.passMode == 3) {
			// Starting from "" makes each digit join as text: {1, 2, 3, 4} becomes "1234" instead
			// of being summed.
			activity.firstPass = ""  + activity.passDigits[0]
							+ activity.passDigits[1] + activity.passDigits[2] + activity.passDigits[3];
			if (activity.preferences.getValue("UNPLUG_REMIN_PASS").equals(
					"pass_" + activity.firstPass)) {
				// On a match: mode 0 cancels the alarm timer if there is one, broadcasts
				// UNPLUG_ALERT with mode 0 and closes the screen. Mode 2 shows the settings. Mode
				// 3 clears the entry and switches to mode 1 so the next four digits set the new
				// code.
				if (UnplugActivity.passMode == 0) {
					if (UnplugActivity.alarmTimer != null) {
						UnplugActivity.alarmTimer.cancel();
					}
					Intent intent = new Intent();
					intent.setAction("UNPLUG_ALERT");
					intent.putExtra("UNPLUG_ALERT_MODE", 0);
					activity.sendBroadcast(intent);
					activity.finish();
				} else if (UnplugActivity.passMode == 2) {
					activity.settingsPanel.setVisibility(View.VISIBLE);
					activity.refreshSettings();
					activity.onPassConfirmed();
				} else if (UnplugActivity.passMode == 3) {
					activity.firstPass = null;
					activity.confirmPass = null;
					activity.passMessageText.setText(R.string.enter_new_pass);
					activity.enteredDigits = 0;
					activity.passDot1.setBackgroundResource(R.drawable.button_pass);
					activity.passDot2.setBackgroundResource(R.drawable.button_pass);
					activity.passDot3.setBackgroundResource(R.drawable.button_pass);
					activity.passDot4.setBackgroundResource(R.drawable.button_pass);
					UnplugActivity.passMode = 1;
				}
			} else {
				// On a mismatch, the prompt shakes and the dots are cleared, but passMode is kept,
				// so the next entry is checked the same way.
				activity.passMessageText.startAnimation(activity.shakeAnimation);
				activity.enteredDigits = 0;
				activity.passDot1.setBackgroundResource(R.drawable.button_pass);
				activity.passDot2.setBackgroundResource(R.drawable.button_pass);
				activity.passDot3.setBackgroundResource(R.drawable.button_pass);
				activity.passDot4.setBackgroundResource(R.drawable.button_pass);
			}
		} else if (UnplugActivity.passMode == 1) {
			// The first entry fills firstPass and the second fills confirmPass. Example: 1234 then
			// 1234 saves "pass_1234". 1234 then 5678 shakes and keeps firstPass, so the next entry
			// replaces 5678 and is again compared with 1234.
			if (activity.firstPass == null) {
				activity.firstPass = "" + activity.passDigits[0]
						+ activity.passDigits[1] + activity.passDigits[2] + activity.passDigits[3];
			} else {
				activity.confirmPass = "" + activity.passDigits[0]
						+ activity.passDigits[1] + activity.passDigits[2] + activity.passDigits[3];
			}

			if ((activity.confirmPass != null) && (activity.confirmPass.equals(activity.firstPass))) {
				activity.preferences.setValue("UNPLUG_REMIN_PASS", "pass_"
						+ activity.confirmPass);
				// Setting a first code also turns the reminder on. Finishing a code change only
				// clears the changing flag.
				if (!activity.isChangingPass) {
					activity.preferences.setValue("UNPLUG_REMIN", "true");
				} else {
					activity.isChangingPass = false;
				}
				activity.settingsPanel.setVisibility(View.VISIBLE);
				activity.refreshSettings();
				activity.onPassConfirmed();
			} else {
				// After the first entry confirmPass is still null, so there is no shake and the
				// prompt only asks for confirmation.
				if (activity.confirmPass != null) {
					activity.passMessageText.startAnimation(activity.shakeAnimation);
				}
				activity.passMessageText.setText(R.string.confirm_pass);
				activity.enteredDigits = 0;
				activity.passDot1.setBackgroundResource(R.drawable.button_pass);
				activity.passDot2.setBackgroundResource(R.drawable.button_pass);
				activity.passDot3.setBackgroundResource(R.drawable.button_pass);
				activity.passDot4.setBackgroundResource(R.drawable.button_pass);
			}
		}
		activity.isCheckingPass = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

}
