/*
 * Checks the settings screen and the sub-screens it opens. Each row click starts a screen, flips a
 * stored flag and its image, opens a choice dialog, or sends an intent. Every check reads the same
 * preferences file through a fresh Settings. Robolectric shadows report started activities, sent
 * broadcasts, dialog items and the drawable ids that views show.
 */
package brinenex.fastcharger.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.ActivityQC;
import brinenex.fastcharger.batterysaver.util.Settings;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	SettingActivity activity;
	Settings settings;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Built on the activity's context, it reads the same "settings" file the screen writes, so
		// values stored by clicks show up here straight away.
		settings = new Settings(activity);
	}

	Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Returns null when the click started no activity; each call also removes that intent from
		// the queue.
		return shadowOf(screen).getNextStartedActivity();
	}

	static int image(ImageView view) {
		// Gives the resource id the drawable was created from, so a shown image can be compared
		// with R.drawable values.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsOpenTheirScreensAndBackCloses() {
		// rows and screens are matched by index, so the two arrays must keep the same order and
		// length.
		int[] rows = { R.id.fl_fast_charge, R.id.fl_save_mode, R.id.fl_app_ignore,
				R.id.fl_open_notification, R.id.fl_screen_lock };
		Class<?>[] screens = { FastChargeSettingActivity.class, SaveModeSettingActivity.class,
				IgnoreAppActivity.class, NotifiSettingActivity.class, DeviceAdminActivity.class };
		for (int i = 0; i < rows.length; i++)
			assertEquals(screens[i].getName(), click(activity, rows[i]).getComponent().getClassName());
		click(activity, R.id.icon_back);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void switchesFlipTheirStoredValueAndImage() {
		click(activity, R.id.fl_skill_app);
		// The flag reads "false" by default, so one click must store "true".
		assertEquals("true", settings.getValue("SKILL_WHEN_TURN_OFF"));
		assertEquals(R.drawable.setting_on, image(activity.skillAppSwitch));

		click(activity, R.id.fl_open_notification_btn_on_off);
		click(activity, R.id.fl_open_notification_btn_on_off);
		// Two clicks turn the switch on and then off again. Each click sends a NOTIFICATION_UPDATE
		// broadcast, mode 1 when turned on and mode 2 when turned off, in that order; the fallback
		// 0 matches neither mode.
		assertEquals("false", settings.getValue("SHOW_NOTIFI_TOOLBAR"));
		assertEquals(R.drawable.setting_off, image(activity.notificationSwitch));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("NOTIFICATION_UPDATE", sent.get(0).getAction());
		assertEquals(1, sent.get(0).getIntExtra("NOTIFICATION_UPDATE_MODE", 0));
		assertEquals(2, sent.get(1).getIntExtra("NOTIFICATION_UPDATE_MODE", 0));
	}

	@Test
	public void screenLockRemovesAnActiveAdminElseAsksForIt() {
		assertEquals(DeviceAdminActivity.class.getName(),
				click(activity, R.id.fl_screen_lock_btn).getComponent().getClassName());

		// With no admin active, the click asks through DeviceAdminActivity; once Robolectric marks
		// the component active, the same click removes it and shows the off image.
		shadowOf(activity.devicePolicyManager).setActiveAdmin(activity.adminComponent);
		click(activity, R.id.fl_screen_lock_btn);
		assertFalse(activity.devicePolicyManager.isAdminActive(activity.adminComponent));
		assertEquals(R.drawable.setting_off, image(activity.screenLockSwitch));

		// Set up on its own, DeviceAdminActivity starts the system's add-admin request and
		// finishes itself at once.
		Activity admin = Robolectric.buildActivity(DeviceAdminActivity.class).setup().get();
		Intent ask = shadowOf(admin).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
		assertTrue(admin.isFinishing());
	}

	void choose(int row, int item) {
		click(activity, row);
		// Item positions start at zero, so 1 picks the dialog's second entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void dialogChoicesAreStoredAndTakeEffect() {
		choose(R.id.fl_temp, 1);
		// The second temperature item stores "2", one more than its position, while the theme
		// stores its position unchanged; "2" is the unit the info screen shows as °F.
		assertEquals("2", settings.getValue("TEMP_UNIT"));
		choose(R.id.fl_themes, 2);
		assertEquals("2", settings.getValue("THEME"));
		assertEquals(0xFFD81B60, ActivityQC.accentColor);
		choose(R.id.fl_language, 1);
		assertEquals("es", settings.getValue("LANGUAGE"));
		// The language choice is applied to the activity's resources, not only stored.
		assertEquals("es", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());

		click(activity, R.id.fl_button_widget);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The idle runs what the positive button posted; the launcher shortcut request arrives as
		// a broadcast whose EXTRA_SHORTCUT_INTENT opens the saver screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent shortcut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(BatterySaverActivity.class.getName(), ((Intent) shortcut
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
	}

	@Test
	public void linksSendTheirIntents() {
		// Rate opens the package's store page as data and share carries the same page as text,
		// while help opens a mailto address.
		assertEquals("https://play.google.com/store/apps/details?id=apps.baset.supercleaner",
				click(activity, R.id.fl_rate_us).getDataString());
		assertEquals("https://play.google.com/store/apps/details?id=apps.baset.supercleaner",
				click(activity, R.id.fl_share).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Intent.ACTION_VIEW, click(activity, R.id.fl_get_pro).getAction());
		assertEquals(activity.getString(R.string.developer_link),
				click(activity, R.id.fl_more_app).getDataString());
		assertEquals("mailto:feedback@mail.example", click(activity, R.id.fl_help).getDataString());
	}

	@Test
	public void subScreensStoreWhatTheServiceReads() {
		// Each of these screens extends SwitchSettingActivity with a single fl_switch row; keys
		// lists the flag each one writes, in the same order.
		List<Class<? extends SwitchSettingActivity>> screens = Arrays.asList(
				FastChargeSettingActivity.class, SaveModeSettingActivity.class, NotifiSettingActivity.class);
		String[] keys = { "AUTO_OPEN_BATTERY_DOCTTOR", "AUTO_RUN_BATTERY_SAVE", "CHARGE_COMPLETE_REMIN" };
		for (int i = 0; i < keys.length; i++) {
			SwitchSettingActivity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
			click(screen, R.id.fl_switch);
			assertEquals("true", settings.getValue(keys[i]));
			assertEquals(R.drawable.setting_on, image(screen.settingSwitch));
		}

		Activity saveMode = Robolectric.buildActivity(SaveModeSettingActivity.class).setup().get();
		click(saveMode, R.id.tv_save_level);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		// Position 2 stores "30%", which differs from the "20%" default, so the write is visible.
		assertEquals("30%", settings.getValue("BATTERY_SAVE_LEVEL"));

		IgnoreAppActivity ignore = Robolectric.buildActivity(IgnoreAppActivity.class).setup().get();
		// The position of this app's own package is looked up rather than fixed; each click on
		// that row toggles its membership in WHITE_LIST.
		int own = ignore.packages.indexOf(activity.getPackageName());
		shadowOf(ignore.getListView()).performItemClick(own);
		assertEquals(activity.getPackageName(), settings.getWhiteList().get(0));
		shadowOf(ignore.getListView()).performItemClick(own);
		assertTrue(settings.getWhiteList().isEmpty());
	}
}
