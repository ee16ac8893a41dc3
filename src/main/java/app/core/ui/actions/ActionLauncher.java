package app.core.ui.actions;

import android.content.Context;

import app.callbacks.ActionCallback;
import app.tasks.DuplicateScanTask;

/**
 * Stop request from a scan screen's exit dialog: cancels the running scan that reports to the
 * given callback. It starts nothing.
 */
public class ActionLauncher {

    public ActionLauncher(Context context, ActionCallback callback) {
        DuplicateScanTask.stop(callback);
    }
}
