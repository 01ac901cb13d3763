/*
 * Routes taps on the settings screen to other screens, outside intents, preference toggles and
 * dialogs. The two toggles store the strings "true" or "false" through the activity's preferences
 * and swap the switch image to match. The notification toggle also broadcasts NOTIFICATION_UPDATE
 * with mode 1 when turned on and mode 2 when turned off. The screen lock toggle removes device
 * admin when it is active and otherwise opens DeviceAdminActivity. Each dialog tap builds a new
 * BatteryActivityHelper and stores it in the activity's dialogHelper.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.BatteryActivityHelper;

class SettingClickListener implements View.OnClickListener {

	final SettingActivity activity;

	SettingClickListener(final SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back:
			activity.onBackPressed();
			break;

		case R.id.fl_get_pro:
			// Opens a store page for a different package through ACTION_VIEW. If no installed app
			// can handle the URI, startActivity throws ActivityNotFoundException, and the same
			// holds for the other outside intents below.
			Intent getProIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=batterydoctorpro.fastcharger.batterysaver"));
			activity.startActivity(getProIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_fast_charge:
			Intent fastChargeIntent = new Intent(activity.getApplicationContext(),
					FastChargeSettingActivity.class);
			// Only this screen and the save mode screen are launched with FLAG_ACTIVITY_NEW_TASK.
			// The other in-app screens here open without it.
			fastChargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(fastChargeIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_save_mode:
			Intent saveModeIntent = new Intent(activity.getApplicationContext(),
					SaveModeSettingActivity.class);
			saveModeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(saveModeIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_skill_app:
			// Only an exact "false" counts as off. Any other stored value, "true" or otherwise, is
			// treated as on, and the tap turns it off.
			if (activity.preferences.getValue("SKILL_WHEN_TURN_OFF").equals("false")) {
				activity.preferences.setValue("SKILL_WHEN_TURN_OFF", "true");
				activity.skillAppSwitch.setImageResource(R.drawable.setting_on);
			} else {
				activity.preferences.setValue("SKILL_WHEN_TURN_OFF", "false");
				activity.skillAppSwitch.setImageResource(R.drawable.setting_off);
			}
			break;

		case R.id.fl_app_ignore:
			Intent ignoreAppIntent = new Intent(activity.getApplicationContext(),
					IgnoreAppActivity.class);
			activity.startActivity(ignoreAppIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_open_notification:
			Intent notificationIntent = new Intent(activity.getApplicationContext(),
					NotifiSettingActivity.class);
			activity.startActivity(notificationIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_open_notification_btn_on_off:
			// The preference is written before the broadcast, so a receiver that reads
			// SHOW_NOTIFI_TOOLBAR sees the new value. The same exact "false" comparison applies as
			// for the switch above.
			if (activity.preferences.getValue("SHOW_NOTIFI_TOOLBAR").equals("false")) {
				activity.preferences.setValue("SHOW_NOTIFI_TOOLBAR", "true");
				activity.notificationSwitch.setImageResource(R.drawable.setting_on);
				Intent intent = new Intent();
				intent.setAction("NOTIFICATION_UPDATE");
				intent.putExtra("NOTIFICATION_UPDATE_MODE", 1);
				activity.sendBroadcast(intent);
			} else {
				activity.preferences.setValue("SHOW_NOTIFI_TOOLBAR", "false");
				activity.notificationSwitch.setImageResource(R.drawable.setting_off);
				Intent intent = new Intent();
				intent.setAction("NOTIFICATION_UPDATE");
				intent.putExtra("NOTIFICATION_UPDATE_MODE", 2);
				activity.sendBroadcast(intent);
			}
			break;

		case R.id.fl_screen_lock:
			Intent adminIntent = new Intent(activity.getApplicationContext(),
					DeviceAdminActivity.class);
			adminIntent.putExtra("KILL", false);
			activity.startActivity(adminIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_screen_lock_btn:
			// When admin is active it is removed at once and the switch shows off. Otherwise
			// DeviceAdminActivity opens and the switch image is left unchanged on this path.
			if (activity.devicePolicyManager.isAdminActive(activity.adminComponent)) {
				activity.devicePolicyManager.removeActiveAdmin(activity.adminComponent);
				activity.screenLockSwitch.setImageResource(R.drawable.setting_off);
			} else {
				Intent grantAdminIntent = new Intent(activity.getApplicationContext(),
						DeviceAdminActivity.class);
				grantAdminIntent.putExtra("KILL", false);
				activity.startActivity(grantAdminIntent);
				activity.overridePendingTransition(R.anim.slide_in_left,
						R.anim.fade_out);
			}
			break;

		case R.id.fl_button_widget:
			// Every tap creates a fresh helper and replaces any earlier one held in dialogHelper.
			activity.dialogHelper = new BatteryActivityHelper(activity);
			activity.dialogHelper.showButtonWidgetDialog();
			break;

		case R.id.fl_temp:
			activity.dialogHelper = new BatteryActivityHelper(activity);
			activity.dialogHelper.showTemperatureUnitDialog(activity);
			break;

		case R.id.fl_themes:
			activity.dialogHelper = new BatteryActivityHelper(activity);
			activity.dialogHelper.showThemeDialog(activity);
			break;

		case R.id.fl_language:
			activity.dialogHelper = new BatteryActivityHelper(activity);
			activity.dialogHelper.showLanguageDialog(activity);
			break;

		case R.id.fl_rate_us:
			// The store page comes from the app_package string resource, so it follows whatever
			// package name that resource holds.
			Intent rateUsIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ activity.getString(R.string.app_package)));
			activity.startActivity(rateUsIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_share:
			// Shares plain text with a fixed subject and the store page built from app_package.
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "I love this app");
			sendIntent.putExtra(
					Intent.EXTRA_TEXT,
					"https://play.google.com/store/apps/details?id="
							+ activity.getString(R.string.app_package));
			activity.startActivity(sendIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_more_app:
			Intent moreAppIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(activity.getString(R.string.developer_link)));
			activity.startActivity(moreAppIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;

		case R.id.fl_help:
			// ACTION_SENDTO with a mailto URI limits handlers to email apps. The subject comes
			// from a string resource.
			Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
			emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					activity.getString(R.string.feed_back_string));
			activity.startActivity(emailIntent);
			activity.overridePendingTransition(R.anim.slide_in_left,
					R.anim.fade_out);
			break;
		}
	}
}
