package app.core.ui.actions;

import android.content.Context;

import app.callbacks.ActionCallback;
import app.model.record.FileGroup;
import app.tasks.DuplicateScanTask;

/**
 * Base of the app.task.ScanTask (audio) scan, as the exit dialog of its scan screen sees it:
 * activity is the scan's context and value the callback it reports to.
 */
public abstract class ConfirmInfo extends DuplicateScanTask<FileGroup> {

    public ConfirmInfo(Context activity, ActionCallback value) {
        super(activity, value);
    }
}
