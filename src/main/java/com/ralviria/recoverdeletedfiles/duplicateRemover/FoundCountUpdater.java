/*
 * Runnable that writes "Files Found : " plus its stored count into the activity's grp_count label.
 * It is posted with runOnUiThread because it touches a view.
 */
package com.ralviria.recoverdeletedfiles.duplicateRemover;

import android.widget.TextView;


import com.fast.photo.video.recovery.remove.duplicates.files.R;

public class FoundCountUpdater implements Runnable {
    public final DuplicateDocumentsActivity activity;
    public final int count;

    public FoundCountUpdater(DuplicateDocumentsActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        TextView groupCountText = activity.findViewById(R.id.grp_count);
        String text = "Files Found : " + count;
        groupCountText.setText(text);
    }
}
