/*
 * Negative-button handler for the delete dialog; it only dismisses the dialog and leaves the file
 * untouched.
 */
package app.recovered.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(RecoveredImageAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
