package app.dialog.listeners;

import android.content.DialogInterface;

import app.core.ui.actions.ActionLauncher;
import app.core.ui.actions.DismissInfo;
import app.util.PrefsHelper;

/**
 * {@link DialogInterface.OnClickListener} that sets the preference flag,
 * launches the {@link ActionLauncher} action and finishes the activity.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {
	public final DuplicateDialogHelper activity;
	public final DismissInfo info;

	public DismissClickListener(DuplicateDialogHelper activity, DismissInfo info) {
		this.activity = activity;
		this.info = info;
	}

	/**
	 * The button index is ignored, so every button given this listener does the same thing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is set on the helper's context here and again on info.activity below. Both are
		// set before the activity finishes.
		PrefsHelper.setFlag(activity.context, true);
		new ActionLauncher(info.activity, info.value);
		PrefsHelper.setFlag(info.activity, true);
		activity.activity.finish();
	}
}
