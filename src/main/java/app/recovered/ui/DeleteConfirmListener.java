package app.recovered.ui;

import android.content.DialogInterface;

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
        // If the file is already gone, nothing happens: it stays in the list and no refresh is
        // done.
        if (RecoveredImageAdapter.files.get(position).exists()) {
            RecoveredImageAdapter.files.get(position).delete();
            RecoveredImageAdapter.files.remove(position);
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. An empty list shows emptyLayout and
            // hides the grid.
            if (RecoveredImageAdapter.files.size() == 0) {
                adapter.recyclerView.setVisibility(8);
                adapter.emptyLayout.setVisibility(0);
                adapter.emptyText.setVisibility(8);
            } else {
                adapter.emptyLayout.setVisibility(8);
                adapter.recyclerView.setVisibility(0);
                adapter.emptyText.setVisibility(0);
            }
            // Refreshes the fragment's static adapter, which may be a different object from the
            // adapter held here.
            RecoveredPhotosFragment.photoAdapter.notifyDataSetChanged();
        }
    }
}
