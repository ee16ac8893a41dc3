package app.core.ui.actions;

import android.content.Context;

import app.callbacks.ActionCallback;
import app.model.record.VideoGroup;
import app.tasks.DuplicateScanTask;

/**
 * Base of the OtherScanTask (other files) scan, as the exit dialog of its scan screen sees it:
 * activity is the scan's context and value the callback it reports to.
 */
public abstract class SaveInfo extends DuplicateScanTask<VideoGroup> {

    public SaveInfo(Context activity, ActionCallback value) {
        super(activity, value);
    }
}
