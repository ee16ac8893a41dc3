/*
 * Runnable posted from ScanVideosTask that touches views, so it must run on the main thread. It
 * hides the loading layout and the countLayout view, then writes the adapter's selected count into
 * countText through the string_img_count format.
 */
package app.recovered.ui;

import android.view.View;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.recovery.RecoverableVideosActivity;

public class VideoCountUpdater implements Runnable {
    public final RecoverableVideosActivity.ScanVideosTask task;

    public VideoCountUpdater(RecoverableVideosActivity.ScanVideosTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        RecoverableVideosActivity.ScanVideosTask task = this.task;
        task.activity.loadingLayout.setVisibility(View.GONE);
        task.activity.findViewById(R.id.countLayout).setVisibility(View.GONE);
        task.activity.countText.setText(String.format(task.activity.getResources().getString(R.string.string_img_count), task.activity.adapter.countSelected()));
    }
}
