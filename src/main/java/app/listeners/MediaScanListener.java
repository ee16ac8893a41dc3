/*
 * Single shared completion callback for MediaScannerConnection scans; it ignores the finished
 * scan's path and Uri entirely.
 */
package app.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public static final MediaScanListener INSTANCE = new MediaScanListener();

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Media scan completed callback
    }
}
