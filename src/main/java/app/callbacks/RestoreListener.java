/*
 * Serializable callback contract for a restore run: its start, progress, each restored item, and
 * the end.
 */
package app.callbacks;

import java.io.Serializable;

public interface RestoreListener extends Serializable {
    void onRestoreDone();

    void onRestoreProgress(int i);

    void onRestored(String str, String str2, int i, Object obj);

    void onRestoreStarted(int i);
}
