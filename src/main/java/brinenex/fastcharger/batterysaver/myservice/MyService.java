/*
 * Registers one BatteryReceiver, given this service, in onCreate and unregisters it in onDestroy.
 * updateBatteryInfo stores the latest sticky battery reading in static fields, which
 * BatteryInfoUtil serves to the screens. The other methods act through Android services:
 * notifications whose tap opens a screen by type, background kill and save tasks, and the unplug
 * alarm screen with its sound, vibration and torch. A completion chime is played the same way.
 * Each action reads its switches from the Settings made in onCreate.
 */
package brinenex.fastcharger.batterysaver.myservice;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.Toast;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.activity.BatteryInfoActivity;
import brinenex.fastcharger.batterysaver.activity.FastChargeSettingActivity;
import brinenex.fastcharger.batterysaver.activity.SaveModeSettingActivity;
import brinenex.fastcharger.batterysaver.activity.UnplugActivity;
import brinenex.fastcharger.batterysaver.util.BatteryInfoUtil;
import brinenex.fastcharger.batterysaver.util.Settings;

import java.util.List;

/**
 * Watches the battery through BatteryReceiver and does what it decides: notifications, fast charge,
 * save mode, the unplug alarm.
 */
public class MyService extends Service {

	public static boolean isBatteryFull;
	public static int ramHighCounter;
	public static int cpuHighCounter;
	public static int flashMode;
	/** The last reading: percent of scale, and tenths of a degree Celsius. */
	public static double batteryPercent;
	public static int temperature;

	public Settings settings;
	List<String> whiteList;
	int fastChargeCounter;
	int saveModeCounter;
	boolean wasPlugged;
	BatteryReceiver receiver;
	MediaPlayer alarmPlayer;

	@Override
	public void onCreate() {
		super.onCreate();
		settings = new Settings(this);
		receiver = new BatteryReceiver(this);
		// Battery-changed and screen-off broadcasts reach only a runtime registration like this,
		// not one in the manifest.
		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("NOTIFICATION_UPDATE");
		filter.addAction("UNPLUG_ALERT");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; without it the receiver outlives the service.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Null means the service can only be started, not bound.
		return null;
	}

	public void updateBatteryInfo(Context context) {
		// A null receiver just returns the last sticky battery broadcast, registering nothing.
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Floating-point division: level 45 of scale 50 gives 90.0, and a missing scale counts as
		// 100.
		batteryPercent = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100.0
				/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
	}

	NotificationManager notificationManager() {
		return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	/** A tap opens the screen of its type: 1 fast charge, 2 save mode, 6 unplug alarm. */
	public void showNotification(int id, int smallIcon, int largeIcon, String title, String text, int type) {
		Class<?> screen = type == 1 ? FastChargeSettingActivity.class
				: type == 2 ? SaveModeSettingActivity.class
				: type == 6 ? UnplugActivity.class : BatteryInfoActivity.class;
		// Id 108, the toolbar notification, is ongoing and stays when tapped; any other id clears
		// on tap. The id is also the PendingIntent request code, so each id keeps its own intent;
		// any other type, 0 included, opens BatteryInfoActivity.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(smallIcon)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIcon))
				.setContentTitle(title)
				.setContentText(text)
				.setOngoing(id == 108)
				.setAutoCancel(id != 108)
				.setContentIntent(PendingIntent.getActivity(this, id, new Intent(this, screen), 0))
				.build();
		notificationManager().notify(id, notification);
	}

	public void cancelNotification(int id) {
		notificationManager().cancel(id);
	}

	public void updateToolbarNotification() {
		double celsius = BatteryInfoUtil.getTemperature() / 10.0;
		// TEMP_UNIT must parse as an integer; a reading of 312 gives 31.2°C or, via 32 + 31.2 ×
		// 1.8, 88.2°F, formatted in the default locale.
		String temperatureText = Integer.parseInt(settings.getValue("TEMP_UNIT")) == 1
				? String.format("%.1f°C", celsius) : String.format("%.1f°F", 32 + celsius * 1.8);
		// The percent is rounded to a whole number: 87.5 shows as 88%.
		showNotification(108, R.drawable.icon_battery_full_status, R.drawable.icon_battery_full,
				String.format("%.0f%%", BatteryInfoUtil.getBatteryPercent()), temperatureText, 0);
	}

	public void refreshNotification(int id) {
		// The toolbar path always posts under 108; the id argument matters only when cancelling.
		if (settings.getValue("SHOW_NOTIFI_TOOLBAR").equals("true"))
			updateToolbarNotification();
		else
			cancelNotification(id);
	}

	public boolean isAppRunning(String packageName) {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// True only for an exact process-name match that is in the foreground right now.
		for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses())
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		return false;
	}

	public void startFastCharge() {
		// The task runs on the thread pool, and the toast shows at once rather than when the task
		// ends.
		new ProcessKillTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		showMessage(getString(R.string.fast_charge_is_running));
	}

	public void startBatterySave() {
		new SaveModeTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void remindUnplug() {
		Intent alarm = new Intent(this, UnplugActivity.class);
		// Needed because a Service has no task of its own to start an activity into.
		alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Makes UnplugActivity enter passMode 0 and start its countdown.
		alarm.putExtra("ALARM", true);
		startActivity(alarm);
	}

	/** Sound at the stored volume, and vibration and torch where the alert settings turn them on. */
	public void startUnplugAlert() {
		// Sets the device's alarm volume from the stored volume entry; flag 0 shows no volume UI.
		String[] alert = settings.getValue("UNPLUG_ALERT_SETTING").split(",");
		((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM,
				Integer.parseInt(alert[UnplugActivity.volumeIndex]), 0);
		// A player that fails to load or prepare is printed and skipped; vibration and torch still
		// follow.
		try {
			alarmPlayer = new MediaPlayer();
			alarmPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
			alarmPlayer.setDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
			alarmPlayer.setLooping(true);
			alarmPlayer.prepare();
			alarmPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each part starts only for the exact value ON; the pattern is no delay, 600 ms on, 400 ms
		// off, repeated from index 0 until cancelled.
		if (alert[UnplugActivity.vibrateIndex].equals("ON"))
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[] { 0, 600, 400 }, 0);
		if (alert[UnplugActivity.flashIndex].equals("ON"))
			setTorch(true);
	}

	/**
	 * Every step runs even if the alert never started; nulling the player makes a second call skip
	 * the release.
	 */
	public void stopUnplugAlert() {
		if (alarmPlayer != null) {
			alarmPlayer.release();
			alarmPlayer = null;
		}
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).cancel();
		setTorch(false);
	}

	void setTorch(boolean on) {
		CameraManager camera = (CameraManager) getSystemService(CAMERA_SERVICE);
		try {
			// Uses the first camera id; any failure, a device with no camera included, is printed
			// and ignored.
			camera.setTorchMode(camera.getCameraIdList()[0], on);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void remindChargeComplete() {
		MediaPlayer player = MediaPlayer.create(this,
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// No field keeps this player, so it releases itself when the sound ends.
		player.setOnCompletionListener(MediaPlayer::release);
		player.start();
	}

	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}
}
