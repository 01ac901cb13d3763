/*
 * Adds a level line to the switch screen; a tap on it opens a single-choice list of save_levels
 * and stores the picked string.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import apps.baset.supercleaner.R;

import java.util.Arrays;

/** Save mode starts by itself on low battery (AUTO_RUN_BATTERY_SAVE), at BATTERY_SAVE_LEVEL. */
public class SaveModeSettingActivity extends SwitchSettingActivity {

	TextView levelText;

	public SaveModeSettingActivity() {
		super("AUTO_RUN_BATTERY_SAVE");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first: the base sets the layout holding tv_save_level and creates preferences.
		super.onCreate(savedInstanceState);
		levelText = findViewById(R.id.tv_save_level);
		levelText.setVisibility(TextView.VISIBLE);
		levelText.setText("Level: " + preferences.getValue("BATTERY_SAVE_LEVEL"));
		levelText.setOnClickListener(v -> {
			String[] levels = getResources().getStringArray(R.array.save_levels);
			// indexOf gives -1 when the stored level is not among save_levels, and then nothing is
			// preselected.
			new AlertDialog.Builder(this)
					.setSingleChoiceItems(levels,
							Arrays.asList(levels).indexOf(preferences.getValue("BATTERY_SAVE_LEVEL")),
							(dialog, which) -> {
								preferences.setValue("BATTERY_SAVE_LEVEL", levels[which]);
								levelText.setText("Level: " + levels[which]);
								dialog.dismiss();
							}).show();
		});
	}
}
