/*
 * Select-all checkbox handler for DuplicateImageActivity. It switches the box label between
 * "Select All" and "UnSelect All" and calls the static setupAdapter with the activity and the new
 * checked state.
 */
package app.ui.selection;

import android.widget.CompoundButton;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateImageActivity;

public class ImageSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final DuplicateImageActivity activity;

    public ImageSelectAllListener(DuplicateImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.selectCheckBox.setText("UnSelect All");
            DuplicateImageActivity.setupAdapter(activity, true);
        } else {
            activity.selectCheckBox.setText("Select All");
            DuplicateImageActivity.setupAdapter(activity, false);
        }
    }
}
