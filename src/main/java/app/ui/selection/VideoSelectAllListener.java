/*
 * Select-all checkbox handler for DuplicateVideosActivity. It switches the box label between
 * "Select All" and "UnSelect All" and calls the static setupAdapter with the activity and the new
 * checked state.
 */
package app.ui.selection;

import android.widget.CompoundButton;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateVideosActivity;

public class VideoSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final DuplicateVideosActivity activity;

    public VideoSelectAllListener(DuplicateVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.selectCheck.setText("UnSelect All");
            DuplicateVideosActivity.setupAdapter(activity, true);
        } else {
            activity.selectCheck.setText("Select All");
            DuplicateVideosActivity.setupAdapter(activity, false);
        }
    }
}
