/*
 * Feeds the activity's fixed iconIds drawables to the icon GridView, one ImageView per cell. A
 * cell is painted white when its position matches selectedIconPos. onItemClick updates that index
 * and calls notifyDataSetChanged, so the highlight moves to the tapped cell.
 */
package solo.shortcut.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import solo.shortcut.R;

final class IconGridAdapter extends BaseAdapter {
	private ShortCutActivity activity;

	IconGridAdapter(ShortCutActivity activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.iconIds.length;
	}

	public final Object getItem(int position) {
		return activity.iconIds[position];
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		ImageView imageView;
		if (view == null) {
			// The grid item layout's root must be an ImageView, because the inflated view is cast
			// directly.
			imageView = (ImageView) activity.inflater.inflate(R.layout.shortcut_gridview_item, null);
		} else {
			imageView = (ImageView) view;
		}
		if (position == activity.selectedIconPos) {
			// Both branches set the background so that a recycled cell loses an old highlight.
			imageView.setBackgroundColor(Color.WHITE);
		} else {
			imageView.setBackgroundColor(Color.TRANSPARENT);
		}
		imageView.setImageResource(activity.iconIds[position]);
		return imageView;
	}
}
