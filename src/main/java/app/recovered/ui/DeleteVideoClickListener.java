/*
 * Positive-button handler for the single-video delete dialog. If the file at the captured position
 * in VideoAdapter's static list still exists, it deletes the file and removes the entry. It then
 * shows or hides the adapter's views depending on whether anything remains, and redraws through
 * RecoveredVideosFragment's static adapter.
 */
package app.recovered.ui;

import android.content.DialogInterface;
import android.view.View;

public class DeleteVideoClickListener implements DialogInterface.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;

    public DeleteVideoClickListener(VideoAdapter videoAdapter, int i) {
        adapter = videoAdapter;
        position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface , int i) {

        if (VideoAdapter.videoFiles.get(position).exists()) {
            VideoAdapter.videoFiles.get(position).delete();
            // Removing the entry shifts later entries down. For example, deleting index 1 of 3
            // leaves 2 entries, and the rebind from notifyDataSetChanged gives the old index-2 row
            // position 1.
            VideoAdapter.videoFiles.remove(position);
            if (VideoAdapter.videoFiles.size() == 0) {
                adapter.recyclerView.setVisibility(View.GONE);
                adapter.emptyView.setVisibility(View.VISIBLE);
                adapter.deleteButton.setVisibility(View.GONE);
            } else {
                adapter.emptyView.setVisibility(View.GONE);
                adapter.recyclerView.setVisibility(View.VISIBLE);
                adapter.deleteButton.setVisibility(View.VISIBLE);
            }
            RecoveredVideosFragment.videoAdapter.notifyDataSetChanged();
        }

    }
}
