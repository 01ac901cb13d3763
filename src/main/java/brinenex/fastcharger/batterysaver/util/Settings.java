/*
 * Keeps every setting as a string in the app's private "settings" preferences file. getValue falls
 * back to a default for each key when nothing was written, and setValue writes through apply.
 * getWhiteList splits one stored string into a list.
 */
package brinenex.fastcharger.batterysaver.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The one settings store of the screens and the service: string values under the keys they share.
 */
public class Settings {

	final SharedPreferences preferences;

	public Settings(Context context) {
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** The stored string, or the key's default: "false" for every flag. */
	public String getValue(String key) {
		String defaultValue;
		switch (key) {
		case "BATTERY_SAVE_LEVEL":
			defaultValue = "20%";
			break;
		case "TEMP_UNIT":
			defaultValue = "1";
			break;
		case "THEME":
			defaultValue = "0";
			break;
		case "UNPLUG_ALERT_SETTING":
			// vibrate, flash alert, volume
			defaultValue = "ON,OFF,5";
			break;
		case "UNPLUG_REMIN_PASS":
		case "WHITE_LIST":
			defaultValue = "";
			break;
		default:
			defaultValue = "false";
		}
		// The default applies only while the key has never been written; any stored value wins
		// over it.
		return preferences.getString(key, defaultValue);
	}

	public void setValue(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/** The package names that the kill passes spare, kept comma-separated under WHITE_LIST. */
	public List<String> getWhiteList() {
		// TextUtils.split gives an empty array for empty text, so an unset list gives no entries,
		// and "a,b" gives [a, b]; the ArrayList copy lets callers add to it or remove from it.
		return new ArrayList<String>(Arrays.asList(TextUtils.split(getValue("WHITE_LIST"), ",")));
	}
}
