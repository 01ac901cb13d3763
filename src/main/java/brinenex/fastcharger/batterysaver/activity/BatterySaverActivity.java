package brinenex.fastcharger.batterysaver.activity;

import android.app.Activity;

/** Opened from the info screen's save button and its saver panel: a plain screen with its label. */
public class BatterySaverActivity extends Activity {
}
