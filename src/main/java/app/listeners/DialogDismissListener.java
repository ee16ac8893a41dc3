/*
 * Dialog button listener that dismisses whichever dialog was clicked; the button index and the
 * constructor's activity are both ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.ralviria.recoverdeletedfiles.MainActivity;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public DialogDismissListener(final MainActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
