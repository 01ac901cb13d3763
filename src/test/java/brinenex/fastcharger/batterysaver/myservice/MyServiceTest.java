/*
 * Drives the service on its own by sending sticky broadcasts and reading what it leaves behind:
 * notifications by id, stored flags, toasts, started activities, media players, vibration, torch
 * state and killed packages. Setup reports the app's process at service importance, gives
 * Robolectric's media player a default media info and records each player created. battery()
 * builds readings with the temperature in tenths of a degree. Work the service hands to a thread
 * pool is awaited with a real sleep followed by an idle.
 */
package brinenex.fastcharger.batterysaver.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;

import brinenex.fastcharger.batterysaver.activity.UnplugActivity;
import brinenex.fastcharger.batterysaver.util.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

	MyService service;
	Settings settings;
	ShadowActivityManager activityManager;
	List<MediaPlayer> players = new ArrayList<MediaPlayer>();

	@Before
	public void setUp() {
		// create runs onCreate without a start intent; the tests then use the service's own
		// Settings.
		service = Robolectric.buildService(MyService.class).create().get();
		settings = service.settings;
		activityManager = shadowOf((ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE));
		// The app runs only its service, not in the foreground.
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				service.getPackageName(), 1, null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
		activityManager.setProcesses(Arrays.asList(process));
		// Robolectric's media player rejects a data source it has no media info for, so every
		// source gets a default one; the create listener keeps each player so its state can be
		// checked.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	void send(Intent intent) {
		// Sticky, so receivers see the latest intent even if they register later; the idle
		// delivers it on the main looper before any check.
		service.sendStickyBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void battery(int level, int plugged, int status, int temperature) {
		send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
				.putExtra(BatteryManager.EXTRA_STATUS, status)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
	}

	void battery(int level, int plugged) {
		// 300 tenths is 30.0 °C, below the 60 °C line the temperature alert uses.
		battery(level, plugged, BatteryManager.BATTERY_STATUS_UNKNOWN, 300);
	}

	Notification notification(int id) {
		return shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(id);
	}

	/** Lets a kill pass or save-mode task finish on the thread pool. */
	void finishTasks() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void plugInOffersFastChargeOnceOrStartsIt() {
		battery(50, 1);
		// Plug type 1 with fast charge off posts the offer; once it is cancelled, further plugged
		// readings do not post it again.
		assertNotNull(notification(1091));
		service.cancelNotification(1091);
		battery(50, 1);
		assertNull(notification(1091));

		battery(50, 0);
		settings.setValue("AUTO_OPEN_BATTERY_DOCTTOR", "true");
		battery(50, 1);
		// With AUTO_OPEN_BATTERY_DOCTTOR on, the next plug-in starts fast charge directly instead
		// of offering it.
		assertEquals("true", settings.getValue("FAST_CHARGE_IS_RUNNING"));
		assertEquals("Fast charge is running", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i < 39; i++)
			battery(50, 1);
		// The plug-in reading plus 38 more make 39; the fortieth plugged reading brings the
		// counter back to 0.
		assertEquals(39, service.fastChargeCounter);
		battery(50, 1);
		assertEquals(0, service.fastChargeCounter);
	}

	@Test
	public void unplugAfterChargingRemindsAndClearsFastCharge() {
		settings.setValue("UNPLUG_REMIN", "true");
		settings.setValue("AUTO_OPEN_BATTERY_DOCTTOR", "true");
		battery(50, 1);
		battery(50, 0);
		// Only the change from plugged to unplugged starts the alarm screen; the repeated
		// unplugged reading starts nothing.
		Intent alarm = shadowOf(service).getNextStartedActivity();
		assertEquals(UnplugActivity.class.getName(), alarm.getComponent().getClassName());
		assertTrue(alarm.getBooleanExtra("ALARM", false));
		assertNotNull(notification(1094));
		assertEquals("false", settings.getValue("FAST_CHARGE_IS_RUNNING"));
		assertEquals(0, service.fastChargeCounter);
		battery(50, 0);
		assertNull(shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void lowBatteryOffersSaveModeOnceOrStartsIt() throws Exception {
		// At 21 % nothing is offered; 20 % equals the default BATTERY_SAVE_LEVEL, so it posts the
		// offer and sets IS_SHOW_NOTIFI_SAVE.
		battery(21, 0);
		assertNull(notification(1092));
		battery(20, 0);
		assertNotNull(notification(1092));
		assertEquals("true", settings.getValue("IS_SHOW_NOTIFI_SAVE"));

		battery(20, 1);
		settings.setValue("AUTO_RUN_BATTERY_SAVE", "true");
		// A plugged reading comes in between; with AUTO_RUN_BATTERY_SAVE on, the next unplugged
		// reading at 20 % starts save mode, whose toast appears only after the pool task finishes.
		battery(20, 0);
		assertEquals("true", settings.getValue("SAVE_IS_RUNNING"));
		finishTasks();
		assertEquals("Save mode is running", ShadowToast.getTextOfLatestToast());
		for (int i = 0; i < 9; i++)
			battery(20, 0);
		// After the starting reading, nine more make 9 and the tenth returns the counter to 0.
		assertEquals(9, service.saveModeCounter);
		battery(20, 0);
		assertEquals(0, service.saveModeCounter);
	}

	@Test
	public void fullChargeNotifiesOnceWithTheReminderAndCancelsBelowFull() {
		settings.setValue("CHARGE_COMPLETE_REMIN", "true");
		battery(100, 1, BatteryManager.BATTERY_STATUS_FULL, 300);
		assertNotNull(notification(1093));
		// A full, plugged reading with CHARGE_COMPLETE_REMIN on posts notification 1093 and plays
		// one sound; a repeated full reading creates no second player, and 99 % cancels the
		// notification.
		assertTrue(players.get(0).isPlaying());
		battery(100, 1, BatteryManager.BATTERY_STATUS_FULL, 300);
		assertEquals(1, players.size());
		battery(99, 1);
		assertNull(notification(1093));
	}

	@Test
	public void highMemoryAndTemperatureNotifyAfterTenReadings() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 10 free of 100 means 90 % of memory is in use; 605 tenths is 60.5 °C.
		memory.totalMem = 100;
		memory.availMem = 10;
		activityManager.setMemoryInfo(memory);
		for (int i = 0; i < 9; i++)
			battery(50, 0, BatteryManager.BATTERY_STATUS_UNKNOWN, 605);
		// Nine such readings post nothing; the tenth posts both the memory and the temperature
		// notification.
		assertNull(notification(107));
		assertNull(notification(106));
		battery(50, 0, BatteryManager.BATTERY_STATUS_UNKNOWN, 605);
		assertNotNull(notification(107));
		assertEquals("Temperature over 60°C", notification(106).extras.getString(Notification.EXTRA_TITLE));

		// A 30.0 °C reading comes between the two runs; after the unit switch the same line is
		// titled 140 °F, since 60 × 9 / 5 + 32 = 140.
		battery(50, 0);
		settings.setValue("TEMP_UNIT", "2");
		for (int i = 0; i < 10; i++)
			battery(50, 0, BatteryManager.BATTERY_STATUS_UNKNOWN, 605);
		assertEquals("Temperature over 140°F", notification(106).extras.getString(Notification.EXTRA_TITLE));
	}

	static ActivityManager.RunningServiceInfo running(String packageName) {
		ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
		info.service = new ComponentName(packageName, packageName + ".Service");
		info.process = packageName + ":remote";
		return info;
	}

	@Test
	public void screenOffKillPassSparesThisAppAndTheWhitelist() throws Exception {
		settings.setValue("WHITE_LIST", "com.keep");
		activityManager.setServices(Arrays.asList(running(service.getPackageName()), running("com.keep"),
				running("com.other")));
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		// With SKILL_WHEN_TURN_OFF at its "false" default, screen-off kills nothing even though
		// com.other is running.
		finishTasks();
		assertNull(activityManager.getBackgroundPackage());

		settings.setValue("SKILL_WHEN_TURN_OFF", "true");
		activityManager.setServices(Arrays.asList(running(service.getPackageName()), running("com.keep")));
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		finishTasks();
		// With the flag on, this app and the white-listed package are spared, so nothing is
		// killed.
		assertNull(activityManager.getBackgroundPackage());

		activityManager.setServices(Arrays.asList(running("com.other")));
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		finishTasks();
		// getBackgroundPackage reports the package last passed to killBackgroundProcesses.
		assertEquals("com.other", activityManager.getBackgroundPackage());
	}

	@Test
	public void toolbarNotificationFollowsItsSwitch() {
		settings.setValue("SHOW_NOTIFI_TOOLBAR", "true");
		battery(85, 0, BatteryManager.BATTERY_STATUS_UNKNOWN, 312);
		assertEquals("85%", notification(108).extras.getString(Notification.EXTRA_TITLE));
		// 312 tenths is shown as 31.2 °C, and the level as a whole percent.
		assertEquals("31.2°C", notification(108).extras.getString(Notification.EXTRA_TEXT));

		settings.setValue("SHOW_NOTIFI_TOOLBAR", "false");
		send(new Intent("NOTIFICATION_UPDATE").putExtra("NOTIFICATION_UPDATE_MODE", 2));
		// Mode 2 removes notification 108, and mode 1 posts it again even though the stored switch
		// is now off.
		assertNull(notification(108));
		send(new Intent("NOTIFICATION_UPDATE").putExtra("NOTIFICATION_UPDATE_MODE", 1));
		assertNotNull(notification(108));
	}

	@Test
	public void unplugAlertSoundsVibratesAndFlashesUntilStopped() throws Exception {
		settings.setValue("UNPLUG_ALERT_SETTING", "ON,ON,3");
		CameraManager camera = (CameraManager) service.getSystemService(Context.CAMERA_SERVICE);
		// Registers camera "0" so the torch call has a camera to find.
		shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
		Vibrator vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);

		send(new Intent("UNPLUG_ALERT").putExtra("UNPLUG_ALERT_MODE", 1));
		assertTrue(players.get(0).isPlaying());
		assertTrue(players.get(0).isLooping());
		assertTrue(shadowOf(vibrator).isVibrating());
		// ON,ON,3 turns on vibration and the torch and sets the alarm stream to 3, and the sound
		// loops until it is stopped.
		assertTrue(shadowOf(camera).getTorchMode("0"));
		assertEquals(3, ((AudioManager) service.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_ALARM));

		send(new Intent("UNPLUG_ALERT").putExtra("UNPLUG_ALERT_MODE", 0));
		// END is the state Robolectric gives a released player, so mode 0 releases the sound and
		// also stops the vibration and the torch.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		assertFalse(shadowOf(vibrator).isVibrating());
		assertFalse(shadowOf(camera).getTorchMode("0"));
	}
}
