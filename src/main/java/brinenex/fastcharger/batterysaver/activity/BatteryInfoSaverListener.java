/*
 * Extends the shared battery saver logic for the info screen. After each base refresh it sets the
 * activity's saverRefreshed flag, which BatteryInfoClickListener reads and clears. Its save
 * callback opens BatterySaverActivity with the same slide transition.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Context;
import android.content.Intent;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.BatterySaverBase;

class BatteryInfoSaverListener extends BatterySaverBase {

	final BatteryInfoActivity activity;

	BatteryInfoSaverListener(final BatteryInfoActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void refresh() {
		super.refresh();
		// Set only after super.refresh() returns, so the flag never claims a refresh that has not
		// run.
		activity.saverRefreshed = true;
	}

	@Override
	public void setPercent(int percent) {
		super.setPercent(percent);
	}

	@Override
	public void onSaveClick() {
		Intent saver = new Intent(activity.getApplicationContext(),
				BatterySaverActivity.class);
		activity.startActivity(saver);
		activity.overridePendingTransition(R.anim.slide_in_left,
				R.anim.fade_out);
	}
}
