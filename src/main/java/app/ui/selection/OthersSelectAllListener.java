/*
 * Select-all checkbox handler for DuplicateOthersActivity. It switches the box label between
 * "Select All" and "UnSelect All" and calls the static setupAdapter with the activity and the new
 * checked state.
 */
package app.ui.selection;

import android.widget.CompoundButton;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateOthersActivity;

public class OthersSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final DuplicateOthersActivity activity;

    public OthersSelectAllListener(DuplicateOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.selectCheck.setText("UnSelect All");
            DuplicateOthersActivity.setupAdapter(activity, true);
        } else {
            activity.selectCheck.setText("Select All");
            DuplicateOthersActivity.setupAdapter(activity, false);
        }
    }
}
