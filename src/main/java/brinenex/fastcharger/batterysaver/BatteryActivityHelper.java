/*
 * Builds the settings screen's dialogs on AlertDialog: three single-choice lists that preselect
 * the stored value, then save and apply the tapped one, plus a confirm dialog that broadcasts a
 * home-screen shortcut request. The unit choice is only stored. The theme choice also sets
 * ActivityQC.accentColor. The language choice changes the locale and recreates the activity. One
 * Settings instance, made in the constructor, serves every dialog.
 */
package brinenex.fastcharger.batterysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import apps.baset.supercleaner.R;

import brinenex.fastcharger.batterysaver.activity.BatterySaverActivity;
import brinenex.fastcharger.batterysaver.util.Settings;

import java.util.Arrays;
import java.util.Locale;

/**
 * The settings screen's dialogs. Each choice is stored in the settings store.
 */
public class BatteryActivityHelper {

	final Activity activity;
	final Settings settings;

	public BatteryActivityHelper(Activity activity) {
		this.activity = activity;
		settings = new Settings(activity);
	}

	/** TEMP_UNIT "1" is Celsius, "2" Fahrenheit. */
	public void showTemperatureUnitDialog(Activity activity) {
		// Builds on the passed activity, not the field; any TEMP_UNIT other than "1" preselects
		// °F.
		new AlertDialog.Builder(activity)
				.setSingleChoiceItems(new String[] { "°C", "°F" },
						settings.getValue("TEMP_UNIT").equals("1") ? 0 : 1,
						(dialog, which) -> {
							// which 0 or 1 is stored as "1" or "2", the inverse of the preselect
							// above.
							settings.setValue("TEMP_UNIT", String.valueOf(which + 1));
							dialog.dismiss();
						}).show();
	}

	public void showThemeDialog(Activity activity) {
		new AlertDialog.Builder(activity)
				.setSingleChoiceItems(R.array.theme_names,
						Integer.parseInt(settings.getValue("THEME")),
						(dialog, which) -> {
							settings.setValue("THEME", String.valueOf(which));
							// theme_colors must share its order with theme_names; nothing here
							// redraws or recreates the screen.
							ActivityQC.accentColor = activity.getResources().getIntArray(R.array.theme_colors)[which];
							dialog.dismiss();
						}).show();
	}

	public void showLanguageDialog(Activity activity) {
		String[] codes = activity.getResources().getStringArray(R.array.language_codes);
		// indexOf gives -1 for a stored code not in language_codes, and then nothing is
		// preselected; names and codes must share their order.
		new AlertDialog.Builder(activity)
				.setSingleChoiceItems(R.array.language_names,
						Arrays.asList(codes).indexOf(settings.getValue("LANGUAGE")),
						(dialog, which) -> {
							settings.setValue("LANGUAGE", codes[which]);
							Resources resources = activity.getResources();
							Configuration configuration = resources.getConfiguration();
							configuration.setLocale(new Locale(codes[which]));
							resources.updateConfiguration(configuration, resources.getDisplayMetrics());
							dialog.dismiss();
							// Recreated after the dismiss so the screen reloads its strings under
							// the new locale.
							activity.recreate();
						}).show();
	}

	/** Offers the one-tap saver button as a home-screen shortcut to BatterySaverActivity. */
	public void showButtonWidgetDialog() {
		new AlertDialog.Builder(activity)
				.setMessage("Add the one-tap saver button to the home screen?")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// A launcher broadcast: a launcher that ignores this action adds nothing, and
					// no result comes back.
					Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
							new Intent(activity, BatterySaverActivity.class));
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(R.string.saver_button));
					shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
							Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon_fast_charge));
					activity.sendBroadcast(shortcut);
				}).show();
	}
}
