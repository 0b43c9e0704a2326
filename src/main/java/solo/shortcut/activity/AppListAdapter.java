/*
 * Feeds the launcher-activity list to the app ListView. The constructor fills the activity's
 * shared appList, and each row shows that entry's icon and label. A row is highlighted white when
 * its position equals the activity's selectedAppPos.
 */
package solo.shortcut.activity;

import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import solo.shortcut.R;

final class AppListAdapter extends BaseAdapter {
	private ShortCutActivity activity;

	public AppListAdapter(ShortCutActivity activity) {
		this.activity = activity;
		// Fills the activity's appList, which getCount, getItem and getView read; it must run
		// before the list asks for rows, as onCreate does by building this adapter before calling
		// setAdapter.
		activity.appList = activity.getLauncherActivities();
	}

	public final int getCount() {
		return activity.appList.size();
	}

	public final Object getItem(int position) {
		return activity.appList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		AppViewHolder holder = null;
		if (view == null) {
			holder = new AppViewHolder();
			view = activity.inflater.inflate(R.layout.shortcut_listview_item,
					null);
			holder.icon = view.findViewById(R.id.sli_icon_iv);
			holder.label = view.findViewById(R.id.sli_app_name_tv);
			view.setTag(holder);
		} else {
			// A recycled row already carries its holder as the tag, so its child views need no new
			// lookup.
			holder = (AppViewHolder) view.getTag();
		}
		// 背景高亮
		if (position == activity.selectedAppPos) {
			// Both branches set the background so that a recycled row drops a highlight left over
			// from its old position.
			view.setBackgroundColor(Color.WHITE);
		} else {
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		ResolveInfo info = activity.appList.get(position);
		holder.icon.setImageDrawable(info.activityInfo.loadIcon(activity.packageManager));
		holder.label.setText(info.activityInfo.loadLabel(activity.packageManager));
		return view;
	}
}
