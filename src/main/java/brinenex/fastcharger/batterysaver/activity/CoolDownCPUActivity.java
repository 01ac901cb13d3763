package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;

/** Opened from the info screen's cool-down button: a plain screen with its label. */
public class CoolDownCPUActivity extends Activity {
}
