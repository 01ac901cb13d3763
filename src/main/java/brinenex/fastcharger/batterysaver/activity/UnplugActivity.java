/*
 * Runs the unplug screen. onCreate loads the comma-separated alert settings and the theme colour,
 * binds the views and one UnplugClickListener, and sets the volume bar's range. It then picks
 * passMode from the ALARM extra and from whether a code is stored. Keypad input goes through
 * inputDigit and deleteDigit, which fill or clear the four dots, and the fourth digit starts
 * UnplugPassTimer. refreshSettings swaps the code panel for the settings, and onPassConfirmed
 * resets entry state. passMode and alarmTimer are static, so the helper classes and any other
 * instance of the screen share them.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.util.Settings;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The unplug alarm and its four-digit code. passMode 0: the alarm counts down and the right code
 * stops it; 1: a new code is entered twice; 2: the code opens the settings panel; 3: the current
 * code before a change.
 */
public class UnplugActivity extends Activity {

	/** Where alertSettings keeps each value; the service's alarm reads them too. */
	public static final int vibrateIndex = 0, flashIndex = 1, volumeIndex = 2;

	static int passMode;
	static UnplugAlarmTimer alarmTimer;

	boolean isCheckingPass;
	boolean isChangingPass;
	View settingsPanel, passPanel, passKeypad;
	Settings preferences;
	String firstPass, confirmPass;
	/**
	 * Digits entered so far, 0 to 4; it indexes both passDigits and the dots.
	 */
	int enteredDigits;
	int[] passDigits = new int[4];
	/**
	 * Parsed from UNPLUG_ALERT_SETTING and indexed by vibrateIndex, flashIndex and volumeIndex;
	 * saveAlertSettings joins it back in the same order.
	 */
	String[] alertSettings;
	Animation shakeAnimation;
	ImageView unplugRemindSwitch, vibrateIcon, flashAlertSwitch, volumeIcon, alarmAnimationView;
	TextView passMessageText, countdownText;
	View passDot1, passDot2, passDot3, passDot4;
	DiscreteSeekBar volumeSeekBar;
	UnplugSeekBarListener seekBarListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unplug);
		preferences = new Settings(this);
		// split drops trailing empty strings, so a stored value with fewer than three entries
		// makes refreshSettings throw at the volume index.
		alertSettings = preferences.getValue("UNPLUG_ALERT_SETTING").split(",");
		// Set here too because this screen can open from the service without the theme dialog
		// having run; THEME must parse and fall within theme_colors.
		ActivityQC.accentColor = getResources().getIntArray(R.array.theme_colors)[Integer
				.parseInt(preferences.getValue("THEME"))];
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		settingsPanel = findViewById(R.id.ll_settings_panel);
		passPanel = findViewById(R.id.ll_pass_panel);
		passKeypad = findViewById(R.id.ll_keypad);
		unplugRemindSwitch = findViewById(R.id.iv_unplug_remind);
		vibrateIcon = findViewById(R.id.iv_vibrate);
		flashAlertSwitch = findViewById(R.id.iv_flash_alert);
		volumeIcon = findViewById(R.id.iv_volume);
		alarmAnimationView = findViewById(R.id.iv_alarm_animation);
		passMessageText = findViewById(R.id.tv_pass_message);
		countdownText = findViewById(R.id.tv_countdown);
		passDot1 = findViewById(R.id.view_dot1);
		passDot2 = findViewById(R.id.view_dot2);
		passDot3 = findViewById(R.id.view_dot3);
		passDot4 = findViewById(R.id.view_dot4);

		volumeSeekBar = findViewById(R.id.sb_volume);
		seekBarListener = new UnplugSeekBarListener(this);
		volumeSeekBar.setOnProgressChangeListener(seekBarListener);
		// STREAM_ALARM is the stream whose volume startUnplugAlert sets from this same setting.
		volumeSeekBar.setMax(((AudioManager) getSystemService(AUDIO_SERVICE))
				.getStreamMaxVolume(AudioManager.STREAM_ALARM));

		UnplugClickListener listener = new UnplugClickListener(this);
		for (int id : new int[] { R.id.icon_back, R.id.btn_cancel, R.id.btn_unplug_notify_on_off,
				R.id.ll_change_pass, R.id.ll_vibrate, R.id.btn_flash_alert, R.id.btn_0, R.id.btn_1,
				R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8,
				R.id.btn_9, R.id.btn_del, R.id.btn_try_again })
			findViewById(id).setOnClickListener(listener);

		// The ALARM extra wins, so mode 0 is chosen even with an empty stored code.
		if (getIntent().getBooleanExtra("ALARM", false)) {
			// Opened by the service's unplug reminder.
			passMode = 0;
			passMessageText.setText(R.string.enter_pass);
			countdownText.setVisibility(View.VISIBLE);
			alarmTimer = new UnplugAlarmTimer(this, 10000, 1000);
			alarmTimer.start();
		} else if (preferences.getValue("UNPLUG_REMIN_PASS").equals("")) {
			passMode = 1;
			passMessageText.setText(R.string.enter_new_pass);
		} else {
			passMode = 2;
			passMessageText.setText(R.string.enter_pass);
		}
	}

	View passDot(int index) {
		return new View[] { passDot1, passDot2, passDot3, passDot4 }[index];
	}

	/** Keeps the digit and fills its dot; the fourth starts the check. */
	void inputDigit(int digit) {
		// enteredDigits must be below 4 on entry, and only onPassConfirmed resets it; digits 3, 1,
		// 4, 1 fill passDigits[0] to [3] and leave it at 4.
		passDigits[enteredDigits] = digit;
		passDot(enteredDigits).setBackgroundResource(R.drawable.button_pass_fill);
		enteredDigits++;
		if (enteredDigits == 4) {
			isCheckingPass = true;
			// isCheckingPass is set before the timer starts, and nothing in this class clears it.
			new UnplugPassTimer(this, 300, 300).start();
		}
	}

	void deleteDigit() {
		// Ignored at 0, so a delete on an empty entry never goes negative.
		if (enteredDigits > 0) {
			enteredDigits--;
			// The count drops first, so the last filled dot clears: with 3 digits it becomes 2,
			// and dot index 2 empties.
			passDot(enteredDigits).setBackgroundResource(R.drawable.button_pass);
		}
	}

	void saveAlertSettings() {
		preferences.setValue("UNPLUG_ALERT_SETTING", TextUtils.join(",", alertSettings));
	}

	/** Shows the stored settings in the settings panel, in place of the code panel and keypad. */
	void refreshSettings() {
		SettingActivity.showSwitch(unplugRemindSwitch, preferences.getValue("UNPLUG_REMIN").equals("true"));
		// Only "OFF" dims the icon; any other value takes the accent colour.
		vibrateIcon.setColorFilter(alertSettings[vibrateIndex].equals("OFF")
				? getResources().getColor(R.color.color_button_setting_icon_dim) : ActivityQC.accentColor);
		SettingActivity.showSwitch(flashAlertSwitch, !alertSettings[flashIndex].equals("OFF"));
		// Throws NumberFormatException if the stored volume is not an integer.
		int volume = Integer.parseInt(alertSettings[volumeIndex]);
		volumeSeekBar.setProgress(volume);
		// The seek bar reports only a change, so an unchanged volume sets its icon here.
		seekBarListener.onProgressChanged(volumeSeekBar, volume, false);
		passPanel.setVisibility(View.GONE);
		passKeypad.setVisibility(View.GONE);
	}

	/** Ends a finished code flow: entered digits, codes and dots cleared. */
	void onPassConfirmed() {
		firstPass = null;
		confirmPass = null;
		enteredDigits = 0;
		// passDigits keeps its old values, which the next entry overwrites from index 0; passMode
		// and isCheckingPass are left unchanged.
		for (int i = 0; i < 4; i++)
			passDot(i).setBackgroundResource(R.drawable.button_pass);
	}
}
