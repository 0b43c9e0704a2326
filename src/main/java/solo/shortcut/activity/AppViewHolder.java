/*
 * Caches a list row's icon and label views; the row keeps it as its tag.
 */
package solo.shortcut.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder {
	 ImageView icon;
	 TextView label;
}
