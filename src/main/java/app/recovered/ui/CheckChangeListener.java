/*
 * Checkbox listener bound to one adapter row. It writes the new checked state into that row's
 * SelectableItem and then notifies the adapter's ChangeListener.
 */
package app.recovered.ui;

import android.widget.CompoundButton;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final RecoveryResultAdapter adapter;
    public final int position;

    public CheckChangeListener(RecoveryResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        RecoveryResultAdapter adapter = this.adapter;
        int position = this.position;
        adapter.items.get(position).selected = isChecked;
        // The listener is optional; when none is set, the selection still changes, only without a
        // notification.
        if (adapter.listener != null) {
            adapter.listener.onChanged();
        }
    }
}
