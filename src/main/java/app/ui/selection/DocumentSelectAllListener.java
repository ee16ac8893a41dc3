/*
 * Select-all checkbox handler for DuplicateDocumentsActivity. It switches the box label between
 * "Select All" and "UnSelect All" and calls the static attachAdapter with the activity and the new
 * checked state.
 */
package app.ui.selection;

import android.widget.CompoundButton;

import com.ralviria.recoverdeletedfiles.duplicateRemover.DuplicateDocumentsActivity;

public class DocumentSelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final DuplicateDocumentsActivity activity;

    public DocumentSelectAllListener(DuplicateDocumentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.selectAllCheck.setText("UnSelect All");
            DuplicateDocumentsActivity.attachAdapter(activity, true);
        } else {
            activity.selectAllCheck.setText("Select All");
            DuplicateDocumentsActivity.attachAdapter(activity, false);
        }
    }
}
