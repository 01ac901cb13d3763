/*
 * The settings hub: one SettingClickListener serves all eighteen clickable views. The three switch
 * icons are redrawn on every resume, so changes made on other screens show on return. Two of them
 * come from the store; the screen lock comes from DevicePolicyManager.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.widget.ImageView;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.AdminReceiver;
import brinenex.fastcharger.batterysaver.BatteryActivityHelper;
import brinenex.fastcharger.batterysaver.util.Settings;

public class SettingActivity extends Activity {

	Settings preferences;
	ImageView skillAppSwitch, notificationSwitch, screenLockSwitch;
	DevicePolicyManager devicePolicyManager;
	ComponentName adminComponent;
	BatteryActivityHelper dialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		preferences = new Settings(this);
		devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
		// Must name the same receiver that DeviceAdminActivity requests, or isAdminActive stays
		// false.
		adminComponent = new ComponentName(this, AdminReceiver.class);
		skillAppSwitch = findViewById(R.id.iv_skill_app);
		notificationSwitch = findViewById(R.id.fl_open_notification_btn_on_off);
		screenLockSwitch = findViewById(R.id.fl_screen_lock_btn);

		SettingClickListener listener = new SettingClickListener(this);
		for (int id : new int[] { R.id.icon_back, R.id.fl_get_pro, R.id.fl_fast_charge,
				R.id.fl_save_mode, R.id.fl_skill_app, R.id.fl_app_ignore, R.id.fl_open_notification,
				R.id.fl_open_notification_btn_on_off, R.id.fl_screen_lock, R.id.fl_screen_lock_btn,
				R.id.fl_button_widget, R.id.fl_temp, R.id.fl_themes, R.id.fl_language,
				R.id.fl_rate_us, R.id.fl_share, R.id.fl_more_app, R.id.fl_help })
			findViewById(id).setOnClickListener(listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Admin can change on DeviceAdminActivity.
		showSwitch(skillAppSwitch, preferences.getValue("SKILL_WHEN_TURN_OFF").equals("true"));
		// Both stored switches show on only for the exact string true; any other value shows off.
		showSwitch(notificationSwitch, preferences.getValue("SHOW_NOTIFI_TOOLBAR").equals("true"));
		showSwitch(screenLockSwitch, devicePolicyManager.isAdminActive(adminComponent));
	}

	/**
	 * Static, so the switch screens and UnplugActivity draw the same on and off images.
	 */
	static void showSwitch(ImageView view, boolean on) {
		view.setImageResource(on ? R.drawable.setting_on : R.drawable.setting_off);
	}
}
