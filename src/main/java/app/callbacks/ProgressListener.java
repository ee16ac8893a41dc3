/*
 * Serializable callback contract that reports progress, status updates, step changes and
 * completion of a task.
 */
package app.callbacks;

import java.io.Serializable;

public interface ProgressListener extends Serializable {
    void onComplete();

    void onProgressChanged(int i);

    void onStatusChanged(String str, String str2, int i, Object obj);

    void onStepChanged(int i);
}
