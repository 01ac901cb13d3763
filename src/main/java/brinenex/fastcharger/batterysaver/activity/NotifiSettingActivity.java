/*
 * Supplies only its key; SwitchSettingActivity draws and flips the switch.
 */
package brinenex.fastcharger.batterysaver.activity;

/** A sound when the charge completes (CHARGE_COMPLETE_REMIN). */
public class NotifiSettingActivity extends SwitchSettingActivity {

	public NotifiSettingActivity() {
		super("CHARGE_COMPLETE_REMIN");
	}
}
