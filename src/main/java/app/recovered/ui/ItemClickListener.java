/*
 * Row-tap handler for RecoveryResultAdapter. It flips the row's checkbox, which then fires that
 * row's CheckChangeListener. The adapter's isVideo flag picks the activity type that context is
 * cast to, and the tap is ignored until that activity's two flags are both set.
 */
package app.recovered.ui;

import android.view.View;

import com.ralviria.recoverdeletedfiles.recovery.RecoverablePhotosActivity;
import com.ralviria.recoverdeletedfiles.recovery.RecoverableVideosActivity;

public class ItemClickListener implements View.OnClickListener {
    public final RecoveryResultAdapter adapter;
    public final RecoveryResultAdapter.RecoveryViewHolder holder;

    public ItemClickListener(RecoveryResultAdapter adapter, RecoveryResultAdapter.RecoveryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Toggling is only allowed once the hosting activity's flags are both set
        if (this.adapter.isVideo) {
            // When isVideo is true, context must be a RecoverableVideosActivity; otherwise the
            // cast throws ClassCastException.
            if (!((RecoverableVideosActivity)adapter.context).restoreFinished || !((RecoverableVideosActivity)adapter.context).scanFinished) {
                return;
            }
        } else {
            if (!((RecoverablePhotosActivity)adapter.context).idle || !((RecoverablePhotosActivity)adapter.context).scanComplete) {
                return;
            }
        }
        this.holder.checkBox.setChecked(!this.holder.checkBox.isChecked());
    }

}
