package app.core.ui.actions;

import android.content.Context;

import app.callbacks.ActionCallback;
import app.model.record.AudioGroup;
import app.tasks.DuplicateScanTask;

/**
 * Base of the DocumentScanTask (documents) scan, as the exit dialog of its scan screen sees it:
 * activity is the scan's context and value the callback it reports to.
 */
public abstract class RetryInfo extends DuplicateScanTask<AudioGroup> {

    public RetryInfo(Context activity, ActionCallback value) {
        super(activity, value);
    }
}
