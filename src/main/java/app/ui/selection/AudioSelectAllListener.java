/*
 * Select-all checkbox handler for DuplicateAudiosActivity. It switches the box label between
 * "Select All" and "UnSelect All" and passes the new checked state to reloadGroups.
 */
package app.ui.selection;

import android.widget.CompoundButton;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateAudiosActivity;

public class AudioSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final DuplicateAudiosActivity activity;

    public AudioSelectAllListener(DuplicateAudiosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.selectCheckBox.setText("UnSelect All");
            activity.reloadGroups(true);
        } else {
            activity.selectCheckBox.setText("Select All");
            activity.reloadGroups(false);
        }
    }
}
