/*
 * A pass-through screen: it hands the request to the system's admin prompt and finishes at once.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import brinenex.fastcharger.batterysaver.AdminReceiver;

/** Asks Android to make the app device admin, for the screen-lock switch, then closes. */
public class DeviceAdminActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
		intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, new ComponentName(this, AdminReceiver.class));
		startActivity(intent);
		// Does not wait for the outcome; SettingActivity re-reads isAdminActive in onResume when
		// the user returns.
		finish();
	}
}
