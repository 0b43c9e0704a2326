/*
 * Starts the app the way a launcher would and prints what the first screen shows. The launch
 * intent is taken from the package manager, and its component's class name is loaded by reflection
 * and built as an activity with that intent. The printed output gives the icon count, each app
 * row's name, and the button text.
 */
package solo.shortcut.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solo.shortcut.R;

/**
 * The app's start, not a test: opens the screen from the launch intent, as the launcher does, in
 * Robolectric (the stand-in phone), and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortCutStart {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("solo.shortcut");
		// The class comes from the manifest's launcher entry, not a fixed reference, so the
		// activity that opens is whichever one the manifest marks to launch.
		Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		GridView grid = screen.findViewById(R.id.s_gridview);
		ListView list = screen.findViewById(R.id.s_listview);
		System.out.println("icons: " + grid.getCount());
		for (int row = 0; row < list.getCount(); row++) {
			TextView label = list.getAdapter().getView(row, null, list).findViewById(R.id.sli_app_name_tv);
			System.out.println("app: " + label.getText());
		}
		System.out.println("button: " + ((TextView) screen.findViewById(R.id.s_create_shortcut_btn)).getText());
	}
}
