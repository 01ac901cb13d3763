/*
 * Routes taps on the battery info screen to navigation, the settings and saver screens, CPU
 * cool-down and the per-core clock list. It shares state with the activity through fields. It
 * reads the saverRefreshed flag, which BatteryInfoSaverListener sets after a refresh, and it reads
 * coreCount to decide how many clock rows to show. It also keeps clockListExpanded in step with
 * the rows it shows or hides, so the next tap on the clock header does the opposite.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.view.View;

import apps.baset.supercleaner.R;

class BatteryInfoClickListener implements View.OnClickListener {

	final BatteryInfoActivity activity;

	BatteryInfoClickListener(final BatteryInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back:
			activity.onBackPressed();
			break;
		case R.id.icon_setting:
			Intent setting = new Intent(activity.getApplicationContext(),
					SettingActivity.class);
			// Started for a result with request code 2, so whatever SettingActivity returns
			// arrives tagged with that code.
			activity.startActivityForResult(setting, 2);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;
		case R.id.btn_save_battery:
			// Once the saver view has refreshed, a tap refreshes again and clears the flag. A tap
			// with the flag clear opens BatterySaverActivity.
			if (activity.saverRefreshed) {
				activity.batterySaver.refresh();
				activity.saverRefreshed = false;
			} else {
				Intent saver = new Intent(activity.getApplicationContext(),
						BatterySaverActivity.class);
				activity.startActivity(saver);
				activity.overridePendingTransition(R.anim.slide_in_left,
						R.anim.fade_out);
			}
			break;

		case R.id.btn_cool_down:
			Intent cool = new Intent(activity.getApplicationContext(),
					CoolDownCPUActivity.class);
			cool.putExtra("KILL", false);
			activity.startActivity(cool);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.ll_current_clock_btn:
			if (!activity.clockListExpanded) {
				activity.clockExpandIcon
						.setImageResource(R.drawable.viewe_up_icon);
				// Each row shows the clocks of two cores.
				switch (activity.coreCount) {
				case 2:
					activity.clockRow1.setVisibility(View.VISIBLE);
					break;
				case 4:
					activity.clockRow1.setVisibility(View.VISIBLE);
					activity.clockRow2.setVisibility(View.VISIBLE);
					break;
				case 6:
					activity.clockRow1.setVisibility(View.VISIBLE);
					activity.clockRow2.setVisibility(View.VISIBLE);
					activity.clockRow3.setVisibility(View.VISIBLE);
					break;
				case 8:
					activity.clockRow1.setVisibility(View.VISIBLE);
					activity.clockRow2.setVisibility(View.VISIBLE);
					activity.clockRow3.setVisibility(View.VISIBLE);
					activity.clockRow4.setVisibility(View.VISIBLE);
					break;
				}
				activity.clockListExpanded = true;

				// Posting defers the scroll until after this handler returns, so it runs once the
				// visibility changes above have been applied.
				activity.scrollView.post(new ClockListScrollRunnable(this));
			} else {
				activity.clockExpandIcon.setImageResource(R.drawable.view_down_icon);
				// Collapsing hides all four rows whatever coreCount is, so it never depends on
				// which rows were shown.
				activity.clockRow1.setVisibility(View.GONE);
				activity.clockRow2.setVisibility(View.GONE);
				activity.clockRow3.setVisibility(View.GONE);
				activity.clockRow4.setVisibility(View.GONE);
				activity.clockListExpanded = false;
			}
			break;
		}
	}
}
