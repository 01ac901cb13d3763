/*
 * Sets up the info screen in onCreate. It starts MyService, routes five buttons to one
 * BatteryInfoClickListener and caches views and counts in package-private fields. The listener,
 * BatteryInfoTask and ClockListScrollRunnable read those fields. It then inserts the saver panel
 * and launches the task. A request-code 2 result re-reads the unit and refreshes the panel, and
 * onDestroy cancels the task.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.ProgressWheel;
import brinenex.fastcharger.batterysaver.myservice.MyService;
import brinenex.fastcharger.batterysaver.util.BatteryInfoUtil;
import brinenex.fastcharger.batterysaver.util.Settings;

/**
 * The launcher: battery percent and temperature wheels, CPU clocks, the saver panel. Starts
 * MyService, whose readings BatteryInfoTask shows.
 */
public class BatteryInfoActivity extends Activity {

	boolean saverRefreshed;
	BatteryInfoSaverListener batterySaver;
	boolean clockListExpanded;
	ImageView clockExpandIcon;
	int coreCount;
	View clockRow1, clockRow2, clockRow3, clockRow4;
	ScrollView scrollView;
	double batteryPercent;
	double percentAngle;
	int percentProgress;
	float temperature;
	boolean isCelsius;
	double temperatureAngle;
	int temperatureProgress;
	ProgressWheel temperatureWheel, percentWheel;
	TextView temperatureLabel, percentLabel;
	TextView core1ClockLabel, core2ClockLabel, core3ClockLabel, core4ClockLabel,
			core5ClockLabel, core6ClockLabel, core7ClockLabel, core8ClockLabel;
	BatteryInfoTask infoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_info);
		// Starting a running service delivers another start command but does not rerun its
		// onCreate, so reopening this screen does not register its receiver twice.
		startService(new Intent(this, MyService.class));

		BatteryInfoClickListener listener = new BatteryInfoClickListener(this);
		for (int id : new int[] { R.id.icon_back, R.id.icon_setting, R.id.btn_save_battery,
				R.id.btn_cool_down, R.id.ll_current_clock_btn })
			findViewById(id).setOnClickListener(listener);

		// Processors available to the VM now; this can differ from the eight clock labels bound
		// below.
		coreCount = Runtime.getRuntime().availableProcessors();
		// Only exactly "1" means Celsius; any other value is treated as Fahrenheit.
		isCelsius = new Settings(this).getValue("TEMP_UNIT").equals("1");
		clockExpandIcon = findViewById(R.id.iv_clock_expand);
		clockRow1 = findViewById(R.id.ll_clock_row1);
		clockRow2 = findViewById(R.id.ll_clock_row2);
		clockRow3 = findViewById(R.id.ll_clock_row3);
		clockRow4 = findViewById(R.id.ll_clock_row4);
		scrollView = findViewById(R.id.sv_battery_info);
		temperatureWheel = findViewById(R.id.wheel_temperature);
		percentWheel = findViewById(R.id.wheel_percent);
		temperatureLabel = findViewById(R.id.tv_temperature);
		percentLabel = findViewById(R.id.tv_percent);
		core1ClockLabel = findViewById(R.id.tv_core1_clock);
		core2ClockLabel = findViewById(R.id.tv_core2_clock);
		core3ClockLabel = findViewById(R.id.tv_core3_clock);
		core4ClockLabel = findViewById(R.id.tv_core4_clock);
		core5ClockLabel = findViewById(R.id.tv_core5_clock);
		core6ClockLabel = findViewById(R.id.tv_core6_clock);
		core7ClockLabel = findViewById(R.id.tv_core7_clock);
		core8ClockLabel = findViewById(R.id.tv_core8_clock);

		batterySaver = new BatteryInfoSaverListener(this, this);
		// Seeded from MyService's static reading, which is 0 until the service has run
		// updateBatteryInfo. The panel then goes in as the fourth child of ll_battery_info, so
		// that layout needs at least three children.
		batterySaver.setPercent((int) BatteryInfoUtil.getBatteryPercent());
		((ViewGroup) findViewById(R.id.ll_battery_info)).addView(batterySaver, 3);

		infoTask = new BatteryInfoTask(this);
		// The thread-pool executor runs it in parallel rather than queued behind other AsyncTasks
		// on the default serial executor.
		infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2) {
			// The unit may have changed on the settings screen.
			isCelsius = new Settings(this).getValue("TEMP_UNIT").equals("1");
			batterySaver.refresh();
		}
	}

	@Override
	protected void onDestroy() {
		// cancel(true) also interrupts the task's thread if it is running; the null check covers
		// an onCreate that stopped before the task was made.
		if (infoTask != null)
			infoTask.cancel(true);
		super.onDestroy();
	}
}
