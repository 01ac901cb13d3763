/*
 * Polls battery percent and temperature once a second on a background thread until the task is
 * cancelled. Each reading becomes wheel angles and progress values in the activity and two label
 * strings in this task. publishProgress then has updateViews, on the UI thread, apply the strings,
 * the clock texts of all eight cores and the warning colours. The two text fields carry data from
 * the background loop to the UI thread, so they are written before each publishProgress call.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.os.AsyncTask;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.util.BatteryInfoUtil;

public class BatteryInfoTask extends AsyncTask<Void, Void, Void> {
	final BatteryInfoActivity activity;

	public BatteryInfoTask(final BatteryInfoActivity activity) {
		this.activity = activity;
	}

	String temperatureText;
	String percentText;

	/**
	 * The sleep comes first, so the first reading appears about one second after start. An
	 * interrupt is only logged, and the rest of the body still runs once before isCancelled() is
	 * checked again.
	 */
	protected Void runBatteryLoop(Void... params) {
		while (!isCancelled()) {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			activity.batteryPercent = BatteryInfoUtil.getBatteryPercent();
			// A full circle stands for 100 percent: 50 percent gives 180 degrees and a progress of
			// 180.
			activity.percentAngle = ((activity.batteryPercent * 360f) / 100f);
			activity.percentProgress = (int) activity.percentAngle;
			// Temperature is reported in tenths of a degree Celsius.
			activity.temperature = BatteryInfoUtil.getTemperature();

			// Celsius fills the circle at 1000 tenths: 350 gives 126 degrees. Fahrenheit first
			// turns tenths of °C into tenths of °F (350 becomes 950) and scales by 2120, giving
			// 161.3. Both scales therefore fill the circle at the same 100 °C.
			if (activity.isCelsius)
				activity.temperatureAngle = ((activity.temperature * 360f) / 1000f);
			else
				activity.temperatureAngle = ((activity.temperature * 1.8 + 320) * 360)
						/ 2120.0;
			activity.temperatureProgress = (int) activity.temperatureAngle;

			// Example: 350 shows as "35.0°C" or "95.0°F". The percent sign is appended after
			// formatting because a bare % in the pattern would be read as a conversion. The
			// default locale may print a comma as the decimal separator.
			if (activity.isCelsius)
				setDisplayValues(String.format("%.1f°C", activity.temperature / 10.0),
						String.format("%.1f", activity.batteryPercent) + "%");
			else
				setDisplayValues(String.format("%.1f°F", (32.0 + activity.temperature * 1.8 / 10.0)),
						String.format("%.1f", activity.batteryPercent) + "%");

			// The text fields must be set before this call, because updateViews reads them on the
			// UI thread.
			publishProgress();
			activity.temperatureWheel.setProgress(activity.temperatureProgress);
			activity.percentWheel.setProgress(activity.percentProgress);
		}

		return null;
	}

	public void setDisplayValues(String temperatureText, String percentText) {
		this.temperatureText = temperatureText;
		this.percentText = percentText;
	}

	protected void finishUpdate(Void result) {
		super.onPostExecute(result);
		// Clears the activity's reference to this task.
		activity.infoTask = null;
	}

	protected void updateViews(Void... values) {
		activity.temperatureLabel.setText(temperatureText);
		activity.percentLabel.setText(percentText);
		// All eight core labels are filled on every update, however many clock rows are visible.
		activity.core1ClockLabel.setText(BatteryInfoUtil.getCore1Clock());
		activity.core2ClockLabel.setText(BatteryInfoUtil.getCore2Clock());
		activity.core3ClockLabel.setText(BatteryInfoUtil.getCore3Clock());
		activity.core4ClockLabel.setText(BatteryInfoUtil.getCore4Clock());
		activity.core5ClockLabel.setText(BatteryInfoUtil.getCore5Clock());
		activity.core6ClockLabel.setText(BatteryInfoUtil.getCore6Clock());
		activity.core7ClockLabel.setText(BatteryInfoUtil.getCore7Clock());
		activity.core8ClockLabel.setText(BatteryInfoUtil.getCore8Clock());

		// The threshold is 60.0 °C, or 600 tenths, even when Fahrenheit is displayed: 600 turns
		// the wheel orange and 599 keeps it blue.
		if ((activity.temperature / 10f) >= 60) {
			activity.temperatureWheel.setBarColor(activity.getResources().getColor(
					R.color.color_deep_orange));
			activity.temperatureWheel.setRimColor(activity.getResources().getColor(
					R.color.color_deep_orange_dim));
			activity.temperatureLabel.setTextColor(activity.getResources().getColor(
					R.color.color_deep_orange));
		} else {
			activity.temperatureWheel.setBarColor(activity.getResources().getColor(
					R.color.color_blue_1));
			activity.temperatureWheel.setRimColor(activity.getResources().getColor(
					R.color.color_blue_1_dim));
			activity.temperatureLabel.setTextColor(activity.getResources().getColor(
					R.color.color_blue_1));
		}

		// At 80 percent and above the wheel turns orange. At 79.9 it keeps the normal colours.
		if (activity.batteryPercent >= 80) {
			activity.percentWheel.setBarColor(activity.getResources().getColor(
					R.color.color_deep_orange));
			activity.percentWheel.setRimColor(activity.getResources().getColor(
					R.color.color_deep_orange_dim));
			activity.percentLabel.setTextColor(activity.getResources().getColor(
					R.color.color_deep_orange));
		} else {
			activity.percentWheel.setBarColor(activity.getResources().getColor(
					R.color.color_idigo_1));
			activity.percentWheel.setRimColor(activity.getResources().getColor(
					R.color.color_idigo_1_dim));
			activity.percentLabel.setTextColor(activity.getResources().getColor(
					R.color.color_tv_battery_normal));
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runBatteryLoop(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.infoTask.cancel(true);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishUpdate(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		updateViews(values);
	}
}
