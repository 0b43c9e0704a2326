/*
 * Checks the shortcut-creation screen under Robolectric. Each test starts from setUp, which
 * registers two launcher apps with the shadow package manager before the activity is built, so
 * they are present when the screen lists them. The tests then drive the grid and list by position,
 * press the create button, and read the results from the shadow application's broadcasts and the
 * toast record. The tests share no state except the static projection field in Gallery, which
 * records what the activity queried.
 */
package solo.shortcut.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import solo.shortcut.R;

@RunWith(RobolectricTestRunner.class)
public class ShortCutActivityTest {
	private ShortCutActivity activity;
	private AdapterView<?> grid;
	private AdapterView<?> list;

	@Before
	public void setUp() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		for (String app : new String[] { "Mail", "Maps" }) {
			ComponentName main = new ComponentName("com.example." + app, "Main");
			// The label set here is what the list row shows, so row() can find the app by this
			// name.
			pm.addActivityIfNotPresent(main).nonLocalizedLabel = app;
			// Only activities with a MAIN action and LAUNCHER category filter are treated as
			// launcher apps, so both steps are needed for an entry to appear.
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
		activity = Robolectric.setupActivity(ShortCutActivity.class);
		grid = activity.findViewById(R.id.s_gridview);
		list = activity.findViewById(R.id.s_listview);
	}

	/**
	 * Renders rows from position 0 up until a row's name matches. The loop has no upper bound, so
	 * a label that is not in the list runs past the adapter's rows instead of returning.
	 */
	private int row(String label) {
		for (int row = 0;; row++) {
			View view = list.getAdapter().getView(row, null, list);
			if (((TextView) view.findViewById(R.id.sli_app_name_tv)).getText().equals(label))
				return row;
		}
	}

	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private void create() {
		activity.findViewById(R.id.s_create_shortcut_btn).performClick();
	}

	@Test
	public void screenShowsIconsAndLauncherApps() {
		assertEquals(26, grid.getAdapter().getCount());
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(row("Mail") != row("Maps"));
		assertEquals("创建快捷方式", ((TextView) activity.findViewById(R.id.s_create_shortcut_btn)).getText());
	}

	@Test
	public void tapMovesHighlightAndClearsRecycledViews() {
		// These views are taken before the taps and then passed back as convertView, so the test
		// shows that a reused view loses its old highlight.
		View icon = grid.getAdapter().getView(0, null, grid);
		View app = list.getAdapter().getView(0, null, list);
		grid.performItemClick(null, 5, 5);
		list.performItemClick(null, 2, 2);
		assertEquals(Color.TRANSPARENT, background(grid.getAdapter().getView(0, icon, grid)));
		assertEquals(Color.WHITE, background(grid.getAdapter().getView(5, null, grid)));
		assertEquals(Color.TRANSPARENT, background(list.getAdapter().getView(0, app, list)));
		assertEquals(Color.WHITE, background(list.getAdapter().getView(2, null, list)));
	}

	@Test
	public void createSendsInstallShortcutForChosenIconAndApp() {
		grid.performItemClick(null, 2, 2);
		// Here the id argument is 0 and the position comes from row(); only the position decides
		// which app is chosen.
		list.performItemClick(null, row("Maps"), 0);
		((EditText) activity.findViewById(R.id.s_shortcut_name_tv)).setText("Go");
		create();

		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent intent = sent.get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", intent.getAction());
		assertEquals("Go", intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		// Grid position 2 maps to the third drawable, i_03, so icon names are numbered from 1.
		assertEquals("solo.shortcut:drawable/i_03", icon.resourceName);
		Intent launch = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("com.example.Maps", launch.getComponent().getPackageName());
		// The default here is true, so the assertion passes only if the broadcast set the extra to
		// false itself.
		assertFalse(intent.getBooleanExtra("duplicate", true));
		assertEquals(activity.getString(R.string.s_create_toast, "Go"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void createWithoutIconOrAppOnlyAsksToSelect() {
		// This first press comes before any icon or app is chosen.
		create();
		// The first icon is highlighted from the start, but no icon counts as chosen until tapped.
		list.performItemClick(null, row("Maps"), 0);
		create();

		// Both presses show the select prompt, and no broadcast is sent: the first has nothing
		// chosen, and the second has only an app.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.s_please_select), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void aboutItemOpensDialogThatCloseDismisses() {
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.s_m_about, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.s_about), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.s_about_msg), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Dismissal is handled on the main looper, so the looper must be idled before isShowing
		// reflects the click.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	/** Stands in for the phone's gallery: serves one image file and its DATA column. */
	public static class Gallery extends ContentProvider {
		/**
		 * This stays null until query runs, so a null value shows that no query was made.
		 */
		static String[] projection;

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// The path is relative to the working directory, so this only opens when tests run
			// from the module root.
			return ParcelFileDescriptor.open(new File("src/main/res/drawable/i_01.png"), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			projection = proj;
			MatrixCursor cursor = new MatrixCursor(proj);
			// The row has exactly one value, so the caller's projection must have one column.
			cursor.addRow(new Object[] { "/sdcard/i_01.png" });
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String sel, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String sel, String[] args) { return 0; }
	}

	@Test
	public void galleryResultReadsPickedImageOnlyWhenOk() {
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		// A canceled result with null data must return before touching the resolver.
		activity.onActivityResult(0, ShortCutActivity.RESULT_CANCELED, null);
		assertNull(Gallery.projection);
		activity.onActivityResult(0, ShortCutActivity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
		assertArrayEquals(new String[] { "_data" }, Gallery.projection);
	}
}
