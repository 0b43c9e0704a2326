/*
 * Lets the user pick a launchable app and one of 26 bundled icons, type a name, and ask the home
 * launcher to add a desktop shortcut. onCreate builds the icon grid and the app list, whose
 * adapters read this activity's package-private fields. onItemClick records the chosen position,
 * icon resource or launch intent, then refreshes the adapter so the highlight moves. onClick
 * creates the shortcut only when both an icon and an app intent are set, and it sends the install
 * broadcast. The result handler looks up a picked image's file path in the media store.
 */
package solo.shortcut.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import solo.shortcut.R;

/**
 * 桌面快捷方式创建类
 * 
 */
public class ShortCutActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	// 系统信息相关
	PackageManager packageManager;
	public LayoutInflater inflater;
	public List<ResolveInfo> appList;
	/**
	 * Drawables offered in the grid; a grid position indexes this array directly, so position 0 is
	 * i_01.
	 */
	Integer[] iconIds = { R.drawable.i_01, R.drawable.i_02, R.drawable.i_03,
			R.drawable.i_04, R.drawable.i_05, R.drawable.i_06, R.drawable.i_07,
			R.drawable.i_08, R.drawable.i_09, R.drawable.i_10, R.drawable.i_11,
			R.drawable.i_12, R.drawable.i_13, R.drawable.i_14, R.drawable.i_15,
			R.drawable.i_16, R.drawable.i_17, R.drawable.i_18, R.drawable.i_19,
			R.drawable.i_20, R.drawable.i_21, R.drawable.i_22, R.drawable.i_23,
			R.drawable.i_24, R.drawable.i_25, R.drawable.i_26, };
	/**
	 * Both start at 0, so the first icon and the first app look highlighted before any tap, even
	 * though selectedIconRes is still 0 and selectedIntent is still null.
	 */
	int selectedIconPos;
	int selectedAppPos;

	// UI相关
	private GridView iconGrid;
	private ListView appListView;
	private IconGridAdapter iconAdapter;
	private AppListAdapter appAdapter;

	// 所选应用信息
	private int selectedIconRes;
	/**
	 * Together with selectedIconRes, where 0 means none, this must be set before onClick builds a
	 * shortcut.
	 */
	private Intent selectedIntent;

	// 创建快捷方式相关参数
	private EditText nameEdit;

	// 相册相关
	private final String mimeType = "image/*";
	private final int requestCode = 0;

	private Menu optionsMenu;
	private static final int[] menuIds = { R.menu.shortcut_menu };

	/**
	 * Returns every activity that answers MAIN with the LAUNCHER category, which are the entries
	 * an app drawer shows.
	 */
	final List<ResolveInfo> getLauncherActivities() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return this.packageManager.queryIntentActivities(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A cancelled or failed pick is ignored.
		if (resultCode != RESULT_OK)
			return;

		ContentResolver cr = this.getContentResolver();
		if (requestCode == this.requestCode) {
			// 从相册选图的操作
			try {
				Uri originalUri = data.getData();
				MediaStore.Images.Media.getBitmap(cr, originalUri);

				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.managedQuery(originalUri, proj, null,
						null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				cursor.getString(column_index);
			} catch (IOException e) {
				Log.e("ShortCutActivity", "获取图片异常", e);
			}
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.s_create_shortcut_btn:
			if (this.selectedIconRes != 0 && this.selectedIntent != null) {
				String name = this.nameEdit.getText().toString();
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
						.fromContext(this, selectedIconRes);
				// The launcher's install-shortcut broadcast. With duplicate set to false, the
				// launcher is asked not to add a second copy. The icon is sent as a resource
				// reference into this package, not as a bitmap.
				Intent intent = new Intent(
						"com.android.launcher.action.INSTALL_SHORTCUT");
				intent.putExtra("duplicate", false);
				intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, selectedIntent);
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
				sendBroadcast(intent);
				Toast.makeText(this, getString(R.string.s_create_toast, name),
						Toast.LENGTH_SHORT).show();
			} else {
				// Reached when the icon, the app, or both have not been chosen.
				Toast.makeText(this, getString(R.string.s_please_select),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortcut);
		this.inflater = this.getLayoutInflater();
		this.packageManager = this.getPackageManager();

		// 图标选择器
		this.iconGrid = findViewById(R.id.s_gridview);
		// The adapters are created after inflater and packageManager are set, because both
		// adapters inflate with inflater and AppListAdapter's constructor queries the package
		// manager.
		this.iconAdapter = new IconGridAdapter(this);
		this.iconGrid.setAdapter(this.iconAdapter);
		this.iconGrid.setOnItemClickListener(this);
		// 程序列表
		this.appListView = this.findViewById(R.id.s_listview);
		this.appAdapter = new AppListAdapter(this);
		this.appListView.setAdapter(this.appAdapter);
		this.appListView.setOnItemClickListener(this);
		// 创建快捷方式按钮
		findViewById(R.id.s_create_shortcut_btn).setOnClickListener(this);
		// 当前快捷方式名称
		this.nameEdit = findViewById(R.id.s_shortcut_name_tv);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		this.optionsMenu = menu;
		getMenuInflater().inflate(menuIds[0], menu);
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 图标列表选择监听
		if (parent == this.iconGrid) {
			// One listener serves both views, and the parent shows which view was tapped.
			this.selectedIconPos = position;
			this.selectedIconRes = iconIds[position];
			this.iconAdapter.notifyDataSetChanged();
		}
		// 程序列表选择监听
		if (parent == this.appListView) {
			this.selectedAppPos = position;
			ResolveInfo info = this.appList.get(position);
			String packageName = info.activityInfo.packageName;
			Log.d("ShortCutActivity", "packageNmae and name" + packageName);
			// This is the package's own launch intent, so it may differ from the tapped row when a
			// package has several launcher entries, and it may be null.
			this.selectedIntent = this.packageManager
					.getLaunchIntentForPackage(packageName);
			// Redraws the rows so that the white background follows selectedAppPos.
			this.appAdapter.notifyDataSetChanged();
		}
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.s_m_about:
			new AlertDialog.Builder(this)
					.setTitle(this.getString(R.string.s_about))
					.setIcon(R.drawable.solo_logo).setMessage(R.string.s_about_msg)
					.setNeutralButton(R.string.s_about_close, new DismissClickListener(this)).show();
		}
		return false;
	}
}
