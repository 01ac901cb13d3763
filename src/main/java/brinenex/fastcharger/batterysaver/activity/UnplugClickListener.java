/*
 * Handles taps on the unplug reminder screen: leaving, the reminder and flash toggles, vibrate,
 * starting a code change, the digit keypad and retry. The keypad only forwards to the activity's
 * inputDigit and deleteDigit. Alert settings live in the activity's alertSettings array at fixed
 * indices and are saved after each change. Code entry is driven by the static passMode and the
 * fields firstPass, confirmPass and enteredDigits, which UnplugPassTimer reads when it checks an
 * entry.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.view.View;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.ActivityQC;

class UnplugClickListener implements View.OnClickListener {

	final UnplugActivity activity;

	UnplugClickListener(final UnplugActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// While isCheckingPass is set, every tap is dropped, so digits cannot change during a
		// check. UnplugPassTimer clears the flag when its check ends.
		if (!activity.isCheckingPass) {
			switch (v.getId()) {
			case R.id.icon_back:
				activity.finish();
				break;

			case R.id.btn_cancel:
				// While a code change is under way, cancel returns to the settings panel instead
				// of closing the screen.
				if (activity.isChangingPass) {
					activity.isChangingPass = false;
					activity.settingsPanel.setVisibility(View.VISIBLE);
					activity.refreshSettings();
				} else {
					activity.finish();
				}
				break;
			case R.id.btn_unplug_notify_on_off:
				// Only an exact "true" counts as on. Any other stored value becomes "true" on the
				// next tap.
				if (activity.preferences.getValue("UNPLUG_REMIN").equals("true")) {
					activity.preferences.setValue("UNPLUG_REMIN", "false");
					activity.unplugRemindSwitch.setImageResource(R.drawable.setting_off);
				} else {
					activity.preferences.setValue("UNPLUG_REMIN", "true");
					activity.unplugRemindSwitch.setImageResource(R.drawable.setting_on);
				}
				break;

			case R.id.ll_change_pass:
				// Mode 3 makes UnplugPassTimer first check the current code. On a match it
				// switches to mode 1 to take the new one. Both entries, the digit count and the
				// four dots are cleared so the entry starts empty.
				UnplugActivity.passMode = 3;
				activity.isChangingPass = true;
				activity.passMessageText.setText(R.string.enter_pass);
				activity.passPanel.setVisibility(View.VISIBLE);
				activity.settingsPanel.setVisibility(View.GONE);
				activity.passKeypad.setVisibility(View.VISIBLE);
				activity.firstPass = null;
				activity.confirmPass = null;
				activity.enteredDigits = 0;
				activity.passDot1.setBackgroundResource(R.drawable.button_pass);
				activity.passDot2.setBackgroundResource(R.drawable.button_pass);
				activity.passDot3.setBackgroundResource(R.drawable.button_pass);
				activity.passDot4.setBackgroundResource(R.drawable.button_pass);
				break;

			case R.id.ll_vibrate:
				// The vibrate setting is stored as "ON" or "OFF". Only an exact "OFF" is treated
				// as off, so any other value turns to "OFF" on tap.
				if (activity.alertSettings[activity.vibrateIndex].equals("OFF")) {
					activity.alertSettings[activity.vibrateIndex] = "ON";
					activity.vibrateIcon.setColorFilter(ActivityQC.accentColor);
				} else {
					activity.alertSettings[activity.vibrateIndex] = "OFF";
					activity.vibrateIcon.setColorFilter(activity.getResources()
							.getColor(R.color.color_button_setting_icon_dim));
				}
				activity.saveAlertSettings();
				break;

			case R.id.btn_flash_alert:
				if (activity.alertSettings[activity.flashIndex].equals("OFF")) {
					activity.alertSettings[activity.flashIndex] = "ON";
					activity.flashAlertSwitch.setImageResource(R.drawable.setting_on);
				} else {
					activity.alertSettings[activity.flashIndex] = "OFF";
					activity.flashAlertSwitch.setImageResource(R.drawable.setting_off);
				}
				activity.saveAlertSettings();
				break;

			case R.id.btn_1:
				activity.inputDigit(1);
				break;

			case R.id.btn_2:
				activity.inputDigit(2);
				break;

			case R.id.btn_3:
				activity.inputDigit(3);
				break;

			case R.id.btn_4:
				activity.inputDigit(4);
				break;

			case R.id.btn_5:
				activity.inputDigit(5);
				break;

			case R.id.btn_6:
				activity.inputDigit(6);
				break;

			case R.id.btn_7:
				activity.inputDigit(7);
				break;

			case R.id.btn_8:
				activity.inputDigit(8);
				break;

			case R.id.btn_9:
				activity.inputDigit(9);
				break;

			case R.id.btn_0:
				activity.inputDigit(0);
				break;

			case R.id.btn_del:
				activity.deleteDigit();
				break;

			case R.id.btn_try_again:
				// While changing the code, retry goes back to checking the current code in mode 3.
				// Otherwise only the prompt changes and passMode stays as it is. Both entries are
				// cleared, so a new code is entered from the first step again.
				if (activity.isChangingPass) {
					UnplugActivity.passMode = 3;
					activity.passMessageText.setText(R.string.enter_pass);
				} else {
					activity.passMessageText.setText(R.string.enter_new_pass);
				}
				activity.firstPass = null;
				activity.confirmPass = null;
				activity.enteredDigits = 0;
				activity.passDot1.setBackgroundResource(R.drawable.button_pass);
				activity.passDot2.setBackgroundResource(R.drawable.button_pass);
				activity.passDot3.setBackgroundResource(R.drawable.button_pass);
				activity.passDot4.setBackgroundResource(R.drawable.button_pass);
				break;
			}
		}
	}
}
