/*
 * Exercises the unplug screen, which guards its alert settings behind a four-digit code stored as
 * "pass_" plus the digits. Helpers press keypad buttons by id name and move the paused main
 * looper's clock forward, so delayed checks, the countdown and animations run without real
 * waiting. The tests cover first setup with confirmation, checking and changing a code, storing
 * the alert settings, alarm mode started by an ALARM extra, and the delete, retry and cancel keys.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.util.Settings;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnplugActivityTest {

	Settings settings;
	UnplugActivity activity;

	@Before
	public void setUp() {
		settings = new Settings(RuntimeEnvironment.getApplication());
	}

	void open(Intent intent) {
		// Each call builds a fresh screen and replaces the field; a null intent opens the plain
		// code prompt.
		activity = Robolectric.buildActivity(UnplugActivity.class, intent).setup().get();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	void wait(int millis) {
		// idleFor moves the looper's clock forward and runs every task due within that span, so no
		// real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Types the digits, then lets the code check run. */
	void enter(String code) {
		for (char digit : code.toCharArray())
			click(activity.getResources().getIdentifier("btn_" + digit, "id", activity.getPackageName()));
		wait(400);
	}

	String message() {
		return activity.passMessageText.getText().toString();
	}

	void assertSettingsShown() {
		assertEquals(View.VISIBLE, activity.settingsPanel.getVisibility());
		assertEquals(View.GONE, activity.passKeypad.getVisibility());
	}

	@Test
	public void firstCodeIsConfirmedAfterAMismatchAndTurnsTheReminderOn() {
		open(null);
		assertEquals(activity.getString(R.string.enter_new_pass), message());
		enter("1234");
		assertEquals(activity.getString(R.string.confirm_pass), message());
		assertFalse(activity.shakeAnimation.hasStarted());
		// A mismatch at the confirm step shakes and saves nothing; the stored code is still the
		// key's default.
		enter("1299");
		assertTrue(activity.shakeAnimation.hasStarted());
		assertEquals("", settings.getValue("UNPLUG_REMIN_PASS"));
		enter("1234");
		// The match stores the code with its "pass_" prefix and turns the reminder on.
		assertEquals("pass_1234", settings.getValue("UNPLUG_REMIN_PASS"));
		assertEquals("true", settings.getValue("UNPLUG_REMIN"));
		assertSettingsShown();
	}

	@Test
	public void storedCodeOpensTheSettingsAndAWrongOneShakesAndClears() {
		settings.setValue("UNPLUG_REMIN_PASS", "pass_1204");
		open(null);
		enter("9999");
		assertTrue(activity.shakeAnimation.hasStarted());
		// The wrong code empties the entry and leaves the settings panel hidden.
		assertEquals(0, activity.enteredDigits);
		assertEquals(View.GONE, activity.settingsPanel.getVisibility());
		enter("1204");
		assertSettingsShown();
	}

	@Test
	public void codeIsChangedAfterTheCurrentOne() {
		settings.setValue("UNPLUG_REMIN_PASS", "pass_1204");
		open(null);
		enter("1204");
		click(R.id.ll_change_pass);
		// Changing the code asks for the current one first, then the new one twice.
		enter("1204");
		assertEquals(activity.getString(R.string.enter_new_pass), message());
		enter("5678");
		enter("5678");
		assertEquals("pass_5678", settings.getValue("UNPLUG_REMIN_PASS"));
		// Unlike first setup, a change leaves UNPLUG_REMIN at its "false" default.
		assertEquals("false", settings.getValue("UNPLUG_REMIN"));
		assertFalse(activity.isChangingPass);
		assertSettingsShown();
	}

	static int image(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	@Test
	public void settingsAreStoredAndShownAgain() {
		settings.setValue("UNPLUG_REMIN_PASS", "pass_1204");
		open(null);
		enter("1204");
		click(R.id.btn_unplug_notify_on_off);
		click(R.id.ll_vibrate);
		click(R.id.btn_flash_alert);
		activity.volumeSeekBar.setProgress(0);
		// The stored volume is 0 only after tracking stops, so the stop callback is called by hand
		// after setProgress.
		activity.volumeSeekBar.onStopTrackingTouch(activity.volumeSeekBar);
		assertEquals("true", settings.getValue("UNPLUG_REMIN"));
		// The fields keep the default's order of vibrate, flash, volume: vibrate went from ON to
		// OFF, flash from OFF to ON, and volume from 5 to 0.
		assertEquals("OFF,ON,0", settings.getValue("UNPLUG_ALERT_SETTING"));

		open(null);
		enter("1204");
		assertEquals(R.drawable.setting_on, image(activity.unplugRemindSwitch.getDrawable()));
		assertEquals(R.drawable.setting_on, image(activity.flashAlertSwitch.getDrawable()));
		// A volume of 0 is shown with the silent icon.
		assertEquals(R.drawable.ic_silent, image(activity.volumeIcon.getDrawable()));
		assertEquals(0, activity.volumeSeekBar.getProgress());
	}

	@Test
	public void alarmCountsDownAndTheRightCodeStopsIt() {
		settings.setValue("UNPLUG_REMIN_PASS", "pass_1204");
		open(new Intent().putExtra("ALARM", true));
		// 10.5 s of looper time takes the screen past its countdown, so the count text is hidden
		// and the alarm animation is shown.
		wait(10500);
		assertEquals(View.INVISIBLE, activity.countdownText.getVisibility());
		assertEquals(View.VISIBLE, activity.alarmAnimationView.getVisibility());
		enter("1204");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Opening in alarm mode sends UNPLUG_ALERT_MODE 1; the right code then sends 0 and closes
		// the screen.
		assertEquals(1, sent.get(0).getIntExtra("UNPLUG_ALERT_MODE", -1));
		assertEquals(0, sent.get(1).getIntExtra("UNPLUG_ALERT_MODE", -1));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void keypadDeleteTryAgainCancelAndBack() {
		open(null);
		enter("12");
		// Delete takes back the last digit and returns the second dot to the empty background.
		click(R.id.btn_del);
		assertEquals(1, activity.enteredDigits);
		assertEquals(R.drawable.button_pass, image(activity.passDot2.getBackground()));
		click(R.id.btn_try_again);
		assertEquals(0, activity.enteredDigits);

		// Clicks are ignored while a code is checked.
		for (int i = 0; i < 4; i++)
			click(R.id.btn_1);
		click(R.id.btn_cancel);
		// A cancel while the check is pending does not close the screen; the wait lets that check
		// finish.
		assertFalse(activity.isFinishing());
		wait(400);

		settings.setValue("UNPLUG_REMIN_PASS", "pass_1204");
		open(null);
		enter("1204");
		click(R.id.ll_change_pass);
		// Cancel during a change returns to the settings panel; a second cancel closes the screen.
		click(R.id.btn_cancel);
		assertSettingsShown();
		assertFalse(activity.isChangingPass);
		click(R.id.btn_cancel);
		assertTrue(activity.isFinishing());
		open(null);
		click(R.id.icon_back);
		assertTrue(activity.isFinishing());
	}
}
