/*
 * An abstract TextView that is its own click listener, so a tap anywhere on it reaches the
 * subclass's onSaveClick().
 */
package brinenex.fastcharger.batterysaver;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import brinenex.fastcharger.batterysaver.util.BatteryInfoUtil;

/**
 * The saver panel: shows a battery percent; a tap on it calls onSaveClick().
 */
public abstract class BatterySaverBase extends TextView implements View.OnClickListener {

	public BatterySaverBase(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public void setPercent(int percent) {
		setText("Battery " + percent + "% · tap to save");
	}

	public void refresh() {
		// Reads MyService's last reading; the cast truncates, so 87.9 shows as 87.
		setPercent((int) BatteryInfoUtil.getBatteryPercent());
	}

	public abstract void onSaveClick();

	@Override
	public void onClick(View v) {
		onSaveClick();
	}
}
