/*
 * Starts the launcher screen and creates the service from the intent that screen started. It then
 * feeds one discharging battery reading at 85 % and 31.2 °C and prints the two labels that result.
 */
package brinenex.fastcharger.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.activity.BatteryInfoActivity;
import brinenex.fastcharger.batterysaver.myservice.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the host does it: the launcher screen, the service it starts, one battery reading.
 * Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(BatteryInfoActivity.class).setup().get();
		// getNextStartedService returns the intent the screen asked for, and building the service
		// from it runs the service's onCreate before any battery broadcast is sent.
		Robolectric.buildService(MyService.class, shadowOf(screen).getNextStartedService()).create();
		screen.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 85).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_PLUGGED, 0)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
		shadowOf(Looper.getMainLooper()).idle();
		// The sleep lets real time pass so work on other threads can post back; the idles before
		// and after it run the main-looper tasks on either side.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Battery " + ((TextView) screen.findViewById(R.id.tv_percent)).getText()
				+ ", temperature " + ((TextView) screen.findViewById(R.id.tv_temperature)).getText());
	}
}
