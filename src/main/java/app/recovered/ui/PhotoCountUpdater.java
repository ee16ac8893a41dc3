package app.recovered.ui;

import android.view.View;

import com.fast.photo.video.recovery.remove.duplicates.files.R;
import com.ralviria.recoverdeletedfiles.recovery.RecoverablePhotosActivity;

public class PhotoCountUpdater implements Runnable {
    public final RecoverablePhotosActivity.ScanTask task;

    public PhotoCountUpdater(RecoverablePhotosActivity.ScanTask task) {
        this.task = task;
    }

    /**
     * Touches views, so it must run on the main thread. Visibility 8 is View.GONE. Writes the
     * selected count into countLabel.
     */
    @Override
    public final void run() {
        RecoverablePhotosActivity.ScanTask task = this.task;
        task.activity.loadingLayout.setVisibility(View.GONE);
        task.activity.findViewById(R.id.countLayout).setVisibility(View.GONE);
        task.activity.countLabel.setText(String.format(task.activity.getResources().getString(R.string.string_img_count), task.activity.r.countSelected()));
    }
}
