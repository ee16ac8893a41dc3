/*
 * Handles a dialog button click by setting a preference flag on the helper's context, launching an
 * ActionLauncher with the SaveInfo's activity and value, setting the flag on that activity too,
 * and then finishing the helper's activity.
 */
package app.dialog.listeners;

import android.content.DialogInterface;

import app.core.ui.actions.ActionLauncher;
import app.core.ui.actions.SaveInfo;
import app.util.PrefsHelper;

public class SaveClickListener implements DialogInterface.OnClickListener {
	public final DuplicateDialogHelper activity;
	public final SaveInfo info;

	public SaveClickListener(DuplicateDialogHelper activity, SaveInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PrefsHelper.setFlag(activity.context, true);
		new ActionLauncher(info.activity, info.value);
		PrefsHelper.setFlag(info.activity, true);
		activity.activity.finish();
	}
}
