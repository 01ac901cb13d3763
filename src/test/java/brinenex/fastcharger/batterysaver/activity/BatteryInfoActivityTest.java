/*
 * Drives the battery info screen under Robolectric, with the service created beside it, by sending
 * sticky battery broadcasts and clicks and then reading the screen's fields. Helpers push a
 * reading and wait for the info task, return from settings with a result, and take started intents
 * off the queue. Each test then checks labels, colours, progress values, visible rows or the next
 * screen started.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.myservice.MyService;
import brinenex.fastcharger.batterysaver.util.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoActivityTest {

	BatteryInfoActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();
		Robolectric.buildService(MyService.class, shadowOf(activity).getNextStartedService()).create();
	}

	/** One battery broadcast, then one pass of the info task. */
	void readBattery(int level, int temperature) throws InterruptedException {
		// Sticky, so a receiver registered afterwards still gets this latest reading; unlike the
		// launch run, no status extra is set here.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
				.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep lets real time pass for one pass of the info task; the idle after it runs
		// whatever that pass posted to the main looper.
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void backFromSettings() {
		activity.findViewById(R.id.icon_setting).performClick();
		// receiveResult delivers RESULT_OK to the pending request whose intent names the settings
		// screen, as if the user came back; nextStarted then takes one started intent off the
		// queue.
		shadowOf(activity).receiveResult(new Intent(activity, SettingActivity.class), Activity.RESULT_OK, null);
		nextStarted();
	}

	int color(int id) {
		return activity.getResources().getColor(id);
	}

	@Test
	public void readoutShowsPercentAndTemperatureInTheStoredUnit() throws Exception {
		// 350 tenths is 35.0 °C; both progress values fit 3.6 per unit: 50 × 3.6 = 180 and 35 ×
		// 3.6 = 126.
		readBattery(50, 350);
		assertEquals("50.0%", activity.percentLabel.getText().toString());
		assertEquals("35.0°C", activity.temperatureLabel.getText().toString());
		assertEquals(180, activity.percentProgress);
		assertEquals(126, activity.temperatureProgress);
		assertEquals(color(R.color.color_tv_battery_normal), activity.percentLabel.getCurrentTextColor());
		assertEquals(color(R.color.color_blue_1), activity.temperatureLabel.getCurrentTextColor());

		// Back from settings with Fahrenheit chosen; over the 80 % and 60 °C lines.
		new Settings(activity).setValue("TEMP_UNIT", "2");
		backFromSettings();
		readBattery(80, 600);
		// 600 tenths is 60.0 °C, and 60 × 9 / 5 + 32 = 140.
		assertEquals("140.0°F", activity.temperatureLabel.getText().toString());
		assertEquals(color(R.color.color_deep_orange), activity.percentLabel.getCurrentTextColor());
		assertEquals(color(R.color.color_deep_orange), activity.temperatureLabel.getCurrentTextColor());
	}

	@Test
	public void clockButtonOpensTheRowsOfTheCoreCountAndClosesAll() {
		// Two cores open only the first row and eight open the fourth, which fits two cores per
		// row; a second click closes every row and clears the expanded flag.
		activity.coreCount = 2;
		activity.findViewById(R.id.ll_current_clock_btn).performClick();
		assertEquals(View.VISIBLE, activity.clockRow1.getVisibility());
		assertEquals(View.GONE, activity.clockRow2.getVisibility());
		activity.findViewById(R.id.ll_current_clock_btn).performClick();
		assertEquals(View.GONE, activity.clockRow1.getVisibility());

		activity.coreCount = 8;
		activity.findViewById(R.id.ll_current_clock_btn).performClick();
		assertEquals(View.VISIBLE, activity.clockRow4.getVisibility());
		activity.findViewById(R.id.ll_current_clock_btn).performClick();
		assertEquals(View.GONE, activity.clockRow4.getVisibility());
		assertFalse(activity.clockListExpanded);
	}

	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenTheirScreens() {
		activity.findViewById(R.id.icon_setting).performClick();
		// The settings screen is started for a result with request code 2, which backFromSettings
		// answers through receiveResult.
		assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		activity.findViewById(R.id.btn_cool_down).performClick();
		Intent cool = nextStarted();
		assertEquals(CoolDownCPUActivity.class.getName(), cool.getComponent().getClassName());
		// The default passed here is true, so reading false proves the screen sets KILL to false
		// rather than leaving the extra out.
		assertFalse(cool.getBooleanExtra("KILL", true));

		activity.batterySaver.performClick();
		assertEquals(BatterySaverActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void saveButtonOpensTheSaverOrRefreshesThePanelOnceRefreshed() {
		activity.findViewById(R.id.btn_save_battery).performClick();
		assertEquals(BatterySaverActivity.class.getName(), nextStarted().getComponent().getClassName());

		backFromSettings();
		// After the return from settings, the first click starts nothing and the second opens the
		// saver again, so the refreshed state lasts for one click only.
		activity.findViewById(R.id.btn_save_battery).performClick();
		assertNull(nextStarted());
		activity.findViewById(R.id.btn_save_battery).performClick();
		assertEquals(BatterySaverActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
