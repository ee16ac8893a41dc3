/*
 * Sets the grp_count label of a DuplicateOthersActivity to a fixed count. The activity builds one
 * with the count and passes it to runOnUiThread, so the view change runs on the UI thread.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.widget.TextView;


import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class DuplicateCountRunnable implements Runnable {
    public final DuplicateOthersActivity activity;
    public final int count;

    public DuplicateCountRunnable(DuplicateOthersActivity duplicateOthersActivity, int i) {
        this.activity = duplicateOthersActivity;
        this.count = i;
    }

    @Override
    public void run() {
        ((TextView) this.activity.findViewById(R.id.grp_count)).setText("Files Found : " + this.count);
    }
}
