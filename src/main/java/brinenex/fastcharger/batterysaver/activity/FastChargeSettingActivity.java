/*
 * Only supplies the key; layout, drawing and toggling all come from SwitchSettingActivity.
 */
package brinenex.fastcharger.batterysaver.activity;

/** Fast charge starts by itself when plugged in (AUTO_OPEN_BATTERY_DOCTTOR). */
public class FastChargeSettingActivity extends SwitchSettingActivity {

	public FastChargeSettingActivity() {
		super("AUTO_OPEN_BATTERY_DOCTTOR");
	}
}
