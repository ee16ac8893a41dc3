/*
 * Dialog button listener that only dismisses its dialog; the adapter argument is accepted but not
 * stored.
 */
package app.recovered.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(VideoAdapter videoAdapter) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
