/*
 * Dialog button listener that only closes the dialog; the about dialog's close button uses it.
 */
package solo.shortcut.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	private ShortCutActivity activity;

	DismissClickListener(ShortCutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
