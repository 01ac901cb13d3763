/*
 * Each subclass fixes the key in its no-argument constructor. onCreate draws the switch from the
 * stored value, and onClick flips it, saves it and redraws at once.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.util.Settings;

/**
 * A screen with one switch, labelled with the screen's title, that flips a stored "true"/"false"
 * setting which the service reads.
 */
abstract class SwitchSettingActivity extends Activity implements View.OnClickListener {

	final String key;
	Settings preferences;
	ImageView settingSwitch;

	/**
	 * Not public: Android creates the subclasses through their own public no-argument
	 * constructors.
	 */
	SwitchSettingActivity(String key) {
		this.key = key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_setting);
		preferences = new Settings(this);
		((TextView) findViewById(R.id.tv_switch_label)).setText(getTitle());
		settingSwitch = findViewById(R.id.iv_switch);
		SettingActivity.showSwitch(settingSwitch, preferences.getValue(key).equals("true"));
		findViewById(R.id.fl_switch).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Reads the store, not the icon: "true" becomes "false", and any other value becomes
		// "true".
		boolean on = !preferences.getValue(key).equals("true");
		preferences.setValue(key, String.valueOf(on));
		SettingActivity.showSwitch(settingSwitch, on);
	}
}
