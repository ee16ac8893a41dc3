/*
 * Handles a click on the duplicate screen by starting the audio scanning activity, but only when
 * the screen's storage permission check, called with 35, returns true.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ralviria.recoverdeletedfiles.DuplicateLabelActivity;
import com.ralviria.recoverdeletedfiles.duplicateRemover.ScaninngAudioActivity;

import java.util.Objects;

public class AudioScanClickListener implements View.OnClickListener {
    public final DuplicateLabelActivity activity;

    public AudioScanClickListener(DuplicateLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkAndRequestStoragePermissions(35)) {
            Intent intent = new Intent(Objects.requireNonNull(activity), ScaninngAudioActivity.class);
            // setFlags replaces any existing flags; forward-result passes the caller's reply
            // target on to the scanning activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
        }
    }
}
