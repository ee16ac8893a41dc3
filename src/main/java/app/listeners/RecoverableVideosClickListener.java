/*
 * On click, starts the recoverable videos activity from the recovery screen, closes the dialog
 * holding the button, then shows an interstitial only if the activity says one should be shown.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralviria.recoverdeletedfiles.RecoveryLabelActivity;
import com.ralviria.recoverdeletedfiles.recovery.RecoverableVideosActivity;


public class RecoverableVideosClickListener implements View.OnClickListener {
    public final RecoveryLabelActivity activity;
    public final AlertDialog dialog;

    public RecoverableVideosClickListener(RecoveryLabelActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent(activity, RecoverableVideosActivity.class);
        activity.startActivity(mIntent);
        // The dialog closes after the launch and before the ad check, so it is dismissed whether
        // or not an ad appears.
        dialog.dismiss();
        if (activity.shouldShowInterstitial()) {
            activity.showInterstitialAd();
        }
    }
}
