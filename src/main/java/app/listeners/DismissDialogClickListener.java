/*
 * View click listener that closes the dialog given at construction; the activity argument is
 * accepted but not stored, so only the dialog is held.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralviria.recoverdeletedfiles.RecoveryLabelActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogClickListener(RecoveryLabelActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
