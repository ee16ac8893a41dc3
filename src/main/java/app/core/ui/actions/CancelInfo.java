package app.core.ui.actions;

import android.content.Context;

import app.callbacks.ActionCallback;
import app.model.record.ImageGroup;
import app.tasks.DuplicateScanTask;

/**
 * Base of the ImageScanTask (images) scan, as the exit dialog of its scan screen sees it: activity
 * is the scan's context and value the callback it reports to.
 */
public abstract class CancelInfo extends DuplicateScanTask<ImageGroup> {

    public CancelInfo(Context activity, ActionCallback value) {
        super(activity, value);
    }
}
