/*
 * Copies the alarm volume slider into the activity's alertSettings at volumeIndex as text on every
 * change, for example 7 becomes "7". At 0 it shows the silent icon in the dim colour, otherwise
 * the volume icon in the accent colour. Settings are saved only when the user releases the slider.
 */
package brinenex.fastcharger.batterysaver.activity;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.ActivityQC;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

class UnplugSeekBarListener implements DiscreteSeekBar.OnProgressChangeListener {
	final UnplugActivity activity;

	UnplugSeekBarListener(final UnplugActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
		activity.saveAlertSettings();
	}

	@Override
	public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
		// Changes while the slider is being dragged only update the array. Nothing is written
		// until onStopTrackingTouch.
		activity.alertSettings[activity.volumeIndex] = value + "";
		if (value == 0) {
			activity.volumeIcon.setImageResource(R.drawable.ic_silent);
			activity.volumeIcon.setColorFilter(activity.getResources().getColor(
					R.color.color_button_setting_icon_dim));
		} else {
			activity.volumeIcon.setImageResource(R.drawable.ic_volume_on);
			activity.volumeIcon.setColorFilter(ActivityQC.accentColor);
		}
	}

	@Override
	public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
	}
}
