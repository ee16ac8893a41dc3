/*
 * Positive-button handler for RecoveredImageAdapter's delete dialog. It deletes the file at the
 * captured position from disk and from the adapter's static files list, switches between the empty
 * layout and the grid, and then refreshes RecoveredPhotosFragment.photoAdapter. If the file no
 * longer exists, nothing happens.
 */
package app.recovered.ui;

import android.content.DialogInterface;
import android.view.View;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final RecoveredImageAdapter adapter;
    public final int position;

    public DeleteConfirmListener(RecoveredImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        RecoveredImageAdapter adapter = this.adapter;
        int position = this.position;
        if (RecoveredImageAdapter.files.get(position).exists()) {
            RecoveredImageAdapter.files.get(position).delete();
            // Removing by index shifts later entries down one place: removing index 2 of 5 moves
            // the old index 3 to 2.
            RecoveredImageAdapter.files.remove(position);
            // An empty list shows emptyLayout and hides the grid.
            if (RecoveredImageAdapter.files.size() == 0) {
                adapter.recyclerView.setVisibility(View.GONE);
                adapter.emptyLayout.setVisibility(View.VISIBLE);
                adapter.emptyText.setVisibility(View.GONE);
            } else {
                adapter.emptyLayout.setVisibility(View.GONE);
                adapter.recyclerView.setVisibility(View.VISIBLE);
                adapter.emptyText.setVisibility(View.VISIBLE);
            }
            // This refreshes the fragment's shared adapter, not the adapter field held by this
            // listener.
            RecoveredPhotosFragment.photoAdapter.notifyDataSetChanged();
        }
    }
}
