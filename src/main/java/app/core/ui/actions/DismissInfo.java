package app.core.ui.actions;

import android.content.Context;

import app.callbacks.ActionCallback;
import app.model.record.OtherGroup;
import app.tasks.DuplicateScanTask;

/**
 * Base of the VideoScanTask (videos) scan, as the exit dialog of its scan screen sees it: activity
 * is the scan's context and value the callback it reports to.
 */
public abstract class DismissInfo extends DuplicateScanTask<OtherGroup> {

    public DismissInfo(Context activity, ActionCallback value) {
        super(activity, value);
    }
}
