/*
 * Lists every installed package name, checks those already whitelisted, and saves the whole list
 * again after every tap.
 */
package brinenex.fastcharger.batterysaver.activity;

import android.app.ListActivity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import brinenex.fastcharger.batterysaver.util.Settings;

import java.util.ArrayList;
import java.util.List;

/** The installed apps; the checked ones are the whitelist that the kill passes spare. */
public class IgnoreAppActivity extends ListActivity {

	Settings preferences;
	List<String> packages = new ArrayList<String>();
	List<String> whiteList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = new Settings(this);
		// add and remove are called on this list below, so getWhiteList must return a modifiable
		// list.
		whiteList = preferences.getWhiteList();
		for (ApplicationInfo app : getPackageManager().getInstalledApplications(0))
			packages.add(app.packageName);
		setListAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, packages));
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Adapter positions equal indices into packages, so row i is checked when packages.get(i)
		// is whitelisted.
		for (int i = 0; i < packages.size(); i++)
			getListView().setItemChecked(i, whiteList.contains(packages.get(i)));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// The ListView has already toggled the row when this runs, so the check state is the new
		// one.
		if (list.isItemChecked(position))
			whiteList.add(packages.get(position));
		else
			whiteList.remove(packages.get(position));
		// Whitelisted packages that are no longer installed stay in the saved string.
		preferences.setValue("WHITE_LIST", TextUtils.join(",", whiteList));
	}
}
