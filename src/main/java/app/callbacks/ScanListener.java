/*
 * Serializable callback contract for a scan: its start, progress, each file found, and errors.
 */
package app.callbacks;

import java.io.Serializable;

public interface ScanListener extends Serializable {
    void onFileFound(String str, String str2, int i, Object obj);

    void onScanError(int i);

    void onScanProgress(int i);

    void onScanStarted();
}
